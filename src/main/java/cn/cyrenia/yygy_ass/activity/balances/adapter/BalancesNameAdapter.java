/*
 * Base of the settlement pickers: subclasses supply only getName, and getView puts that text into
 * the single name field of the balances_account_item layout.
 */
package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ItemListAdapter;

import java.util.ArrayList;

/**
 * 结算中的选择列表: 每行一个名称(账户, 账户类型)
 */
abstract class BalancesNameAdapter<T> extends ItemListAdapter<T> {
	BalancesNameAdapter(Context context,ArrayList<T> itemList) {
		super(context, itemList);
	}

	/** 行中显示的名称 */
	abstract String getName(T item);

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only the name is rewritten, which is all the row holds.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.balances_account_item, null);
		}
		((TextView) convertView.findViewById(R.id.balances_account_item_tv_name)).setText(getName(itemList.get(position)));
		return convertView;
	}
}
