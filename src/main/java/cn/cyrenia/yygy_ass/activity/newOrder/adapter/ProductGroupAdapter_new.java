/*
 * Lists OrderSourceVo items as productgroup_item rows. Each row's title text and background depend
 * on the item and on a type code fixed at construction. Type "2" shows the hotel name, "3" the
 * live name and "5" the info release source name, and the background follows the item's selection
 * flag. Rows are recycled through a ViewHolder kept in the view tag.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.newOrder.OrderSourceVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupAdapter_new extends BaseAdapter{
	private LayoutInflater inflater;
	private List<OrderSourceVo> items;
	private Context context;
	private String type;
	/**
	 * Caches the title view so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		public TextView title;
	}
	
	public ProductGroupAdapter_new( ArrayList<OrderSourceVo> items, Context context,String type) {
		this.items = items;
		this.context = context;
		this.type=type;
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
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.productgroup_item, null);
			holder=new ViewHolder();
			holder.title=(TextView) convertView.findViewById(R.id.productgroup_tv_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		OrderSourceVo item = items.get(position);
		if(item != null){
			// The background is chosen on every bind, so a recycled row does not keep the
			// selection look of an earlier item.
			if(item.isSelect()){
				holder.title.setBackgroundResource(R.drawable.b);
			}else{
				holder.title.setBackgroundResource(R.drawable.c);
			}
			// The type is compared by calling equals on the literal, so a null type matches no
			// branch without throwing.
			if ("2".equals(type)) {
				holder.title.setText(item.getHotelName());
			} else if ("3".equals(type)) {
				holder.title.setText(item.getLiveName());
			} else if ("5".equals(type)) {
				holder.title.setText(item.getInfoReleaseSourceName());
			}
			
		}
		return convertView;
	}

}
