/*
 * Binds each service-appointment order to a recycled list row. getView inflates a row only once
 * and caches its subviews in a ViewHolder stored as the view's tag. On every bind it then rewrites
 * the text, visibility and click listeners from the order's string-coded fields. The order status
 * decides which of the three action buttons show and what they say, and a refund status of "1"
 * hides them all again. Each tap is passed, with the row position, to the
 * onLiveServiceOrderStateClick set through setOrderClick; that listener must be set before any row
 * is tapped, because the handlers call it without a null check.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.DateUtil;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.vo.newOrder.LiveServiceOrderListVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** 服务预约订单列表Adapter */
public class LiveServiceOrderListAdapter extends BaseAdapter
{
	private Context context;// 运行上下文
	private ArrayList<LiveServiceOrderListVo> itemList; // 列表数据
	private LayoutInflater mInflater;
	/**
	 * Receives every row and button tap; it stays null until setOrderClick is called.
	 */
	private onLiveServiceOrderStateClick orderClick;

	public LiveServiceOrderListAdapter(Context context, ArrayList<LiveServiceOrderListVo> itemList)
	{
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = itemList;
	}

	public void setOrderClick(onLiveServiceOrderStateClick orderClick)
	{
		this.orderClick = orderClick;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the adapter can be created before any data has loaded.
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
		// Every row reports id 0, so stable ids are not relied on.
		return 0;//No Use
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Only a newly inflated row looks up its subviews. A recycled row reuses the holder kept
		// in its tag, so every field below must be set again on each bind.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_liveservice_myappointment_list, null);

			holder = new ViewHolder();
			holder.tv_title = (TextView)convertView.findViewById(R.id.item_myappointment_servicename); // 标题
			holder.tv_price = (TextView)convertView.findViewById(R.id.item_myappointment_price); // 价格
			holder.tv_time = (TextView)convertView.findViewById(R.id.item_myappointment_time); // 时间
			holder.tv_status = (TextView)convertView.findViewById(R.id.item_myappointment_state); // 状态
			holder.tv_shopName = (TextView)convertView.findViewById(R.id.item_myappointment_shopname); // 订单号
			holder.ll_shop = (LinearLayout)convertView.findViewById(R.id.item_myappointment_ll_shopname); // 商家名称所在linearlayout
			holder.tv_refundStatus = (TextView)convertView.findViewById(R.id.item_myappointment_order_state); // 退款状态
			holder.tv_staffstatus = (TextView)convertView.findViewById(R.id.item_myappointment_order_staffstatus); // 是否分配服务人员
			holder.tv_regular = (TextView)convertView.findViewById(R.id.item_myappointment_regular); // 规格
			holder.btn1 = (TextView)convertView.findViewById(R.id.item_myappointment_btn1); // 第一个选项按钮
			holder.btn2 = (TextView)convertView.findViewById(R.id.item_myappointment_btn2); // 第二个选项按钮
			holder.btn3 = (TextView)convertView.findViewById(R.id.item_myappointment_btn3); // 第三个选项按钮
			holder.iv_head = (RemoteImageView)convertView.findViewById(R.id.item_myappointment_iv_head); // 图片
			holder.ll_root = (LinearLayout)convertView.findViewById(R.id.item_myappointment_ll_root);
			holder.tv_shopNameTop = (TextView)convertView.findViewById(R.id.item_myappointment_ll_tv_groupname);
			holder.ll_plus = (LinearLayout) convertView.findViewById(R.id.plus_ll);
			holder.tv_plus_price = (TextView) convertView.findViewById(R.id.plus_price);
			holder.img_plus_price = (RemoteImageView) convertView.findViewById(R.id.plus_img);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		final LiveServiceOrderListVo vo = itemList.get(position);

		holder.tv_shopName.setText("订单号："+vo.getOrderNumber()); //显示订单号
		holder.iv_head.setImageUrl(vo.getServicePicUrl());//主图
		// Hidden here, then decided again from getHaveStaff near the end of the bind.
		holder.tv_staffstatus.setVisibility(View.GONE);
		// When isPlus is "1", the plain price is swapped for the plus block, which holds the
		// amount and a tag image. Any other value shows the plain price. Both views get their
		// visibility set in both cases because rows are recycled.
		if ("1".equals(vo.getIsPlus())) {
			holder.ll_plus.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.tv_plus_price.setText(YYGYContants.moneyFlag + vo.getTotalPrice());
			holder.img_plus_price.setImageUrl(vo.getPriceTagUrl());
		} else {
			holder.ll_plus.setVisibility(View.GONE);
			holder.tv_price.setVisibility(View.VISIBLE);
		}

		// This is written in both branches, so tv_price always holds this order's amount, even
		// while it is hidden behind the plus block.
		holder.tv_price.setText(YYGYContants.moneyFlag + vo.getTotalPrice());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dateNet = null;
		try {
			// reserveTime must be at least 10 characters long, with its first ten in yyyy-MM-dd
			// form. substring throws on a shorter string, while a parse failure only logs the
			// error and leaves dateNet null.
			dateNet = sdf.parse(vo.getReserveTime().substring(0, 10));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The line shows the date part, then the weekday from DateUtil in parentheses, then two
		// spaces, then everything after the tenth character. For a value shaped like yyyy-MM-dd
		// HH:mm, the time keeps its own leading space.
		holder.tv_time.setText("预约时间：" + vo.getReserveTime().substring(0, 10) + "(" + DateUtil.getWeekOfDate(dateNet) + ")" + "  " + vo.getReserveTime().substring(10, vo.getReserveTime().length()));
		// Concatenating with "" makes a null service name appear as the text "null" rather than
		// passing null to setText.
		holder.tv_title.setText("" + vo.getServiceName());
		FunctionPublic.setTextColor(holder.tv_status, HQCHApplication.PERSIONCENTER_TOP_COLOR);
		holder.tv_regular.setText("规格详情：" + vo.getRegular());
		holder.tv_shopNameTop.setText(vo.getShopName());

		// Status codes: -1 awaiting payment shows no buttons, 0 offers confirm and reject, 1
		// offers start and cancel, 2 offers complete and cancel, 3 offers view comments, and 4
		// cancelled shows no buttons. btn1 is hidden in every one of these branches.
		if ("-1".equals(vo.getStatus()))//待付款
		{
			holder.tv_status.setText("待付款");
			holder.btn1.setVisibility(View.GONE);
			holder.btn2.setVisibility(View.GONE);
			holder.btn3.setVisibility(View.GONE);
		}
		else if ("0".equals(vo.getStatus()))//待确认
		{
			holder.tv_status.setText("等待商家确认");
			holder.btn1.setVisibility(View.GONE);
			holder.btn2.setVisibility(View.VISIBLE);
			holder.btn3.setVisibility(View.VISIBLE);
			holder.btn2.setText("确认订单");
			holder.btn3.setText("驳回订单");

			// Listeners are attached again on each bind; otherwise a recycled button would still
			// fire for the row it last showed. The final position parameter is captured for the
			// callback.
			holder.btn2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					orderClick.onLiveServiceConfirmOrder(position);
				}
			});

