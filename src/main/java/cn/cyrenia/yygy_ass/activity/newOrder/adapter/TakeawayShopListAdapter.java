/*
 * One shop name per row from ShopListBean.getShopName, in the takeaway_shoplist_item layout; the
 * list is the caller's, so changes to it appear after notifyDataSetChanged.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.newOrder.ShopListBean;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 外卖店铺列表：每行一个店铺名称
 */
public class TakeawayShopListAdapter extends ItemListAdapter<ShopListBean> {
	public TakeawayShopListAdapter(Context context, ArrayList<ShopListBean> itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a missing convertView is inflated; a recycled one just gets the new name.
			convertView = mInflater.inflate(R.layout.takeaway_shoplist_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.takeaway_shoplist_item_tv_name)).setText(itemList.get(position).getShopName());
		return convertView;
	}
}
