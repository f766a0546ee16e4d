/*
 * Lists payment orders. Each row shows the order number, creation time, buyer, payment method,
 * purchase scope with an optional expiry, product name, price and an optional points deduction.
 * Rows are recycled through a ViewHolder kept in the view tag, so getView rewrites each of these
 * views from the PayReadOrderVo on every bind. The payment-method label is built in two steps: a
 * default based on the code, then a PublicUtil lookup that replaces it when it returns a name.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.newOrder.PayReadOrderVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

public class PayReadListAdapter extends BaseAdapter
{
	private Context context;// 运行上下文
	private ArrayList<PayReadOrderVo> itemList; // 列表数据
	private LayoutInflater mInflater;

	public PayReadListAdapter(Context context, ArrayList<PayReadOrderVo> itemList)
	{
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public int getCount()
	{
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;//No Use
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_payread, null);

			holder = new ViewHolder();
			holder.tv_orderNum = (TextView)convertView.findViewById(R.id.item_payread_tv_ordernum);
			holder.tv_time = (TextView)convertView.findViewById(R.id.item_payread_tv_time);
			holder.tv_usertName = (TextView)convertView.findViewById(R.id.item_payread_tv_username);
			holder.tv_payType = (TextView)convertView.findViewById(R.id.item_payread_tv_paytype);
			holder.tv_name = (TextView)convertView.findViewById(R.id.item_payread_tv_name);
			holder.tv_type = (TextView)convertView.findViewById(R.id.item_payread_tv_sourcetype);
			holder.tv_price = (TextView)convertView.findViewById(R.id.item_payread_tv_price);
			holder.tv_priceFlag = (TextView)convertView.findViewById(R.id.item_payread_tv_priceflag);
			holder.ll_plus = (LinearLayout) convertView.findViewById(R.id.plus_ll);
			holder.tv_plus_price = (TextView) convertView.findViewById(R.id.plus_price);
			holder.img_plus_price = (RemoteImageView) convertView.findViewById(R.id.plus_img);

			holder.tv_jfprice = (TextView)convertView.findViewById(R.id.item_inforelease_tv_jifenprice); // 积分抵扣
			// Hidden when the row is inflated; the points branch at the end of getView sets it
			// again on every bind.
			holder.tv_jfprice.setVisibility(View.GONE);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		PayReadOrderVo vo = itemList.get(position);
		holder.tv_orderNum.setText(vo.getNumber());//订单编号
		holder.tv_time.setText(vo.getCreateTime());//下单时间
		holder.tv_usertName.setText(vo.getMemberName());//购买人
		//支付方式
		if("1".equals(vo.getOnlinePaySuccessType())){
			holder.tv_payType.setText("支付宝支付");
		}else{
			holder.tv_payType.setText("微信支付");
		}
		// Integer.parseInt requires onlinePaySuccessType to be a numeric string. A null or
		// non-numeric value throws NumberFormatException out of getView, even though the default
		// label was already set.
		if (PublicUtil.getPayTypeStr(Integer.parseInt(vo.getOnlinePaySuccessType())) != null) {
			holder.tv_payType.setText(PublicUtil.getPayTypeStr(Integer.parseInt(vo.getOnlinePaySuccessType())));
		}
		String date = "";
		// The expiry suffix is added only when validTime is non-empty. It has the form " (pay-time
		// type) validTime 到期" and is appended to the scope label below.
		if (StringUtil.isNotNull(vo.getValidTime())) {
			date = " (" + vo.getPayTimeTypeStr() + ") " + vo.getValidTime() + " 到期";
		}
		// payType codes: 1 is a single item, 2 is multiple items and 3 is the whole platform. Each
		// one gets the same expiry suffix.
		if ("1".equals(vo.getPayType())) {
			//单个商品
			holder.tv_type.setText("单个" + date);
		}else if ("2".equals(vo.getPayType())) {
			//多个商品
			holder.tv_type.setText("2131558628"+date);
		}else if ("3".equals(vo.getPayType())) {
			//全平台
			holder.tv_type.setText("全平台"+date);
		}
		holder.tv_name.setText(vo.getName());//商品名称

		// When isPlus is "1", the plus block shows the amount with the money flag and a tag image,
		// and both plain price views are hidden. Otherwise the plain amount and the flag show as
		// separate views.
		if ("1".equals(vo.getIsPlus())) {
			holder.ll_plus.setVisibility(View.VISIBLE);
			holder.tv_plus_price.setText(YYGYContants.moneyFlag + vo.getPayPrice());
			holder.img_plus_price.setImageUrl(vo.getPriceTagUrl());
			holder.tv_price.setVisibility(View.GONE);
			holder.tv_priceFlag.setVisibility(View.GONE);
		} else {
			holder.ll_plus.setVisibility(View.GONE);
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_priceFlag.setVisibility(View.VISIBLE);
			holder.tv_price.setText(vo.getPayPrice());//商品价格
			holder.tv_priceFlag.setText(""+ YYGYContants.moneyFlag);
		}

		//积分抵扣
		if (StringUtil.isNotNull(vo.getJiFenPrice()) && StringUtil.isNotZero(vo.getJiFenPrice())) {
			holder.tv_jfprice.setVisibility(View.VISIBLE);
			holder.tv_jfprice.setText("积分抵扣 -" + YYGYContants.moneyFlag + vo.getJiFenPrice());
		} else {
			holder.tv_jfprice.setVisibility(View.GONE);
			holder.tv_jfprice.setText("");
		}

		return convertView;
	}

	private static class ViewHolder
	{
		TextView tv_orderNum, tv_time, tv_usertName, tv_payType, tv_name, tv_type, tv_price, tv_plus_price,tv_priceFlag,tv_jfprice;
		RemoteImageView img_plus_price;
		LinearLayout ll_plus;
	}

}
