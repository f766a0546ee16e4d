/*
 * Binds order records to rows that show the shop name, the order number after a label prefix, the
 * contact phone, the creation time and the remark. A tap on a row's remark icon is passed to the
 * caller's ItemClickListener with that row's position. Rows are recycled through a holder kept in
 * the view tag, so child views are looked up only when a row is first inflated.
 */
package cn.cyrenia.yygy_ass.activity.lesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.lesson.LessonOrderVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 线下支付的数据展示adapter
 */
public class LessonShopReceiveListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<LessonOrderVo> itemList;
	/**
	 * Called with the row position when a remark icon is tapped. It is used without a null check,
	 * so the constructor must receive a listener.
	 */
	private ItemClickListener itemClickListener;
	
	public LessonShopReceiveListAdapter(Context mContext, ArrayList<LessonOrderVo> itemList,
			ItemClickListener itemClickListener) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
		this.itemClickListener=itemClickListener;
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lesson_shop_reserve_item, null);
			holder.tv_shopName = (TextView)convertView.findViewById(R.id.lesson_shop_receive_item_text_shopName);
			holder.tv_number = (TextView)convertView.findViewById(R.id.lesson_shop_receive_item_text_number);
			holder.tv_phone = (TextView)convertView.findViewById(R.id.lesson_shop_receive_item_text_phone);
			holder.tv_remark = (TextView)convertView.findViewById(R.id.lesson_shop_receive_item_text_remark);
			holder.iv_remark = (ImageView)convertView.findViewById(R.id.lesson_shop_receive_item_image_remark);
			holder.tv_time = (TextView)convertView.findViewById(R.id.lesson_shop_receive_item_text_time);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		LessonOrderVo vo = itemList.get(position);
		holder.tv_shopName.setText(vo.getShopName());
		holder.tv_number.setText(mContext.getResources().getText(R.string.id_21)+vo.getNumber());
		holder.tv_phone.setText(vo.getContactPhone());
		holder.tv_time.setText(vo.getCreateTime());
		// When StringUtil reports the remark as null, a fixed placeholder string resource is shown
		// instead. This also overwrites any text left by the row's earlier use.
		if(StringUtil.isNull(vo.getRemark()))
			holder.tv_remark.setText(mContext.getResources().getText(R.string.id_396));
		else
			holder.tv_remark.setText(vo.getRemark());
		
		//备注
		holder.iv_remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.editRemark(position);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_number,tv_shopName,tv_phone,tv_remark,tv_time;
		ImageView iv_remark;
	}
	
	/**
	 * Callback for taps on the remark icon. The position indexes the list that was passed to the
	 * adapter's constructor.
	 */
	public interface ItemClickListener {
		void editRemark(int position);
	}
}
