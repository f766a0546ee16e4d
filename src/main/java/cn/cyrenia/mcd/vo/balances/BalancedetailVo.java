/*
 * Gathers a merchant's settlement view: the account setup, the split figures for turnover, amount
 * due and service fee, the withdrawable, frozen and pending balances, and how coupon amounts are
 * settled. Every amount is a String, so no arithmetic or rounding happens here, and callers that
 * parse them must cope with null and non-numeric text. accountType is the only int and defaults to
 * 0, which matches neither 1 nor 2 from its comment, so a 0 read back means no valid type was set.
 */
package cn.cyrenia.mcd.vo.balances;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class BalancedetailVo extends BaseVo{
	private static final long serialVersionUID = 1L;
	
	/*商家结算设置 */
	private String accountNumber;//结算账号
	private String accountName;//开户名
	private int accountType;//账户类型， 1 对公 ，2 对私
	/*分账数据*/
	private String mamentFree;//餐饮流水
	private String actualMoney;//应结算金额
	private String serviceCharge;//服务费
	/*余额与冻结*/
	private String withdrawDes;//预计到账描述, 与服务费不一样
	private String withdrawMoney;//可提现金额
	private String freezeMoney;//冻结金额
	private String waittingMoney;//等待解冻

	/**
	 * Unlike accountType this code is text, so comparisons must use "0", "1" or "2" as strings.
	 */
	private String takeAwaySettleType; // 券额结算方式  0  实际入账金额    1   商家配送    2   到店充值

	public String getTakeAwaySettleType() {
		return takeAwaySettleType;
	}
	public void setTakeAwaySettleType(String takeAwaySettleType) {
		this.takeAwaySettleType = takeAwaySettleType;
	}
	public String getWithdrawMoney() {
		return withdrawMoney;
	}
	public void setWithdrawMoney(String withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}
	public String getFreezeMoney() {
		return freezeMoney;
	}
	public void setFreezeMoney(String freezeMoney) {
		this.freezeMoney = freezeMoney;
	}
	public String getWaittingMoney() {
		return waittingMoney;
	}
	public void setWaittingMoney(String waittingMoney) {
		this.waittingMoney = waittingMoney;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public String getMamentFree() {
		return mamentFree;
	}
	public void setMamentFree(String mamentFree) {
		this.mamentFree = mamentFree;
	}
	public String getActualMoney() {
		return actualMoney;
	}
	public void setActualMoney(String actualMoney) {
		this.actualMoney = actualMoney;
	}
	public String getServiceCharge() {
		return serviceCharge;
	}
	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}
	public String getWithdrawDes() {
		return withdrawDes;
	}
	public void setWithdrawDes(String withdrawDes) {
		this.withdrawDes = withdrawDes;
	}
	/**
	 * Static, so it is not an instance property; it only exposes the constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
}
