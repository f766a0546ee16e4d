/*
 * One reservation order row; every field is a string, the status codes included, so compare them
 * with equals, for example "-1".equals(status) for awaiting payment.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 生活预约订单列表项
 */
public class LiveServiceOrderListVo extends BaseVo {
	private String orderId;
	private String orderNumber;//订单号
	private String shopId;
	private String shopName;//商家名称
	private String serviceName;//服务名称
	private String servicePicUrl;//服务图片
	private String regular;//规格
	/**
	 * Kept as text in the stated pattern; parse it before comparing times.
	 */
	private String reserveTime;//预约时间 yyyy-MM-dd HH:mm
	private String totalPrice;
	/**
	 * Null when the key is absent, which matches none of the listed codes.
	 */
	private String status;//-1待付款 0待确认 1待服务 2服务中 3已完成 4已取消
	/**
	 * Also null when absent, so call equals on the literal rather than on this field.
	 */
	private String refundStatus;//1申请退款 2同意 3驳回
	private String isEvaluate;
	private String isPlus;
	private String priceTagUrl;
	private String haveStaff;//是否分配服务人员

	public String getOrderId() {
		return orderId;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public String getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getServicePicUrl() {
		return servicePicUrl;
	}
	public String getRegular() {
		return regular;
	}
	public String getReserveTime() {
		return reserveTime;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public String getStatus() {
		return status;
	}
	public String getRefundStatus() {
		return refundStatus;
	}
	public String getIsEvaluate() {
		return isEvaluate;
	}
	public String getIsPlus() {
		return isPlus;
	}
	public String getPriceTagUrl() {
		return priceTagUrl;
	}
	public String getHaveStaff() {
		return haveStaff;
	}
}
