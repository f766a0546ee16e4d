/*
 * Edits one shop's virtual product: stock, selling, retail and PLUS prices, validity period,
 * weekly and daily usage windows, and advance-reservation settings. onCreate reads shopId and
 * productId from the intent and requests the detail, and MyHandler parses the reply into
 * productDetail so that setProductData can fill the form. Switches and pickers then write straight
 * into productDetail, while prices, stock and reservation days are read from their text fields
 * only when saving. Saving validates with checkStockValue, sends the edit request and closes with
 * result 1 on success; the shelf button sends a separate status request and keeps the screen open.
 * All three requests report back to MyHandler, which tells them apart by msg.what.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductShopProductVirtualVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.picker.listener.OnItemPickListener;
import cn.cyrenia.mcd.widget.picker.util.DateUtils;
import cn.cyrenia.mcd.widget.picker.util.LineConfig;
import cn.cyrenia.mcd.widget.picker.view.DatePicker;
import cn.cyrenia.mcd.widget.picker.view.DateTimePicker;
import cn.cyrenia.mcd.widget.picker.view.SinglePicker;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener: every clickable view registered in initWidget is routed
 * through the single onClick switch on view id.
 */
public class ProductStockEdit4Virtual extends BaseAct implements
		View.OnClickListener {

	private Button btn_back, btn_sure, btn_gounding, btn_plus_check,
			btn_check_subscribe;
	private TextView btn_check_weekend;

	private RemoteImageView img_pic;
	private TextView tv_title, et_subscribe_type;
	
	// 请求标识与接口方法名
	private final int GETTAG_DETAIL_WHAT = 2;
	/**
	 * The WHAT values (2, 1, 3) are sent as each request's action and read back as msg.what in
	 * MyHandler, so they must stay distinct; the METHOD names select the remote operation.
	 */
	private final String METHOD_DETAIL = "virtualProductStockDetail";
	private final int SAVE_STOCK_WHAT = 1;
	private final String METHOD_SAVE_STOCK = "editVirtualProduct";
	private final int SAVE_GROUNDING_WHAT = 3;
	private final String METHOD_SAVE_GROUNDING = "productPutaway";
	/**
	 * Receives the replies to all three web-service requests; it is created in initWidget, so
	 * initWidget must run before any request is sent.
	 */
	private MyHandler handler;

	/**
	 * Full-screen loading view: shown in initWidget, then hidden when the detail arrives or
	 * switched to an error state with a retry callback.
	 */
	private LoadDataProgress load;
	private EditText et_price, et_stock, et_plus_price, et_subscribe_day;
	private TextView et_oriPrice, et_expStartTime, et_expEndTime, et_useStartTime,
			et_useEndTime, et_useDayStartTime, et_useDayEndTime;
	private RelativeLayout rel_plus_price;
	private RelativeLayout rel_subscribe,rel_subscribe_tip;
	/**
	 * Half-hour labels from PublicUtil offered as choices for the daily window; the chosen label
	 * itself is what gets stored in productDetail.
	 */
	private String[] dayTimeArrKey;
	/**
	 * Blocking dialog shown while a save or shelf-status request is pending and hidden in the
	 * matching MyHandler case.
	 */
	private Dialog loadTipDialog;

	/**
	 * saveGroundingStatus holds the status asked for by the last shelf click; it is copied into
	 * productDetail only after the server confirms it.
	 */
	private String shopId, productId, saveGroundingStatus;// 本地保存的数据，保存时传入服务器

	/**
	 * These types are passed to the picker methods so that their callbacks know which
	 * productDetail field to update.
	 */
	private static int EDIT_TYPE_EXP_START = 1;// 有效期开始时间
	private static int EDIT_TYPE_EXP_END = 2;// 有效期结束时间
	private static int EDIT_TYPE_USETIME_START = 3;// 每周使用时间段开始
	private static int EDIT_TYPE_USETIME_END = 4;// 每周使用时间段结束
	private static int EDIT_TYPE_USEDAYTIME_START = 5;// 每日使用时间段开始
	private static int EDIT_TYPE_USEDAYTIME_END = 6;// 每日使用时间段结束
	private static int EDIT_TYPE_SUBSCRIB = 7;// 提前预约时间单位

	/**
	 * Null until the detail reply is parsed. It is the working copy for switch and picker choices,
	 * and saveProductDetail reads those fields from it rather than from the views.
	 */
	private ProductShopProductVirtualVo productDetail;// 产品详情

	/**
	 * Result code handed to setResult: 0 until a save or shelf-status change succeeds, then 1, so
	 * the caller can tell that something changed even when the user leaves with the back button.
	 */
	private int activity4Result = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_stock_edit_virtual);
		shopId = getIntent().getStringExtra("shopId");
		productId = getIntent().getStringExtra("productId");
		dayTimeArrKey = PublicUtil.getHalfHourList();
		// initWidget must run before getProductDetail because it creates the handler that the
		// request reports to and shows the loading view that the reply hides.
		initWidget();
		// The dialog is created here but shown only on save or shelf clicks.
		loadTipDialog = createLoadingDialog(R.string.loaddata);
		getProductDetail(GETTAG_DETAIL_WHAT);// 获取商品详情
	}

	private void initWidget() {
		btn_back = (Button) this.findViewById(R.id.product_stockedit_top_btn_back);
		btn_sure = (Button) this.findViewById(R.id.product_stockedit_top_btn_right);
		img_pic = (RemoteImageView) this.findViewById(R.id.product_stockedit_img);
		tv_title = (TextView) this.findViewById(R.id.product_stockedit_item_tv_viewitle);
		btn_gounding = (Button) this.findViewById(R.id.product_stockedit_btn_grounding);
		et_price = (EditText) this.findViewById(R.id.product_stockedit_et_price);
		et_stock = (EditText) this.findViewById(R.id.product_stockedit_et_stock);
		rel_plus_price = (RelativeLayout) this.findViewById(R.id.product_stockedit_rel_price_plus);
		btn_plus_check = (Button) this.findViewById(R.id.product_stockedit_btn_plus_check);
		et_plus_price = (EditText) this.findViewById(R.id.product_stockedit_et_price_plus);
		et_oriPrice = (EditText) this.findViewById(R.id.product_stockedit_et_oriprice);
		et_expStartTime = (TextView) this.findViewById(R.id.product_stockedit_et_exptime_start);
		et_expEndTime = (TextView) this.findViewById(R.id.product_stockedit_et_exptime_end);
		btn_check_weekend = (Button) this.findViewById(R.id.product_stockedit_btn_weekend_check);
		et_useStartTime = (TextView) this.findViewById(R.id.product_stockedit_et_usetime_start);
		et_useEndTime = (TextView) this.findViewById(R.id.product_stockedit_et_usetime_end);
		et_useDayStartTime = (TextView) this.findViewById(R.id.product_stockedit_et_usedaytime_start);
		et_useDayEndTime = (TextView) this.findViewById(R.id.product_stockedit_et_usedaytime_end);
		btn_check_subscribe = (Button) this.findViewById(R.id.product_stockedit_btn_subscribe_check);
		et_subscribe_day = (EditText) this.findViewById(R.id.product_stockedit_et_subscribetime);
		et_subscribe_type = (TextView) this.findViewById(R.id.product_stockedit_et_subscribetype);
		rel_subscribe =  (RelativeLayout) this.findViewById(R.id.product_stockedit_rel_subscribetime);
		rel_subscribe_tip =  (RelativeLayout) this.findViewById(R.id.product_stockedit_rel_subscribetime_tip);

		et_oriPrice.setOnClickListener(this);
		et_expStartTime.setOnClickListener(this);
		et_expEndTime.setOnClickListener(this);
		btn_check_weekend.setOnClickListener(this);
		et_useStartTime.setOnClickListener(this);
		et_useEndTime.setOnClickListener(this);
		et_useDayStartTime.setOnClickListener(this);
		et_useDayEndTime.setOnClickListener(this);
		btn_check_subscribe.setOnClickListener(this);
		et_subscribe_type.setOnClickListener(this);
		// 价格输入按价格精度限制小数位数
		et_oriPrice.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		et_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		et_plus_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		handler = new MyHandler();
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		load.show(R.string.loaddata);

		btn_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_gounding.setOnClickListener(this);
		btn_plus_check.setOnClickListener(this);
	}

	// 获取商品详情
	private void getProductDetail(int action) {
		// The same identity fields (appId, userType, userId, shopId, productId) head every request
		// in this class; the map is turned into JSON by PublicUtil.map2Json.
		Map<String, Object> tempHashMap = new HashMap<String, Object>();
		tempHashMap.put("appId", this.getInfo().getCurrentAppId());
		tempHashMap.put("userType", getInfo().getUserType());
		tempHashMap.put("userId", this.getInfo().getUserId());
		tempHashMap.put("shopId", shopId);
		tempHashMap.put("productId", productId);

		// action comes back as msg.what, so passing GETTAG_DETAIL_WHAT routes the reply to the
		// detail case; this also holds for retries from the error view.
		WebServicePool pool = new WebServicePool(action, handler, "json",
				PublicUtil.map2Json(tempHashMap), "http://ws.service.example",
				YYGYContants.HELP_V2_WS, METHOD_DETAIL);
		pool.doRequest(pool);
	}

	// 保存商品状态
	private void saveGroundingStatus(int action, String status) {
		// Stored here so that the handler can apply exactly this value once the server accepts it.
		this.saveGroundingStatus = status;
		Map<String, Object> tempHashMap = new HashMap<String, Object>();
		tempHashMap.put("appId", this.getInfo().getCurrentAppId());
		tempHashMap.put("userType", getInfo().getUserType());
		tempHashMap.put("userId", this.getInfo().getUserId());
		tempHashMap.put("shopId", shopId);
		tempHashMap.put("productId", productId);
		// type carries the target status, "1" or "-1" as chosen in onClick.
		tempHashMap.put("type", status);

		WebServicePool pool = new WebServicePool(action, handler, "json",
				PublicUtil.map2Json(tempHashMap), "http://ws.service.example",
				YYGYContants.HELP_V2_WS, METHOD_SAVE_GROUNDING);
		pool.doRequest(pool);
	}

	// 保存商品详情
	private void saveProductDetail(int action) {
		Map<String, Object> tempHashMap = new HashMap<String, Object>();
		tempHashMap.put("appId", this.getInfo().getCurrentAppId());
		tempHashMap.put("userType", getInfo().getUserType());
		tempHashMap.put("userId", this.getInfo().getUserId());
		tempHashMap.put("shopId", shopId);
		tempHashMap.put("productId", productId);
		// Fields taken from productDetail reflect the switch and picker choices made since
		// loading. Price, stock, retail price, PLUS price and reservation days come from the text
		// fields as typed. productDetail must already be loaded when this runs.
		tempHashMap.put("groundingStatus", productDetail.getGroundingStatus());
		tempHashMap.put("price", et_price.getText().toString());
		tempHashMap.put("isPlus", productDetail.getIsPlus());
		// plusPrice is sent from its field even while the PLUS switch is off and the row is
		// hidden.
		tempHashMap.put("plusPrice", et_plus_price.getText().toString());
		tempHashMap.put("stock", et_stock.getText().toString());
		tempHashMap.put("retailPrice", et_oriPrice.getText().toString());
		tempHashMap.put("validStartTime", productDetail.getValidStartTime());
		tempHashMap.put("validEndTime", productDetail.getValidEndTime());
		tempHashMap.put("isUseAllTime", productDetail.getIsUseAllTime());
		tempHashMap.put("startWeekday", productDetail.getStartWeekday());
		tempHashMap.put("endWeekday", productDetail.getEndWeekday());
		tempHashMap.put("startDayTime", productDetail.getStartDayTime());
		tempHashMap.put("endDayTime", productDetail.getEndDayTime());
		// isReserve carries "0", "1" from the switch, or the unit value picked in selectUseTime,
		// so it doubles as the unit that goes with reserveDayNum.
		tempHashMap.put("isReserve", productDetail.getIsReserve());
		tempHashMap.put("reserveDayNum", et_subscribe_day.getText().toString());

		WebServicePool pool = new WebServicePool(action, handler, "json",
				PublicUtil.map2Json(tempHashMap), "http://ws.service.example",
				YYGYContants.HELP_V2_WS, METHOD_SAVE_STOCK);
		pool.doRequest(pool);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.product_stockedit_top_btn_back:
			// Returns 0 unless an earlier save or shelf change succeeded.
			setResult(activity4Result);
			finish();
			break;
		case R.id.product_stockedit_top_btn_right:// 保存商品详情
			// Nothing is sent when validation fails; checkStockValue has already shown the reason.
			if (checkStockValue()) {
				loadTipDialog.show();
				saveProductDetail(SAVE_STOCK_WHAT);
			}
			break;
		case R.id.product_stockedit_btn_grounding:// 保存商品状态
			// Only "1" counts as on the shelf, and any other value leads to a request for "1": "1"
			// sends "-1" and "-1" sends "1". The shelf button changes only in MyHandler, after the
			// server confirms.
			if ("1".equals(productDetail.getGroundingStatus()))
				saveGroundingStatus = "-1";
			else
				saveGroundingStatus = "1";
			loadTipDialog.show();
			saveGroundingStatus(SAVE_GROUNDING_WHAT, saveGroundingStatus);
			break;
		case R.id.product_stockedit_btn_plus_check:// 是否支持PLUS会员价
			// Switch taps flip between "1" and "0" in productDetail and refresh the view; nothing
			// is sent until the main save.
			if ("1".equals(productDetail.getIsPlus()))
				productDetail.setIsPlus("0");
			else
				productDetail.setIsPlus("1");
			changePlusPriceBtn();
			break;
		case R.id.product_stockedit_btn_weekend_check:// 是否全部时间可用
			if ("1".equals(productDetail.getIsUseAllTime()))
				productDetail.setIsUseAllTime("0");
			else
				productDetail.setIsUseAllTime("1");
			changeWeekendBtn();
			break;
		case R.id.product_stockedit_btn_subscribe_check:// 是否需要预约
			// Any value other than "1", such as a unit value "2", becomes "1" here, so a second
			// tap is needed to reach "0".
			if ("1".equals(productDetail.getIsReserve()))
				productDetail.setIsReserve("0");
			else
				productDetail.setIsReserve("1");
			changeSubscribeBtn();
			break;
		case R.id.product_stockedit_et_exptime_start:// 有效期起始时间
			// IS_VERSION_TC of 1 selects the picker with hours and minutes; otherwise only a date
			// is chosen, which changes the format of the stored validity times.
			if (HQCHApplication.IS_VERSION_TC == 1)
				showDateTimePicker(et_expStartTime, EDIT_TYPE_EXP_START);
			else
				showDataPicker(et_expStartTime, EDIT_TYPE_EXP_START);
			break;
		case R.id.product_stockedit_et_exptime_end:// 有效期结束时间
			if (HQCHApplication.IS_VERSION_TC == 1)
				showDateTimePicker(et_expEndTime, EDIT_TYPE_EXP_END);
			else
				showDataPicker(et_expEndTime, EDIT_TYPE_EXP_END);
			break;
		case R.id.product_stockedit_et_usetime_start:// 每周使用开始时间
			// Weekday labels come from useTimeArrKey; the callback stores the useTimeArrValue
			// entry at the same index, so the two arrays must stay aligned.
			selectUseTime(et_useStartTime, YYGYContants.useTimeArrKey,
					EDIT_TYPE_USETIME_START);
			break;
		case R.id.product_stockedit_et_usetime_end:// 每周使用结束时间
			selectUseTime(et_useEndTime, YYGYContants.useTimeArrKey,
					EDIT_TYPE_USETIME_END);
			break;
		case R.id.product_stockedit_et_usedaytime_start:// 每日使用开始时间
			selectUseTime(et_useDayStartTime, dayTimeArrKey, EDIT_TYPE_USEDAYTIME_START);
			break;
		case R.id.product_stockedit_et_usedaytime_end:// 每日使用结束时间
			selectUseTime(et_useDayEndTime, dayTimeArrKey, EDIT_TYPE_USEDAYTIME_END);
			break;
		case R.id.product_stockedit_et_subscribetype:// 提前预约时间单位
			// Picking a unit also overwrites isReserve with the matching subscribeArrValue entry
			// (see selectUseTime).
			selectUseTime(et_subscribe_type, YYGYContants.subscribeArrKey,
					EDIT_TYPE_SUBSCRIB);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the dialog from outliving the activity's window if a request was
		// still pending.
		if (loadTipDialog != null)
			loadTipDialog.cancel();
	}

	/**
	 * Created with the no-argument constructor in initWidget, called from onCreate, so it runs on
	 * the main thread and can update views directly.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			// The raw reply text is under the "soresult" key; NO_DATA and WEB_ERROR are marker
			// strings from WebServiceRequest, not JSON.
			String result = msg.getData().getString("soresult");
			switch (msg.what) {
			case GETTAG_DETAIL_WHAT:// 获取商品信息
				// On failure the loader switches to an error state. Its retry callback shows the
				// loader again and repeats the same request, and a further failure installs the
				// same callback again.
				if (WebServiceRequest.NO_DATA .equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
					load.showError(R.string.netfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getProductDetail(GETTAG_DETAIL_WHAT);
						}
					});
				} else {
					load.hidden();
					// setProductData returns early if parsing yields null, which leaves the form
					// empty.
					productDetail = JsonParserDyn
							.parseJson2Vo(result, ProductShopProductVirtualVo.class);
					setProductData();
				}
				break;
			case SAVE_STOCK_WHAT:
				// The dialog is hidden before the check, so it never stays up after a reply;
				// checkResultRetMsg decides success and is given the fallback failure text.
				loadTipDialog.hide();
				if (checkResultRetMsg(result, "保存失败,请重试")) {
					ProductStockEdit4Virtual.this.initToast("保存成功", 1);
					// setResult is called before finish so that the caller receives 1.
					activity4Result = 1;
					ProductStockEdit4Virtual.this.setResult(activity4Result);
					finish();
				}
				break;
			case SAVE_GROUNDING_WHAT:
				loadTipDialog.hide();
				if (checkResultRetMsg(result, "保存失败,请重试")) {
					ProductStockEdit4Virtual.this.initToast("保存成功", 1);
					// The pending status becomes the real one only now. The screen stays open so
					// the user can keep editing.
					productDetail.setGroundingStatus(saveGroundingStatus);
					changeGroundingBtn();
					activity4Result = 1;
					ProductStockEdit4Virtual.this.setResult(activity4Result);
				}
				break;
			}
		}
	}

	/**
	 * 验证输入值：先是产品价格和门市价，之后是有效期限、使用时间、每日时间段、预约时间和PLUS会员价
	 */
	private boolean checkStockValue() {
		// Checks run in a fixed order and stop at the first failure, which shows one toast and
		// returns false; stock is not checked.
		if (StringUtil.isNull(et_price.getText().toString())) {
			ProductStockEdit4Virtual.this.initToast("请输入产品价格", 1);
			return false;
		}
		// checkPointNumber tests the text against priceAccuracy, the same precision that the price
		// input filters use.
		if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_price.getText().toString())){
			ProductStockEdit4Virtual.this.initToast("产品价格格式错误", 1);
			return false;
		}
		if (StringUtil.isNull(et_oriPrice.getText().toString())) {
			ProductStockEdit4Virtual.this.initToast("请输入门市价",
					1);
			return false;
		}
		if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_oriPrice.getText().toString())){
			ProductStockEdit4Virtual.this.initToast("门市价格式错误",
					1);
			return false;
		}
		if (StringUtil.isNull(et_expStartTime.getText().toString())
				|| StringUtil.isNull(et_expEndTime.getText().toString())) {
			ProductStockEdit4Virtual.this.initToast("请选择有效期", 1);
			return false;
		}
		if (StringUtil.isNull(et_useStartTime.getText().toString())
				|| StringUtil.isNull(et_useEndTime.getText().toString())) {
			ProductStockEdit4Virtual.this.initToast("请选择使用时间",
					1);
			return false;
		}
		if (StringUtil.isNull(et_useDayStartTime.getText().toString())
				|| StringUtil.isNull(et_useDayEndTime.getText().toString())) {
			ProductStockEdit4Virtual.this.initToast("请选择每日时间段", 1);
			return false;
		}
		// Any isReserve other than "0", whether "1" from the switch or a picked unit such as "2",
		// requires a non-zero reservation count.
		if (!"0".equals(productDetail.getIsReserve())) {//需要预约
			if(!StringUtil.isNotZero(et_subscribe_day.getText().toString())){
				ProductStockEdit4Virtual.this.initToast("请选择提前预约时间", 1);
				return false;
			}
		}
		//是否支持plus会员
		if("1".equals(productDetail.getIsPlus())){
			if (StringUtil.isNull(et_plus_price.getText().toString())) {
				ProductStockEdit4Virtual.this.initToast("请输入PLUS会员商品价格",
						1);
				return false;
			}
			if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy,et_plus_price.getText().toString())){
				ProductStockEdit4Virtual.this.initToast("PLUS会员商品价格格式错误",
						1);
				return false;
			}
		}
		return true;
	}

	private void setProductData() {
		if(productDetail == null){
			return ;
		}
		img_pic.setImageUrl(productDetail.getPrePicUrl());
		tv_title.setText(productDetail.getProductName());
		changeGroundingBtn();
		changePlusPriceBtn();
		changeSubscribeBtn();
		changeWeekendBtn();
		et_stock.setText(productDetail.getStock());
		et_price.setText(productDetail.getPrice());
		et_plus_price.setText(productDetail.getPlusPrice());
		et_oriPrice.setText(productDetail.getRetailPrice());
		et_expStartTime.setText(productDetail.getValidStartTime());
		et_expEndTime.setText(productDetail.getValidEndTime());
		// Weekdays arrive as 1-based numbers, so "3" shows useTimeArrKey[2]. An empty value leaves
		// the field blank, and checkStockValue then rejects the form.
		if (StringUtil.isNotNull(productDetail.getStartWeekday()))
			et_useStartTime.setText(YYGYContants.useTimeArrKey[Integer
					.parseInt(productDetail.getStartWeekday()) - 1]);
		if (StringUtil.isNotNull(productDetail.getEndWeekday()))
			et_useEndTime.setText(YYGYContants.useTimeArrKey[Integer
					.parseInt(productDetail.getEndWeekday()) - 1]);
		et_useDayStartTime.setText(productDetail.getStartDayTime());
		et_useDayEndTime.setText(productDetail.getEndDayTime());
		et_subscribe_day.setText(productDetail.getReserveDayNum());
		// isReserve also encodes the unit: "1" shows hours and "2" shows the id_305 string; any
		// other value leaves the unit field as it is laid out.
		if("1".equals(productDetail.getIsReserve())){
			et_subscribe_type.setText("小时");
		}else if("2".equals(productDetail.getIsReserve())){
			et_subscribe_type.setText(R.string.id_305);
		}
	}

	private void changeGroundingBtn() {
		// Only "1" shows the on-shelf background; "-1" and every other value show the off-shelf
		// one.
		if ("1".equals(productDetail.getGroundingStatus())) {
			btn_gounding.setBackgroundResource(R.drawable.btn_gounding);
		} else {
			btn_gounding.setBackgroundResource(R.drawable.btn_ungrounding);
		}
	}

	private void changePlusPriceBtn() {
		// The PLUS price row is shown only when isPlus is "1"; hiding it does not clear the field.
		if ("1".equals(productDetail.getIsPlus())) {
			rel_plus_price.setVisibility(View.VISIBLE);
			btn_plus_check.setBackgroundResource(R.drawable.icon_switch_on);
		} else {
			btn_plus_check.setBackgroundResource(R.drawable.icon_switch_off);
			rel_plus_price.setVisibility(View.GONE);
		}
	}
	private void changeSubscribeBtn() {
		// Only "1" shows the switch on and both reservation rows, so a unit value such as "2"
		// leaves them hidden.
		if ("1".equals(productDetail.getIsReserve())) {
			btn_check_subscribe.setBackgroundResource(R.drawable.icon_switch_on);
			rel_subscribe.setVisibility(View.VISIBLE);
			rel_subscribe_tip.setVisibility(View.VISIBLE);
		} else {
			btn_check_subscribe.setBackgroundResource(R.drawable.icon_switch_off);
			rel_subscribe.setVisibility(View.GONE);
			rel_subscribe_tip.setVisibility(View.GONE);
		}
	}
	private void changeWeekendBtn(){
		// Only the switch image changes here; no rows depend on isUseAllTime.
		if ("1".equals(productDetail.getIsUseAllTime())) {
			btn_check_weekend
					.setBackgroundResource(R.drawable.icon_switch_on);
		} else {
			btn_check_weekend
					.setBackgroundResource(R.drawable.icon_switch_off);
		}
	}
	/**
	 * 年月日时分选择
	 */
	private void showDateTimePicker(final TextView et,final int editType) {
		DateTimePicker picker = new DateTimePicker(this, 0, 3);
		picker.setCanLoop(false);
		picker.setWheelModeEnable(true);
		picker.setTopPadding(15);
		picker.setCanLinkage(true);
		picker.setLineVisible(false);
		picker.setTopBackgroundColor(0xFFEEEEEE);
		picker.setTopHeight(50);
		picker.setTopLineColor(0xFF33B5E5);
		picker.setTopLineHeight(1);
		picker.setTitleText("请选择日期");
		picker.setTitleTextColor(0xFF000000);
		picker.setTitleTextSize(16);
		picker.setCancelTextColor(0xFF33B5E5);
		picker.setCancelTextSize(14);
		picker.setSubmitTextColor(0xFF33B5E5);
		picker.setSubmitTextSize(14);
		picker.setSelectedTextColor(0xFFEE0000);
		picker.setUnSelectedTextColor(0xFF999999);
		picker.setWeightEnable(true);
		picker.setLineColor(0xFF000000);
		picker.setDateRangeStart(2019, 1, 1);
		picker.setDateRangeEnd(2099, 1, 1);
		// The picked value is written as year-month-day:hour:minute:00, so picking 2020, 05, 01,
		// 08 and 30 gives 2020-05-01:08:30:00. For the two validity types the same text is copied
		// into productDetail, so the shown value and the saved value match.
		picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
			@Override
			public void onDateTimePicked(String year, String month, String day,
					String hour, String minute) {
				et.setText(year + "-" + month + "-" + day + ":" + hour + ":" + minute+ ":00");
				if(editType == EDIT_TYPE_EXP_START){
					productDetail.setValidStartTime(et.getText().toString());
				}else if(editType == EDIT_TYPE_EXP_END){
					productDetail.setValidEndTime(et.getText().toString());
				}
			}
		});
		// Each wheel move rebuilds the title in the same format so the user sees the full value
		// before confirming; the year callback uses its argument, and the others read every part
		// back from the picker.
		picker.setOnWheelListener(new DateTimePicker.OnWheelListener() {
			@Override
			public void onYearWheeled(int index, String year) {
				picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-"
						+ picker.getSelectedDay() + ":"
						+ picker.getSelectedHour() + ":"
						+ picker.getSelectedMinute()+":00");
			}

			@Override
			public void onMonthWheeled(int index, String month) {
				picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-"
						+ picker.getSelectedDay() + ":"
						+ picker.getSelectedHour() + ":"
						+ picker.getSelectedMinute()+":00");
			}

			@Override
			public void onDayWheeled(int index, String day) {
				picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-"
						+ picker.getSelectedDay() + ":"
						+ picker.getSelectedHour() + ":"
						+ picker.getSelectedMinute()+":00");
			}

			@Override
			public void onHourWheeled(int index, String hour) {
				picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-"
						+ picker.getSelectedDay() + ":"
						+ picker.getSelectedHour() + ":"
						+ picker.getSelectedMinute()+":00");
			}

			@Override
			public void onMinuteWheeled(int index, String minute) {
				picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-"
						+ picker.getSelectedDay() + ":"
						+ picker.getSelectedHour() + ":"
						+ picker.getSelectedMinute()+":00");
			}
		});
		picker.show();
	}

	/**
	 * 年月日选择
	 */
	private void showDataPicker(final TextView et,final int edittype) {
		DatePicker picker = new DatePicker(this);
		picker.setCanLoop(false);
		picker.setWheelModeEnable(true);
		picker.setTopPadding(15);
		picker.setCanLinkage(true);
		picker.setLineVisible(false);
		picker.setTopBackgroundColor(0xFFEEEEEE);
		picker.setTopHeight(50);
		picker.setTopLineColor(0xFF33B5E5);
		picker.setTopLineHeight(1);
		picker.setTitleText("请选择");
		picker.setTitleTextColor(0xFF000000);
		picker.setTitleTextSize(16);
		picker.setCancelTextColor(0xFF33B5E5);
		picker.setCancelTextSize(14);
		picker.setSubmitTextColor(0xFF33B5E5);
		picker.setSubmitTextSize(14);
		picker.setSelectedTextColor(0xFFEE0000);
		picker.setUnSelectedTextColor(0xFF999999);
		picker.setLineColor(0xFF000000);
		picker.setWeightEnable(true);
		picker.setRangeStart(2000, 1, 1);
		picker.setRangeEnd(2099, 1, 1);
		// The wheels start on today's date from DateUtils.
		picker.setSelectedItem(DateUtils.getYear(),DateUtils.getMonth(),DateUtils.getDay(),0,0);
		picker.setWeightEnable(true);
		picker.setLineColor(0xFF000000);
		// Date-only form: picking 2020, 05 and 01 gives 2020-05-01, which is stored unchanged as
		// the validity start or end.
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				et.setText(year + "-" + month + "-" + day);
				if(edittype == EDIT_TYPE_EXP_START){
					productDetail.setValidStartTime(et.getText().toString());
				}else if(edittype == EDIT_TYPE_EXP_END){
					productDetail.setValidEndTime(et.getText().toString());
				}
			}
		});
		// The title uses the argument for the wheel that just moved and the picker's getters for
		// the other parts.
		picker.setOnWheelListener(new DatePicker.OnWheelListener() {
			@Override
			public void onYearWheeled(int index, String year) {
				picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-"
						+ picker.getSelectedDay());
			}

			@Override
			public void onMonthWheeled(int index, String month) {
				picker.setTitleText(picker.getSelectedYear() + "-" + month + "-"
						+ picker.getSelectedDay());
			}

			@Override
			public void onDayWheeled(int index, String day) {
				picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-"
						+ day);
			}
		});
		picker.show();
	}

	/**
	 * 使用时间段及预约时间单位选择
	 */
	private void selectUseTime(final TextView et,final String[] key,final int editType) {
		// One list picker serves weekday, daily-time and reservation-unit choices; editType
		// decides which productDetail field a pick updates.
		SinglePicker picker = new SinglePicker<String>(this,
				key);
		picker.setCanLoop(false);// 禁用循环
		picker.setTopBackgroundColor(0xFFEEEEEE);
		picker.setTopHeight(50);
		picker.setTopLineColor(0xFF33B5E5);
		picker.setTopLineHeight(1);
		picker.setTitleText("请选择");
		picker.setTitleTextColor(0xFF000000);
		picker.setTitleTextSize(16);
		picker.setCancelTextColor(0xFF33B5E5);
		picker.setCancelTextSize(14);
		picker.setSubmitTextColor(0xFF33B5E5);
		picker.setSubmitTextSize(14);
		picker.setSelectedTextColor(0xFFEE0000);// 前两位表示透明度，后6位表示RGB颜色，纯色显示是FF
		picker.setUnSelectedTextColor(0xFF999999);
		picker.setWheelModeEnable(true);
		LineConfig config = new LineConfig();
		config.setColor(0XFF0000FF);// 线颜色
		config.setAlpha(120);// 线透明度
		picker.setLineConfig(config);
		picker.setItemWidth(200);
		picker.setBackgroundColor(0xFFE1E1E1);
		picker.setSelectedIndex(7);
		picker.setOnItemPickListener(new OnItemPickListener<String>() {
			@Override
			public void onItemPicked(int index, String item) {
				// The text always shows key[index]. Weekdays and the reservation unit store the
				// value at the same index in a parallel array, so that index must exist there too;
				// daily times store the label itself.
				et.setText(key[index]);
				if (editType == EDIT_TYPE_USETIME_START) {
					productDetail
							.setStartWeekday(YYGYContants.useTimeArrValue[index]);
				} else if (editType == EDIT_TYPE_USETIME_END) {
					productDetail
							.setEndWeekday(YYGYContants.useTimeArrValue[index]);
				} else if (editType == EDIT_TYPE_USEDAYTIME_START) {
					productDetail.setStartDayTime(et.getText().toString());
				} else if (editType == EDIT_TYPE_USEDAYTIME_END) {
					productDetail.setEndDayTime(et.getText().toString());
				} else if (editType == EDIT_TYPE_SUBSCRIB) {
					// The unit value replaces isReserve, so choosing a unit other than "0" also
					// makes checkStockValue and the save request treat reservation as required.
					productDetail.setIsReserve(YYGYContants.subscribeArrValue[index]);
				}
			}
		});
		picker.show();
	}

}
