/*
 * Shows the details of one order, named by the "ordernumber" intent extra, and lets the user
 * confirm, cancel or mark that order as shipped. onCreate finds the views and asks for the detail.
 * Each web request carries a what code and the shared MyHandler, which sorts the reply by that
 * code, parses the order into mOrderVo and redraws through updateState. updateState calls
 * changeBottonBtnType to choose which bottom buttons appear. The cancel and ship actions share one
 * bottom panel that onClick switches between two layouts, and need2Ref records a change so the
 * caller gets result code 1 on exit.
 */
package cn.cyrenia.yygy_ass.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.BuyProductVo;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.widget.DialogTwoBtn;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.adapter.OrderDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情界面
 * 
 */
public class OrderDetail extends BaseAct implements View.OnClickListener
{
	private Button btn_menuLeft, btn_menuRight;
	private TextView tv_title; // 标题
	/**
	 * Created in onCreate with the no-argument constructor, so it is bound to the main thread's
	 * looper and every web reply is handled there.
	 */
	private MyHandler handler;
	private PullDownListView listView;
	private LinearLayout ll_bottom; // 底部按钮布局
	private Button btn_cancel, btn_sure, btn_suresend;

	private OrderDetailAdapter mAdapter;
	private ArrayList<BuyProductVo> itemList;
	private String orderNumber;

