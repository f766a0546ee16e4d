/*
 * Summarizes one submitted form result for listing: which form, who sent it and when and from
 * which IP, what it cost in money or points, and its payment and read state. Most status fields
 * are strings holding digit codes, while formId and readStatus are ints, so each needs its
 * matching comparison.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 表单结果
 */
public class FormResultVo extends BaseVo{
	private static final long serialVersionUID = 1L;

	private int formId;//表单Id
	private String formName;// 表单名称
	private String priceTagUrl;// 表单购买跳转url
	private String price;// 支付的价格
	/**
	 * The result id is a String here while formId is an int, so matching it against int ids
	 * requires a conversion.
	 */
	private String formResultId;// 表单结果id
	private String jiFenPrice;// 积分
	private String formResultUrl;// 表单结果页url
	private String isPlus;// 是否允许积分相加(0:不允许；1:允许)
	/**
	 * payStatus and isPayOrder are independent: a result can be a paid-order form (isPayOrder "1")
	 * that is still unpaid (payStatus "0").
	 */
	private String payStatus;// 表单支付状态（0:未支付；1:已支付）
	private String userName;// 提交者昵称
	private String subTime;// 提交时间
	private String subIp;// 提交Ip
	/**
	 * Defaults to 0, so an instance whose status was never set reads as unread.
	 */
	private int readStatus;// 0表示未读，1表示已读
	/**
	 * Codes are digit strings, so compare text, e.g. "1".equals(getOnlinePaySuccessType()) for
	 * code 1, rather than parsing or using ==.
	 */
	private String onlinePaySuccessType;//支付类型（0:未支付；1:微信；2:支付宝；3:易宝；4:会员卡；5:平台；6:银联）
	private String isPayOrder;// 表单是否为付费订单(0:不是；1:是)

	public String getIsPayOrder() {
		return isPayOrder;
	}
	public void setIsPayOrder(String isPayOrder) {
		this.isPayOrder = isPayOrder;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getJiFenPrice() {
		return jiFenPrice;
	}
	public void setJiFenPrice(String jiFenPrice) {
		this.jiFenPrice = jiFenPrice;
	}
	public String getIsPlus() {
		return isPlus;
	}
	public void setIsPlus(String isPlus) {
		this.isPlus = isPlus;
	}
	public String getPriceTagUrl() {
		return priceTagUrl;
	}
	public void setPriceTagUrl(String priceTagUrl) {
		this.priceTagUrl = priceTagUrl;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public int getFormId() {
		return formId;
	}
	public void setFormId(int formId) {
		this.formId = formId;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public String getFormResultUrl() {
		return formResultUrl;
	}
	public void setFormResultUrl(String formResultUrl) {
		this.formResultUrl = formResultUrl;
	}
	public String getFormResultId() {
		return formResultId;
	}
	public void setFormResultId(String formResultId) {
		this.formResultId = formResultId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getSubTime() {
		return subTime;
	}
	public void setSubTime(String subTime) {
		this.subTime = subTime;
	}
	public String getSubIp() {
		return subIp;
	}
	public void setSubIp(String subIp) {
		this.subIp = subIp;
	}
	public int getReadStatus() {
		return readStatus;
	}
	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}
	public String getOnlinePaySuccessType() {
		return onlinePaySuccessType;
	}
	public void setOnlinePaySuccessType(String onlinePaySuccessType) {
		this.onlinePaySuccessType = onlinePaySuccessType;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
