/*
 * Renders a list of BlueToothVo items as print_list_item rows, each showing the item's name and a
 * status area driven by its numeric status code. Rows are recycled. The first time a row is
 * inflated, a ViewHolder is bound to it and stored as the view's tag, and later calls reuse that
 * holder. The list passed to the constructor is stored as is and read on every call, so changes to
 * it appear the next time rows are bound.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.vo.BlueToothVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

public class PrintListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<BlueToothVo> itemList;

	public PrintListAdapter(Context context,ArrayList<BlueToothVo> itemList) {
		super();
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.print_list_item,null);
			mViewHolder = new ViewHolder(convertView);
			// Tagging the row with its holder lets the else branch below recover the bound views
			// without another lookup.
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertView.getTag();
		}

		mViewHolder.printTvName.setText(itemList.get(position).getName());

		//状态：0-未连接;1-连接;2-正在连接
		if(itemList.get(position).getStatus() == 1){
			// Each status branch sets both the text and the spinner visibility, because a recycled
			// row may still show the previous item's state. Status 1 shows the status text in
			// #2DABFF and hides the spinner.
			mViewHolder.printTvStatus.setVisibility(View.VISIBLE);
			mViewHolder.loading.setVisibility(View.GONE);
			mViewHolder.printTvStatus.setText("已连接");
			FunctionPublic.setTextColor(mViewHolder.printTvStatus, "#2DABFF");
		}else if(itemList.get(position).getStatus() == 2){
			// Status 2 shows only the spinner.
			mViewHolder.printTvStatus.setVisibility(View.GONE);
			mViewHolder.loading.setVisibility(View.VISIBLE);
		}else if(itemList.get(position).getStatus() == 0){
			// Status 0 shows the status text in #999999 and hides the spinner.
			mViewHolder.printTvStatus.setVisibility(View.VISIBLE);
			mViewHolder.printTvStatus.setText("未连接");
			mViewHolder.loading.setVisibility(View.GONE);
			FunctionPublic.setTextColor(mViewHolder.printTvStatus, "#999999");
		}

		return convertView;
	}

	/**
	 * ButterKnife.bind fills these fields through the generated binding class, which matches each
	 * annotated id.
	 */
	static class ViewHolder {
		@BindView(R.id.print_tv_name)
		TextView printTvName;
		@BindView(R.id.loading)
		ProgressBar loading;
		@BindView(R.id.print_tv_status)
		TextView printTvStatus;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