	/**
	 * These what codes travel with each request and come back in Message.what, where MyHandler
	 * uses them to tell the replies apart, so they must stay distinct.
	 */
	private final int GETDETAIL_WHAT = 1;
	private final int CANCEL_ORDER_WHAT = 2;
	private final int SURE_SENDPRODUCT_WHAT = 3;
	private final int SUREORDER_WHAT = 4;
	/**
	 * Null until the first successful detail parse; the status-changing requests read its order id
	 * and group id, so they rely on a loaded order.
	 */
	private OrderVo mOrderVo;
	private LoadDataProgress load;
	private TextView tv_orderstate // 订单状态
			, tv_ordernumber // 订单编号
			, tv_receive// 接收者
			, tv_time // 下单时间
			, tv_note // 备注
			, tv_receiveName,tv_phone;
	private TextView tv_paytype // 支付方式
			, tv_priductnumber // 商品数量
			, tv_totalprice; // 总价
	private TextView tv_itemTitle, tv_line, tv_reason, tv_reason_line; // 弹出框的标题
	private EditText et_logis_number,et_reason; // 物流编号
	private Button btn_item3_sureSend, btn_close, btn_transport; // 项目3的确认发货按钮,物流信息按钮
	private Button btn_transportName; // 物流名称
	private Button btn_cancelOrder; // 弹出框的取消按钮
	private LinearLayout ll_item3_root, ll_item3_content; // 弹出框的布局
	private LinearLayout ll_transportName, ll_transportNumber,ll_cancelreason;
	private LinearLayout ll_reason; // 取消原因布局
	private RelativeLayout rel_transport;
	/**
	 * transportId and transportName are set only by onActivityResult and stay null until a carrier
	 * has been picked in ViewTransport.
	 */
	private String cancelReason, transportName, transportId; // 取消原因,物流名称,物流id
	private final int REQUEST_TRANSPORT = 5; // 获取物流参数id
	/**
	 * Set to true after any successful status change; the back button and back key then return
	 * result 1 so the previous screen can reload.
	 */
	private boolean need2Ref = false; // 是否需要到原界面刷新数据
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vieworderdetail);
		// The views are looked up before getData runs, because the reply handler writes straight
		// into them.
		loadDialog = this.createLoadingDialog(R.string.loaddata);
		orderNumber = getIntent().getStringExtra("ordernumber");
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		handler = new MyHandler();
		initTopMenu();
		initWidget();
		initLogicWidget();
		getData(GETDETAIL_WHAT);
		// The progress overlay stays up until MyHandler either hides it or turns it into an error
		// view with retry.
		load.show(R.string.loaddata);
	}

	/**
	 * 初始化menu
	 */
	private void initTopMenu()
	{
		btn_menuRight = (Button) findViewById(R.id.topmenu_btn_right);
		btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
		tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
		tv_title.setText("订单详情");
		btn_menuLeft.setBackgroundResource(R.drawable.style_back);
		btn_menuLeft.setVisibility(View.VISIBLE);
		btn_menuLeft.setOnClickListener(this);
		btn_menuRight.setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initWidget()
	{
		ll_bottom = (LinearLayout) findViewById(R.id.vieworderdetail_ll_bottom);
		// The bottom bar stays hidden until updateState sees a status that allows an action.
		ll_bottom.setVisibility(View.GONE);
		btn_cancel = (Button) findViewById(R.id.vieworderdetail_btn_cancel);
		btn_sure = (Button) findViewById(R.id.vieworderdetail_btn_confirm);
		btn_suresend = (Button) findViewById(R.id.vieworderdetail_btn_confirmsend);
		btn_cancel.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_suresend.setOnClickListener(this);
		ButtonColorFilter.setButtonFocusChanged(btn_cancel);
		ButtonColorFilter.setButtonFocusChanged(btn_sure);
		ButtonColorFilter.setButtonFocusChanged(btn_suresend);

		listView = (PullDownListView) findViewById(R.id.vieworderdetail_listview);
		listView.setDividerHeight(0);

		// 设置头布局
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Header and footer are inflated without a parent and added before the adapter is set in
		// MyHandler.
		View viewHead = mInflater.inflate(R.layout.vieworderdetail_item1, null);

		tv_orderstate = (TextView) viewHead.findViewById(R.id.vieworderdetail_tv_orderstate);
		tv_ordernumber = (TextView) viewHead.findViewById(R.id.vieworderdetail_tv_ordernumber);
		tv_receive = (TextView) viewHead.findViewById(R.id.vieworderdetail_tv_receive);
		tv_receiveName = (TextView) viewHead.findViewById(R.id.buy_orderdetail_tv_receiver);
		tv_phone = (TextView) viewHead.findViewById(R.id.buy_orderdetail_tv_phone);
		tv_time = (TextView) viewHead.findViewById(R.id.vieworderdetail_tv_time);
		tv_note = (TextView) viewHead.findViewById(R.id.vieworderdetail_tv_note);
		ll_cancelreason = (LinearLayout) viewHead.findViewById(R.id.vieworderdetail_ll_reason);
		tv_reason = (TextView) viewHead.findViewById(R.id.vieworderdetail_tv_reason);
		tv_reason_line = (TextView) viewHead.findViewById(R.id.vieworderdetail_tv_reason_line);
		tv_time = (TextView) viewHead.findViewById(R.id.vieworderdetail_tv_time);

		listView.addHeaderView(viewHead);

		// 设置尾布局
		View viewFoot = mInflater.inflate(R.layout.vieworderdetail_item2, null);
		tv_paytype = (TextView) viewFoot.findViewById(R.id.vieworderdetail_tv_paytype);
		tv_priductnumber = (TextView) viewFoot.findViewById(R.id.vieworderdetail_tv_productnumber);
		tv_totalprice = (TextView) viewFoot.findViewById(R.id.vieworderdetail_tv_totalprice);
		tv_line = (TextView) viewFoot.findViewById(R.id.vieworderdetail_tv_line);
		rel_transport = (RelativeLayout) viewFoot.findViewById(R.id.vieworderdetail_rel_transport);
		btn_transport = (Button) viewFoot.findViewById(R.id.vieworderdetail_btn_transport);
		btn_transport.setOnClickListener(this);
		ButtonColorFilter.setButtonFocusChanged(btn_transport);
		listView.addFooterView(viewFoot);
		// Pulling the footer reloads the whole order detail, using the same request as the first
		// load.
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener()
		{
			@Override
			public void onFootRefresh()
			{
				getData(GETDETAIL_WHAT);
			}
		});
	}

	/**
	 * 初始化界面中的物流选择弹出框
	 */
	private void initLogicWidget()
	{
		tv_itemTitle = (TextView) findViewById(R.id.ordetail_item3_tv_title);
		btn_close = (Button) findViewById(R.id.ordetail_item3_btn_close);
		btn_item3_sureSend = (Button) findViewById(R.id.orderdetail_item3_btn_suresend);
		btn_transportName = (Button) findViewById(R.id.ordetail_item3_btn_transportName);
		btn_cancelOrder = (Button) findViewById(R.id.orderdetail_item3_btn_cancelorder);
		et_logis_number = (EditText) findViewById(R.id.ordetail_item3_et_transportNum);
		et_reason = (EditText) findViewById(R.id.ordetail_item3_et_reason);

		ll_item3_root = (LinearLayout) findViewById(R.id.orderdetail_item3_ll_root);
		ll_item3_content = (LinearLayout) findViewById(R.id.orderdetail_item3_ll_content);
		ll_transportName = (LinearLayout) findViewById(R.id.ordetail_item3_ll_transportname);
		ll_transportNumber = (LinearLayout) findViewById(R.id.ordetail_item3_ll_transportNum);
		ll_reason = (LinearLayout) findViewById(R.id.ordetail_item3_ll_reason);
		btn_close.setOnClickListener(this);
		btn_item3_sureSend.setOnClickListener(this);
		btn_transportName.setOnClickListener(this);
		btn_cancelOrder.setOnClickListener(this);

		// The panel starts hidden; the cancel and confirm-send buttons show it in one of its two
		// layouts.
		ll_item3_root.setVisibility(View.GONE);
	}

	/**
	 * 更新订单状态
	 * 
	 * @param what
	 * @param status
	 *            订单状态,写在Contants里面 reason:取消订单时处理
	 */
	private void updateOrderStarus(int what, String status, String reason)
	{
		// Posts a status change to the handleOrder operation, and the reply reaches MyHandler
		// under the given what. Confirming sends status "1" with an empty reason, and cancelling
		// sends STATUS_CANCEL with the typed reason.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", mOrderVo.getOrderId());
		map.put("status", status);
		map.put("reason", reason);
		map.put("groupId", mOrderVo.getGroupId());
		map.put("memberId", getInfo().getUserId());
		WebServicePool request = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.api.example",
				"http://www.api.example/business.ws", "handleOrder");
		request.doRequest(request);
	}

	// 获取界面数据
	private void getData(int what)
	{
		// The order is looked up by the app flag and the order number. The same call serves the
		// first load, the footer refresh and the retry from the error view.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", HQCHApplication.CURRENT_APP_FLAG);
		map.put("number", orderNumber);
		WebServicePool request = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.api.example",
				"http://www.api.example/helper.ws", "orderDetail");
		request.doRequest(request);
	}

	/**
	 * 确认发货接口
	 * 
	 * @param what
	 */
	private void sureSendProduct(int what)
	{
		// Uses the same handleOrder call as updateOrderStarus and adds the carrier id and tracking
		// number. When the user accepts the "incomplete" dialog, logId may be null and logNum
		// empty.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", mOrderVo.getOrderId());
		map.put("status", YYGYContants.STATUS_SEND);
		map.put("reason", "");
		map.put("memberId", getInfo().getUserId());
		map.put("groupId", mOrderVo.getGroupId());
		map.put("logId", transportId);
		map.put("logNum", et_logis_number.getText().toString());
		WebServicePool request = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.api.example",
				"http://www.api.example/business.ws", "handleOrder");
		request.doRequest(request);
	}

	/**
	 * 更新界面数据
	 */
	private void updateState()
	{
		if (mOrderVo != null)
		{
			// The receiver line joins the contact name and address with no separator.
			tv_receive.setText(mOrderVo.getContactName() + mOrderVo.getContactAddress());
			tv_receiveName.setText(mOrderVo.getContactName());
			tv_phone.setText(mOrderVo.getContactPhone());
		}
		tv_ordernumber.setText("订单号：" + mOrderVo.getNumber());
		if (StringUtil.isNotNull(mOrderVo.getMsg()))
			tv_note.setText(mOrderVo.getMsg());
		// The cancel-reason row, its text and its divider are hidden when the order has no reason.
		if(StringUtil.isNotNull(mOrderVo.getReason()))
			tv_reason.setText(mOrderVo.getReason());
		else{
			tv_reason.setVisibility(View.GONE);
			ll_cancelreason.setVisibility(View.GONE);
			tv_reason_line.setVisibility(View.GONE);
		}
		tv_time.setText(mOrderVo.getCreateTime());
		tv_totalprice.setText(mOrderVo.getTotalPrice());
		// The count is the size of the product list, so it counts entries rather than quantities,
		// and it shows 0 when the list is null.
		tv_priductnumber.setText("共" + (mOrderVo.getProducts() != null ? mOrderVo.getProducts().size() : 0) + "件商品");
		// Pay type 0 is shown as cash on delivery; every other value is shown as online payment.
		if (mOrderVo.getPayType() == 0)
			tv_paytype.setText("货到付款");
		else
			tv_paytype.setText("在线支付");

		// The badge, transport row, divider and bottom bar are reset before the status branch. A
		// redraw after a status change, for example from "0" to "1", therefore starts clean and
		// leaves no stale buttons.
		tv_orderstate.setVisibility(View.VISIBLE);
		rel_transport.setVisibility(View.GONE);
		tv_line.setVisibility(View.VISIBLE);
		ll_bottom.setVisibility(View.GONE);

		// Status is compared as a string. Only "0", "1" and "4" can bring up action buttons, "2"
		// and "3" show the logistics row only when a log id exists, and an unknown status hides
		// the badge.
		if ("-1".equals(mOrderVo.getStatus())) // 已取消
			tv_orderstate.setBackgroundResource(R.drawable.state_cancel);
		else if ("0".equals(mOrderVo.getStatus()))
		{// 待确认
			tv_orderstate.setBackgroundResource(R.drawable.state_notsure);
			changeBottonBtnType(mOrderVo.getPayType(), mOrderVo.getStatus());
		}
		else if ("1".equals(mOrderVo.getStatus()))
		{ // 待发货
			tv_orderstate.setBackgroundResource(R.drawable.state_readysend);
			changeBottonBtnType(mOrderVo.getPayType(), mOrderVo.getStatus());
		}
		else if ("2".equals(mOrderVo.getStatus()))
		{// 已发货
			tv_orderstate.setBackgroundResource(R.drawable.state_send);
			if (StringUtil.isNotNull(mOrderVo.getLogId())) // 以发货,判断是否有物流信息
				rel_transport.setVisibility(View.VISIBLE);
		}
		else if ("3".equals(mOrderVo.getStatus()))
		{// 已完成
			tv_orderstate.setBackgroundResource(R.drawable.state_finish);
			if (StringUtil.isNotNull(mOrderVo.getLogId())) // 以发货,判断是否有物流信息
				rel_transport.setVisibility(View.VISIBLE);
		}
		else if ("4".equals(mOrderVo.getStatus()))
		{// 未付款
			tv_orderstate.setBackgroundResource(R.drawable.state_notpay);
			changeBottonBtnType(mOrderVo.getPayType(), mOrderVo.getStatus());
		}
		else
		{
			tv_orderstate.setVisibility(View.GONE);
		}
	}

	/**
	 * 改变 确认订单/取消订单/确认发货 按钮的显示状态
	 * 
	 * @param transportType
	 *            支付类型return 0货到付款,1在线支付
	 * @param status
	 *            订单状态 return 0未处理，1已处理，2发货中，3已完成，4未付款，-1已取消
	 */
	private void changeBottonBtnType(int transportType, String status)
	{
		// The bar is shown first and hidden again for any combination without an action. For
		// example, pay type 0 with "0" gives cancel and confirm, pay type 1 with "4" gives cancel
		// only, and either type with "1" gives confirm-send. Pay type 1 with "0" hides the bar.
		ll_bottom.setVisibility(View.VISIBLE);
		if (transportType == 0)
		{ // 货到付款
			if ("0".equals(status))
			{// 未确认状态
				btn_cancel.setVisibility(View.VISIBLE);
				btn_sure.setVisibility(View.VISIBLE);
				btn_suresend.setVisibility(View.GONE);
			}
			else if ("1".equals(status))
			{// 已确认
				btn_cancel.setVisibility(View.GONE);
				btn_sure.setVisibility(View.GONE);
				btn_suresend.setVisibility(View.VISIBLE);
			}
			else
			{
				ll_bottom.setVisibility(View.GONE);
			}
		}
		else if (transportType == 1)
		{// 在线支付
			if ("4".equals(status))
			{// 待支付
				btn_cancel.setVisibility(View.VISIBLE);
				btn_sure.setVisibility(View.GONE);
				btn_suresend.setVisibility(View.GONE);
			}
			else if ("1".equals(status))
			{// 已确认
				btn_cancel.setVisibility(View.GONE);
				btn_sure.setVisibility(View.GONE);
				btn_suresend.setVisibility(View.VISIBLE);
			}
			else
			{
				ll_bottom.setVisibility(View.GONE);
			}
		}
		else
		{
			ll_bottom.setVisibility(View.GONE);
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.topmenu_btn_left:
				// Result 1 is set only when a status change succeeded on this screen.
				if (need2Ref)
					setResult(1);
				finish();
				break;
			case R.id.vieworderdetail_btn_cancel: // 取消订单
				// Cancel layout: the reason field and cancel-order button are shown, and the
				// carrier rows and send button are hidden.
				ll_item3_root.setVisibility(View.VISIBLE);
				tv_itemTitle.setText("取消原因");
				ll_reason.setVisibility(View.VISIBLE);
				btn_cancelOrder.setVisibility(View.VISIBLE);
				ll_transportName.setVisibility(View.GONE);
				ll_transportNumber.setVisibility(View.GONE);
				btn_item3_sureSend.setVisibility(View.GONE);
				getAnimaIn(ll_item3_content, 100);
				break;
			case R.id.vieworderdetail_btn_confirm: // 确认订单
				new DialogTwoBtn.Builder(this)
						.setTitle(R.string.alertTitle)
						.setMessage("确认该订单?")
						.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// The loading dialog is dismissed in MyHandler when the
								// SUREORDER_WHAT reply arrives.
								loadDialog.show();
								updateOrderStarus(SUREORDER_WHAT, "1", "");
							}
						}).setNegativeButton(R.string.alertNO, null).show();

				break;
			case R.id.vieworderdetail_btn_confirmsend: // 确认发货
				// Ship layout, the reverse of the cancel layout: the carrier name, tracking number
				// and send button are shown, and the reason row is hidden.
				ll_item3_root.setVisibility(View.VISIBLE);
				tv_itemTitle.setText("物流选择");
				ll_reason.setVisibility(View.GONE);
				ll_transportName.setVisibility(View.VISIBLE);
				ll_transportNumber.setVisibility(View.VISIBLE);
				btn_item3_sureSend.setVisibility(View.VISIBLE);
			
				btn_cancelOrder.setVisibility(View.GONE);
				getAnimaIn(ll_item3_content, 100);
				break;
			case R.id.vieworderdetail_btn_transport: // 物流信息
				// The tracking page opens in BuyWebView only when the order carries a logistic
				// URL; otherwise a toast reports that there is none.
				if (mOrderVo != null && StringUtil.isNotNull(mOrderVo.getLogisticUrl()))
				{
					Intent intent = new Intent(OrderDetail.this, BuyWebView.class);
					intent.putExtra("title", "物流信息");
					intent.putExtra("urlStr", mOrderVo.getLogisticUrl());
					startActivity(intent);
				}
				else
				{
					initToast("暂无物流信息", 0);
				}
				break;
			case R.id.ordetail_item3_btn_close: // 关闭弹出框
				ll_item3_root.setVisibility(View.GONE);
				// Closing resets the carrier button to the last chosen name, so the panel looks
				// the same when it opens again.
				btn_transportName.setText(transportName);
				break;
			case R.id.ordetail_item3_btn_transportName: // 物流选择填写
				Intent intent = new Intent(mContext, ViewTransport.class);
				startActivityForResult(intent, REQUEST_TRANSPORT);
				break;
			case R.id.orderdetail_item3_btn_suresend: // 确认发货按钮

				// With both a carrier and a tracking number filled in, the request is sent at
				// once. Otherwise the user is asked first, but a "yes" sends the same request
				// anyway.
				if (!StringUtil.isNull(transportId) && !StringUtil.isNull(et_logis_number.getText().toString()))
				{
					loadDialog.show();
					sureSendProduct(SURE_SENDPRODUCT_WHAT);
				}
				else
				{
					new DialogTwoBtn.Builder(this)
							.setTitle(R.string.alertTitle)
							.setMessage("物流信息填写不完整，是否确认发货？")
							.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									loadDialog.show();
									sureSendProduct(SURE_SENDPRODUCT_WHAT);
								}
							}).setNegativeButton(R.string.alertNO, null).show();
				}

				break;
			case R.id.orderdetail_item3_btn_cancelorder: // 取消订单按钮
				// An empty reason does nothing, and no message is shown.
				if (StringUtil.isNotNull(et_reason.getText().toString()))
				{
					loadDialog.show();
					cancelReason = et_reason.getText().toString();
					updateOrderStarus(CANCEL_ORDER_WHAT, YYGYContants.STATUS_CANCEL, cancelReason);
				}

				break;
			default:
				break;
		}
	}

	// 获取返回的结果
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_TRANSPORT: // 获取物流信息
				// ViewTransport signals a choice with result code 1 and the extras "id" and
				// "name"; any other result keeps the previous choice.
				if (resultCode == 1 && data != null)
				{
					transportId = data.getStringExtra("id");
					transportName = data.getStringExtra("name");
					btn_transportName.setText(transportName);
				}
				break;
		}
	}

	/**
	 * 动画
	 * 
	 * @param view
	 * @param startOffset
	 */
	private void getAnimaIn(View view, int startOffset)
	{
		// Loads the bottom_in animation, delays it by startOffset milliseconds (callers pass 100),
		// then attaches it to the view and starts it.
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
		anim.setStartOffset(startOffset);
		view.setAnimation(anim);
		anim.start();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the bottom panel is open, the back key only closes it and the event is consumed.
		if(ll_item3_root.getVisibility()==View.VISIBLE){
			ll_item3_root.setVisibility(View.GONE);
			return true;
		}else{
			// After a change, result 1 is set before finishing, and the key still goes on to the
			// default handling.
			if (need2Ref)
			{
				setResult(1);
				finish();	
			} 
		}
		return super.onKeyDown(keyCode, event);
	}




	private class MyHandler extends Handler
	{

		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			msg.getData();
			// Every reply carries its payload as a string under the "soresult" key of the message
			// bundle.
			String result = msg.getData().getString("soresult");
			switch (msg.what)
			{
				case GETDETAIL_WHAT:
					// The footer refresh is ended first, whatever the outcome, so the pull
					// indicator never stays active.
					listView.onFootRefreshComplete();
					// NO_DATA and WEB_ERROR switch the overlay to an error view whose retry issues
					// the same detail request again.
					if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))
					{
						load.showError(R.string.loadfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress()
						{
							@Override
							public void reloadData()
							{
								getData(GETDETAIL_WHAT);
							}
						});
					}
					else
					{
						load.hidden();
						// The order is read from the "orderDetail" node. A null result leaves the
						// header untouched and shows an empty list, and each load builds a new
						// adapter that replaces the old one.
						mOrderVo = (OrderVo) JsonParserDyn.parseJson2VoByNode(result, OrderVo.class, "orderDetail");
						itemList = mOrderVo != null ? mOrderVo.getProducts() : null;
						if (mOrderVo != null)
						{
							updateState();
						}
						if (itemList == null)
							itemList = new ArrayList<BuyProductVo>();
						mAdapter = new OrderDetailAdapter(mContext, itemList);
						listView.setAdapter(mAdapter);
						listView.onFootNodata(0, 0);
					}
					break;
				case CANCEL_ORDER_WHAT:
					// A successful cancel leaves the screen at once with result 1, so the screen
					// is not redrawn.
					loadDialog.dismiss();
					if (checkResult(result))
					{
						need2Ref = true;
						initToast("取消成功", 0);
						setResult(1);
						finish();
					}
					else
					{
						initToast("取消失败,请重试", 0);
					}
					break;
				case SURE_SENDPRODUCT_WHAT:
					loadDialog.dismiss();
					// 发货操作
					if (checkResult(result))
					{
						initToast("确认成功", 0);
						// After shipping, the status is changed locally instead of reloading, then
						// the screen is redrawn and the panel closed.
						mOrderVo.setStatus(YYGYContants.STATUS_SEND);
						updateState();
						need2Ref = true;
						ll_item3_root.setVisibility(View.GONE);
					}
					else
					{
						initToast("确认失败", 0);
					}
					break;
				case SUREORDER_WHAT:
					loadDialog.dismiss();
					if (checkResult(result))
					{
						need2Ref = true;
						// A confirmed order is marked STATUS_SURE locally and redrawn, which moves
						// the bottom bar on to the confirm-send action when that value is "1".
						mOrderVo.setStatus(YYGYContants.STATUS_SURE);
						updateState();
						initToast("确认成功", 0);
					}
					else
					{
						initToast("确认失败", 0);
					}

					break;
				default:
					break;
			}
		}
	}
}
