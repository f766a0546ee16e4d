/*
 * Carries one hotel order as a flat set of fields: shop and room facts, stay dates with weekday
 * labels, prices, refund and cancel state, and contact data. Each value is kept exactly as it was
 * set and returned by its getter with no validation. Prices, counts and flags therefore travel as
 * text, and callers must parse them. The class extends BaseVo and implements Serializable, and
 * toString joins a subset of the fields into one bracketed line.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelOrderVo extends BaseVo implements Serializable{

	/**
	 * orderId and orderNumber are separate fields with separate accessors, so setting one never
	 * fills the other.
	 */
	private String orderId;   //订单id
	private String refundState;//退款状态
	private String isSellerReply;//是否评论
	/**
	 * Order, refund and evaluation states are all strings, so a code such as 1 must be compared as
	 * "1"; nothing here limits which values are allowed.
	 */
	private String orderState;//订单状态
	private String shopName;//商家名字
	private String picUrl;//酒店图片
	/**
	 * The shop type codes in the comment are not enforced, and any string can be stored.
	 */
	private String shopType;//商家类型1:母婴 2:酒店
	private String defaultPrice;//价格
	private String totalScore;//总评分
	private String roomTypeName;//房型名字
	private String roomNum;//房间数
	/**
	 * windowType and isWindow both describe whether there is a window, but each is set and read on
	 * its own and nothing copies one into the other.
	 */
	private String windowType;//是否有窗

	/**
	 * startTime and endTime are plain strings, with their weekday labels held separately in
	 * startWeekDay and endWeekDay; nothing here derives a weekday from a date or checks that the
	 * stay ends after it starts.
	 */
	private String startTime;//入住时间
	private String startWeekDay;//入住星期
	private String endTime;//离店时间
	private String endWeekDay;//离店星期

	/**
	 * nightNum is stored as given, not computed from startTime and endTime, so whoever builds the
	 * object has to keep the three consistent.
	 */
	private String nightNum;//晚数
	private String breakfastType; //有无早餐
	/**
	 * cancelType and cancelRuler both carry cancellation rule text and are set independently.
	 */
	private String cancelType; //订单取消 退订规则
	private String cancelRuler;//退订规则

	private String priceName;//价格类型
	private String reserveTime;//预留时间
	private String orderNum;//订单数
	private String orderNumber;//订单号

	private String location; //退款地址
	/**
	 * getPriceDetail returns the same ArrayList that was handed to setPriceDetail, so edits made
	 * through either reference are shared; the field is null until it is set.
	 */
	private ArrayList<PriceDetailListVo> priceDetail;	//价格明细
	private String orderPrice; //订单的立减总价
	/**
	 * Because payType is a primitive int, it defaults to 0 when never set, which the comment maps
	 * to paying at the shop, so an unfilled object reads as a pay-at-shop order.
	 */
	private int payType; //支付方式 1是在线支付 0是到店支付
	private String shopId;	//商家Id
	private String contactPhone;	//联系电话
	private String refundSchedule;	//退订进度
	private String  isEvaluate;	//是否评价 0:未评价 1：已评价
	private String totalPrice;	//全部总价
	private String refundPrice;		//退款总价格
	private String orderInfo;		//订单信息
	/**
	 * canCancelOrder is text, so callers test it against "1" rather than reading a boolean.
	 */
	private String canCancelOrder;	//1:可以取消订单 0:不可以取消订单
	/**
	 * discountType is a primitive int that starts at 0 until setDiscountType is called, and 0 is
	 * outside the 1 and 2 codes the comment names.
	 */
	private int discountType;	//优惠类型:1=首单优惠,2=无优惠
	private String actualPrice;	//到店支付
	private String discountPrice;	//优惠金额
	private String isWindow;//是否有窗
	private String payTime;//支付时间
	private String contactName;//联系人

	private String jiFenPrice;	//积分
	private String refundReason; //退款原因
	public String getJiFenPrice() {
		return jiFenPrice;
	}
	public void setJiFenPrice(String jiFenPrice) {
		this.jiFenPrice = jiFenPrice;
	}
	public String getRefundReason() {
		return refundReason;
	}
	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}
	public int getDiscountType() {
		return discountType;
	}
	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}
	public String getActualPrice() {
		return actualPrice;
	}
	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getIsWindow() {
		return isWindow;
	}
	public void setIsWindow(String isWindow) {
		this.isWindow = isWindow;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getCanCancelOrder() {
		return canCancelOrder;
	}
	public void setCanCancelOrder(String canCancelOrder) {
		this.canCancelOrder = canCancelOrder;
	}
	public String getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
	public String getRefundPrice() {
		return refundPrice;
	}
	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getIsEvaluate() {
		return isEvaluate;
	}
	public void setIsEvaluate(String isEvaluate) {
		this.isEvaluate = isEvaluate;
	}
	public String getRefundSchedule() {
		return refundSchedule;
	}
	public void setRefundSchedule(String refundSchedule) {
		this.refundSchedule = refundSchedule;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public String getPriceName() {
		return priceName;
	}
	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getRefundState() {
		return refundState;
	}
	public void setRefundState(String refundState) {
		this.refundState = refundState;
	}
	public String getIsSellerReply() {
		return isSellerReply;
	}
	public void setIsSellerReply(String isSellerReply) {
		this.isSellerReply = isSellerReply;
	}
	public String getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getRoomTypeName() {
		return roomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	public String getCancelRuler() {
		return cancelRuler;
	}
	public void setCancelRuler(String cancelRuler) {
		this.cancelRuler = cancelRuler;
	}
	public String getReserveTime() {
		return reserveTime;
	}
	public void setReserveTime(String reserveTime) {
		this.reserveTime = reserveTime;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public ArrayList<PriceDetailListVo> getPriceDetail() {
		return priceDetail;
	}
	public void setPriceDetail(ArrayList<PriceDetailListVo> priceDetail) {
		this.priceDetail = priceDetail;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getShopType() {
		return shopType;
	}
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	public String getDefaultPrice() {
		return defaultPrice;
	}
	public void setDefaultPrice(String defaultPrice) {
		this.defaultPrice = defaultPrice;
	}
	public String getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
	public String getWindowType() {
		return windowType;
	}
	public void setWindowType(String windowType) {
		this.windowType = windowType;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartWeekDay() {
		return startWeekDay;
	}
	public void setStartWeekDay(String startWeekDay) {
		this.startWeekDay = startWeekDay;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndWeekDay() {
		return endWeekDay;
	}
	public void setEndWeekDay(String endWeekDay) {
		this.endWeekDay = endWeekDay;
	}
	public String getNightNum() {
		return nightNum;
	}
	public void setNightNum(String nightNum) {
		this.nightNum = nightNum;
	}
	public String getBreakfastType() {
		return breakfastType;
	}
	public void setBreakfastType(String breakfastType) {
		this.breakfastType = breakfastType;
	}
	public String getCancelType() {
		return cancelType;
	}
	public void setCancelType(String cancelType) {
		this.cancelType = cancelType;
	}
	/**
	 * Fields are printed in declaration order from orderId through canCancelOrder; fields declared
	 * after it, such as discountType, payTime, contactName, jiFenPrice and refundReason, do not
	 * appear, and any unset reference field prints as null.
	 */
	@Override
	public String toString() {
		// priceDetail is rendered through ArrayList.toString, which calls toString on each
		// PriceDetailListVo in turn.
		return "HotelOrderVo [orderId=" + orderId + ", refundState=" + refundState + ", isSellerReply=" + isSellerReply
				+ ", orderState=" + orderState + ", shopName=" + shopName + ", picUrl=" + picUrl + ", shopType="
				+ shopType + ", defaultPrice=" + defaultPrice + ", totalScore=" + totalScore + ", roomTypeName="
				+ roomTypeName + ", roomNum=" + roomNum + ", windowType=" + windowType + ", startTime=" + startTime
				+ ", startWeekDay=" + startWeekDay + ", endTime=" + endTime + ", endWeekDay=" + endWeekDay
				+ ", nightNum=" + nightNum + ", breakfastType=" + breakfastType + ", cancelType=" + cancelType
				+ ", cancelRuler=" + cancelRuler + ", priceName=" + priceName + ", reserveTime=" + reserveTime
				+ ", orderNum=" + orderNum + ", orderNumber=" + orderNumber + ", location=" + location
				+ ", priceDetail=" + priceDetail + ", orderPrice=" + orderPrice + ", payType=" + payType + ", shopId="
				+ shopId + ", contactPhone=" + contactPhone + ", refundSchedule=" + refundSchedule + ", isEvaluate="
				+ isEvaluate + ", totalPrice=" + totalPrice + ", refundPrice=" + refundPrice + ", orderInfo="
				+ orderInfo + ", canCancelOrder=" + canCancelOrder + "]";
	}
	
	
	
}
