/*
 * Holds a JID user name and password pair as two String fields, set and read through plain
 * accessors, with a fixed serialization id of 1L and a toString giving a bracketed one-line form.
 */
package cn.cyrenia.mcd.vo.xmpp;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class XRegVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	private String userJIDUserName;
	private String userJIDPassword;


	public String getUserJIDUserName() {
		return userJIDUserName;
	}

	public void setUserJIDUserName(String userJIDUserName) {
		this.userJIDUserName = userJIDUserName;
	}

	public String getUserJIDPassword() {
		return userJIDPassword;
	}

	public void setUserJIDPassword(String userJIDPassword) {
		this.userJIDPassword = userJIDPassword;
	}

	@Override
	public String toString() {
		return "XRegVo [userJIDUserName=" + userJIDUserName + ", userJIDPassword=" + userJIDPassword + "]";
	}
}
