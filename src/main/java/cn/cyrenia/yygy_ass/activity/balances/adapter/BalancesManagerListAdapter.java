/*
 * Fills list rows from a list of BalancesManagerVo settlement records: ID, paid, withdrawn and fee
 * amounts, apply, agree and finish times, and a coloured status label. getView inflates a row only
 * when there is none to reuse, and otherwise takes the ViewHolder back from the row's tag. Because
 * rows are recycled, every bind resets each visible field and listener for the current record.
 * Clicks on the reject-reason row and the detail text go to the single listener set through
 * setOnBalanceMangerListListener, and they do nothing while it is null.
 */
package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.balances.BalancesManagerVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

public class BalancesManagerListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<BalancesManagerVo> itemList;
	private OnBalanceMangerListListener onBalanceMangerListListener;
	public BalancesManagerListAdapter(Context context,ArrayList<BalancesManagerVo> itemList) {
		// The inflater is fetched once here and reused for every new row.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = itemList;
	}
	
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are not asked for any position.
		return itemList == null ? 0 : itemList.size();
	}

	public Object getItem(int position) {
		// Expects a non-null list and a position below getCount.
		return itemList.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell records apart.
		return 0;
	}
	
	static class ViewHolder {
		@BindView(R.id.manager_list_item_tv_id) TextView tv_id;
		@BindView(R.id.manager_list_item_tv_status) TextView tv_status;//审核状态
		
		/**
		 * This container holds tv_reason. It is shown and clickable only for status 3.
		 */
		@BindView(R.id.manager_list_item_ll_reason) LinearLayout ll_reason;
		@BindView(R.id.manager_list_item_tv_reason) TextView tv_reason;//展示理由
		
		@BindView(R.id.manager_list_item_tv_realmoney) TextView tv_realmoney;//打款金额
		@BindView(R.id.manager_list_item_tv_withdrawalmoney) TextView tv_withdrawalmoney;//提现金额
		@BindView(R.id.manager_list_item_tv_platform) TextView tv_platform;//平台抽成
		@BindView(R.id.manager_list_item_tv_applytime) TextView tv_applytime;//申请时间
		@BindView(R.id.manager_list_item_tv_agreetime) TextView tv_agreetime;//同意时间
		@BindView(R.id.manager_list_item_tv_finishtime) TextView tv_finishtime;//完成时间
		
		@BindView(R.id.manager_list_item_tv_detail) TextView tv_detail;//详情

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated with a null parent, and its holder is stored as the tag. A
		// recycled row must already carry a ViewHolder tag set here, or the cast below fails.
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.balances_manager_list_item,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Declared final so the click listeners below can capture the record and position of this
		// bind.
		final BalancesManagerVo tempVo = itemList.get(position);
		
		// The ID is prefixed with "ID:", so clearingId 58 shows "ID:58". Amounts are concatenated
		// after YYGYContants.moneyFlag without any formatting.
		holder.tv_id.setText("ID:"+tempVo.getClearingId());
		holder.tv_realmoney.setText(YYGYContants.moneyFlag+tempVo.getActualMoney());
		holder.tv_withdrawalmoney.setText(YYGYContants.moneyFlag+tempVo.getWithdrawMoney());
		holder.tv_platform.setText(YYGYContants.moneyFlag+tempVo.getPoundage());
		holder.tv_applytime.setText(tempVo.getApplyTime());
		holder.tv_agreetime.setText(tempVo.getAgreeTime());
		holder.tv_finishtime.setText(tempVo.getFinishTime());
		/**
		 * status:1待审核，2同意，3驳回，4完成
		 */
		if(tempVo.getStatus() ==3){
			// Only rejected records (status 3) show the reason row. The else branch hides it and
			// removes its listener, so a recycled row cannot keep an earlier record's reason or
			// click target.
			holder.ll_reason.setVisibility(View.VISIBLE);
			// When StringUtil.isNotNull rejects the reason, the text is set to "" instead, so a
			// recycled row never shows the previous record's reason.
			if(StringUtil.isNotNull(tempVo.getRejectReason())){
				holder.tv_reason.setText(tempVo.getRejectReason());
			}else{
				holder.tv_reason.setText("");
			}
			// A new listener is created on each bind. It captures this record's position and
			// reject reason.
			holder.ll_reason.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onBalanceMangerListListener!= null){
						onBalanceMangerListListener.onReasonClick(position, tempVo.getRejectReason());
					}
				}
			});
		}else{
			holder.ll_reason.setVisibility(View.GONE);
			holder.ll_reason.setOnClickListener(null);
		}
		// The detail listener is replaced on every bind, so a click reports the clearingId of the
		// record now shown in the row.
		holder.tv_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onBalanceMangerListListener!= null){
					onBalanceMangerListListener.onDetailClick(position, tempVo.getClearingId());
				}
			}
		});
		
		setOrderStatus(tempVo.getStatus(),holder.tv_status);
		
		return convertView;
	}
	
	/**
	 * 设置订单状态
	 */
	private void setOrderStatus(int intStatus,TextView tv_status){
		// Statuses 1 and 4 take their text from string resources, and 2 and 3 from literals. Each
		// of these cases also sets a background shape. Any other value only clears the text, so
		// the background that the recycled view last had stays.
		switch (intStatus) {
			case 1:
				tv_status.setText(R.string.id_248);//待审核
				tv_status.setBackgroundResource(R.drawable.orange_shape);
				break;
			case 2:
				tv_status.setText("已同意");
				tv_status.setBackgroundResource(R.drawable.blue_shape);
				break;
			case 3:
				tv_status.setText("已驳回");
				tv_status.setBackgroundResource(R.drawable.shape_refund_type2);
				break;
			case 4:
				tv_status.setText(R.string.id_262);//完成
				tv_status.setBackgroundResource(R.drawable.red_shape);
				break;
			default:
				tv_status.setText("");
				break;
		}
	}
	/**
	 * Each callback receives the row position and the value for that row: the reject reason, which
	 * may be null or empty, or the clearing id.
	 */
	public interface OnBalanceMangerListListener {
		public void onReasonClick(int position,String rejectReason);//驳回理由点击
		public void onDetailClick(int position,String clearingId);//详情点击
	}

	/**
	 * The row listeners read this field when a click happens, not when the row is bound, so a new
	 * or null listener takes effect without rebinding. Passing null makes both clicks do nothing.
	 */
	public void setOnBalanceMangerListListener(OnBalanceMangerListListener onBalanceMangerListListener) {
		this.onBalanceMangerListListener = onBalanceMangerListListener;
	}
}
