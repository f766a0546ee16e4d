/*
 * Shows one takeaway order. onCreate sets keyWord to the intent's orderId, with type "0" and
 * functionType "2", and reloadOrders fetches page 1 through the base's getOrderList. MyHandler
 * keeps only the first order of the reply in itemList and notifies the adapter. A DataSetObserver
 * then calls showOrder, which draws that order with TakeawayListAdapter.getView into the scroll
 * view, so the row layout and its actions match the order list. Replies to order actions go to
 * onOrderReply, and any later notify redraws the same row.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.vo.newOrder.TakeawayOrderVo;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayListAdapter;

import java.util.ArrayList;

/**
 * 外卖订单详情：一个订单，展开显示商品和平台结算，操作同订单列表（订单行由 TakeawayListAdapter 绑定）
 */
public class TakeawayOrderDetail extends TakeAwayBaseOrderAct implements View.OnClickListener {

	/**
	 * ButterKnife.bind runs only in showOrder, after the row view has been added, so none of these
	 * fields is set before the first order is shown.
	 */
	@BindView(R.id.takeaway_orderlist_type_img_back)
	ImageView img_back;
	@BindView(R.id.takeaway_item_tv_ordernum)
	TextView takeawayItemTvOrdernum;
	@BindView(R.id.takeaway_item_tv_orderttype)
	TextView takeawayItemTvOrderttype;
	@BindView(R.id.takeaway_item_tv_refundtypetop)
	TextView takeawayItemTvRefundtypetop;
	@BindView(R.id.takeaway_item_iv_clock)
	ImageView takeawayItemIvClock;
	@BindView(R.id.takeaway_item_tv_ordertime)
	TextView takeawayItemTvOrdertime;
	@BindView(R.id.takeaway_item_tv_name)
	TextView takeawayItemTvName;
	@BindView(R.id.takeaway_item_tv_usertype)
	TextView takeawayItemTvUsertype;
	@BindView(R.id.takeaway_item_tv_phone)
	TextView takeawayItemTvPhone;
	@BindView(R.id.takeaway_item_ll_phone)
	LinearLayout takeawayItemLlPhone;
	@BindView(R.id.takeaway_item_tv_location)
	TextView takeawayItemTvLocation;
	@BindView(R.id.takeaway_item_tv_distance)
	TextView takeawayItemTvDistance;
	@BindView(R.id.takeaway_item_ll_location)
	LinearLayout takeawayItemLlLocation;
	@BindView(R.id.takeaway_item_tv_refundtype)
	TextView takeawayItemTvRefundtype;
	@BindView(R.id.takeaway_item_tv_refundreason)
	TextView takeawayItemTvRefundreason;
	@BindView(R.id.takeaway_item_tv_refundmsg)
	TextView takeawayItemTvRefundmsg;
	@BindView(R.id.takeaway_item_tv_refundpricetype)
	TextView takeawayItemTvRefundpricetype;
	@BindView(R.id.takeaway_item_tv_refundaccount)
	TextView takeawayItemTvRefundaccount;
	@BindView(R.id.takeaway_item_tv_refundname)
	TextView takeawayItemTvRefundname;
	@BindView(R.id.takeaway_item_ll_refund_picdyn)
	LinearLayout takeawayItemLlRefundPicdyn;
	@BindView(R.id.takeaway_item_ll_refund_scrollview)
	HorizontalScrollView takeawayItemLlRefundScrollview;
	@BindView(R.id.takeaway_item_tv_reject)
	TextView takeawayItemTvReject;
	@BindView(R.id.takeaway_item_tv_pass)
	TextView takeawayItemTvPass;
	@BindView(R.id.takeaway_item_ll_refundoperation)
	LinearLayout takeawayItemLlRefundoperation;
	@BindView(R.id.takeaway_item_ll_refunddetail)
	LinearLayout takeawayItemLlRefunddetail;
	@BindView(R.id.takeaway_item_tv_remark)
	TextView takeawayItemTvRemark;
	@BindView(R.id.takeaway_item_tv_countoftableware)
	TextView takeawayItemTvCountoftableware;
	@BindView(R.id.takeaway_item_ll_dyn)
	LinearLayout takeawayItemLlDyn;
	@BindView(R.id.takeaway_item_tv_price)
	TextView takeawayItemTvPrice;
	@BindView(R.id.takeaway_item_tv_packfee)
	TextView takeawayItemTvPackfee;
	@BindView(R.id.takeaway_item_tv_coupon)
	TextView takeawayItemTvCoupon;
	@BindView(R.id.takeaway_item_ll_coupon)
	LinearLayout takeawayItemLlCoupon;
	@BindView(R.id.takeaway_item_tv_reduce)
	TextView takeawayItemTvReduce;
	@BindView(R.id.takeaway_item_ll_reduce)
	LinearLayout takeawayItemLlReduce;
	@BindView(R.id.takeaway_item_tv_firstorder)
	TextView takeawayItemTvFirstorder;
	@BindView(R.id.takeaway_item_ll_firstorder)
	LinearLayout takeawayItemLlFirstorder;
	@BindView(R.id.takeaway_item_tv_refund)
	TextView takeawayItemTvRefund;
	@BindView(R.id.takeaway_item_ll_refund)
	LinearLayout takeawayItemLlRefund;
	@BindView(R.id.takeaway_item_tv_sendfee)
	TextView takeawayItemTvSendfee;
	@BindView(R.id.takeaway_item_ll_folder)
	LinearLayout takeawayItemLlFolder;
	@BindView(R.id.takeaway_item_iv_expand)
	ImageView takeawayItemIvExpand;
	@BindView(R.id.takeaway_item_ll_up)
	LinearLayout takeawayItemLlUp;
	@BindView(R.id.takeaway_item_tv_paytype)
	TextView takeawayItemTvPaytype;
	@BindView(R.id.takeaway_item_tv_payprice)
	TextView takeawayItemTvPayprice;
	@BindView(R.id.takeaway_item_iv_rider)
	RemoteImageView takeawayItemIvRider;
	@BindView(R.id.takeaway_item_tv_rider)
	TextView takeawayItemTvRider;
	@BindView(R.id.takeaway_item_iv_rider_phone)
	ImageView takeawayItemIvRiderPhone;
	@BindView(R.id.takeaway_item_tv_riderstatus)
	TextView takeawayItemTvRiderstatus;
	@BindView(R.id.takeaway_item_btn_take)
	TextView takeawayItemBtnTake;
	@BindView(R.id.takeaway_item_ll_rider)
	LinearLayout takeawayItemLlRider;
	@BindView(R.id.takeaway_item_btn1)
	TextView takeawayItemBtn1;
	@BindView(R.id.takeaway_item_btn2)
	TextView takeawayItemBtn2;
	@BindView(R.id.takeaway_item_btn3)
	TextView takeawayItemBtn3;
	@BindView(R.id.takeaway_item_ll_btn)
	LinearLayout takeawayItemLlBtn;
	@BindView(R.id.takeaway_item_tv_ordertaketime)
	TextView takeawayItemTvOrdertaketime;
	@BindView(R.id.takeaway_item_tv_ordernumber)
	TextView takeawayItemTvOrdernumber;
	@BindView(R.id.takeaway_item_tv_copy)
	TextView takeawayItemTvCopy;
	@BindView(R.id.takeaway_item_ll_chat)
	LinearLayout takeawayItemLlChat;
	@BindView(R.id.takeaway_item_ll_print)
	LinearLayout takeawayItemLlPrint;
	@BindView(R.id.takeaway_item_ll_jifen)
	LinearLayout takeawayItemLlJifen;
	@BindView(R.id.takeaway_item_tv_jifen)
	TextView takeawayItemTvJifen;
	/**
	 * Platform settlement views, bound by the same showOrder call as the row's fields.
	 */
	@BindView(R.id.takeaway_orderdetail_platform_ll_root)
	LinearLayout platform_root;
	@BindView(R.id.takeaway_orderdetail_platform_ll_detail)
	LinearLayout platform_root_detail;
	@BindView(R.id.takeaway_orderdetail_platform_realprice)
	TextView platform_realprice;
	@BindView(R.id.takeaway_orderdetail_platform_coupon)
	TextView platform_coupon;
	@BindView(R.id.takeaway_orderdetail_platform)
	TextView platform_money;
	@BindView(R.id.takeaway_orderdetail_platform_manager)
	TextView platform_manager;
	@BindView(R.id.takeaway_orderdetail_platform_deliver)
	TextView platform_deliver;
	@BindView(R.id.takeaway_orderdetail_platform_shop)
	TextView platform_shopdeliver;
	@BindView(R.id.takeaway_orderdetail_platform_promote)
	TextView platform_promote;
	@BindView(R.id.takeaway_orderdetail_platform_promoteservice)
	TextView platform_promoteservice;
	@BindView(R.id.takeaway_item_scrollview)
	ScrollView scrollView;

