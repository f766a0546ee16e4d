/*
 * Holds one chat history message as received: id, body, a numeric type, the sender's JID and the
 * time, all read-only.
 */
package cn.cyrenia.mcd.vo.xmpp;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * A message of the server-side chat history (getChatlogs).
 */
public class XChartHistoryMsgVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	private String id;
	private String msgBody;
	/**
	 * This is an Integer, not an int, so it can be null when absent.
	 */
	private Integer msgType;
	private String senderJID;
	private String msgTime;

	public String getId() { return id; }
	public String getMsgBody() { return msgBody; }
	public Integer getMsgType() { return msgType; }
	public String getSenderJID() { return senderJID; }
	public String getMsgTime() { return msgTime; }
}
