/*
 * Carries the payload of a push notification about an order: app, order and shop ids, what kind of
 * order it is, whether it is forwarded, and how the client should present it. Every field is a
 * string, including the numeric codes, so comparisons must use string equality such as
 * "1".equals(getPushType()).
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 极光推送返回数据类
 */
public class JPushReturnVo extends BaseVo {
	/**
	 * Not included in toString below, so logged output does not show it.
	 */
	private String xmpp;
	private String appId;
	private String isAttorn;// 是否转发消息（0,否；1，是）
	private String orderId;// 订单号
	private String pushType;// 1、购买，2、时尚预约订单，3、酒店预订单
	private String shopId;// 商铺号
	private String showType;// 0：客户端不弹窗， 1：客户端弹窗
	private String sound;// 声音ID
	
	public String getXmpp() {
		return xmpp;
	}
	public void setXmpp(String xmpp) {
		this.xmpp = xmpp;
	}
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getIsAttorn() {
		return isAttorn;
	}

	public void setIsAttorn(String isAttorn) {
		this.isAttorn = isAttorn;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	@Override
	public String toString() {
		// Wraps each value in single quotes, so a null field prints as 'null' inside quotes.
		return "JPushReturnVo{" +
				"appId='" + appId + '\'' +
				", isAttorn='" + isAttorn + '\'' +
				", orderId='" + orderId + '\'' +
				", pushType='" + pushType + '\'' +
				", shopId='" + shopId + '\'' +
				", showType='" + showType + '\'' +
				", sound='" + sound + '\'' +
				'}';
	}

	/**
	 * Declared after the methods; where the constant sits has no effect on serialization.
	 */
	private static final long serialVersionUID = 1L;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
