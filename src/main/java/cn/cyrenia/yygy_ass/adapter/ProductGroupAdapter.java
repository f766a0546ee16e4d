package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.OrderGroupChildVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * The merchant groups of ProductGroupSel: one cell per group, its background telling whether it is chosen.
 */
public class ProductGroupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<OrderGroupChildVo> items;

	public ProductGroupAdapter(ArrayList<OrderGroupChildVo> items, Context context) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.productgroup_item, null);
			title = (TextView) convertView.findViewById(R.id.productgroup_tv_title);
			convertView.setTag(title);
		} else {
			title = (TextView) convertView.getTag();
		}
		OrderGroupChildVo item = items.get(position);
		title.setBackgroundResource(item.isSelect() ? R.drawable.b : R.drawable.c);
		title.setText(item.getGroupName());
		return convertView;
	}
}
