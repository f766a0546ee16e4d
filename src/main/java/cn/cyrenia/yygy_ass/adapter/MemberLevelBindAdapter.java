/*
 * Lists MemberTypeVo member levels as rows, each with its level name and a checkbox background
 * driven by isSelect. No taps are handled here, so selection state lives in each MemberTypeVo. A
 * change to isSelect appears once the list binds that row again.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.MemberTypeVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 会员等级选择列表
 */
public class MemberLevelBindAdapter extends BaseAdapter{

	/**
	 * Fetched once from the context's inflater service and used for every new row.
	 */
	private LayoutInflater mInflater;
	private ArrayList<MemberTypeVo> itemList;
	private Context context;
	
	public MemberLevelBindAdapter(Context context, ArrayList<MemberTypeVo> itemList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	public View getView(final int position, View convertView, ViewGroup parent) {

		ListItemHolder holder;
		
		// Child views are looked up only on a fresh inflate; recycled rows reuse the holder stored
		// in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.membermanager_sel_item, null);
			
			holder = new ListItemHolder();			
			holder.tv_checkbox = (TextView) convertView.findViewById(R.id.membermanagersel_item_tv_check);
			holder.tv_formName = (TextView) convertView.findViewById(R.id.membermanagersel_item_tv_title);
			
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		MemberTypeVo vo = itemList.get(position);
		if(vo != null){
			// Despite the field name, this view shows the level name.
			holder.tv_formName.setText(vo.getLevelName());
			// Both branches set the background, so a recycled row never keeps the previous row's
			// check state.
			if(vo.isSelect()){//如果选中
				holder.tv_checkbox.setBackgroundResource(R.drawable.checkbox_checked);
			}else{//未选中状态
				holder.tv_checkbox.setBackgroundResource(R.drawable.checkbox_unchecked);
			}
		}
		return convertView;
	}
	
	static class ListItemHolder {
		TextView tv_checkbox;
		TextView tv_formName;
	}
	
}
