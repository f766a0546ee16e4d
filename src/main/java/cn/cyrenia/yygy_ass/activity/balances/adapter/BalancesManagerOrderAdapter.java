/*
 * Fills list rows from BalancesOrderDetailVo orders: order number, receiver name, received amount
 * followed by a payment-type label, and order time. getView inflates a row only when none is
 * offered for reuse, keeps the ViewHolder in the row's tag, and takes it back on reuse. A null
 * list gives zero rows. getItem and getView expect a position below getCount.
 */
package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.balances.BalancesOrderDetailVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

public class BalancesManagerOrderAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<BalancesOrderDetailVo> itemList;
	public BalancesManagerOrderAdapter(Context context,ArrayList<BalancesOrderDetailVo> itemList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = itemList;
	}
	
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	
	static class ViewHolder {
		@BindView(R.id.manager_orderitem_tv_orderid) TextView tv_orderId;
		@BindView(R.id.manager_orderitem_tv_received) TextView tv_received;
		@BindView(R.id.manager_orderitem_tv_realmoney) TextView tv_realMoney;
		@BindView(R.id.manager_orderitem_tv_ordertime) TextView tv_orderTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			// New rows are inflated with a null parent, and the holder is tagged on them. Recycled
			// rows rely on that tag for the cast below.
			convertView = mInflater.inflate(R.layout.balances_manager_detail_item,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BalancesOrderDetailVo vo = itemList.get(position);
		holder.tv_orderId.setText(vo.getOrderNumber());
		// A name that StringUtil.isNotNull rejects is shown as "", so a recycled row does not keep
		// the previous order's receiver.
		if(StringUtil.isNotNull(vo.getName())){
			holder.tv_received.setText(vo.getName());
		}else{
			holder.tv_received.setText("");
		}
		
		// Built as moneyFlag + amount + label. For receiveMoney 12.5 and payType 2 the text ends
		// in "12.5(微信)". An unlisted payType adds nothing after the amount.
		holder.tv_realMoney.setText(YYGYContants.moneyFlag+vo.getReceiveMoney()+getPayTypeStr(vo.getPayType()));
		holder.tv_orderTime.setText(vo.getOrderTime());
		
		return convertView;
	}
	
	/**
	 * Maps payType 1 to 5 and 7 to a bracketed label. Any other value, including 6 or 0, gives an
	 * empty string.
	 */
	private String getPayTypeStr(int payType){
		String str = "";
		switch (payType) {
			case 1:
				str = "(支付宝)";
				break;
			case 2:
				str = "(微信)";
				break;
			case 3:
				str = "(到店付款)";
				break;
			case 4:
				str = "(货到付款)";
				break;
			case 5:
				str = "(paypal)";
				break;
			case 7:
				str = "(钱包馀额)";
				break;
			default:
				break;
		}
		return str;
	}
}
