/*
 * One settlement account type; type "0" stands for all types and is compared as a string.
 */
package cn.cyrenia.mcd.vo.balances;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 结算账户类型
 */
public class BalancesType extends BaseVo{
	private static final long serialVersionUID = 1L;
	private String type;//类型编号, 0 全部
	private String typeName;//类型名称

	public String getType() {
		return type;
	}
	public String getTypeName() {
		return typeName;
	}
}
