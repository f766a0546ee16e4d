/*
 * Holds today's takeaway earnings summary as strings: a flag saying whether today's data exists,
 * income and actual turnover in yuan, and counts of refunded, cancelled and finished orders. Each
 * value is set and returned unchanged; none is derived from another, so factMoney is not computed
 * from todayIncome or todayRefund.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

public class TakeawayEarnVo extends BaseVo implements Serializable{

	
	/**
	 * The other fields do not depend on this flag and keep whatever was set even when it reports
	 * no data.
	 */
	private String haveTodayEarn; //是否有今日数据
	private String todayIncome;//今日收益（元）
	private String todayRefund;//今日退款单（个）
	private String todayCancel;//今日取消单（个）
	private String finishOrder;//今日完成单(个)
	private String factMoney;//实营业额（元）
	
	public String getFinishOrder() {
		return finishOrder;
	}
	public void setFinishOrder(String finishOrder) {
		this.finishOrder = finishOrder;
	}
	public String getFactMoney() {
		return factMoney;
	}
	public void setFactMoney(String factMoney) {
		this.factMoney = factMoney;
	}
	public String getHaveTodayEarn() {
		return haveTodayEarn;
	}
	public void setHaveTodayEarn(String haveTodayEarn) {
		this.haveTodayEarn = haveTodayEarn;
	}
	public String getTodayIncome() {
		return todayIncome;
	}
	public void setTodayIncome(String todayIncome) {
		this.todayIncome = todayIncome;
	}
	public String getTodayRefund() {
		return todayRefund;
	}
	public void setTodayRefund(String todayRefund) {
		this.todayRefund = todayRefund;
	}
	public String getTodayCancel() {
		return todayCancel;
	}
	public void setTodayCancel(String todayCancel) {
		this.todayCancel = todayCancel;
	}
	
	
}
