/*
 * Shows each settlement account as one row holding its merAccountName; the row layout and
 * recycling come from BalancesNameAdapter, which calls getName for each position.
 */
package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.content.Context;

import cn.cyrenia.mcd.vo.balances.BalancesAccountVo;

import java.util.ArrayList;

/**
 * 结算账户列表: 每行一个账户(门店名)
 */
public class BalancesAccountListAdapter extends BalancesNameAdapter<BalancesAccountVo>{
	public BalancesAccountListAdapter(Context context,ArrayList<BalancesAccountVo> itemList) {
		super(context, itemList);
	}

	String getName(BalancesAccountVo item) {
		return item.getMerAccountName();
	}
}
