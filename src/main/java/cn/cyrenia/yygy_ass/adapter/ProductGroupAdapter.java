/*
 * Shows each OrderGroupChildVo as a single title cell holding the group name, with drawable b as
 * the background when it is selected and c otherwise. The TextView itself is stored as the row's
 * tag in place of a holder.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.OrderGroupChildVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ItemListAdapter;

import java.util.ArrayList;

/**
 * The merchant groups of ProductGroupSel: one cell per group, its background telling whether it is chosen.
 */
public class ProductGroupAdapter extends ItemListAdapter<OrderGroupChildVo> {

	public ProductGroupAdapter(ArrayList<OrderGroupChildVo> items, Context context) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.productgroup_item, null);
			title = (TextView) convertView.findViewById(R.id.productgroup_tv_title);
			convertView.setTag(title);
		} else {
			title = (TextView) convertView.getTag();
		}
		OrderGroupChildVo item = itemList.get(position);
		// The background is set on every bind, so a recycled cell shows the current selection;
		// after isSelect changes, notifyDataSetChanged is needed for the change to appear.
		title.setBackgroundResource(item.isSelect() ? R.drawable.b : R.drawable.c);
		title.setText(item.getGroupName());
		return convertView;
	}
}
