/*
 * Binds a list of lesson order records to the rows of a list view. Each row shows the order number
 * after a label string resource, the product picture, the product name and a status label whose
 * background depends on the status code. Row views are inflated once and then reused through a
 * holder stored in the view's tag, so getView looks up child views only for newly inflated rows.
 */
package cn.cyrenia.yygy_ass.activity.lesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.lesson.LessonOrderVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 预约订单列表的adapter
 */
public class LessonOrderListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference from the constructor, so changes to the caller's list appear only after
	 * the list view is told that the data changed.
	 */
	private ArrayList<LessonOrderVo> itemList;
	
	public LessonOrderListAdapter(Context mContext, ArrayList<LessonOrderVo> itemList) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return itemList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse, so a new row is inflated and
		// its children are cached in a holder. Otherwise the holder saved in the tag is reused,
		// and every field below must be set again because it still shows an earlier order.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lesson_order_item, null);
			holder.tv_number = (TextView)convertView.findViewById(R.id.lesson_order_item_text_number);
			holder.tv_status = (TextView)convertView.findViewById(R.id.lesson_order_item_text_status);
			holder.iv_productPic = (RemoteImageView)convertView.findViewById(R.id.lesson_order_item_image_productPic);
			holder.tv_productName = (TextView)convertView.findViewById(R.id.lesson_order_item_text_productName);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		LessonOrderVo vo = itemList.get(position);
		
		// The label resource and the number are joined into one string, e.g. a label followed
		// directly by 12345.
		holder.tv_number.setText(mContext.getResources().getText(R.string.id_21)+vo.getNumber());
		
		holder.iv_productPic.setImageUrlCorner(vo.getProductPic(), 10);
		holder.tv_productName.setText(vo.getProductName());
		showStatusStr(holder,vo);
		
		return convertView;
	}
	
	//显示订单状态
	private void showStatusStr(ViewHolder holder,LessonOrderVo vo){
		
		holder.tv_status.setText(vo.getStatusStr());
		// Only statuses -1, 0, 1 and 3 set a background. Any other status keeps whatever
		// background the row view already had.
		switch (vo.getStatus()) {
		case -1:
			holder.tv_status.setBackgroundResource(R.drawable.shape_corner2_666666);
			break;
		case 0:
			holder.tv_status.setBackgroundResource(R.drawable.shape_corner2_fc5832);
			break;
		case 1:
			holder.tv_status.setBackgroundResource(R.drawable.shape_corner2_07c160);
			break;
		case 3:
			holder.tv_status.setBackgroundResource(R.drawable.shape_corner2_fa9d3b);
			break;

		}
	}
	
	class ViewHolder{
		TextView tv_number,tv_status,tv_productName;
		RemoteImageView iv_productPic;
	}
}
