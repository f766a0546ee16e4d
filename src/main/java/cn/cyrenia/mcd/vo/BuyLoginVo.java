/*
 * Carries the user fields of a login reply; Gson fills the private fields by reflection, so there
 * are only getters and absent keys stay null.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 登录返回的用户信息
 */
public class BuyLoginVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;// 昵称(未设置时为登录名)
	private String userType;// 1:商户 2:员工
	private String headFace;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserType() {
		return userType;
	}

	public String getHeadFace() {
		return headFace;
	}
}
