/*
 * Holds the sender's service JID user name from a push's XMPP data.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 极光推送中客服消息的xmpp数据
 */
public class JPushXmppReturnVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String serviceJIDUserName;// 发消息的客服JID

	public String getServiceJIDUserName() {
		return serviceJIDUserName;
	}
}
