/*
 * Holds four per-state order values as strings: awaiting confirmation, awaiting shipment, in
 * delivery and awaiting refund. Each is set and returned unchanged; nothing here computes them
 * from orders, and any field never set stays null.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class OrderMarkerVo extends BaseVo{

	private String waitSureOrder;//待确认订单
	private String waitSendOrder;//待发货订单
	private String sendingOrder;//配送中订单
	private String refundOrder;//待退款订单
	
	public String getWaitSureOrder() {
		return waitSureOrder;
	}
	public void setWaitSureOrder(String waitSureOrder) {
		this.waitSureOrder = waitSureOrder;
	}
	public String getWaitSendOrder() {
		return waitSendOrder;
	}
	public void setWaitSendOrder(String waitSendOrder) {
		this.waitSendOrder = waitSendOrder;
	}
	public String getSendingOrder() {
		return sendingOrder;
	}
	public void setSendingOrder(String sendingOrder) {
		this.sendingOrder = sendingOrder;
	}
	public String getRefundOrder() {
		return refundOrder;
	}
	public void setRefundOrder(String refundOrder) {
		this.refundOrder = refundOrder;
	}
	
	
}
