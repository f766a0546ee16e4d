/*
 * One order push from polling; pushType picks the order kind and orderId its target.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 轮询得到的一条订单推送
 */
public class PushListVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	/**
	 * An absent key leaves 0, which matches none of these types.
	 */
	private int pushType;// 599虚拟订单 600商品订单 601酒店 602生活服务 603信息发布 604付费阅览 7表单
	private String orderId;// 订单id(表单时为表单id)
	private String title;
	private String summary;

	public int getPushType() {
		return pushType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}
}
