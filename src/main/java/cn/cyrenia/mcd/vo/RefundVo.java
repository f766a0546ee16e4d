/*
 * Holds one refund request as the merchant sees it: status and message, reasons, amount, type,
 * contact and account details, plus ids tying it to the order log and, for self-service
 * verification orders, to the merchant and item number. Every field is a string, so amounts and
 * codes need parsing or string comparison.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 退款信息vo
 *
 */
public class RefundVo extends BaseVo {

	private String id;//自增id
	private String appId;//应用ID
	private String msg;//处理状态信息(拒绝原因以及退款成功时间)
	private String refundStatus;//退款状态
	private String refuseReason;//拒绝理由
	private String refundPhone;//退款联系电话
	private String contactName; //联系人名称
	private String contactPhone;//联系人电话
	private String contactAddress;
	private String refundPrice;//退款金额
	private String refundReason;//退款原因
	/**
	 * A null value means refund only; the codes are strings, so compare with
	 * "1".equals(getRefundType()) rather than parsing.
	 */
	private String refundType; // 1为退货款,2为维修,3为换货(为空为仅退款)
	private String refundAccount; // 退款账号


	public String getRefundAccount() {
		return refundAccount;
	}

	public void setRefundAccount(String refundAccount) {
		this.refundAccount = refundAccount;
	}

	private String refundUserName;// 用户名
    private String logId;// 浏览记录的id
	/**
	 * Old orders carry "0" and new ones "1"; null, the default, matches neither.
	 */
	private String logNum;// 检查是老订单（0）还是新订单（1）
	private String groupId;// 商家ID(只有自助核销单才有返回)
	private String number;// 款项(自助核销单编号;只有自助核销单才有返回)


	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public String getRefundPrice() {
		return refundPrice;
	}
	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}

	public String getRefundPhone() {
		return refundPhone;
	}
	public void setRefundPhone(String refundPhone) {
		this.refundPhone = refundPhone;
	}

	public String getRefundUserName() {
		return refundUserName;
	}
	public void setRefundUserName(String refundUserName) {
		this.refundUserName = refundUserName;
	}

	/**
	 * Static accessor for the version constant declared at the end of the class; where the field
	 * sits does not affect it.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private static final long serialVersionUID = 1L;
}
