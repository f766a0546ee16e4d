/*
 * Carries one paid-reading order as the server sends it: number, times, buyer, payment method,
 * scope, duration, expiry, product name, price and points deduction, all as strings. It has
 * getters only, so nothing in this class writes the fields.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 付费阅览订单
 */
public class PayReadOrderVo extends BaseVo {
	private String number;//订单编号
	private String createTime;//下单时间
	private String memberName;//购买人
	private String onlinePaySuccessType;//支付方式
	/**
	 * These codes are strings, so compare them with equals, not ==.
	 */
	private String payType;//1单个 2分类 3全平台
	private String payTimeTypeStr;//付费时长
	private String validTime;//到期时间
	private String name;//商品名称
	/**
	 * The price stays a string, so it is shown as received, with no rounding here.
	 */
	private String payPrice;//价格
	private String isPlus;
	private String priceTagUrl;
	private String jiFenPrice;//积分抵扣

	public String getNumber() {
		return number;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getOnlinePaySuccessType() {
		return onlinePaySuccessType;
	}
	public String getPayType() {
		return payType;
	}
	public String getPayTimeTypeStr() {
		return payTimeTypeStr;
	}
	public String getValidTime() {
		return validTime;
	}
	public String getName() {
		return name;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public String getIsPlus() {
		return isPlus;
	}
	public String getPriceTagUrl() {
		return priceTagUrl;
	}
	public String getJiFenPrice() {
		return jiFenPrice;
	}
}
