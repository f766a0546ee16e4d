/*
 * One order inside a settlement: number, buyer, received money, pay method and order time.
 */
package cn.cyrenia.mcd.vo.balances;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 结算单中的订单
 */
public class BalancesOrderDetailVo extends BaseVo{
	private static final long serialVersionUID = 1L;
	private String orderNumber;//订单号
	private String name;//下单人
	private String receiveMoney;//实收金额
	/**
	 * An absent key leaves 0, which names no pay method in this list.
	 */
	private int payType;//支付方式 1 支付宝, 2 微信, 3 到店付款, 4 货到付款, 5 paypal, 7 钱包余额
	private String orderTime;//下单时间

	public String getOrderNumber() {
		return orderNumber;
	}
	public String getName() {
		return name;
	}
	public String getReceiveMoney() {
		return receiveMoney;
	}
	public int getPayType() {
		return payType;
	}
	public String getOrderTime() {
		return orderTime;
	}
}
