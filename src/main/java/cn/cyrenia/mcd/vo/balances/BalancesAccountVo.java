/*
 * Pairs a settlement account id with the branch shop it belongs to and the shop name entered for
 * it, all as strings held without checks. Nothing here ties merAccountShopId to an existing shop,
 * so callers must supply a matching pair.
 */
package cn.cyrenia.mcd.vo.balances;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class BalancesAccountVo extends BaseVo{
	private static final long serialVersionUID = 1L;
	 private String merAccountId;//账户ID
	 private String merAccountShopId;//账户所对应的分店ID
	 private String merAccountName;//填写门店
	
	public String getMerAccountId() {
		return merAccountId;
	}
	public void setMerAccountId(String merAccountId) {
		this.merAccountId = merAccountId;
	}
	public String getMerAccountShopId() {
		return merAccountShopId;
	}
	public void setMerAccountShopId(String merAccountShopId) {
		this.merAccountShopId = merAccountShopId;
	}
	public String getMerAccountName() {
		return merAccountName;
	}
	public void setMerAccountName(String merAccountName) {
		this.merAccountName = merAccountName;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
	
}
