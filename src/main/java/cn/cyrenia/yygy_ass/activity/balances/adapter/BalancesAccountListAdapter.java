package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.balances.BalancesAccountVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 结算账户列表: 每行一个账户(门店名)
 */
public class BalancesAccountListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private ArrayList<BalancesAccountVo> itemList;
	public BalancesAccountListAdapter(Context context,ArrayList<BalancesAccountVo> itemList) {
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
		BalancesAccountVo vo = itemList.get(position);
		((TextView) convertView.findViewById(R.id.balances_account_item_tv_name)).setText(vo.getMerAccountName());
		return convertView;
	}
}
