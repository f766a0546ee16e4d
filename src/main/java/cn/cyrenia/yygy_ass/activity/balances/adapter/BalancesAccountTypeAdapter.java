package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.balances.BalancesType;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 结算账户类型列表: 每行一个类型名称
 */
public class BalancesAccountTypeAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private ArrayList<BalancesType> itemList;
	public BalancesAccountTypeAdapter(Context context,ArrayList<BalancesType> itemList) {
		mInflater = LayoutInflater.from(context);
		this.itemList = itemList;
	}

	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.balances_account_item, null);
		}
		((TextView) convertView.findViewById(R.id.balances_account_item_tv_name)).setText(itemList.get(position).getTypeName());
		return convertView;
	}
}
