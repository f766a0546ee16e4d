/*
 * Grid adapter for a list of picture entries, each loaded with Glide into a cell image. Real
 * pictures get a gray cover shown over them, while the entry "000000" shows the pick-photo
 * drawable with the cover hidden.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

public class TakeAwayPicGridView extends BaseAdapter {

	private ArrayList<String> listUrls;

	private LayoutInflater mInflater;

	private Context context;

	class ViewHolder
	{
		RemoteImageView image;

		ImageView iv_conver;//图片灰色的遮罩
	}
	public TakeAwayPicGridView(
			 ArrayList<String> listUrls, Context context) {
		this.listUrls = listUrls;

		//列表满10项时移除最后一项
		if (listUrls.size() == 10){
			listUrls.remove(listUrls.size() - 1);
		}
		
		this.context=context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return listUrls.size();
	}

	public String getItem(int position) {
		
			return listUrls.get(position);
	
	}

	/**
	 * ListView Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(
					R.layout.takeaway_pic_select_gridview_item, parent, false);
			viewHolder.image = (RemoteImageView) convertView
					.findViewById(R.id.info_pic_select_iv);
			viewHolder.iv_conver = (ImageView) convertView.findViewById(R.id.info_pic_cover);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String profile = listUrls.get(position);
			// Exact string match. Any other entry is passed to Glide as a path or URL and
			// center-cropped to fill the cell.
			if (profile.equals("000000") ){
				Glide.with(context).load(R.drawable.pick_photo_small).into(viewHolder.image);
				viewHolder.iv_conver.setVisibility(View.GONE);
			}else {
				// The cover is set visible here and hidden in the other branch, so a recycled cell
				// always matches its current entry.
				viewHolder.iv_conver.setVisibility(View.VISIBLE);
				Glide.with(context).load(profile).centerCrop().into(viewHolder.image);
			}
		return convertView;
	}
	public long getItemId(int position) {
		return position;
	}
}