			holder.btn3.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					orderClick.onLiveServiceRejectOrder(position);
				}
			});

			//如果用户发起退款申请，不再显示按钮
			if ("1".equals(vo.getRefundStatus()))
			{
				// This runs after the buttons were made visible, so a pending refund overrides the
				// status buttons. The listeners stay attached, but the views are gone.
				holder.btn1.setVisibility(View.GONE);
				holder.btn2.setVisibility(View.GONE);
				holder.btn3.setVisibility(View.GONE);
			}
		}
		else if ("1".equals(vo.getStatus()))//待服务
		{
			holder.tv_status.setText("待服务");
			holder.btn1.setVisibility(View.GONE);
			holder.btn2.setVisibility(View.VISIBLE);
			holder.btn3.setVisibility(View.VISIBLE);
			holder.btn2.setText("开始服务");
			holder.btn3.setText("取消订单");

			holder.btn2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					orderClick.onLiveServiceServiceOrder(position);
				}
			});

			holder.btn3.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					orderClick.onLiveServiceCancelOrder(position);
				}
			});

			//如果用户发起退款申请，不再显示按钮
			if ("1".equals(vo.getRefundStatus()))
			{
				holder.btn1.setVisibility(View.GONE);
				holder.btn2.setVisibility(View.GONE);
				holder.btn3.setVisibility(View.GONE);
			}
		}
		else if ("2".equals(vo.getStatus()))//服务中
		{
			holder.tv_status.setText(R.string.id_204);
			holder.btn1.setVisibility(View.GONE);
			holder.btn2.setVisibility(View.VISIBLE);
			holder.btn3.setVisibility(View.VISIBLE);
			holder.btn2.setText("完成服务");
			holder.btn3.setText("取消订单");

			holder.btn2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					orderClick.onLiveServiceComplite(position);
				}
			});

			holder.btn3.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					orderClick.onLiveServiceCancelOrder(position);
				}
			});

			//如果用户发起退款申请，不再显示按钮
			if ("1".equals(vo.getRefundStatus()))
			{
				holder.btn1.setVisibility(View.GONE);
				holder.btn2.setVisibility(View.GONE);
				holder.btn3.setVisibility(View.GONE);
			}
		}
		else if ("3".equals(vo.getStatus()))//已完成
		{
			holder.tv_status.setText(R.string.id_262);
			holder.btn1.setVisibility(View.GONE);
			holder.btn2.setVisibility(View.VISIBLE);
			holder.btn3.setVisibility(View.GONE);//btn2查看评论

			holder.btn2.setText("查看评论");

			// An isEvaluate of "1" keeps the view-comments button and "0" hides it. Any other
			// value leaves it visible from the line above.
			if("1".equals(vo.getIsEvaluate()))
				holder.btn2.setVisibility(View.VISIBLE);
			else if("0".equals(vo.getIsEvaluate()))
				holder.btn2.setVisibility(View.GONE);
			holder.btn2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					orderClick.onLiveServiceCheckComm(position);
				}
			});

			//如果用户发起退款申请，不再显示按钮
			if ("1".equals(vo.getRefundStatus()))
			{
				holder.btn1.setVisibility(View.GONE);
				holder.btn2.setVisibility(View.GONE);
				holder.btn3.setVisibility(View.GONE);
			}
		}
		else if ("4".equals(vo.getStatus()))//已取消
		{
			holder.tv_status.setText("已取消");
			holder.btn1.setVisibility(View.GONE);
			holder.btn2.setVisibility(View.GONE);
			holder.btn3.setVisibility(View.GONE);

		}

		//退款状态
		if ("1".equals(vo.getRefundStatus()))
		{
			// Refund codes 1 (requested), 2 (approved) and 3 (rejected) each show the badge with
			// their own text. Any other value, including null, hides it.
			holder.tv_refundStatus.setVisibility(View.VISIBLE);
			holder.tv_refundStatus.setText("申请退款中");
		}
		else if ("2".equals(vo.getRefundStatus()))
		{
			holder.tv_refundStatus.setVisibility(View.VISIBLE);
			holder.tv_refundStatus.setText("商家已同意退款");
		}
		else if ("3".equals(vo.getRefundStatus()))
		{
			holder.tv_refundStatus.setVisibility(View.VISIBLE);
			holder.tv_refundStatus.setText("商家驳回退款申请");
		}
		else
		{
			holder.tv_refundStatus.setVisibility(View.GONE);
		}
		// A haveStaff of "1" shows the staff-assigned marker; any other value hides it.
		if("1".equals(vo.getHaveStaff())){
			holder.tv_staffstatus.setVisibility(View.VISIBLE);
		}else {
			holder.tv_staffstatus.setVisibility(View.GONE);
		}

		// A tap anywhere on the row root opens the details through onItemDetailClick, whatever the
		// status.
		holder.ll_root.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				orderClick.onItemDetailClick(position);
			}
		});

		return convertView;
	}

	private static class ViewHolder
	{
		TextView tv_title, tv_price, tv_time, tv_status, tv_regular, tv_shopName, tv_refundStatus,tv_staffstatus;
		TextView btn1, btn2, btn3,tv_shopNameTop,tv_plus_price;
		RemoteImageView iv_head,img_plus_price;
		LinearLayout ll_shop, ll_root,ll_plus;
	}

	/**
	 * Each callback receives the adapter position of the tapped row, which the implementer
	 * resolves against the list it gave this adapter. onLiveServiceCancelOrder is fired from both
	 * status 1 and status 2 rows.
	 */
	public interface onLiveServiceOrderStateClick
	{
		void onItemDetailClick(int position);
		/**确认订单 */
		void onLiveServiceConfirmOrder(int position);
		/**服务订单 */
		void onLiveServiceServiceOrder(int position);
		/**驳回订单 */
		void onLiveServiceRejectOrder(int position);
		/**取消订单 */
		void onLiveServiceCancelOrder(int position);
		/**完成订单 */
		void onLiveServiceComplite(int position);
		/**查看评论 */
		void onLiveServiceCheckComm(int position);
	}

}
