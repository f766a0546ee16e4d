/*
 * Shows one service order, picked by the "orderId" intent extra, and lets the merchant move it
 * through its states. onCreate binds the views, and initWidget starts the first detail request
 * through WebServicePool. MyHandler parses the JSON reply into mOrderVo, and setData then fills
 * the views and labels the two bottom buttons by order status. onClick maps the current status to
 * an operation code, stores it in operationType and calls operationOrder. A successful operation
 * reply makes the handler fetch the detail again, so the screen and buttons show the new state.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.DateUtil;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.util.location.Location;
import cn.cyrenia.mcd.util.location.NativeDialog;
import cn.cyrenia.mcd.vo.newOrder.LiveServiceOrderDetailVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.dialog.DialogWithEditText;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.share.ShareAct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LiveServiceOrderDetail extends BaseAct implements View.OnClickListener {

	/**
	 * Written by the confirm-dialog listeners just before they call operationOrder, which sends it
	 * as "type". Values used: 1 confirms from status 0, 2 starts service from status 1, 3 finishes
	 * from status 2, 4 rejects with a reason, and 6 comes from the left button in statuses 1 and
	 * 2.
	 */
	private int operationType;
	/**
	 * Request codes handed to WebServicePool and returned as msg.what. MyHandler tells detail
	 * replies from operation replies by these two values, so they must stay distinct.
	 */
	private final int WHAT_GETDETAIL = 1;
	private final String METHOD_DETAIL = "getServiceOrderDetail ";
	private final int WHAT_OPERATION_ORDER = 2;
	private final String METHOD_OPERATION_ORDER = "operationLiveReserveOrder ";
	/**
	 * Read from the launching intent. It is sent with both request kinds and passed on to the
	 * cancel-detail and comment screens.
	 */
	private String orderId;
	private TextView tv_title, tv_regular, tv_time,tv_remark, tv_price, tv_num, tv_orderTime, tv_tuikuan, tv_payType,
			tv_totalPrice,tv_reducePrice,tv_payPrice, tv_reserveTime, tv_addressTitle, tv_reducePriceMoneyFlag,tv_payPriceMoneyFlag,tv_totalPriceMoneyFlag, tv_moneyFlag,
			tv_address, tv_msg, tv_jifen;
	private RemoteImageView iv_head,img_staff_head;
	/**
	 * Kept in a field because the positive-button listener and the keyboard timer read its text or
	 * call it after create() returns.
	 */
	private DialogWithEditText dialogs;
	private Button top_btn_right;// 更多按钮
	private TextView btn_right, btn_left;// 按钮组
	// 商家员工信息
	private LinearLayout ll_staff;
	private TextView tv_staff_name,tv_staff_phone,tv_staff_time,tv_staff_serviceTime,tv_staff_finishTime;

	private TextView tv_orderNum,tv_orderState;// 订单状态 订单编号
	private ImageView iv_back, iv_payType;// 返回按钮
	private LoadDataProgress load;
	private LinearLayout ll_tuikuan, ll_addressMsg, ll_payTytpe,ll_jifen,ll_bottom;

	/**
	 * Stays null until the first successful detail reply and is replaced on every later one.
	 * setData, the share button and the button handlers all read it.
	 */
	private LiveServiceOrderDetailVo mOrderVo;
	private MyHandler handler;

	private Button btn_item4_priceType, btn_item4_close,
			btn_item4_sureUpdatePrice;
	private EditText et_item4_price;
	private LinearLayout ll_item4_root, ll_item4_content;
	/**
	 * Filled when the price panel opens in status -1 and overwritten by the confirm button with
	 * the typed text.
	 */
	private String discountPrice;
	/**
	 * getDiscountPriceType sets 1 for dialog item 0 and 2 for item 1. Opening the panel turns a
	 * server type of 0 into 1.
	 */
	private int discountPriceType;// 1优惠，2增加

	// ==============地理位置===============
	private LocationManager locationManager;
	private String locationProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liveservice_orderdetail_layout);
		// Read before initWidget, because initWidget ends by sending the detail request that
		// carries this id.
		orderId = getIntent().getStringExtra("orderId");
		initWidget();
	}

	private void initWidget() {
		ll_staff = (LinearLayout) findViewById(R.id.liveservice_ll_staff);
		img_staff_head = (RemoteImageView) findViewById(R.id.liveservice_iv_staff_head);
		tv_staff_name = (TextView) findViewById(R.id.liveservice_iv_staff_name);
		tv_staff_phone = (TextView) findViewById(R.id.liveservice_tv_staff_phone);
		tv_staff_time = (TextView) findViewById(R.id.liveservice_tv_staff_time);
		tv_staff_serviceTime = (TextView) findViewById(R.id.liveservice_tv_staff_servercetime);
		tv_staff_finishTime = (TextView) findViewById(R.id.liveservice_tv_staff_finishtime);
		tv_orderNum = (TextView) findViewById(R.id.liveservice_tv_ordernum);
		tv_orderState = (TextView) findViewById(R.id.liveservice_tv_orderstate);
		
		top_btn_right = (Button) findViewById(R.id.topmenu_btn_right);
		top_btn_right.setOnClickListener(this);
		// The loading dialog is shown only by the price-confirm button.
		loadDialog = createLoadingDialog(R.string.loaddata);
		tv_title = (TextView) findViewById(R.id.liveservice_tv_title);
		tv_regular = (TextView) findViewById(R.id.liveservice_tv_regular);
		tv_time = (TextView) findViewById(R.id.liveservice_tv_time);
		tv_moneyFlag = (TextView) findViewById(R.id.liveservice_tv_moneyflag);
		tv_price = (TextView) findViewById(R.id.liveservice_tv_price);
		tv_tuikuan = (TextView) findViewById(R.id.liveservice_tv_tkDetail);
		ll_tuikuan = (LinearLayout) findViewById(R.id.liveservice_ll_tuikuan);
		iv_back = (ImageView) findViewById(R.id.topmenu_btn_left);
		tv_orderTime = (TextView) findViewById(R.id.liveservice_tv_ordertime);
		tv_num = (TextView) findViewById(R.id.liveservice_tv_num);
		tv_address = (TextView) findViewById(R.id.liveservice_tv_useraddress);
		tv_msg = (TextView) findViewById(R.id.liveservice_tv_usermsg);
		tv_addressTitle = (TextView) findViewById(R.id.liveservice_tv_addresstitle);
		tv_reserveTime = (TextView) findViewById(R.id.liveservice_tv_reserve_time);
		tv_totalPrice = (TextView) findViewById(R.id.liveservice_tv_totalprice);
		tv_totalPriceMoneyFlag = (TextView) findViewById(R.id.liveservice_tv_totalprice_moneyflag);
		
		ll_addressMsg = (LinearLayout) findViewById(R.id.liveservice_ll_addressmsg);
		ll_payTytpe = (LinearLayout) findViewById(R.id.liveservice_ll_paytype);
		tv_reducePrice = (TextView) findViewById(R.id.liveservice_tv_reduceprice);
		tv_reducePriceMoneyFlag = (TextView) findViewById(R.id.liveservice_tv_reduceprice_moneyflag);
		tv_payPrice = (TextView) findViewById(R.id.liveservice_tv_payprice);
		tv_payPriceMoneyFlag = (TextView) findViewById(R.id.liveservice_tv_payprice_moneyflag);
		tv_payType = (TextView) findViewById(R.id.liveservice_tv_paytype);
		iv_payType = (ImageView) findViewById(R.id.liveservice_iv_paytype);
		iv_head = (RemoteImageView) findViewById(R.id.liveservice_iv_head);
		btn_right = (TextView) findViewById(R.id.liveservice_tv_btn_right);
		btn_left = (TextView) findViewById(R.id.liveservice_tv_btn_left);
		

		ll_item4_root = (LinearLayout) findViewById(R.id.orderdetail_item4_ll_root);
		et_item4_price = (EditText) findViewById(R.id.ordetail_item4_et_price);
		btn_item4_priceType = (Button) findViewById(R.id.ordetail_item4_btn_pricetype);
		btn_item4_close = (Button) findViewById(R.id.ordetail_item4_btn_close);
		btn_item4_sureUpdatePrice = (Button) findViewById(R.id.orderdetail_item4_btn_sureupdateprice);
		ll_item4_content = (LinearLayout) findViewById(R.id.orderdetail_item4_ll_content);
		ll_bottom = (LinearLayout) findViewById(R.id.liveservice_ll_bottom);
		
		tv_remark = (TextView) findViewById(R.id.liveservice_tv_remark);
		
		ll_jifen = (LinearLayout) findViewById(R.id.vieworderdetail_ll_jifenprice);
		tv_jifen = (TextView) findViewById(R.id.vieworderdetail_tv_jifenprice);
		// Hidden by default. setData shows the points row only when the points price is non-zero.
		ll_jifen.setVisibility(View.GONE);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		// Created before getOrderDetail runs, so the reply has a handler to arrive on.
		handler = new MyHandler();
		btn_item4_close.setOnClickListener(this);
		btn_item4_sureUpdatePrice.setOnClickListener(this);
		btn_item4_priceType.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		ll_tuikuan.setOnClickListener(this);
		ll_addressMsg.setOnClickListener(this);
		// The progress view stays up until MyHandler either hides it or switches it to the error
		// state with a retry.
		load.show(R.string.loaddata);
		getOrderDetail(WHAT_GETDETAIL);
	}

	/**
	 * 获取详情
	 */
	private void getOrderDetail(int what) {
		// Sends the app id, order id, user id and user type as JSON. The caller's what value comes
		// back as msg.what, and the reply text arrives in the "soresult" bundle entry.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("orderId", orderId);
		map.put("userId", getInfo().getUserId());
		map.put("userType", getInfo().getUserType());
		WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS,
				METHOD_DETAIL);
		pool.doRequest(pool);
	}

	/**
	 * 各种订单操作,1下单,2开单 reason 下单驳回原因
	 */
	private void operationOrder(int what, String orderId, String reason) {
		// The operation code comes from the operationType field, not from a parameter, so callers
		// must set it first. The reason is non-null only for the reject path, operation 4.
		Map map = new HashMap();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("type", "" + operationType);
		map.put("orderId", orderId);
		map.put("rejectReason", reason);
		WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS,
				METHOD_OPERATION_ORDER);
		pool.doRequest(pool);
	}

	/**
	 * Does nothing while mOrderVo is null. The staff block is filled only when a staff number
	 * exists. The phone click listener is attached only there, so dialing is reachable only when
	 * that block is visible.
	 */
	private void setData() {
		if (mOrderVo != null) {
			
			if (StringUtil.isNotNull(mOrderVo.getStaffNumber())) {
				ll_staff.setVisibility(View.VISIBLE);
				img_staff_head.setImageUrlRound(mOrderVo.getStaffHeadUrl(),
						PublicUtil.dip2px(20.0F));
				tv_staff_name.setText(mOrderVo.getStaffName());
				tv_staff_phone.setText(mOrderVo.getStaffNumber());
				tv_staff_phone.setOnClickListener(this);
				tv_staff_time.setText(mOrderVo.getStaffPickTime());
				tv_staff_serviceTime.setText(mOrderVo.getStaffReserveTime());
				tv_staff_finishTime.setText(mOrderVo.getStaffFinishTime());
			}else {
				ll_staff.setVisibility(View.GONE);
			}
			
			// 积分相关
			if (StringUtil.isNotZero(mOrderVo.getJiFenPrice())) {
				tv_jifen.setText("-" + YYGYContants.moneyFlag + mOrderVo.getJiFenPrice());
				ll_jifen.setVisibility(View.VISIBLE);
			} else {
				ll_jifen.setVisibility(View.GONE);
			}
			//备注
			if (StringUtil.isNotNull(mOrderVo.getRemark())) {
				tv_remark.setText(""+mOrderVo.getRemark());
			}else {
				tv_remark.setText("暂无备注");
			}
			
			// Joins contact person and phone with a space. Person "A" and phone "123" give "A
			// 123". A phone alone keeps its leading space. With neither, the message view is
			// hidden.
			String msg="";
			if (StringUtil.isNotNull(mOrderVo.getContactPerson())) {
				msg +=""+mOrderVo.getContactPerson();
			}
			
			if (StringUtil.isNotNull(mOrderVo.getContactPhone())) {
				msg +=" "+mOrderVo.getContactPhone();
			}
			
			if (StringUtil.isNotNull(msg)) {
				tv_msg.setText(msg);
			}else {
				tv_msg.setVisibility(View.GONE);
			}
			if (StringUtil.isNotNull(mOrderVo.getAddress())) {
				tv_address.setText(mOrderVo.getAddress());
			}else {
				tv_address.setVisibility(View.GONE);
			}
			
			// A service manner of "1" gets the address title; any other value, including null,
			// gets the contact title.
			if ("1".equals(mOrderVo.getServiceManner())) {
				tv_addressTitle.setText("服务地址");
			}else {
				tv_addressTitle.setText("联系方式");
			}
			System.out.println(">>>>>>>>>>"+mOrderVo.getServiceManner());
			
			//订单状态
			if ("-1".equals(mOrderVo.getStatus())) {
				tv_orderState.setText("待付款");
				btn_left.setVisibility(View.GONE);
			}else if ("0".equals(mOrderVo.getStatus())) {//下单
				tv_orderState.setText("等待商家确认");
				btn_left.setText("驳回订单");
				btn_right.setText("确认订单");
			}else if ("1".equals(mOrderVo.getStatus())) {//开单
				tv_orderState.setText("待服务");
				btn_left.setText("取消订单");
				btn_right.setText("开始服务");
			}else if ("2".equals(mOrderVo.getStatus())) {
				tv_orderState.setText(R.string.id_204);
				btn_left.setText("取消订单");
				btn_right.setText("完成服务");
			}else if ("3".equals(mOrderVo.getStatus())) {
				tv_orderState.setText(R.string.id_262);
				// An evaluate flag of "1" shows the comment button and "0" hides it. Any other
				// value leaves the button's visibility unchanged.
				if ("1".equals(mOrderVo.getIsEvaluate()) && "1".equals(mOrderVo.getIsEvaluate())) {
					btn_right.setVisibility(View.VISIBLE);
				}else if("0".equals(mOrderVo.getIsEvaluate())){
					btn_right.setVisibility(View.GONE);
				}
				btn_right.setText("查看评论");
				btn_left.setVisibility(View.GONE);
			}else if ("4".equals(mOrderVo.getStatus())) {
				tv_orderState.setText("已取消");
				btn_right.setVisibility(View.GONE);
				ll_bottom.setVisibility(View.GONE);
				btn_left.setVisibility(View.GONE);
			}
			
			// A null pay-type string hides the whole pay-type row.
			String payType = PublicUtil.getPayTypeStr4LiveService(mOrderVo.getPayType());
			if (payType == null) {
				ll_payTytpe.setVisibility(View.GONE);
			}else {
				tv_payType.setText(payType);
			}
			
			tv_orderNum.setText(""+mOrderVo.getOrderNum());
			iv_head.setImageUrl(mOrderVo.getServicePicUrl());
			tv_title.setText("" + mOrderVo.getServeName());
			tv_regular.setText("规格详情:" + mOrderVo.getRegular().trim());
			
			// The service time is expected as "yyyy-MM-dd HH:mm:ss". If parsing fails, date stays
			// null and is still handed to getWeekOfDate.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			Date date = null;
		    try {
		    	date = format.parse(mOrderVo.getServiceTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The fixed substring ranges take the date part, the weekday in brackets, and the hour
			// and minute from characters 11 to 15. A service time shorter than 16 characters
			// throws here.
			tv_time.setText("预约时间:" + mOrderVo.getServiceTime().substring(0, 10) + "("+DateUtil.getWeekOfDate(date)+")"+mOrderVo.getServiceTime().substring(11, 16));
			// Builds a shorter month and day form with the same time slice for the reservation
			// row.
			tv_reserveTime.setText(mOrderVo.getServiceTime().substring(5, 7)+"月"+mOrderVo.getServiceTime().substring(8, 11)+"日"+mOrderVo.getServiceTime().substring(11, 16));
			
			tv_orderTime.setText(getResources().getString(R.string.id_275) + mOrderVo.getCreateTime());
			tv_num.setText("" + mOrderVo.getReserverNum());
			tv_totalPrice.setText(""+mOrderVo.getTotalPrice());
			// An empty discount is shown as "0", so the discount row always has a number.
			if (StringUtil.isNotNull(mOrderVo.getDiscountPrice())) {
				tv_reducePrice.setText(mOrderVo.getDiscountPrice());
			}else {
				tv_reducePrice.setText("0");
			}
			
			tv_payPrice.setText(""+mOrderVo.getActualPrice());
			tv_price.setText("" + mOrderVo.getSinglePrice());
			tv_moneyFlag.setText("" + YYGYContants.moneyFlag);
			tv_totalPriceMoneyFlag.setText("" + YYGYContants.moneyFlag);
			tv_reducePriceMoneyFlag.setText("" + YYGYContants.moneyFlag);
			tv_payPriceMoneyFlag.setText("" + YYGYContants.moneyFlag);
			// The refund row is shown first and hidden only when the refund status is not 1, 2 or
			// 3. Status 1 also hides the bottom button bar.
			ll_tuikuan.setVisibility(View.VISIBLE);
			if ("1".equals(mOrderVo.getRefundStatus())) {
				tv_tuikuan.setText("用户申请取消订单");
				ll_bottom.setVisibility(View.GONE);
			} else if ("2".equals(mOrderVo.getRefundStatus())) {
				tv_tuikuan.setText("商家同意退款");
			} else if ("3".equals(mOrderVo.getRefundStatus())) {
				tv_tuikuan.setText(R.string.id_249);
			} else {
				ll_tuikuan.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Lists the two adjustment kinds. If the dialog is dismissed without a choice, the previous
	 * type and button text stay.
	 */
	private void getDiscountPriceType() {
		new AlertDialog.Builder(mContext)
				.setItems(new String[] { "优惠", "增加" },
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									discountPriceType = 1;
									btn_item4_priceType.setText("优惠");
									break;
								case 1:
									discountPriceType = 2;
									btn_item4_priceType.setText("增加");
									break;
								}
							}
						}).show();
	}

	

	/**
	 * Loads the bottom_in animation, delays its start by startOffset milliseconds, then attaches
	 * it to the view and starts it.
	 */
	private void getAnimaIn(View view, int startOffset) {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bottom_in);
		animation.setStartOffset(startOffset);
		view.setAnimation(animation);
		animation.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Needs both the order location and the current location as comma-separated pairs. Each
		// Location gets the second part first and the first part second. A non-numeric part throws
		// NumberFormatException. Otherwise a toast is shown.
		case R.id.liveservice_ll_addressmsg:
			if (mOrderVo != null && StringUtil.isNotNull(mOrderVo.getLocation()) && YYGYContants.CURRENT_LOCATION != null) {
				Location local = new Location(Double.parseDouble(YYGYContants.CURRENT_LOCATION .split(",")[1]),
						Double.parseDouble(YYGYContants.CURRENT_LOCATION .split(",")[0]),"我的位置");
				Location tagert = new Location(Double.parseDouble(mOrderVo.getLocation().split(",")[1]),
						Double.parseDouble(mOrderVo.getLocation().split(",")[0]),""+mOrderVo.getAddress());
				NativeDialog nativeDialog = new NativeDialog(LiveServiceOrderDetail.this, local, tagert);
				nativeDialog.show();
			}else {
				Toast.makeText(LiveServiceOrderDetail.this, "该服务商不支持定位", 0).show();
			}
			break;
		case R.id.liveservice_ll_tuikuan:
			// Opened with request code 2. onActivityResult reloads the detail when this screen
			// returns result code 2.
			Intent cancelIntent = new Intent(this,LiveServiceCancelOrderDetail.class);
			cancelIntent.putExtra("orderVo", mOrderVo);
			cancelIntent.putExtra("orderId", orderId);
			startActivityForResult(cancelIntent, 2);
			break;
		case R.id.liveservice_tv_btn_left:
			// Status -1 does nothing on the left button.
			if ("-1".equals(mOrderVo.getStatus())) {
				
			}else if ("0".equals(mOrderVo.getStatus())) {
				// Reject flow: an empty or blank reason only shows a toast and keeps the dialog
				// open. A non-blank reason sends operation 4 with the trimmed text, then dismisses
				// the dialog.
				dialogs = new DialogWithEditText.Builder(mContext)
				.setTitle("")
				.setMessage("请输入驳回原因")
				.setPositiveButton(R.string.alertYES,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								if(TextUtils.isEmpty(dialogs.getText().toString().trim())){
									initToast("请输入驳回原因 ", 1);
									return;
								}
								operationType = 4;
								operationOrder(
										WHAT_OPERATION_ORDER,
										orderId,dialogs.getText().toString().trim());
								dialogs.dismiss();
							}
						})
				.setNegativeButton(R.string.alertNO,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
							}
						}).create();
				dialogs.show();
				// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text field take the soft
				// keyboard. The one-shot timer then asks for the keyboard after 200 ms and cancels
				// itself.
				dialogs.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					timer.cancel();
					dialogs.showKeyboard();
					}
				}, 200);
			}else if ("1".equals(mOrderVo.getStatus())) {
				// In status 1, confirming the dialog sends operation 6 with no reason.
				createMsgDialog(
						getResources().getString(R.string.id_300),
						"取消订单后，已经付款的订单将会自动退款？",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								operationType = 6;
								operationOrder(
										WHAT_OPERATION_ORDER,
										orderId,null);
							}
						});
			}else if ("2".equals(mOrderVo.getStatus())) {
				// In status 2, the left button also sends operation 6 after its confirmation.
				createMsgDialog(
						"温馨提示",
						"你确定完成了服务吗？",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								operationType = 6;
								operationOrder(
										WHAT_OPERATION_ORDER,
										orderId,null);
							}
						});
			}
			break;
		case R.id.liveservice_tv_btn_right:
			if ("-1".equals(mOrderVo.getStatus())) {
				// Status -1 opens the price panel. A discount that str2int reads as 0 leaves the
				// field empty; "5" would be shown as "5".
				ll_item4_root.setVisibility(View.VISIBLE);
				et_item4_price.setText(FunctionPublic.str2int(mOrderVo.getDiscountPrice()) == 0?"":mOrderVo.getDiscountPrice());
				discountPrice = mOrderVo.getDiscountPrice();
				// A discount type of 0 from the server is treated as 1, and the type button label
				// follows that choice.
				discountPriceType = (mOrderVo.getDiscountType() == 0) ? 1: mOrderVo.getDiscountType();
				if (discountPriceType == 1) {
					btn_item4_priceType.setText("优惠");
				} else {
					btn_item4_priceType.setText("增加");
				}
				// The panel content slides in from the bottom after a 100 ms delay.
				getAnimaIn(ll_item4_content, 100);
			}else if ("0".equals(mOrderVo.getStatus())) {
				createMsgDialog(
						getResources().getString(R.string.id_300),
						"你确定完成了该订单吗？",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Confirming in status 0 sends operation 1.
								operationType = 1;
								operationOrder(
										WHAT_OPERATION_ORDER,
										orderId,null);
							}
						});
			}else if ("1".equals(mOrderVo.getStatus())) {
				createMsgDialog(
						"温馨提示",
						"你确定开始服务吗？",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Confirming in status 1 sends operation 2.
								operationType = 2;
								operationOrder(
										WHAT_OPERATION_ORDER,
										orderId,null);
							}
						});
			}else if ("2".equals(mOrderVo.getStatus())) {
				createMsgDialog(
						getResources().getString(R.string.id_300),
						"你确定完成了服务吗？",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Confirming in status 2 sends operation 3.
								operationType = 3;
								operationOrder(
										WHAT_OPERATION_ORDER,
										orderId,null);
							}
						});
			}else if ("3".equals(mOrderVo.getStatus())) {
				// 查看评论
				Intent intent = new Intent(LiveServiceOrderDetail.this,LiveServiceCheckCommDetail.class);
				intent.putExtra("shopId", mOrderVo.getShopId());
				intent.putExtra("orderId", orderId);
				// In status 3 the comment screen opens with the shop id, the order id and type
				// "2".
				intent.putExtra("type", "2");
				startActivity(intent);
			}
		
			break;
		case R.id.topmenu_btn_left:
			this.finish();
			break;
		
		case R.id.liveservice_tv_staff_phone:
			Intent intent = new Intent(Intent.ACTION_DIAL);
			// Dials the staff number from the loaded detail. This listener exists only when
			// setData filled the staff block.
			intent.setData(Uri.parse("tel:"+ mOrderVo.getStaffNumber()));
			startActivity(intent);
			break;
		case R.id.orderdetail_item4_btn_sureupdateprice:
			// Only non-empty input is taken: it shows the loading dialog and stores the typed text
			// as discountPrice.
			if (StringUtil.isNotNull(et_item4_price.getText().toString())) {
				loadDialog.show();
				discountPrice = et_item4_price.getText().toString();
			}

			break;
		case R.id.ordetail_item4_btn_close:
			// Only hides the panel. discountPrice and discountPriceType keep their last values.
			ll_item4_root.setVisibility(View.GONE);
			break;
		case R.id.ordetail_item4_btn_pricetype:
			getDiscountPriceType();
			break;
		// 分享按钮
		case R.id.topmenu_btn_right:
			// Sharing needs a loaded detail with a staff share URL. Without one, only a toast is shown.
			if (mOrderVo != null && StringUtil.isNotNull(mOrderVo.getShareStaffUrl())) {
				// The description joins the service name, the displayed time text and the spec
				// text with newlines, so it reflects what setData last wrote to those views.
				Intent shareIntent = new Intent(mContext, ShareAct.class);
				shareIntent.putExtra("shareUrl", mOrderVo.getShareStaffUrl());
				shareIntent.putExtra("title", "服务接单");
				shareIntent.putExtra("shareDescription", mOrderVo.getServeName()+"\n"+tv_time.getText().toString()+"\n"+tv_regular.getText().toString());
				startActivity(shareIntent);
			}else {
				initToast("分享链接为空", 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the reply text from the "soresult" bundle entry and dispatches on the request code.
	 */
	private class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			String result = msg.getData().getString("soresult");
			switch (msg.what) {
			case WHAT_GETDETAIL:
				// A detail reply counts only when it is neither NO_DATA nor WEB_ERROR and passes
				// checkResult. It is then parsed into mOrderVo and rendered.
				if (!WebServiceRequest.NO_DATA.equals(result)&& 
						!WebServiceRequest.WEB_ERROR.equals(result)&&
						YYGYContants.checkResult(result)) {
					load.hidden();
					
					mOrderVo = JsonParserDyn
							.parseJson2Vo(result, LiveServiceOrderDetailVo.class);
					
					setData();
				} else {
					// On failure the progress view shows the error, and its reload callback sends
					// the same detail request again.
					load.showError(R.string.loadfail, true, false, "255");// 显示错误信息
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getOrderDetail(WHAT_GETDETAIL);
						}
					});
				}
				break;
			case WHAT_OPERATION_ORDER:
				// checkResultShowRet decides whether the operation succeeded, with the failure
				// text as its message. Only success triggers a detail reload, which refreshes the
				// status and buttons.
				if (checkResultShowRet(result, "订单操作失败")) {
					getOrderDetail(WHAT_GETDETAIL);
				}
				break;
			default:
				break;
			}
		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};

	private void registReceive() {
		IntentFilter filter = new IntentFilter();
		// Registers myReceiver for the push broadcast action. The receiver's onReceive body is
		// empty.
		filter.addAction(YYGYContants.BORADCASET_PUSH);
		registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for request code 2 from the cancel-detail screen with result code 2. Any
		// other result leaves the shown detail unchanged.
		if (requestCode == 2 && resultCode == 2) {
			getOrderDetail(WHAT_GETDETAIL);
		}
	}
}