	/**
	 * Tags the order fetch; any other what value reaching MyHandler belongs to an order action.
	 */
	private final int WHAT_DETAIL = 110;

	/**
	 * Looked up directly rather than bound, because parseOrderList needs it for the first reply,
	 * before ButterKnife.bind has run.
	 */
	private LoadDataProgress load;
	private MyHandler handler;
	private TakeawayListAdapter adapter;
	/**
	 * Kept so that the handler can expand the row after it has been drawn.
	 */
	private TakeawayListAdapter.OnTakeawayOrderClickListener listener;
	private ArrayList<TakeawayOrderVo> itemList = new ArrayList<TakeawayOrderVo>();
	/**
	 * The single row view: null until the first order arrives, then reused by every redraw.
	 */
	private View orderView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeaway_order_detail);
		shopId = getIntent().getStringExtra("shopId");
		// the order is looked up among all of the shop's orders by its id
		keyWord = getIntent().getStringExtra("orderId");
		// type and functionType are fixed here and passed unchanged on every reload.
		type = "0";
		functionType = "2";
		loadDialog = createLoadingDialog(R.string.loaddata);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		findViewById(R.id.takeaway_orderlist_type_img_back).setOnClickListener(this);
		handler = new MyHandler();
		adapter = new TakeawayListAdapter(this, itemList);
		listener = orderClickListener(adapter, itemList, handler);
		adapter.setListener(listener);
		// Every notifyDataSetChanged on this adapter, whoever calls it, redraws the row through
		// showOrder.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				showOrder();
			}
		});
		// Also the override the base can call to refetch, so a reload repeats the same page-1
		// lookup by orderId.
		reloadOrders();
	}

	@Override
	public void reloadOrders() {
		getOrderList(WHAT_DETAIL, handler, type, 1, functionType);
	}

	/** Binds the order into its row; the first time the row is added and the screen's views are bound. */
	private void showOrder() {
		// Nothing is drawn until the handler has put an order in, so a notify on an empty list is
		// ignored.
		if (itemList.size() == 0) {
			return;
		}
		// Looked up here because the bound scrollView field is still null on the first call.
		ScrollView scroll = (ScrollView) findViewById(R.id.takeaway_item_scrollview);
		if (orderView == null) {
			// Passing null makes the adapter inflate a fresh row; the scroll view is given as the
			// parent for its layout.
			orderView = adapter.getView(0, null, scroll);
			// A ScrollView takes only one direct child, so the row is added once and later redraws
			// reuse it.
			scroll.addView(orderView);
			// Binding after addView lets ButterKnife find the row's views in the activity's
			// hierarchy.
			ButterKnife.bind(this);
		} else {
			// Rebinds the order into the existing row by passing it as convertView; the returned
			// view is not added again.
			adapter.getView(0, orderView, scroll);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.takeaway_orderlist_type_img_back) {
			finish();
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("soresult");
			// Replies to actions started through listener go to the base's onOrderReply along with
			// the same adapter and list.
			if (msg.what != WHAT_DETAIL) {
				onOrderReply(msg, adapter, itemList);
				return;
			}
			ArrayList<TakeawayOrderVo> list = parseOrderList(result, load);
			// A null list means parseOrderList rejected the reply; the screen stays as it was.
			if (list == null) {
				return;
			}
			// If nothing matches the orderId, any earlier row is left untouched and only a toast
			// is shown.
			if (list.size() == 0) {
				initToast("订单不存在", 0);
				return;
			}
			// Only the first match is kept because the screen shows one order; clear() stops a
			// reload from adding a second copy.
			itemList.clear();
			itemList.add(list.get(0));
			// The observer runs showOrder synchronously here, so the row exists before
			// onExpandClick(0) is called.
			adapter.notifyDataSetChanged();
			// 详情展开显示，并加载平台结算信息
			listener.onExpandClick(0);
		}
	}
}
