/*
 * Shows the BuyProductVo lines of an order, each with an image, count, name, price, an optional
 * spec and barcode, and a price badge. The adapter keeps no context and no listener, so rows are
 * display-only. Optional fields collapse with GONE when they are empty, and both branches always
 * set visibility so that recycled rows stay correct.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.BuyProductVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	/**
	 * Held by reference and read on every getCount and getView call.
	 */
	private ArrayList<BuyProductVo> itemList;
	
	public OrderDetailAdapter(Context context, ArrayList<BuyProductVo> itemList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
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

	public View getView(final int position, View convertView, ViewGroup parent) {

		ListItemHolder holder;
		
		if (convertView == null) {
			// Child views are looked up only here; recycled rows reuse the holder from the tag.
			convertView = mInflater.inflate(R.layout.vieworderdetail_item, null);
			
			holder = new ListItemHolder();			
			holder.img = (RemoteImageView) convertView.findViewById(R.id.vieworderdetail_item_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.vieworderdetail_item_tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.vieworderdetail_item_tv_price);
			holder.tv_number = (TextView) convertView.findViewById(R.id.vieworderdetail_item_tv_number);
			holder.tv_standard = (TextView) convertView.findViewById(R.id.vieworderdetail_item_tv_standard);
			holder.tv_barcode = (TextView) convertView.findViewById(R.id.vieworderdetail_item_barcode);
			holder.img_plus_price = (RemoteImageView) convertView.findViewById(R.id.plus_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		BuyProductVo vo = itemList.get(position);
		if(vo != null){
			
			// 10 is passed unchanged to setImageUrlCorner.
			holder.img.setImageUrlCorner(vo.getPic(), 10);
			// The count is followed by "x ", so a count of 3 shows "3x ".
			holder.tv_number.setText(vo.getPorductCount()+"x ");
			holder.tv_name.setText(vo.getName());
			// The price is shown as moneyFlag followed by the raw value, with no formatting.
			holder.tv_price.setText(YYGYContants.moneyFlag + vo.getPrice());
			
			// The spec line appears only when isNotNull accepts it; otherwise GONE removes its
			// space.
			if(StringUtil.isNotNull(vo.getStandardValue())){
				holder.tv_standard.setVisibility(View.VISIBLE);
				holder.tv_standard.setText(vo.getStandardValue());
			}else{
				holder.tv_standard.setVisibility(View.GONE);
			}
			// The barcode follows the same rule: it is visible only when non-empty and collapsed
			// otherwise.
			if(StringUtil.isNotNull(vo.getBarCodeNumber())){
				holder.tv_barcode.setVisibility(View.VISIBLE);
				holder.tv_barcode.setText(vo.getBarCodeNumber());
			}else{
				holder.tv_barcode.setVisibility(View.GONE);
			}
			
			// isPlus is compared as the string "1"; null or any other value hides the badge.
			if("1".equals(vo.getIsPlus())){
				holder.img_plus_price.setVisibility(View.VISIBLE);
				holder.img_plus_price.setImageUrl(vo.getPriceTagUrl());
			}else{
				holder.img_plus_price.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	static class ListItemHolder { 
		TextView tv_name;
		TextView tv_price;
		RemoteImageView img ;
		TextView tv_number;
		TextView tv_standard;
		TextView tv_barcode;
		RemoteImageView img_plus_price;//价格角标
	}
}
