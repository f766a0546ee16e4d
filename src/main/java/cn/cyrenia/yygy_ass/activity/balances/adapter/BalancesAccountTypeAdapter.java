/*
 * Lists settlement account types, one row each showing getTypeName, through the shared row binding
 * in BalancesNameAdapter, which asks getName for the text.
 */
package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.content.Context;

import cn.cyrenia.mcd.vo.balances.BalancesType;

import java.util.ArrayList;

/**
 * 结算账户类型列表: 每行一个类型名称
 */
public class BalancesAccountTypeAdapter extends BalancesNameAdapter<BalancesType>{
	public BalancesAccountTypeAdapter(Context context,ArrayList<BalancesType> itemList) {
		super(context, itemList);
	}

	String getName(BalancesType item) {
		return item.getTypeName();
	}
}
