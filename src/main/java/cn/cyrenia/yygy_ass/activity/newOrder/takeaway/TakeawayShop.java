/*
 * Shows the dashboard for one takeaway shop and lets the merchant switch its open state and
 * auto-accept flag, buy a shop level, and open order, review, stock, QR-code and printer screens.
 * onResume requests the shop details. Every web request posts its reply to the single MyHandler,
 * which switches on the message code. The detail reply is parsed into shopDetailVo and passed to
 * setData, which fills the views, saves the returned shopId to shared preferences and then
 * requests today's earnings. Click handlers read isRest, isAutoTakingOrder, shopId and
 * shopDetailVo, so each action uses the state from the last detail reply.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.ShopDetailVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayEarnVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtnNew;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.PrinterSetting;
import cn.cyrenia.yygy_ass.activity.newOrder.UserCommList;
import cn.cyrenia.yygy_ass.activity.newOrder.dialog.TakeAwayShopPayDialog;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 外卖平台商家界面
 */

public class TakeawayShop extends BaseAct implements View.OnClickListener
{
	private LinearLayout ll_OrderHistroy, ll_Order, ll_User,ll_stockManager, ll_qrCode;
	
	private TextView tv_Title, tv_btn_Right,tv_stock;
	
	private ImageView iv_Back;
	
	private TextView tv_Finish;
	
	private TextView tv_OrderNum;
	
	private TextView tv_OrderHistroyNum;
	
	private TextView tv_UserNum;
	
	private TextView tv_Open;
	
	private Button btn_auto;
	
	private LoadDataProgress load;
	
	//订单数
	private int count;
	
	/**
	 * Holds the last parsed detail reply. It is null until the first successful load, so handlers
	 * that read it either check for null or are reachable only after setData has run.
	 */
	private ShopDetailVo shopDetailVo;
	
	private MyHandler handler;
	
	/**
	 * Filled from the earnings reply and copied into the "msg" extra of both order-list intents.
	 */
	private String finishOrder;
	
	private String factMoney;
	
	/**
	 * Each request hands its what code to WebServicePool, and MyHandler switches on that code to
	 * choose how to parse the reply.
	 */
	private final int WHAT_GETSHOPDETAIL = 1;
	
	private final String METHOD_DETAIL = "getTakeawayShopSource";//商户模块详情
	
	private final int WHAT_SETSHOPOPEN = 2;
	
	private final String METHOD_SETSHOPOPEN = "setShopState";//设置店铺营业状态
	
	private final int WHAT_FINISH = 3;
	
	private final String METHOD_FINISH = "getTodayNumberEarn";//今日已完成单数、实际入账金额

	private final int WHAT_SETSHOPAUTO = 4;
	private final String METHOD_SETSHOPAUTO = "setAutoTakingOrder";
	/**
	 * Shares the value 5 with REQUEST_SHOPLIST, but one is compared only in MyHandler and the
	 * other only in onActivityResult, so they never meet.
	 */
	private final int WHAT_TAKEAWAY_PAYORDER = 5;
	private final String METHOD_TAKEAWAY_PAYORDER = "submitTakeawayShopLevelOrder";

	/**
	 * Value that setShopState sends. setData sets it to 1 when the reply says isOpen is "0" and to
	 * 0 otherwise, so it always targets the state opposite to the one shown.
	 */
	private int isRest;
	
	/**
	 * Message, title and button text for the open/rest confirmation dialog, prepared by setData to
	 * match the current state.
	 */
	private String restStr = "";
	
	private String resttitle = "";
	
	private String restbtn = "";
	
	/**
	 * Auto-accept flag from the last detail reply; the btn_auto click sends the opposite value.
	 */
	private String isAutoTakingOrder;
	
	private final int REQUEST_SHOPLIST = 5;

	/**
	 * Used for the printer screen and for both stock screens, so returning from any of them
	 * refreshes the printer banner.
	 */
	private final int REQUEST_PRINTER = 6;

	private final int REQUEST_PAYSHOP = 7;

	private ImageView iv_printerState,iv_refresh;//打印机状态
	private LinearLayout ll_printer;
	private TextView tv_printerState,tv_setting;
	private LinearLayout ll_shopLevel;//商家等级布局
    private LinearLayout ll_shopLevle_content;
	private TextView tv_shoplevel_endTime;
	private TextView tv_shoplevel_submit;

