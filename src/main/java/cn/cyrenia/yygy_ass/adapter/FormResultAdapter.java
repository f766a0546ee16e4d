/*
 * Renders FormResultVo submissions as rows showing form name, submitter (匿名 when the name is
 * empty), time, IP and an unread dot, plus a price block for paid orders. The jumpType given to
 * the constructor decides whether tapping a row's title opens FormResultList again, limited to
 * that row's form. A tap on the content area goes to the OnFormItemClick listener instead. Child
 * views are looked up once per inflated row and kept in a ListItemHolder in the view's tag.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.FormResultVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.form.FormResultList;

import java.util.ArrayList;

public class FormResultAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private ArrayList<FormResultVo> itemList;
	/**
	 * Fixed at construction because there is no setter; getView compares it with
	 * FormResultList.JUMPTYPE_ALLFORM to decide whether titles are clickable.
	 */
	private int jumpType;
	private OnFormItemClick onFormItemClick;
	/**
	 * Used to build and start the Intent for the title tap.
	 */
	private Context mContext;
	
	public FormResultAdapter(Context context, ArrayList<FormResultVo> itemList,int jumpType) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
		this.mContext = context;
		this.jumpType = jumpType;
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
			convertView = mInflater.inflate(R.layout.formresult_item, null);
			
			holder = new ListItemHolder();			
			holder.ll_title = (LinearLayout) convertView.findViewById(R.id.formresult_ll_title);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.formresult_ll_content);
			holder.formresult_tv_formName = (TextView) convertView.findViewById(R.id.formresult_tv_formname);
			holder.formresult_view_point = convertView.findViewById(R.id.formresult_view_point);
			holder.formresult_tv_user = (TextView) convertView.findViewById(R.id.formresult_tv_user);
			holder.formresult_tv_time = (TextView) convertView.findViewById(R.id.formresult_tv_time);
			holder.formresult_tv_ip = (TextView) convertView.findViewById(R.id.formresult_tv_ip);
			
			holder.ll_price = (LinearLayout) convertView.findViewById(R.id.formresult_ll_price);//是否隐藏该组件
			holder.tv_jifenPrice = (TextView) convertView.findViewById(R.id.formresult_jifen_price);
			holder.tv_price = (TextView) convertView.findViewById(R.id.formresult_price);
			holder.img_plus = (RemoteImageView) convertView.findViewById(R.id.formresult_plus_img);
			holder.tv_payType = (TextView) convertView.findViewById(R.id.formresult_pay_type);
			
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		FormResultVo vo = itemList.get(position);
		if(vo != null){
			holder.formresult_tv_formName.setText(vo.getFormName());
			// When StringUtil.isNotNull rejects the name, the row shows 匿名 (anonymous).
			if(StringUtil.isNotNull(vo.getUserName())){
				holder.formresult_tv_user.setText(vo.getUserName());
			}else{
				holder.formresult_tv_user.setText("匿名");
			}
			holder.formresult_tv_time.setText(vo.getSubTime());
			holder.formresult_tv_ip.setText("IP:"+vo.getSubIp());
			
			//未读标记点是否展示
			if(vo.getReadStatus() == 0){
				// The dot shows only when readStatus is 0; otherwise it is INVISIBLE, which keeps
				// its space so the row's text does not shift.
				holder.formresult_view_point.setVisibility(View.VISIBLE);
			}else{
				holder.formresult_view_point.setVisibility(View.INVISIBLE);
			}
			
			// The title listener is attached only in JUMPTYPE_ALLFORM mode.
			if(jumpType == FormResultList.JUMPTYPE_ALLFORM){//如果是客服留言进入选择表单，则加跳转
				holder.ll_title.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {//跳转到留言结果
						// The extras read itemList.get(position) at tap time rather than the bound
						// vo, so they reflect what the list holds when the user taps.
						Intent intent = new Intent(mContext, FormResultList.class);
						intent.putExtra("jumpType", FormResultList.JUMPTYPE_SINGLEFORM);
						intent.putExtra("jumpFormId", itemList.get(position).getFormId());
						intent.putExtra("jumpFormTitle", itemList.get(position).getFormName());
						mContext.startActivity(intent);
					}
				});
			}
			// isPayOrder is compared as the string "1"; null or any other value collapses the
			// whole price block with GONE.
			if("1".equals(vo.getIsPayOrder())){//在线付订单显示是否隐藏
				holder.ll_price.setVisibility(View.VISIBLE);
				// The deduction text is cleared to "" when isNotZero fails, so a recycled row does
				// not keep an earlier order's deduction.
				if(StringUtil.isNotZero(vo.getJiFenPrice())){
					holder.tv_jifenPrice.setText("积分抵扣"+ YYGYContants.moneyFlag + vo.getJiFenPrice());
				}else{
					holder.tv_jifenPrice.setText("");
				}
				// The price is shown as moneyFlag followed by the raw value, with no formatting.
				holder.tv_price.setText(YYGYContants.moneyFlag + vo.getPrice());//如果是在线付价格则显示
				
				//角标显示
				if("1".equals(vo.getIsPlus())){//是否显示角标
					// The badge image loads from priceTagUrl only when isPlus is "1"; otherwise
					// GONE removes its space.
					holder.img_plus.setVisibility(View.VISIBLE);
					holder.img_plus.setImageUrl(vo.getPriceTagUrl());
				}else{
					holder.img_plus.setVisibility(View.GONE);
				}
					
				//在线付购买成功方式
				String payTypeStr = PublicUtil.getPayTypeStr(FunctionPublic.str2int(vo.getOnlinePaySuccessType()));//拿到对应支付方式
				if(StringUtil.isNotNull(payTypeStr)){
					String format = "("+payTypeStr+")";
					holder.tv_payType.setText(format);
					holder.tv_payType.setVisibility(View.VISIBLE);
				}else
					holder.tv_payType.setVisibility(View.GONE);
			}else{
				holder.ll_price.setVisibility(View.GONE);
			}
			// Attached on every bind, so the callback always reports the row's current position.
			holder.ll_content.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onFormItemClick != null){
						onFormItemClick.onItemClick(position);
					}
				}
			});
		}
		return convertView;
	}
	
	static class ListItemHolder {
		LinearLayout ll_title;
		TextView formresult_tv_formName;
		View formresult_view_point;
		TextView formresult_tv_user;
		TextView formresult_tv_time;
		TextView formresult_tv_ip;
		LinearLayout ll_content;
		LinearLayout ll_price;
		TextView tv_jifenPrice;//积分抵扣
		TextView tv_price;
		RemoteImageView img_plus;
		TextView tv_payType;//支付方式
	}

	/**
	 * Replaces any earlier listener; null stops content taps from being reported.
	 */
	public void setOnFormItemClick(OnFormItemClick onFormItemClick) {
		this.onFormItemClick = onFormItemClick;
	}

	public interface OnFormItemClick{
		public void onItemClick(int position);
	}
	
}
