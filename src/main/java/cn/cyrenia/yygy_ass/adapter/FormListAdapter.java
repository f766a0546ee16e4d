/*
 * Binds a list of FormVo rows into recycled list items. Each row shows the form name and a
 * checkbox drawn from needRead, and a checked row also shows a push toggle drawn from needPush.
 * Taps change nothing here: the whole row and the push toggle each pass their position to the
 * OnViewBtnClick listener, if one is set. The list is held by reference, so getCount and getView
 * read whatever it holds when they are called.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.FormVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 留言列表
 */
public class FormListAdapter extends BaseAdapter{

	/**
	 * Fetched once from the context's inflater service and reused for every new row.
	 */
	private LayoutInflater mInflater;
	/**
	 * Read on every getCount and getView; a null entry leaves its row with whatever views it was
	 * inflated or recycled with.
	 */
	private ArrayList<FormVo> itemList;
	private Context context;
	/**
	 * Null until setOnViewBtnClickListener is called; the click handlers read it at tap time, so a
	 * listener set after rows are shown still receives their taps.
	 */
	private OnViewBtnClick onViewBtnClickListener;
	
	public FormListAdapter(Context context, ArrayList<FormVo> itemList) {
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
		// Every row reports id 0; callers identify rows by position only.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ListItemHolder holder;
		// Captured by both click handlers below, so a tap reports the position this row was last
		// bound to.
		final int tempPosition = position;
		
		// Child lookups happen only on a fresh inflate; a recycled convertView brings its holder
		// back through the view tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.formsel_item, null);
			
			holder = new ListItemHolder();			
			holder.tv_checkbox = (TextView) convertView.findViewById(R.id.formsel_item_tv_check);
			holder.tv_needPush = (TextView) convertView.findViewById(R.id.formsel_item_tv_ispush);
			holder.tv_formName = (TextView) convertView.findViewById(R.id.formsel_item_tv_title);
			holder.ll_root = (LinearLayout) convertView.findViewById(R.id.formsel_item_ll_root);
			
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		FormVo vo = itemList.get(position);
		if(vo != null){
			holder.tv_formName.setText(vo.getFormName());
			
			// Replaced on every bind, so a recycled row reports its current position rather than
			// the one it was first inflated for.
			holder.ll_root.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onViewBtnClickListener != null){
						onViewBtnClickListener.onNeedViewClick(tempPosition);
					}
				}
			});
			// Only needRead == 1 counts as checked; any other value, such as 0, shows the
			// unchecked box and hides the toggle as INVISIBLE, which keeps its space in the
			// layout.
			if(vo.getNeedRead() == 1){//如果选中
				holder.tv_checkbox.setBackgroundResource(R.drawable.checkbox_checked);
				holder.tv_needPush.setVisibility(View.VISIBLE);
				// needPush == 1 picks the get-message background, and any other value picks the
				// not-get-message one.
				if(vo.getNeedPush() == 1){
					holder.tv_needPush.setBackgroundResource(R.drawable.p_btn_getmsg);
				}else{
					holder.tv_needPush.setBackgroundResource(R.drawable.p_btn_notgetmsg);
				}
				holder.tv_needPush.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(onViewBtnClickListener != null){
							onViewBtnClickListener.onNeedPushClick(tempPosition);
						}
					}
				});
			}else{//未选中状态
				holder.tv_checkbox.setBackgroundResource(R.drawable.checkbox_unchecked);
				holder.tv_needPush.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	
	static class ListItemHolder {
		TextView tv_checkbox;
		TextView tv_needPush;
		TextView tv_formName;
		LinearLayout ll_root;
	}

	/**
	 * Replaces any earlier listener; passing null silences both callbacks.
	 */
	public void setOnViewBtnClickListener(OnViewBtnClick onViewBtnClickListener) {
		this.onViewBtnClickListener = onViewBtnClickListener;
	}

	/**
	 * Both callbacks receive the adapter position: the first for a tap on the row, the second for
	 * a tap on the push toggle.
	 */
	public interface OnViewBtnClick{
		public void onNeedViewClick(int tempPosition);
		public void onNeedPushClick(int tempPosition);
	}
	
}