	//今日收入，今日退款，今日取消
	private LinearLayout ll_income;
	private View view_income;
	private TextView tv_income,tv_todayRefund,tv_todayCancel;

	/**
	 * Empty until it is restored from preferences in initWidget or replaced by the id in a detail
	 * reply. Every request sends it.
	 */
	private String shopId="";

	private int currPage=1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeawayshop_layout);
		
		initWidget();
	}
	
	private void initWidget()
	{
		// The loading dialog is shown only before reloads started from onActivityResult and before
		// the pay submit; MyHandler dismisses it.
		this.loadDialog = createLoadingDialog(R.string.loaddata);
		ll_stockManager = (LinearLayout) findViewById(R.id.ll_takeawayshop_stockmanager);
		tv_stock = (TextView) findViewById(R.id.takeawayshop_stockmanager_num);
		ll_qrCode = (LinearLayout) findViewById(R.id.ll_takeawayshop_qrCode);
		// Hidden with no click listener until setData confirms that the shop has a QR code URL.
		// This is why the QR click case can read shopDetailVo without a null check.
		ll_qrCode.setVisibility(View.INVISIBLE);
		ll_Order = (LinearLayout) findViewById(R.id.ll_takeawayshop_order);
		ll_OrderHistroy = (LinearLayout) findViewById(R.id.ll_takeawayshop_orderhistroy);
		ll_User = (LinearLayout) findViewById(R.id.ll_takeawayshop_user);
		tv_Title = (TextView) findViewById(R.id.topmenu_tv_title);
		tv_btn_Right = (TextView) findViewById(R.id.topmenu_btn_right);
		tv_Finish = (TextView) findViewById(R.id.tv_takeawayshop_finish);
		tv_OrderNum = (TextView) findViewById(R.id.takeawayshop_order_num);
		tv_OrderHistroyNum = (TextView) findViewById(R.id.takeawayshop_orderhistroy_num);
		tv_UserNum = (TextView) findViewById(R.id.takeawayshop_user_num);
		tv_Open = (TextView) findViewById(R.id.tv_takeawayshop_open);
		iv_Back = (ImageView)findViewById(R.id.topmenu_btn_left);
		iv_printerState=(ImageView)findViewById(R.id.ll_printer_iv_state);
		iv_refresh = (ImageView)findViewById(R.id.ll_printer_iv_refresh);
		ll_printer=(LinearLayout)findViewById(R.id.ll_printer);
		tv_printerState=(TextView)findViewById(R.id.ll_printer_tv_state);
		tv_setting=(TextView)findViewById(R.id.ll_printer_tv_setting);
		load=(LoadDataProgress)findViewById(R.id.wid_loaddata);
		btn_auto=(Button)findViewById(R.id.btn_auto);

		//今日收入，今日退款，今日取消
		ll_income = (LinearLayout) findViewById(R.id.takeawayshop_detail_ll_income);
		view_income = findViewById(R.id.takeawayshop_detail_view_income);
		tv_income = (TextView)findViewById(R.id.takeawayshop_detail_tv_todayincome);
		tv_todayRefund = (TextView)findViewById(R.id.takeawayshop_detail_tv_todayrefund);
		tv_todayCancel = (TextView)findViewById(R.id.takeawayshop_detail_tv_todaycancel);
		ll_shopLevel = (LinearLayout) findViewById(R.id.takeawayshop_detail_ll_shoplevel);
		ll_shopLevle_content = (LinearLayout) findViewById(R.id.takeawayshop_detail_ll_time);
		tv_shoplevel_endTime = (TextView) findViewById(R.id.takeawayshop_detail_tv_endtime);
		tv_shoplevel_submit = (TextView) findViewById(R.id.takeawayshop_detail_tv_shoplevelsubmit);
		tv_shoplevel_submit.setOnClickListener(this);
		// The level block and the income row stay hidden until the detail and earnings replies
		// decide whether to show them.
		ll_shopLevel.setVisibility(View.GONE);

		ll_income.setVisibility(View.GONE);
		view_income.setVisibility(View.GONE);

		ll_stockManager.setOnClickListener(this);
		ll_Order.setOnClickListener(this);
		ll_OrderHistroy.setOnClickListener(this);
		ll_User.setOnClickListener(this);
		tv_btn_Right.setOnClickListener(this);
		tv_Open.setOnClickListener(this);
		iv_Back.setOnClickListener(this);
		ll_printer.setOnClickListener(this);
		btn_auto.setOnClickListener(this);
		tv_income.setOnClickListener(this);
		tv_todayRefund.setOnClickListener(this);
		tv_todayCancel.setOnClickListener(this);
		//下划线
		tv_setting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Sets the printer banner once at creation; afterwards it is refreshed only when a
		// REQUEST_PRINTER screen returns.
		changePrinterState();
		
		
		// The handler must exist before any request posts to it. The first request comes from
		// onResume, which runs after onCreate.
		handler = new MyHandler();

		//如果之前选过商家，则默认进去就是上次选过的商家
		if(StringUtil.isNotNull(SPUtils.getInstance().getString("shopId"))){
			// Copying the id to "takeawayShopId" as well keeps both keys in step whenever the
			// active shop is restored or changed.
			shopId = SPUtils.getInstance().getString("shopId");
			//直接存入外卖shopId
			SPUtils.getInstance().put("takeawayShopId", shopId);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so badges and states reflect changes made on
		// screens opened from here.
		getShopDetail(WHAT_GETSHOPDETAIL);
	}

	/**
	 * Sends the levelType and priceType picked in TakeAwayShopPayDialog to the v2 service. The
	 * reply arrives as WHAT_TAKEAWAY_PAYORDER and carries the payment page URL.
	 */
	private void submitTakeAwayShopPayOrder(int what, String levelType, String priceType){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", getInfo().getUserId());
		params.put("appId", getInfo().getCurrentAppId());
		params.put("userType", getInfo().getUserType());
		params.put("levelType", "" + levelType);
		params.put("priceType", priceType);
		params.put("shopId", shopId + "");
		WebServicePool wsp = new WebServicePool(what, handler, "json",
						PublicUtil.map2Json(params), "http://ws.app.example", YYGYContants.HELP_V2_WS,
						METHOD_TAKEAWAY_PAYORDER);
		wsp.doRequest(wsp);
	}

	/**
	 * 获取店铺详情
	 */
	private void getShopDetail(int what)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", getInfo().getUserId());
		params.put("appId", getInfo().getCurrentAppId());
		params.put("userType", getInfo().getUserType());
		params.put("shopId", shopId + "");
		// lastTime is always sent empty.
		params.put("lastTime", "");
		
		WebServicePool wsp = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(params), "http://ws.app.example", YYGYContants.HELP_WS, METHOD_DETAIL);
		wsp.doRequest(wsp);
	}


	/**
	 * 获取今日已完成单数、实际入账金额
	 */
	private void getTodayNumberEarn(int what){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", getInfo().getUserId());
		params.put("appId", getInfo().getCurrentAppId());
		params.put("userType", getInfo().getUserType());
		params.put("shopId", shopId + "");
		// The reply is handled in MyHandler's WHAT_FINISH branch, which fills the income row and
		// the finishOrder/factMoney fields.
		WebServicePool wsp = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(params), "http://ws.app.example", YYGYContants.HELP_WS, METHOD_FINISH);
		wsp.doRequest(wsp);
	}
	
	/**
	 * 设置店铺营业状态
	 */
	private void setShopState(int what){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", getInfo().getUserId());
		params.put("appId", getInfo().getCurrentAppId());
		params.put("userType", getInfo().getUserType());
		params.put("shopId", shopId + "");
		// Sends the isRest value prepared by the last setData, for example 1 when the shop was
		// shown as resting.
		params.put("isRest", isRest+"");
		WebServicePool wsp = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(params), "http://ws.app.example", YYGYContants.HELP_WS, METHOD_SETSHOPOPEN);
		wsp.doRequest(wsp);
	}

	/**
	 * Unlike the other requests, this one sends only appId, shopId and the target flag, with no
	 * user id or user type.
	 */
	private void setShopaAuto(int what,String isAuto){
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", getInfo().getCurrentAppId());
		params.put("shopId", shopId + "");
		params.put("isAutoTakingOrder",isAuto+"");
		WebServicePool wsp = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(params), "http://ws.app.example", YYGYContants.HELP_WS, METHOD_SETSHOPAUTO);
		wsp.doRequest(wsp);
	}
	
	/**
	 * Applies shopDetailVo to the screen and does nothing when the parse gave null. Because
	 * onResume and each successful action call it again, every view it changes is set on both
	 * branches, and dynamically added level rows are cleared first.
	 */
	private void setData()
	{
		if (shopDetailVo != null)
		{
			// In the IS_VERSION_TC == 1 build the level block is always hidden, whatever the reply
			// says.
			if (HQCHApplication.IS_VERSION_TC == 1) {
				ll_shopLevel.setVisibility(View.GONE);
			} else if ("1".equals(shopDetailVo.getIsShopLevelOpen())) {
          	  	ll_shopLevle_content.removeAllViews(); //先清除原来动态添加的数据
				ll_shopLevel.setVisibility(View.VISIBLE);
				// Status "1" shows the active style with the days left and the level name
				// formatted into id_372. Any other status shows the gray style with id_373.
				if ("1".equals(shopDetailVo.getShopLevelStatus())) {
					ll_shopLevel.setBackgroundResource(R.drawable.shape_green_8cornor);
					String endTimeStr = String.format(getResources().getString(R.string.id_372),shopDetailVo.getShopLevelLatestEndDayNum(),shopDetailVo.getShopLevelLatestEndLevelName() );
					tv_shoplevel_endTime.setText(endTimeStr);
					tv_shoplevel_endTime.setTextColor(Color.RED);
				} else {
					ll_shopLevel.setBackgroundResource(R.drawable.shape_gray_8cornor_frame);
					tv_shoplevel_endTime.setText(R.string.id_373);
					tv_shoplevel_endTime.setTextColor(Color.GRAY);
				}

				// Adds one small gray row per entry in the form "expireTime(levelName)".
				if (shopDetailVo.getShopLevelEndTime()!= null && shopDetailVo.getShopLevelEndTime().size() > 0){
					for (int i=0;i<shopDetailVo.getShopLevelEndTime().size();i++){
						LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						TextView tvType = new TextView(mContext);
						tvType.setTextColor(Color.GRAY);
						tvType.setTextSize(10);
						tvType.setText( shopDetailVo.getShopLevelEndTime().get(i).getExpireLevelTime() + "(" + shopDetailVo.getShopLevelEndTime().get(i).getLevelName() + ")");
						ll_shopLevle_content.addView(tvType,tagParams);
					}
				}
			}else{
				ll_shopLevel.setVisibility(View.GONE);
			}

			// The QR entry is shown and clickable only when the reply flags a QR code URL.
			// INVISIBLE keeps its space in the layout.
			if ("1".equals(shopDetailVo.getHaveShopQRCodeUrl()))
			{
				ll_qrCode.setVisibility(View.VISIBLE);
				ll_qrCode.setOnClickListener(this);
			}
			else
			{
				ll_qrCode.setVisibility(View.INVISIBLE);
				ll_qrCode.setOnClickListener(null);
			}
			
			isAutoTakingOrder = shopDetailVo.getIsAutoTakingOrder();
			if ("1".equals(isAutoTakingOrder))
			{
				btn_auto.setBackgroundResource(R.drawable.p_btn_getmsg);
			}
			else{
				btn_auto.setBackgroundResource(R.drawable.p_btn_notgetmsg);
			}
			// The id in the reply replaces the local one, and a non-empty value is saved so that
			// the next launch opens this shop.
			shopId = shopDetailVo.getShopId();
			if (StringUtil.isNotNull(shopId)) {
				SPUtils.getInstance().put("shopId", shopId);
			}
			//没有关联店铺时不获取今日已完成单数、实际入账金额
			if (!"".equals(shopId)){
				getTodayNumberEarn(WHAT_FINISH);
			}else{
				tv_Finish.setVisibility(View.GONE);
			}

		    tv_Title.setText(shopDetailVo.getShopName());
			// Badge rule: a count of 0 hides the badge, 1 to 99 shows the number, and anything
			// else shows "99+". For example, "7" shows 7 and "250" shows 99+. A null value leaves
			// the badge as it was.
			if (shopDetailVo.getOrderProcessing() != null) {
				if (FunctionPublic.str2int(shopDetailVo.getOrderProcessing()) == 0) {
					tv_OrderNum.setVisibility(View.GONE);
				} else if (FunctionPublic.str2int(shopDetailVo.getOrderProcessing()) > 0 && Integer.valueOf(shopDetailVo.getOrderProcessing()) < 100) {
					tv_OrderNum.setVisibility(View.VISIBLE);
				tv_OrderNum.setText(shopDetailVo.getOrderProcessing());
				} else {
					tv_OrderNum.setVisibility(View.VISIBLE);
					tv_OrderNum.setText("99+");
				}
			}

			if (shopDetailVo.getUserEvaluate() != null) {
				if (FunctionPublic.str2int(shopDetailVo.getUserEvaluate()) == 0) {
					tv_UserNum.setVisibility(View.GONE);
				} else if (FunctionPublic.str2int(shopDetailVo.getUserEvaluate()) > 0 && Integer.valueOf(shopDetailVo.getUserEvaluate()) < 100) {
					tv_UserNum.setVisibility(View.VISIBLE);
					tv_UserNum.setText(shopDetailVo.getUserEvaluate());
				} else {
					tv_UserNum.setVisibility(View.VISIBLE);
					tv_UserNum.setText("99+");
				}
			}


			// isOpen "0" means the shop is resting. The button shows the resting style, and the
			// dialog offers to open with isRest = 1. Any other value shows open and offers to rest
			// with isRest = 0.
			if ("0".equals(shopDetailVo.getIsOpen()))
			{
				tv_Open.setText("休息中");
				tv_Open.setTextColor(getResources().getColor(R.color.f999999));
				tv_Open.setBackgroundResource(R.drawable.gay_circle_takeaway);
				isRest = 1;
				restStr = "确定将本店设置为营业中的状态?";
				resttitle = "营业提示";
				restbtn = "营业";
			}
			else
			{
				tv_Open.setText("营业中");
				tv_Open.setTextColor(getResources().getColor(R.color.f2DABFF));
				tv_Open.setBackgroundResource(R.drawable.red_circle_takeaway);
				isRest = 0;
				// When isUndoneOrder is not "0", the rest prompt warns that orders are still
				// unfinished.
				if ("0".equals(shopDetailVo.getIsUndoneOrder())){
					restStr = "确定将本店设置为休息中的状态?";
				}else{
					restStr = "您目前还有未完成的订单喔，休店后请记得继续完成订单～";
				}
				
				restbtn = "休店";
				resttitle = "休店提示";
			}

			// The stock badge shows only when isEnoughStock is 1.
			if (shopDetailVo.getIsEnoughStock() == 1){
				tv_stock.setVisibility(View.VISIBLE);
			}else{
				tv_stock.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 功能：检查商家等级是否已到期，到期时提示续费
	 * @return 等级已到期返回true
	 */
	private boolean checkShopLevelCloseStatus() {
        //终端版无等级设置
		if (HQCHApplication.IS_VERSION_TC == 1) {
			return false;
        }

		// Blocks an action only when the level feature is on ("1") and the status is not "1". Then
		// it shows the renew toast and returns true, so callers must return at once.
		if (shopDetailVo != null && "1".equals(shopDetailVo.getIsShopLevelOpen()) ){
			if ("1".equals(shopDetailVo.getShopLevelStatus())) {
				return false;
			}else{
				initToast("等级已到期, 请续费", 1);
				return true;
			}
		}

		return false;
	}

	@Override
	public void onClick(View v)
	{
		// Most actions first pass checkShopLevelCloseStatus. The order screens, shop switch, back
		// and level purchase skip it, so they still work after the level has expired.
		switch (v.getId())
		{

		// Both order entries open TakeAwayOrderList with the same extras; functionType "1" selects
		// current orders and "2" selects history.
		case R.id.ll_takeawayshop_order:
			if (shopDetailVo == null){
				return;
			}
			Intent orderIntent = new Intent(TakeawayShop.this, TakeAwayOrderList.class);
			orderIntent.putExtra("msg", "今日已完成"+finishOrder+"单，实际入账金额"+factMoney+"元");
			orderIntent.putExtra("shopId", shopId);
			orderIntent.putExtra("functionType", "1");
			orderIntent.putExtra("shopName",shopDetailVo.getShopName());
			orderIntent.putExtra("shopPhone",shopDetailVo.getShopPhone());
			
			startActivity(orderIntent);
			break;
		case R.id.ll_takeawayshop_orderhistroy:
			if (shopDetailVo == null){
				return;
			}
			Intent intent = new Intent(TakeawayShop.this, TakeAwayOrderList.class);
			intent.putExtra("msg", "今日已完成"+finishOrder+"单，实际入账金额"+factMoney+"元");
			intent.putExtra("shopId", shopId);
			intent.putExtra("shopName",shopDetailVo.getShopName());
			intent.putExtra("shopPhone",shopDetailVo.getShopPhone());
			intent.putExtra("functionType", "2");
			
			startActivity(intent);
			break;
		case R.id.ll_takeawayshop_user:

			// This case has only the level check, because it needs just shopId and not
			// shopDetailVo.
			if (checkShopLevelCloseStatus()){
				return;
			}

			intent = new Intent(TakeawayShop.this, UserCommList.class);
			intent.putExtra("shopId", shopId);
			startActivity(intent);
			break;
		case R.id.ll_takeawayshop_stockmanager:
			if (checkShopLevelCloseStatus()){
				return;
			}
			if (shopDetailVo == null){
				return;
			}
			// The TC build opens the stock list directly; other builds open TakeAwayShopMain. Both
			// use REQUEST_PRINTER, so the printer banner refreshes on return.
			if (HQCHApplication.IS_VERSION_TC==1){
				Intent sIntent = new Intent(TakeawayShop.this, TakeawayProductStockList.class);
				sIntent.putExtra("shopId", shopId);
				sIntent.putExtra("shopName", shopDetailVo.getShopName());
				startActivityForResult(sIntent, REQUEST_PRINTER);
			}else{
				Intent sIntent = new Intent(TakeawayShop.this, TakeAwayShopMain.class);
				sIntent.putExtra("shopId", shopId);
				sIntent.putExtra("shopName", shopDetailVo.getShopName());
				startActivityForResult(sIntent, REQUEST_PRINTER);
			}
			break;
		case R.id.ll_takeawayshop_qrCode:{
			if (checkShopLevelCloseStatus()){
				return;
			}
			Intent qrcodeIntent = new Intent(TakeawayShop.this, TakeawayShopQRCode.class);
			qrcodeIntent.putExtra("shopQRCodeUrl", shopDetailVo.getShopQRCodeUrl());
			startActivity(qrcodeIntent);
			break;
		}
		// The dialog uses the title, message and button text that setData prepared, and the
		// positive button sends the toggle request. On success, MyHandler reloads the details,
		// which flips these texts.
		case R.id.tv_takeawayshop_open:
			if (checkShopLevelCloseStatus()){
				return;
			}
			new DialogTwoBtnNew.Builder(mContext)
			.setTitle(resttitle)
			.setMessage(restStr)
			.setPositiveButton(restbtn, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							setShopState(WHAT_SETSHOPOPEN);
						}
					})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).show();
			
			break;
		case R.id.topmenu_btn_right:
			//查询所有关联的店铺列表
			Intent rightIntent = new Intent(TakeawayShop.this, TakeawayShopList.class);
			startActivityForResult(rightIntent, REQUEST_SHOPLIST);
			break;
		case R.id.topmenu_btn_left:
			finish();
			break;
		case R.id.btn_auto:
			if (checkShopLevelCloseStatus()){
				return;
			}
			// Only "0" turns auto-accept on. Any other value, including null before the first
			// load, sends "0".
			if ("0".equals(isAutoTakingOrder)) {
				setShopaAuto(WHAT_SETSHOPAUTO,"1");
			} else {
				setShopaAuto(WHAT_SETSHOPAUTO,"0");
			}
			break;
		case R.id.ll_printer:
			if (checkShopLevelCloseStatus()){
				return;
			}
			startActivityForResult(new Intent(TakeawayShop.this,PrinterSetting.class), REQUEST_PRINTER);
			break;
		case R.id.takeawayshop_detail_tv_todayincome:
			if (checkShopLevelCloseStatus()){
				return;
			}
			if (shopDetailVo == null){
				return;
			}
			 // The three income taps open the same list with type "1" for income, "2" for refunds
			 // and "3" for cancellations.
			 intent = new Intent(TakeawayShop.this, TakeawayOrderListByType.class);
			intent.putExtra("type","1");
			intent.putExtra("shopId", shopId);
			intent.putExtra("shopName",shopDetailVo.getShopName());
			startActivity(intent);
			break;
		case R.id.takeawayshop_detail_tv_todayrefund:
			if (checkShopLevelCloseStatus()){
				return;
			}
			if (shopDetailVo == null){
				return;
			}
			intent = new Intent(TakeawayShop.this, TakeawayOrderListByType.class);
			intent.putExtra("type","2");
			intent.putExtra("shopId", shopId);
			intent.putExtra("shopName",shopDetailVo.getShopName());
			startActivity(intent);
			break;
		case R.id.takeawayshop_detail_tv_todaycancel:
			if (checkShopLevelCloseStatus()){
				return;
			}
			if (shopDetailVo == null){
				return;
			}
			intent = new Intent(TakeawayShop.this, TakeawayOrderListByType.class);
			intent.putExtra("type","3");
			intent.putExtra("shopId", shopId);
			intent.putExtra("shopName",shopDetailVo.getShopName());
			startActivity(intent);
			break;
		// This view sits inside ll_shopLevel, which stays GONE until setData shows it, so
		// shopDetailVo is set by the time showPayTypeTip reads it.
		case R.id.takeawayshop_detail_tv_shoplevelsubmit:
			showPayTypeTip();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the shop list re-reads the chosen id from preferences, mirrors it to
		// "takeawayShopId" and reloads the details with the loading dialog showing.
		if (requestCode == REQUEST_SHOPLIST)
		{
			shopId = SPUtils.getInstance().getString("shopId");
			//直接存入外卖shopId
			SPUtils.getInstance().put("takeawayShopId", shopId);
			loadDialog.show();
			getShopDetail(WHAT_GETSHOPDETAIL);
		}
		else if (requestCode ==REQUEST_PRINTER){
			changePrinterState();
		}else if (requestCode == REQUEST_PAYSHOP){
			loadDialog.show();
			getShopDetail(WHAT_GETSHOPDETAIL);
		}

	}
	
	/**
	 * Runs on the thread that created it (the UI thread from initWidget). It reads the reply
	 * string from the "soresult" bundle entry and dispatches on msg.what.
	 */
	private class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle param = msg.getData();
			final String result = param.getString("soresult");

			switch (msg.what)
			{
			case WHAT_GETSHOPDETAIL:
				if (loadDialog != null){
					loadDialog.dismiss();
				}


				// NO_DATA and WEB_ERROR replace the content with an error view. Its reload
				// callback repeats the same detail request, and a later success hides that view.
				if (WebServiceRequest.NO_DATA.equals(result)
						|| WebServiceRequest.WEB_ERROR.equals(result))
				{
					load.showError(R.string.loadfail, true, false,"255");
					load.setInterfaceRef(new IReloadDataProgress() {
						
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getShopDetail(WHAT_GETSHOPDETAIL);
						}


					});
				}
				else
				{
					load.hidden();
					// The parsed object replaces the previous one even when parsing yields null,
					// in which case setData changes nothing.
					shopDetailVo = (ShopDetailVo) JsonParserDyn.parseJson2Vo(result, ShopDetailVo.class);
					setData();
				}
				
				break;
			case WHAT_SETSHOPOPEN:
				// On success the details are reloaded, so the open button and dialog texts follow
				// the new server state.
				if (checkResult(result, "设置店铺状态失败！", "设置店铺状态成功！")){
					getShopDetail(WHAT_GETSHOPDETAIL);
				}
				break;
			case WHAT_FINISH:{
				// The summary text is written but the view is then hidden; the values mainly feed
				// the order-list "msg" extras and the income row.
				TakeawayEarnVo vo = JsonParserDyn.parseJson2Vo(result, TakeawayEarnVo.class);
				if (vo != null){
					tv_Finish.setText("今日已完成" + vo.getFinishOrder() + "单，实际入账金额" + vo.getFactMoney() + "元");
					finishOrder = vo.getFinishOrder();
					factMoney = vo.getFactMoney();
					tv_Finish.setVisibility(View.GONE);

					// The income row shows only outside the TC build and when haveTodayEarn is
					// "1". Each empty figure shows "-".
					if (HQCHApplication.IS_VERSION_TC != 1  && "1".equals(vo.getHaveTodayEarn())) {
						ll_income.setVisibility(View.VISIBLE);
						view_income.setVisibility(View.VISIBLE);
						tv_income.setText(vo.getTodayIncome());
						tv_todayRefund.setText(vo.getTodayRefund());
						tv_todayCancel.setText(vo.getTodayCancel());
						if (StringUtil.isNull(vo.getTodayIncome())){
							tv_income.setText("-");
						}
						if (StringUtil.isNull(vo.getTodayRefund())){
							tv_todayRefund.setText("-");
						}
						if (StringUtil.isNull(vo.getTodayCancel())){
							tv_todayCancel.setText("-");
						}
					} else {
						ll_income.setVisibility(View.GONE);
						view_income.setVisibility(View.GONE);
					}
				}else {
					ll_income.setVisibility(View.GONE);
					view_income.setVisibility(View.GONE);
				}
				
				break;
			}
			case WHAT_SETSHOPAUTO:{
				if (checkResult(result, "请求失败！")) {
					getShopDetail(WHAT_GETSHOPDETAIL);
				}
				break;
			}
			// Dismisses the dialog that onPayClick showed. When checkResult accepts the reply, the
			// "payUrl" node opens the payment web view, and its return triggers a detail reload
			// through REQUEST_PAYSHOP.
			case WHAT_TAKEAWAY_PAYORDER:
				loadDialog.dismiss();
				if (checkResult(result, "提交失败")) {
					final String payUrl = JsonParserDyn.getStringByNodeName(result, "payUrl");
					if (StringUtil.isNotNull(payUrl)) {
						Intent intent = new Intent(TakeawayShop.this, TakeAwayShopPayWebView.class);
						intent.putExtra("title", "支付");
						intent.putExtra("urlStr", payUrl);
						startActivityForResult(intent, REQUEST_PAYSHOP);
					}else{
						initToast("支付地址获取失败", 0);
					}
				}
				break;
			}
		}
	}

	/**
	 * Kept as a field so that the select listener can dismiss the same dialog after starting the
	 * order request.
	 */
	private TakeAwayShopPayDialog shopPayType; //选择层级 弹出
	private void showPayTypeTip() {
		//设置支付类型
		shopPayType = new TakeAwayShopPayDialog(this, R.style.loading_dialog, shopDetailVo.getShopLevelPayType());
		shopPayType.setOnPayTypeSelectClickListener(new TakeAwayShopPayDialog.OnPayTypeSelectClickListener() {
			@Override
			public void onPayClick(String levelType, String priceType) {
				loadDialog.show();
				submitTakeAwayShopPayOrder(WHAT_TAKEAWAY_PAYORDER, levelType, priceType);
				shopPayType.dismiss();
			}
		});
		shopPayType.show();
	}
	
	private void changePrinterState(){
		// The printer counts as connected only when the application's printer service exists and a
		// saved "deviceAddress" is not empty. Otherwise the banner uses the red style.
		if (HQCHApplication.mService != null && StringUtil.isNotNull(SPUtils.getInstance().getString("deviceAddress")))//已有关联打印机
		{
			ll_printer.setBackgroundResource(R.drawable.shape_blue_4cornor_frame);
			iv_printerState.setImageResource(R.drawable.icon_smile_blue);
			tv_printerState.setText("已经连接打印机");
			FunctionPublic.setTextColor(tv_printerState, "2DABFF");
			iv_refresh.setImageResource(R.drawable.icon_refresh_blue);
		}else {//尚未连接打印机
			ll_printer.setBackgroundResource(R.drawable.shape_red_4cornor_frame);
			iv_printerState.setImageResource(R.drawable.icon_red_remain);
			tv_printerState.setText("尚未连接打印机");
			FunctionPublic.setTextColor(tv_printerState, "FF3323");
			iv_refresh.setImageResource(R.drawable.icon_refresh_red);
		}
	}
}
