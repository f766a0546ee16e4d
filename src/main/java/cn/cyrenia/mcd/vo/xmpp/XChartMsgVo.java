/*
 * Carries one chat message row between a user JID and a store's server JID, with the store's name
 * and head image, status codes, the content and its type, timestamps, an unread count, and an id
 * type with optional product or order ids. Fields are only set and read, and the codes and times
 * are not checked or converted here. The numeric status fields use Integer, so they may be null,
 * while idType is a primitive int.
 */
package cn.cyrenia.mcd.vo.xmpp;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class XChartMsgVo extends BaseVo {
	private String id;//id主键
	private String appId;
	private String userJid;//用户
	private String serverJid;//门店
	private String serverHeadUrl;//头像
	private String serverName;//门店名称
	/**
	 * This Integer field and the ones below it are null until set; unboxing one into an int, e.g.
	 * int s = vo.getReadStatus(), throws NullPointerException when it was never set.
	 */
	private Integer readStatus;//阅读状态
	private Integer sendType;//发送类型0:发出,1:接收
	private Integer sendStatus;//发送状态
	private Integer msgContentType;//0:文字,1:图片2:定位
	/**
	 * Free text; for image or location types it holds whatever the writer stored, since nothing
	 * here parses it according to msgContentType.
	 */
	private String msgContent;//消息内容
	/**
	 * Times are Strings in no enforced format, so ordering messages by them only works if every
	 * writer uses the same layout.
	 */
	private String createTime;//创建日期
	private String lastMsgTime;//最新消息时间
	private Integer notReadMsgSum;//未读消息数
	/**
	 * Being a primitive, idType defaults to 0 when never set, a value that matches none of the
	 * three codes listed beside it.
	 */
	private int idType;//门店id(1)/订单id(2)/商品id(3)
	/**
	 * productId and orderId are independent fields; nothing here requires the one matching idType
	 * to be filled or the other to be empty.
	 */
	private String productId;//商品id
	private String orderId;//订单id
	
	
	
	public int getIdType() {
		return idType;
	}
	public void setIdType(int idType) {
		this.idType = idType;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public Integer getSendStatus() {
		return sendStatus;
	}
	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getUserJid() {
		return userJid;
	}
	public void setUserJid(String userJid) {
		this.userJid = userJid;
	}
	public String getServerJid() {
		return serverJid;
	}
	public void setServerJid(String serverJid) {
		this.serverJid = serverJid;
	}
	public String getServerHeadUrl() {
		return serverHeadUrl;
	}
	public void setServerHeadUrl(String serverHeadUrl) {
		this.serverHeadUrl = serverHeadUrl;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public Integer getReadStatus() {
		return readStatus;
	}
	public void setReadStatus(Integer readStatus) {
		this.readStatus = readStatus;
	}
	public Integer getSendType() {
		return sendType;
	}
	public void setSendType(Integer sendType) {
		this.sendType = sendType;
	}
	public Integer getMsgContentType() {
		return msgContentType;
	}
	public void setMsgContentType(Integer msgContentType) {
		this.msgContentType = msgContentType;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public String getLastMsgTime() {
		return lastMsgTime;
	}
	public void setLastMsgTime(String lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}
	public Integer getNotReadMsgSum() {
		return notReadMsgSum;
	}
	public void setNotReadMsgSum(Integer notReadMsgSum) {
		this.notReadMsgSum = notReadMsgSum;
	}
	/**
	 * Lists all seventeen fields in declaration order, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "XChartMsgVo [id=" + id + ", appId=" + appId + ", userJid=" + userJid + ", serverJid=" + serverJid
				+ ", serverHeadUrl=" + serverHeadUrl + ", serverName=" + serverName + ", readStatus=" + readStatus
				+ ", sendType=" + sendType + ", sendStatus=" + sendStatus + ", msgContentType=" + msgContentType
				+ ", msgContent=" + msgContent + ", createTime=" + createTime + ", lastMsgTime=" + lastMsgTime
				+ ", notReadMsgSum=" + notReadMsgSum + ", idType=" + idType + ", productId="
				+ productId + ", orderId=" + orderId + "]";
	}
	
}
