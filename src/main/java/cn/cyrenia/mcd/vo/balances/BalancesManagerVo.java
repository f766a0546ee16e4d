/*
 * One settlement, that is a withdrawal request, with money amounts kept as strings and its
 * progress as an int status, plus a time for each step and a reject reason.
 */
package cn.cyrenia.mcd.vo.balances;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 结算单(提现申请)
 */
public class BalancesManagerVo extends BaseVo{
	private static final long serialVersionUID = 1L;
	private String clearingId;//结算单ID
	/**
	 * An absent key leaves 0, which lies outside the codes 1 to 4.
	 */
	private int status;//1待审核，2同意，3驳回，4完成
	private String withdrawMoney;//提现金额
	private String actualMoney;//打款金额
	private String poundage;//平台抽成
	private String applyTime;//申请时间
	private String agreeTime;//同意时间
	private String finishTime;//完成时间
	private String rejectReason;//驳回原因

	public String getClearingId() {
		return clearingId;
	}
	public int getStatus() {
		return status;
	}
	public String getWithdrawMoney() {
		return withdrawMoney;
	}
	public String getActualMoney() {
		return actualMoney;
	}
	public String getPoundage() {
		return poundage;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public String getAgreeTime() {
		return agreeTime;
	}
	public String getFinishTime() {
		return finishTime;
	}
	public String getRejectReason() {
		return rejectReason;
	}
}
