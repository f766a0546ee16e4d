/*
 * Lists StatusVo records as rows showing a creation day, a daily value and a total value. Rows are
 * striped gray and white by position and recycled through a ListItemHolder kept as the view tag.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.StatusVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

public class StatusAdapter extends BaseAdapter {
	/**
	 * Records shown in list order, held by reference to the caller's list.
	 */
	private ArrayList<StatusVo> itemList;
	private Context context;
	private LayoutInflater mInflater;
	private int mStatusType;
	
	
	public StatusAdapter(Context context, ArrayList<StatusVo> itemList,int status_type)
	{
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mStatusType = status_type;
		this.itemList = itemList;
		this.context = context;
	}
	
	
	@Override
	public int getCount() {
		
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		ListItemHolder listItemHolder = null;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder from
		// the tag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.status_head, null);
			listItemHolder = new ListItemHolder();
			listItemHolder.ll_root = (LinearLayout)convertView.findViewById(R.id.staus_item_root);
			listItemHolder.tv_add = (TextView)convertView.findViewById(R.id.staus_item_dayadd);
			listItemHolder.tv_time = (TextView)convertView.findViewById(R.id.staus_item_time);
			listItemHolder.tv_total = (TextView)convertView.findViewById(R.id.staus_item_total);

			convertView.setTag(listItemHolder);
		}else{
			listItemHolder = (ListItemHolder)convertView.getTag();
		}
		
		StatusVo vo = itemList.get(pos);
		if(vo != null)
		{
			// Concatenating with "" turns each value into text whatever its type; a null value
			// shows as the text null.
			listItemHolder.tv_time.setText(""+vo.getCreateDay());
			listItemHolder.tv_add.setText(""+vo.getDayStatus());
			listItemHolder.tv_total.setText(""+vo.getTotalStatus());
			
			//隔行变色
			if (pos%2 ==0) {
				listItemHolder.ll_root.setBackgroundResource(R.drawable.gray2);
			}else {
				listItemHolder.ll_root.setBackgroundResource(R.color.white);
			}
		}

		return convertView;
	}

	
	 static class ListItemHolder{

		LinearLayout ll_root;
		TextView tv_add;
		TextView tv_total;
		TextView tv_time;
	}

}
