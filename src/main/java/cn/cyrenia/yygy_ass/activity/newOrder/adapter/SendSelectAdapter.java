/*
 * Binds each delivery option row from SendListVo: getTitle gives the text, and isSelct picks the
 * look, with colour 2DABFF and a visible check image for the selected row.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.vo.newOrder.SendListVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 配送选项弹窗（配送方式、小费、发单时间）的列表：选中的一行显示勾选并变蓝
 */
public class SendSelectAdapter extends ItemListAdapter<SendListVo> {
	public SendSelectAdapter(Context context, ArrayList<SendListVo> itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sendtakeawaydetail_pop_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.pop_item_tv_title);
		ImageView select = (ImageView) convertView.findViewById(R.id.pop_item_iv_select);
		title.setText(itemList.get(position).getTitle());
		// Both branches set the colour and the visibility, because a recycled row may still carry
		// the other state from its last item.
		if (itemList.get(position).isSelct()) {
			FunctionPublic.setTextColor(title, "2DABFF");
			select.setVisibility(View.VISIBLE);
		} else {
			FunctionPublic.setTextColor(title, "333333");
			select.setVisibility(View.GONE);
		}
		return convertView;
	}
}
