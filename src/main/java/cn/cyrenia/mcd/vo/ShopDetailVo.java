/*
 * Holds a shop's detail view as plain mutable fields with getters and setters and no logic, so
 * every value is exactly what a caller set, and unset fields stay null, or 0 for the int stock
 * flag. The fields form a membership-level group (open flag, status, nearest expiry, per-level
 * expiry list, supported-function list) and a shop-operation group (QR code, stock, order taking,
 * open state, counts, name and id). Flags are strings except isEnoughStock, so callers compare
 * them with text such as "1", not with numbers.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

public class ShopDetailVo extends BaseVo{

	/**
	 * Stored apart from shopLevelStatus; nothing here keeps the two consistent, so a caller that
	 * sets one must set the other itself.
	 */
	private String isShopLevelOpen;

	public String getIsShopLevelOpen() {
		return isShopLevelOpen;
	}

	public void setIsShopLevelOpen(String isShopLevelOpen) {
		this.isShopLevelOpen = isShopLevelOpen;
	}

	private String shopLevelStatus;//商家等级开通状态 1已开通 2未开通 3已到期 4冻结

	private String shopLevelLatestEndLevelName; //离到期最近的等级名称，为空也说明all商家数据里没餐饮或零售
	/**
	 * Kept as text, so the day count is never parsed or checked here; arithmetic on it needs
	 * parsing and handling of null or non-numeric values.
	 */
	private String shopLevelLatestEndDayNum;//离到期最近的等级  剩余天数
	private ArrayList<ShopLevelVo> shopLevelEndTime;//商家会员等级到期数据

	private ArrayList<ShopLevelPayTypeVo> shopLevelPayType;//商家支持功能数据

	public String getShopLevelStatus() {
		return shopLevelStatus;
	}

	public void setShopLevelStatus(String shopLevelStatus) {
		this.shopLevelStatus = shopLevelStatus;
	}

	public String getShopLevelLatestEndLevelName() {
		return shopLevelLatestEndLevelName;
	}

	public void setShopLevelLatestEndLevelName(String shopLevelLatestEndLevelName) {
		this.shopLevelLatestEndLevelName = shopLevelLatestEndLevelName;
	}

	public String getShopLevelLatestEndDayNum() {
		return shopLevelLatestEndDayNum;
	}

	public void setShopLevelLatestEndDayNum(String shopLevelLatestEndDayNum) {
		this.shopLevelLatestEndDayNum = shopLevelLatestEndDayNum;
	}

	public ArrayList<ShopLevelVo> getShopLevelEndTime() {
		return shopLevelEndTime;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes to that list, or to the
	 * one the getter returns, show through this object.
	 */
	public void setShopLevelEndTime(ArrayList<ShopLevelVo> shopLevelEndTime) {
		this.shopLevelEndTime = shopLevelEndTime;
	}

	public ArrayList<ShopLevelPayTypeVo> getShopLevelPayType() {
		return shopLevelPayType;
	}

	public void setShopLevelPayType(ArrayList<ShopLevelPayTypeVo> shopLevelPayType) {
		this.shopLevelPayType = shopLevelPayType;
	}

	private String shopQRCodeUrl;//二维码地址
	/**
	 * Setting either of these does not change the other; the pairing is left to callers.
	 */
	private String haveShopQRCodeUrl;//有无二维码地址（如果有二维码，就用shopQRCodeUrl地址）
	/**
	 * An int unlike the other flags, so before any set it reads 0, which by the field comment
	 * means not enough stock.
	 */
	private int isEnoughStock;//0是不够，1是够

	private String isAutoTakingOrder; //是否自动接单 0是手动接单，1是自动接单

	private String isUndoneOrder; // 是否有未完成的配送 0否，1是

	private String shopPhone; //店铺联系方式

	private String isOpen; // 是否开业  1 开业    0  休息

	/**
	 * A count kept as text, so adding or comparing counts needs parsing first.
	 */
	private String orderProcessing; // 正在处理订单 , “待付款”,“待配送”(订单状态)数量

	private String userEvaluate; //用户评价

	private String shopName; // 店铺名称

	private String shopId; // 店铺id

	public String getShopQRCodeUrl() {
		return shopQRCodeUrl;
	}

	public void setShopQRCodeUrl(String shopQRCodeUrl) {
		this.shopQRCodeUrl = shopQRCodeUrl;
	}

	public String getHaveShopQRCodeUrl() {
		return haveShopQRCodeUrl;
	}

	public void setHaveShopQRCodeUrl(String haveShopQRCodeUrl) {
		this.haveShopQRCodeUrl = haveShopQRCodeUrl;
	}

	public int getIsEnoughStock() {
		return isEnoughStock;
	}

	public void setIsEnoughStock(int isEnoughStock) {
		this.isEnoughStock = isEnoughStock;
	}

	public String getIsAutoTakingOrder() {
		return isAutoTakingOrder;
	}

	public void setIsAutoTakingOrder(String isAutoTakingOrder) {
		this.isAutoTakingOrder = isAutoTakingOrder;
	}

	public String getIsUndoneOrder() {
		return isUndoneOrder;
	}

	public void setIsUndoneOrder(String isUndoneOrder) {
		this.isUndoneOrder = isUndoneOrder;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public String getOrderProcessing() {
		return orderProcessing;
	}

	public void setOrderProcessing(String orderProcessing) {
		this.orderProcessing = orderProcessing;
	}

	public String getUserEvaluate() {
		return userEvaluate;
	}

	public void setUserEvaluate(String userEvaluate) {
		this.userEvaluate = userEvaluate;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

}
