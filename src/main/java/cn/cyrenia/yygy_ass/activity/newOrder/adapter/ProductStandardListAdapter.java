/*
 * Shows product standards as rows with a name, an ID line, one or two property groups and optional
 * edit and delete buttons. getView binds each ProductStandardListVo through a recycled ButterKnife
 * ViewHolder. initStandard rebuilds a property group's value labels as horizontal rows that wrap
 * once the running width reaches the screen width minus margin_120. Edit and delete clicks are
 * passed with the row position to the listener given to setProductStandardOnClickListener, and
 * setCloseEditAndDel hides both buttons. Both settings are read inside getView, so they apply to
 * rows bound after they are set.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.product.ProductStandardListVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

public class ProductStandardListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<ProductStandardListVo> itemList;
	private ProductStandardOnClickListener productStandardOnClickListener;
	private boolean closeEditAndDel = false;

	//页面间隔
	private int margin_10 = PublicUtil.dip2px(10);
	/**
	 * Margins are converted from dp to pixels once, when the adapter is created; the layout code
	 * below works in pixels.
	 */
	private int margin_5 = PublicUtil.dip2px(5);
	private int margin_20 = PublicUtil.dip2px(20);
	private int margin_30 = PublicUtil.dip2px(30);
	private int margin_120 = PublicUtil.dip2px(120);
	
	public ProductStandardListAdapter(Context context,ArrayList<ProductStandardListVo> itemList) {
		super();
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.product_standard_list_item,null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertView.getTag();
		}

		ProductStandardListVo vo = itemList.get(position);

		mViewHolder.tv_name.setText(vo.getName());
		mViewHolder.tv_id.setText("ID:"+vo.getId());

		mViewHolder.tv_type1.setText(vo.getFirstTypeName()+":");
		// The first group is always filled; only the second depends on whether a second type name
		// exists.
		initStandard(mViewHolder.ll_propertyOneContent,vo.getFirstValueNameList());

		// Buttons are hidden on this branch; otherwise they are shown and listeners are attached.
		if(closeEditAndDel){
			mViewHolder.tv_edit.setVisibility(View.GONE);
			mViewHolder.tv_delete.setVisibility(View.GONE);
		}else{
			mViewHolder.tv_edit.setVisibility(View.VISIBLE);
			mViewHolder.tv_delete.setVisibility(View.VISIBLE);

			// Listeners are replaced on every bind, so a recycled row's buttons report the
			// position it currently shows, not the one it was created for.
			mViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(productStandardOnClickListener != null){
						productStandardOnClickListener.onDelClick(position);
					}
				}
			});
			mViewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(productStandardOnClickListener != null){
						productStandardOnClickListener.onEditClick(position);
					}
				}
			});


		}


		// A missing second type name hides the whole second group, so a recycled row does not keep
		// the previous item's second values on screen.
		if(StringUtil.isNotNull(vo.getSecondTypeName())){
			mViewHolder.ll_propertyTwo.setVisibility(View.VISIBLE);
			mViewHolder.tv_type2.setText(vo.getSecondTypeName()+":");

			initStandard(mViewHolder.ll_propertyTwoContent,vo.getSecondValueNameList());
		}else{
			mViewHolder.ll_propertyTwo.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 初始化规格数据（热门规格）
	 */
	private void initStandard(LinearLayout ll_standard,ArrayList<String> standardValues){
		ArrayList<LinearLayout> hotLlList = new ArrayList<>();
		float view_sumWidth = 0;
		int hotLlListSize = 0;

		// Clearing first is needed because a recycled row hands back the same container with the
		// last item's labels still in it.
		ll_standard.removeAllViews();

		if(standardValues != null && standardValues.size()>0){

			//组装热门规格布局
			float standardViewWidth;
			for(int i=0;i<standardValues.size();i++){
				String standardName = standardValues.get(i);
				// Values of four characters or fewer, and null or empty ones, are measured as a
				// fixed four-character sample at size 14, so short labels all get the same counted
				// width.
				if(StringUtil.isNotNull(standardName) && standardName.length()>4){
					standardViewWidth = PublicUtil.getTextWidth(context, standardName, 14);
				}else{
					standardViewWidth = PublicUtil.getTextWidth(context, "宽度计算", 14);//最短也计算四位字宽度
				}

				//TextView宽度最高限制
				if(standardViewWidth>YYGYContants.screenWidth-margin_120){
					standardViewWidth = YYGYContants.screenWidth-margin_120*2;
				}

				// Example with a screen of 1080, margin_30 of 90 and margin_120 of 360 (limit
				// 720): widths 200, 250 and 300 give 290, then 630, which stays in row 0, then
				// 1020, which reaches 720. A new row starts and the running width resets to 390.
				view_sumWidth = view_sumWidth + margin_30 + standardViewWidth;
				if(view_sumWidth >= YYGYContants.screenWidth - margin_120){//单行装不下时，往上继续添加一个横行容器
					// When the very first label already reaches the limit, the list is still
					// empty, so the index stays 0 and the new row becomes row 0.
					if(hotLlList.size()>0){
						hotLlListSize ++;
					}
					LinearLayout hotLLItem_sub = new LinearLayout(context);
					hotLLItem_sub.setOrientation(LinearLayout.HORIZONTAL);
					hotLlList.add(hotLLItem_sub);
					view_sumWidth = standardViewWidth + margin_30;//重置view总宽度
				}else{
					// hotLlListSize is the index of the row receiving labels. It only grows when a
					// row is added after the first, so it always points at the last row in
					// hotLlList.
					if(hotLlListSize == 0 && hotLlList.size()==0){//第一次添加一个横行容器
						LinearLayout hotLLItem_sub = new LinearLayout(context);
						hotLLItem_sub.setOrientation(LinearLayout.HORIZONTAL);
						hotLlList.add(hotLLItem_sub);
					}
				}

				TextView tv = new TextView(context);
				tv.setPadding(margin_10,margin_5,margin_10,margin_5);
				// A null value is shown as an empty label; the measuring step above used the
				// sample width for it.
				FunctionPublic.setTextStyle(tv, standardName == null ? "" : standardName, "12", "000000", "0");
				tv.setBackgroundResource(R.drawable.shape_gray_4frame);
				hotLlList.get(hotLlListSize).addView(tv, getLayoutParam());
			}

		}

		// Rows are attached in creation order, so labels keep the list order from top to bottom
		// and left to right.
		for(int i=0;i<hotLlList.size();i++){
			ll_standard.addView(hotLlList.get(i));
		}



		hotLlList.clear();
	}

	private LinearLayout.LayoutParams getLayoutParam(){
		// Each label gets right and bottom margins of margin_10, which the running width in
		// initStandard does not count.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, margin_10, margin_10);
		return  layoutParams;
	}

	static class ViewHolder {
		@BindView(R.id.product_standard_item_tv_name)
		TextView tv_name;
		@BindView(R.id.product_standard_item_tv_id)
		TextView tv_id;
		@BindView(R.id.product_type_standard_tv_edit)
		TextView tv_edit;
		@BindView(R.id.product_type_standard_tv_delete)
		TextView tv_delete;
		@BindView(R.id.product_type_standard_item_ll_type1)
		LinearLayout ll_propertyOne;
		@BindView(R.id.product_type_standard_item_ll_typeContent1)
		LinearLayout ll_propertyOneContent;
		@BindView(R.id.product_type_standard_item_ll_type2)
		LinearLayout ll_propertyTwo;
		@BindView(R.id.product_type_standard_item_ll_typeContent2)
		LinearLayout ll_propertyTwoContent;

		@BindView(R.id.product_type_standard_item_tv_type1)
		TextView tv_type1;
		@BindView(R.id.product_type_standard_item_tv_type2)
		TextView tv_type2;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Passing null turns click handling off, since both click handlers check for null.
	 */
	public void setProductStandardOnClickListener(ProductStandardOnClickListener productStandardOnClickListener){
		this.productStandardOnClickListener = productStandardOnClickListener;
	}

	public interface ProductStandardOnClickListener{
		void onEditClick(int position);
		void onDelClick(int position);
	}

	/**
	 * Only rows bound after this call pick up the new value.
	 */
	public void setCloseEditAndDel(boolean closeEditAndDel) {
		this.closeEditAndDel = closeEditAndDel;
	}
}
