/*
 * Displays MemberVo members as read-only rows with a round avatar, nickname, level name, creation
 * time, phone and a forbidden icon. No click listeners are attached, and the context is only
 * stored. Child views are looked up once per inflated row and cached in a ListItemHolder kept in
 * the view tag.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.MemberVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

public class MemberManagerAdapter extends BaseAdapter{

	/**
	 * Fetched once from the context's inflater service and reused for every new row.
	 */
	private LayoutInflater mInflater;
	/**
	 * Held by reference, so getCount and getView read whatever the list contains when they are
	 * called.
	 */
	private ArrayList<MemberVo> itemList;
	private Context mContext;
	
	public MemberManagerAdapter(Context context, ArrayList<MemberVo> itemList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
		this.mContext = context;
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
		
		// Only a fresh inflate runs findViewById; a recycled row returns its holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.membermanager_item, null);
			
			holder = new ListItemHolder();			
			holder.img_head = (RemoteImageView) convertView.findViewById(R.id.membermanager_item_img_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.membermanager_item_tv_name);
			holder.tv_level = (TextView) convertView.findViewById(R.id.membermanager_item_tv_level);
			holder.tv_time = (TextView) convertView.findViewById(R.id.membermanager_item_tv_time);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.membermanager_item_tv_phone);
			holder.img_forbidden = (ImageView) convertView.findViewById(R.id.membermanager_item_img_forbidden);
			
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		MemberVo vo = itemList.get(position);
		// A null entry skips binding, so its row keeps whatever a recycled view last showed.
		if(vo != null){

			// The default image is set before the URL call so that setImageUrlRound has the
			// placeholder in place; 25 is passed to it unchanged.
			holder.img_head.setDefaultImage(R.drawable.p_icon_80);
			holder.img_head.setImageUrlRound(vo.getHeadFace(), 25);
			holder.tv_name.setText(vo.getNickName());
			holder.tv_level.setText(vo.getLevelName());
			holder.tv_time.setText(vo.getCreateTime());
			holder.tv_phone.setText(vo.getPhone());
			// Only status 2 shows the forbidden icon; every other value uses GONE, so the icon
			// takes no space.
			if(vo.getStatus() == 2){
				holder.img_forbidden.setVisibility(View.VISIBLE);
			}else{
				holder.img_forbidden.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}
	
	static class ListItemHolder {
		RemoteImageView img_head;
		TextView tv_name;
		TextView tv_level;
		TextView tv_time;
		TextView tv_phone;
		ImageView img_forbidden;//禁用图标
	}

	
}
