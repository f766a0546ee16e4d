/*
 * Loads one product order from a web service, shows it, and lets the user confirm, cancel, ship or
 * reprice it. onCreate reads the order identifiers from the Intent, builds header and footer views
 * around a pull-down product list, and sends the detail request. Every request posts its reply to
 * MyHandler under a "what" constant. The handler parses the reply into mOrderVo, and updateState
 * renders it, using changeBottonBtnType to pick the action buttons. Actions open one of two
 * slide-in panels, send a request, and on success either patch mOrderVo locally or fetch it again;
 * need2Ref records any change so that leaving returns result code 1.
 */
package cn.cyrenia.yygy_ass.activity.productOrder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

import cn.cyrenia.mcd.BuyComsuptionCodeVo;
import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.BuyOrderPreferentialVo;
import cn.cyrenia.mcd.vo.BuyProductVo;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.dialog.DialogOneBtn;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.share.ShareAct;
import cn.cyrenia.yygy_ass.activity.xmpp.XChatAct;
import cn.cyrenia.yygy_ass.adapter.OrderDetailAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetail extends BaseAct implements View.OnClickListener
{
	private TextView tv_orderstate, tv_ordernumber, tv_receive, tv_phone, tv_time, tv_note, tv_reason, tv_reason_line;
	private TextView tv_paytype, tv_priductnumber, tv_totalprice, tv_payPrice, tv_discountPrice;
	private TextView tv_title, tv_line, tv_line1;

	private TextView tv_personMsg, tv_takeOrderphone, tv_takeorderTime;// 接单信息
	private LinearLayout ll_phone;//拨打电话
	
	private TextView tv_postage;
	private LinearLayout ll_postage;// 运费
	private TextView line_postage;
	
	private TextView tv_sendRemark;// 发货备注
	private LinearLayout ll_sendRemark;
	
	private RelativeLayout rel_transport;// 物流
	private Button btn_transport, btn_sure, btn_cancel, btn_suresend, btn_updatePrice, btn_chat;

	private Button btn_menuLeft,btn_menuRight; // 返回按钮和分享按钮
	
	private LinearLayout ll_remark;//备注
	private TextView line_remark;
	private LinearLayout ll_bottom;

	private LinearLayout ll_reason; // 取消原因输入

	private OrderDetailAdapter mAdapter;
	private PullDownListView listView;

	/**
	 * Null until the first successful detail parse. updateState and most click handlers
	 * dereference it, so they rely on a load having completed.
	 */
	private OrderVo mOrderVo; // 获取到的数据
	/**
	 * Product rows handed to OrderDetailAdapter. Taken from the parsed order, and replaced by an
	 * empty list when the order has none or parsing failed.
	 */
	private ArrayList<BuyProductVo> itemList; // 商品详情列表

	/**
	 * Web-service method name that getData calls. onCreate switches it to the virtual-goods
	 * variant before the first request, so any change to it must happen before getData runs.
	 */
	private String ORDER_DETAIL = "orderDetail";

	/**
	 * The *_WHAT values travel as Message.what and MyHandler switches on them, so they must stay
	 * distinct. REQUEST_TRANSPORT is used instead as the startActivityForResult request code.
	 */
	private final int GETDETAIL_WHAT = 1;
	private final int CANCEL_ORDER_WHAT = 2;
	private final int SURE_SENDPRODUCT_WHAT = 3;
	private final int SUREORDER_WHAT = 4;
	private final int REQUEST_TRANSPORT = 5;
	private final int SURE_UPDATEPRICE_WHAT = 6;
	private final int WHAT_GET_REFUNDSTATUS = 7;
	/**
	 * Built in onCreate with the no-argument Handler constructor on the UI thread, so
	 * handleMessage runs there and may touch views directly.
	 */
	private MyHandler handler;

	/**
	 * Full-screen progress and error view for the detail fetch; its retry callback calls getData
	 * again.
	 */
	private LoadDataProgress load;// 数据加载

	private String cancelReason; // 取消原因

	/**
	 * Both identifiers come from the launching Intent and go into every detail request; the action
	 * requests use mOrderVo.getOrderId() instead.
	 */
	private String orderNumber;
	private String orderId;

	/**
	 * Panel "item3" serves both cancelling and shipping: the cancel and ship buttons show or hide
	 * its reason, carrier and tracking rows before sliding it in.
	 */
	private LinearLayout ll_item3_root, ll_item3_content, ll_transportName, ll_transportNumber;
	private LinearLayout ll_item4_root, ll_item4_content;// 改价
	private TextView tv_itemTitle;// 第三项的标题， 取消订单 或者物流信息
	private Button btn_close;// 关闭弹出物流信息框
	private Button btn_item3_sureSend, btn_item4_close, btn_item4_sureUpdatePrice;// 发货
	private Button btn_transportName, btn_cancelOrder, btn_item4_priceType;
	private EditText et_logis_number, et_reason, et_sendRemark;
	private EditText et_item4_price;// 改价

	/**
	 * Carrier id and name returned by ViewTransport in onActivityResult. Null until a carrier is
	 * picked; sureSendProduct sends transportId as logId even when it is null.
	 */
	private String transportName; // 物流名字
	private String transportId; // 物流Id
	/**
	 * Set from the order when the price panel opens and from the typed value when it is submitted.
	 */
	private String discountPrice;

	private LinearLayout consumptionCode_rootLayout;// 虚拟商品的消费码根布局
	private LinearLayout ll_consumptionCode;

	private LinearLayout ll_tuikuan;
	private TextView tv_tkDetail;
	private LinearLayout ll_userDetail;
	private TextView line_userDetail;

	private TextView tv_receiveName;

	/**
	 * 优惠
	 */
	private LinearLayout ll_act_root;
	private TextView tv_discountline;
	private LinearLayout ll_idcard;//身份证
	private TextView tv_idcard_name,tv_idcard_number;
	
	private LinearLayout ll_notice;//虚拟商品的注意事项
	private LinearLayout ll_takeorderMsg;
	
	private LinearLayout ll_jifen;// 积分
	private TextView tv_jifen;
	
	private LinearLayout ll_fixPrice;//固定金额
	private TextView line_fixPrice;
	
	private LinearLayout ll_cancelreason;//取消原因
	
	
	private RemoteImageView iv_head;
	
	//虚拟商品的相关信息   ordersVirtual
	private TextView tv_validate;//有效期
	private TextView tv_useTime;//使用时间
	private TextView tv_useRule;//使用规则
	private TextView tv_validateTime;//第二个有效期
	private TextView tv_useCount;//可使用次数
	
	/**
	 * Set after any successful confirm, cancel, ship or reprice. The back button and back key then
	 * return result 1 so the launching screen knows to refresh.
	 */
	private boolean need2Ref = false;
	
	/**
	 * Direction of a price change: 1 lowers the price and 2 raises it, matching the picker in
	 * getDiscountPriceType and the sign updateState shows. Sent as priceType by updatePrice.
	 */
	private int discountPriceType = 1;
	/**
	 * Starts as the Intent extra and is overwritten from each parsed order. It drives the state
	 * label of each consumption code in updateState.
	 */
	private String refundStatus;// 退款的状态
	/**
	 * Only the exact string "1" marks a virtual-goods order: every check uses "1".equals, so null
	 * or any other value is treated as physical goods.
	 */
	private String isVirtual;

	protected void onCreate(Bundle savedInstanceState)
	{
		// The steps below run in order: fields from the Intent first, then the detail method name,
		// then all views, and only then the request. The reply handler renders into those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vieworderdetail);
		loadDialog = createLoadingDialog(R.string.loaddata);
		orderNumber = getIntent().getStringExtra("ordernumber");
		orderId = getIntent().getStringExtra("orderId");
		isVirtual = getIntent().getStringExtra("isVirtual");
		refundStatus = getIntent().getStringExtra("refundStatus");
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		handler = new MyHandler();
		// Must precede getData so the first request already targets the virtual-goods detail
		// method.
		if("1".equals(isVirtual))
		{
			ORDER_DETAIL = "orderDetail_virtual";
		}
		initTopMenu();
		initWidget();
		initLogicWidget();
		getData(GETDETAIL_WHAT);
		load.show(R.string.loaddata);
	}


	private void initTopMenu()
	{
		btn_menuRight = (Button)findViewById(R.id.topmenu_btn_right);
		btn_menuLeft = (Button)findViewById(R.id.topmenu_btn_left);
		tv_title = (TextView)findViewById(R.id.topmenu_tv_title);

		btn_chat = (Button) findViewById(R.id.topmenu_btn_chat);
		btn_chat.setVisibility(View.GONE);

		tv_title.setText("订单详情");
		
		// 只有VIP4显示分享按钮
		if(HQCHApplication.CURRENT_VIP_LEVEL.equals(YYGYContants.VIP_4))
		{
			btn_menuRight.setVisibility(View.VISIBLE);
		}else{
			btn_menuRight.setVisibility(View.GONE);
		}
		
		// The share icon is set even when the button is hidden, so a later visibility change needs
		// no extra setup.
		btn_menuRight.setBackgroundResource(R.drawable.icon_share);
		
		if("1".equals(isVirtual))
		{
			btn_menuRight.setVisibility(View.GONE);
		}

		btn_menuLeft.setBackgroundResource(R.drawable.style_back);

		btn_menuLeft.setVisibility(View.VISIBLE);
		btn_menuLeft.setOnClickListener(this);
		btn_menuRight.setOnClickListener(this);
		
		btn_chat.setOnClickListener(this);
	}

	private void initWidget()
	{
		ll_bottom = (LinearLayout)findViewById(R.id.vieworderdetail_ll_bottom);
		ll_bottom.setVisibility(View.GONE);
		// 底部
		btn_cancel = (Button)findViewById(R.id.vieworderdetail_btn_cancel);
		btn_sure = (Button)findViewById(R.id.vieworderdetail_btn_confirm);
		btn_suresend = (Button)findViewById(R.id.vieworderdetail_btn_confirmsend);
		btn_updatePrice = (Button)findViewById(R.id.vieworderdetail_btn_updataPrice);

		btn_cancel.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_suresend.setOnClickListener(this);
		btn_updatePrice.setOnClickListener(this);


		ButtonColorFilter.setButtonFocusChanged(btn_cancel);
		ButtonColorFilter.setButtonFocusChanged(btn_sure);
		ButtonColorFilter.setButtonFocusChanged(btn_suresend);

		// 上方
		listView = (PullDownListView)findViewById(R.id.vieworderdetail_listview);
		listView.setDividerHeight(0);
		// Header (order facts) and footer (prices, shipping, virtual info) are inflated with a
		// null parent and attached to the list, so they scroll together with the product rows.
		LayoutInflater linfater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View topView = linfater.inflate(R.layout.vieworderdetail_item1, null);
		ll_idcard = (LinearLayout)topView.findViewById(R.id.buy_orderdetail_idcard_ll_root);
		tv_idcard_name = (TextView)topView.findViewById(R.id.buy_orderdetail_idcard_tv_name);
		tv_idcard_number = (TextView)topView.findViewById(R.id.buy_orderdetail_idcard_tv_number);
		ll_idcard.setVisibility(View.GONE);
		
		tv_orderstate = (TextView)topView.findViewById(R.id.vieworderdetail_tv_orderstate);
		tv_ordernumber = (TextView)topView.findViewById(R.id.vieworderdetail_tv_ordernumber);
		tv_receive = (TextView)topView.findViewById(R.id.vieworderdetail_tv_receive);
		tv_receiveName = (TextView)topView.findViewById(R.id.buy_orderdetail_tv_receiver);
		tv_tkDetail = (TextView)topView.findViewById(R.id.tv_tkDetail);
		tv_phone = (TextView)topView.findViewById(R.id.buy_orderdetail_tv_phone);
		tv_time = (TextView)topView.findViewById(R.id.vieworderdetail_tv_time);
		tv_note = (TextView)topView.findViewById(R.id.vieworderdetail_tv_note);
		ll_userDetail = (LinearLayout)topView.findViewById(R.id.vieworder_ll_user_detail);
		ll_cancelreason = (LinearLayout)topView.findViewById(R.id.vieworderdetail_ll_reason);
		ll_tuikuan = (LinearLayout)topView.findViewById(R.id.ll_tuikuan);
		tv_reason = (TextView)topView.findViewById(R.id.vieworderdetail_tv_reason);
		tv_reason_line = (TextView)topView.findViewById(R.id.vieworderdetail_tv_reason_line);
		// tv_time is looked up a second time with the same id; the result is the same view.
		tv_time = (TextView)topView.findViewById(R.id.vieworderdetail_tv_time);
		line_userDetail = (TextView)topView.findViewById(R.id.line_userdetail);
		ll_remark = (LinearLayout)topView.findViewById(R.id.vieworderdetail_ll_remark);
		line_remark = (TextView)topView.findViewById(R.id.line_remark);
		
		listView.addHeaderView(topView);
		ll_userDetail.setOnClickListener(this);
		// 底部
		View bottomView = linfater.inflate(R.layout.vieworderdetail_item2, null);
		tv_paytype = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_paytype);
		tv_priductnumber = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_productnumber);
		tv_totalprice = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_totalprice);
		tv_payPrice = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_payprice);
		tv_discountPrice = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_discountprice);
		tv_line1 = (TextView)bottomView.findViewById(R.id.orderdetail_tv_line);
		tv_line = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_line);
		tv_discountline = (TextView)bottomView.findViewById(R.id.discount_line);

		ll_postage = (LinearLayout)bottomView.findViewById(R.id.vieworder_ll_postage);
		line_postage = (TextView)bottomView.findViewById(R.id.line_postage);
		ll_fixPrice = (LinearLayout)bottomView.findViewById(R.id.vieworder_ll_fixprice);
		line_fixPrice = (TextView)bottomView.findViewById(R.id.line_fixprice);
		
		ll_consumptionCode = (LinearLayout)bottomView.findViewById(R.id.orderdetail_virtual_consumecode_ll);
		ll_notice = (LinearLayout)bottomView.findViewById(R.id.orderdetail_virtual_ll_notice);//注意事项
		tv_validate = (TextView)bottomView.findViewById(R.id.orderdetail_virtual_validate_time);
		tv_useTime = (TextView)bottomView.findViewById(R.id.orderdetail_virtual_usetime);
		tv_useRule = (TextView)bottomView.findViewById(R.id.orderdetail_virtual_userule);
		consumptionCode_rootLayout = (LinearLayout)bottomView.findViewById(R.id.orderdetail_virtual_consume_code_root);
		tv_validateTime = (TextView)bottomView.findViewById(R.id.orderdetail_virtual_validate);
		tv_useCount = (TextView)bottomView.findViewById(R.id.orderdetail_virtual_usecount);
		
		rel_transport = (RelativeLayout)bottomView.findViewById(R.id.vieworderdetail_rel_transport);
		btn_transport = (Button)bottomView.findViewById(R.id.vieworderdetail_btn_transport);
		ll_sendRemark = (LinearLayout)bottomView.findViewById(R.id.vieworderdetail_ll_sendremark);
		tv_sendRemark = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_sendremark);
		tv_postage = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_postage);
		ll_act_root = (LinearLayout)bottomView.findViewById(R.id.vieworderdetail_ll_discount_root);
		ll_takeorderMsg = (LinearLayout)bottomView.findViewById(R.id.buy_orderdetail_takeordermsg);
		iv_head = (RemoteImageView)bottomView.findViewById(R.id.buy_orderdetail_iv_head);
		tv_personMsg = (TextView)bottomView.findViewById(R.id.buy_orderdetail_tv_personname);
		ll_phone = (LinearLayout)bottomView.findViewById(R.id.buy_orderdetail_ll_phone);
		tv_takeOrderphone = (TextView)bottomView.findViewById(R.id.buy_orderdetail_tv_takeorderphone);
		tv_takeorderTime = (TextView)bottomView.findViewById(R.id.buy_orderdetail_tv_takeordertime);
		
		ll_jifen = (LinearLayout)bottomView.findViewById(R.id.vieworderdetail_ll_jifenprice);
		tv_jifen = (TextView)bottomView.findViewById(R.id.vieworderdetail_tv_jifenprice);
		
		ll_jifen.setVisibility(View.GONE);
		
		// Physical orders get the postage, shipping, contact, remark and fixed-price rows. Virtual
		// orders only hide the contact row here; the other rows keep their layout visibility.
		if(!"1".equals(isVirtual))
		{
			ll_postage.setVisibility(View.VISIBLE);
			line_postage.setVisibility(View.VISIBLE);
			rel_transport.setVisibility(View.VISIBLE);
			ll_sendRemark.setVisibility(View.VISIBLE);
			ll_userDetail.setVisibility(View.VISIBLE);
			line_userDetail.setVisibility(View.VISIBLE);
			ll_remark.setVisibility(View.VISIBLE);
			line_remark.setVisibility(View.VISIBLE);
			ll_fixPrice.setVisibility(View.VISIBLE);
			line_fixPrice.setVisibility(View.VISIBLE);
		}else{
			ll_userDetail.setVisibility(View.GONE);
		}
		
		
		btn_transport.setOnClickListener(this);
		ll_tuikuan.setOnClickListener(this);
		ButtonColorFilter.setButtonFocusChanged(btn_transport);
		// Consumption codes and usage notes apply to virtual goods only, so physical orders hide
		// them up front; updateState may hide them again for used or void virtual orders.
		if(!"1".equals(isVirtual))
		{//非虚拟商品的时候， 消费码需要隐藏   注意事项也需要隐藏
			ll_consumptionCode.setVisibility(View.GONE);
			ll_notice.setVisibility(View.GONE);
		}
		
		listView.addFooterView(bottomView);

		// Pulling the footer reloads the whole order rather than paging. The handler ends the
		// refresh with onFootRefreshComplete and onFootNodata.
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener()
		{
			public void onFootRefresh()
			{
				getData(GETDETAIL_WHAT);
			}
		});

	}

	// 用于反填数据的widget
	private void initLogicWidget()
	{

		// These panels come from the activity layout itself, not from the list header or footer.
		// Both start hidden and are only shown by their buttons in onClick.
		tv_itemTitle = (TextView)findViewById(R.id.ordetail_item3_tv_title);
		btn_close = (Button)findViewById(R.id.ordetail_item3_btn_close);
		btn_item3_sureSend = (Button)findViewById(R.id.orderdetail_item3_btn_suresend);
		btn_transportName = (Button)findViewById(R.id.ordetail_item3_btn_transportName);
		btn_cancelOrder = (Button)findViewById(R.id.orderdetail_item3_btn_cancelorder);
		et_logis_number = (EditText)findViewById(R.id.ordetail_item3_et_transportNum);
		et_reason = (EditText)findViewById(R.id.ordetail_item3_et_reason);
		et_sendRemark = (EditText)findViewById(R.id.ordetail_item3_et_transportRemark);

		ll_item3_root = (LinearLayout)findViewById(R.id.orderdetail_item3_ll_root);
		ll_item3_content = (LinearLayout)findViewById(R.id.orderdetail_item3_ll_content);
		ll_transportName = (LinearLayout)findViewById(R.id.ordetail_item3_ll_transportname);
		ll_transportNumber = (LinearLayout)findViewById(R.id.ordetail_item3_ll_transportNum);
		ll_reason = (LinearLayout)findViewById(R.id.ordetail_item3_ll_reason);

		ll_item4_root = (LinearLayout)findViewById(R.id.orderdetail_item4_ll_root);
		ll_item4_content = (LinearLayout)findViewById(R.id.orderdetail_item4_ll_content);

		btn_item4_close = (Button)findViewById(R.id.ordetail_item4_btn_close);
		btn_item4_sureUpdatePrice = (Button)findViewById(R.id.orderdetail_item4_btn_sureupdateprice);
		btn_item4_priceType = (Button)findViewById(R.id.ordetail_item4_btn_pricetype);
		et_item4_price = (EditText)findViewById(R.id.ordetail_item4_et_price);
		// Limits the reprice field to at most two decimals and normalises leading zeros and a bare
		// dot.
		setPricePoint(et_item4_price);
		
		btn_item4_sureUpdatePrice.setOnClickListener(this);
		btn_item4_close.setOnClickListener(this);
		btn_item4_priceType.setOnClickListener(this);

		btn_close.setOnClickListener(this);
		btn_item3_sureSend.setOnClickListener(this);
		btn_transportName.setOnClickListener(this);
		btn_cancelOrder.setOnClickListener(this);

		ll_item3_root.setVisibility(View.GONE);
		ll_item4_root.setVisibility(View.GONE);
	}

	/** type : 要设置的订单状态 */
	private void updateOrderStarus(int What, String type, String reason)
	{
		// Used for confirming (status "1") and cancelling (STATUS_CANCEL). The user id is sent
		// both as memberId and userId, and the reply comes back to MyHandler under What.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("id", mOrderVo.getOrderId());
		paramsMap.put("status", type);
		paramsMap.put("reason", reason);
		paramsMap.put("groupId", mOrderVo.getGroupId());
		paramsMap.put("memberId",getInfo().getUserId());
		paramsMap.put("userId", getInfo().getUserId());
		paramsMap.put("appId", getInfo().getCurrentAppId());
		paramsMap.put("userType", getInfo().getUserType());
		WebServicePool wsp = new WebServicePool(What, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.example",
				YYGYContants.BUY_SUBURL_BUSINESS, "handleOrder");
		wsp.doRequest(wsp);
	}
	
	
	/** 修改商品价格 */
	private void updatePrice(int What, int discounttype ,String price)
	{
		// Price goes as the raw text from the field and priceType as 1 or 2. On success the
		// handler fetches the order again instead of patching mOrderVo.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("orderId", mOrderVo.getOrderId());
		paramsMap.put("price",price);
		paramsMap.put("priceType", discounttype);
		paramsMap.put("userId", getInfo().getUserId());
		paramsMap.put("appId", getInfo().getCurrentAppId());
		paramsMap.put("userType", getInfo().getUserType());
		WebServicePool wsp = new WebServicePool(What, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.example",
				YYGYContants.HELP_WS, "changeOrderPrice");
		wsp.doRequest(wsp);
	}

	private void getData(int What)
	{
		// Unlike the action requests, appId here comes from HQCHApplication.CURRENT_APP_FLAG.
		// Called from onCreate, pull-up refresh, the error retry and after a successful reprice.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appId", HQCHApplication.CURRENT_APP_FLAG);
		paramsMap.put("number",orderNumber);
		paramsMap.put("orderId",orderId);
		paramsMap.put("userType", getInfo().getUserType());
		WebServicePool wsp = new WebServicePool(What, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.example",
				YYGYContants.HELP_WS, ORDER_DETAIL);
		wsp.doRequest(wsp);
	}
	
	/***获取这个订单退款的状态信息*/
	private void getOrderRefundStatus(int What)
	{
		// Needs mOrderVo to be loaded, since it reads the order id from it.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appId", getInfo().getCurrentAppId());
		paramsMap.put("orderId",mOrderVo.getOrderId());
		paramsMap.put("memberId",  getInfo().getUserId());
		WebServicePool wsp = new WebServicePool(What, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.example",
				YYGYContants.HELP_WS, "getOrderRefundStatus");
		wsp.doRequest(wsp);
	}

	// 发货
	private void sureSendProduct(int What)
	{
		// Reads the tracking number and send remark straight from the shipping panel at call time.
		// transportId may still be null if no carrier was chosen and the user accepted the warning
		// dialog.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("id", mOrderVo.getOrderId());
		paramsMap.put("status", YYGYContants.STATUS_SEND);
		paramsMap.put("reason", "");
		paramsMap.put("memberId", getInfo().getUserId());
		paramsMap.put("groupId", mOrderVo.getGroupId());
		paramsMap.put("userId", getInfo().getUserId());
		paramsMap.put("appId", getInfo().getCurrentAppId());
		paramsMap.put("userType", getInfo().getUserType());
		paramsMap.put("logId", transportId);
		paramsMap.put("logNum", et_logis_number.getText().toString());
		paramsMap.put("sendRemark", et_sendRemark.getText().toString());
		WebServicePool wsp = new WebServicePool(What, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.example",
				YYGYContants.HELP_WS, "handleOrder");
		wsp.doRequest(wsp);
	}
	/**
	 * 初始化界面内容
	 */
	private void updateState()
	{
		if (mOrderVo != null)
		{// 地址
			// Needs mOrderVo non-null: only the first block below checks it, and the handler calls
			// this method only after a successful parse.
			String receiveAddress = "";
			String realName = "";

			if (StringUtil.isNotNull(mOrderVo.getContactName()))
			{
				realName = mOrderVo.getContactName();
			}

			// 因为虚拟商品已经没有地址
			if (StringUtil.isNotNull(mOrderVo.getContactAddress()))
			{
				// The name and address are joined with no separator, e.g. name "A" and address "B
				// Road" give "AB Road". Without an address only the name is shown.
				receiveAddress = realName + mOrderVo.getContactAddress();
			}
			else{
				receiveAddress = realName;//如果没有收货人地址，收货人有名字，那么显示收货人的名字
			}

			tv_receive.setText(receiveAddress);
			tv_receiveName.setText( mOrderVo.getContactName());
			tv_phone.setText(mOrderVo.getContactPhone());

			// The points-deduction row is shown with a minus sign only when the amount is not
			// zero.
			if(StringUtil.isNotZero(mOrderVo.getJiFenPrice()))
			{
				tv_jifen.setText("-"+YYGYContants.moneyFlag+mOrderVo.getJiFenPrice());
				ll_jifen.setVisibility(View.VISIBLE);
			}else{
				ll_jifen.setVisibility(View.GONE);
			}
		}
		
		if(mOrderVo!=null && StringUtil.isNotNull(mOrderVo.getIdCard()))
		{
			ll_idcard.setVisibility(View.VISIBLE);
			tv_idcard_name.setText(mOrderVo.getIdName());
			tv_idcard_number.setText("身份证:"+mOrderVo.getIdCard());
		}else{
			ll_idcard.setVisibility(View.GONE);
		}

		tv_ordernumber.setText("订单号：" + mOrderVo.getNumber());// 订单号显示
		if (StringUtil.isNotNull(mOrderVo.getMsg())) {// 备注
			tv_note.setText(mOrderVo.getMsg());
		}
		// Without a reason the reason views are hidden. Nothing in this method makes them visible
		// again, so they stay hidden on later renders of the same screen.
		if (StringUtil.isNotNull(mOrderVo.getReason()))
		{// 原因
			tv_reason.setText(mOrderVo.getReason());
		}
		else
		{
			tv_reason.setVisibility(View.GONE);
			ll_cancelreason.setVisibility(View.GONE);
			tv_reason_line.setVisibility(View.GONE);
		}
		tv_time.setText(mOrderVo.getCreateTime());// 创建时间

		tv_totalprice.setText(YYGYContants.moneyFlag + mOrderVo.getOriginalPrice());// 总价
		tv_priductnumber.setText("共" + mOrderVo.getTotalNumber() + "件商品");// 商品数量
		tv_payPrice.setText(YYGYContants.moneyFlag + mOrderVo.getTotalPrice());// 支付金额
		
		// 改价
		if (mOrderVo.getDiscountType() == 0)// 未改价
		{
			tv_discountPrice.setText(YYGYContants.moneyFlag + "0");
		}
		else if (mOrderVo.getDiscountType() == 1)// 优惠
		{
			tv_discountPrice.setText("-" + YYGYContants.moneyFlag + mOrderVo.getDiscountPrice());
		}
		else if(mOrderVo.getDiscountType() == 2) // 增加
		{
			tv_discountPrice.setText("+" + YYGYContants.moneyFlag + mOrderVo.getDiscountPrice());
		}

		// 支付方式
		if (mOrderVo.getPayType() == 0)
		{// 货到付款
			tv_paytype.setText("货到付款");
		}
		else
		{
			tv_paytype.setText("在线支付");
			if(StringUtil.isNotNull(mOrderVo.getPayTypeStr()))
			{//支付方式多样化，以此为准
				tv_paytype.setText(mOrderVo.getPayTypeStr());
			}else if(PublicUtil.getPayTypeStr(mOrderVo.getOnlinePaySuccessType())!=null){
				tv_paytype.setText(PublicUtil.getPayTypeStr(mOrderVo.getOnlinePaySuccessType()));
			}
		}
	 
		
		
		// Each render first resets these views, so the status branches only need to turn on what
		// applies. Re-rendering after a local status change then drops stale buttons.
		tv_orderstate.setVisibility(View.VISIBLE);
		rel_transport.setVisibility(View.GONE);
		tv_line.setVisibility(View.VISIBLE);
		ll_bottom.setVisibility(View.GONE);
		
		
		// 订单状态
		if ("-1".equals(mOrderVo.getStatus()))
		{// 取消
			tv_orderstate.setBackgroundResource(R.drawable.state_cancel);
		}
		else if ("0".equals(mOrderVo.getStatus()))
		{// 未审核
			// 显示取消和确认
			tv_orderstate.setBackgroundResource(R.drawable.state_notsure);
			changeBottonBtnType(mOrderVo.getPayType(),mOrderVo.getStatus());
		}
		else if ("1".equals(mOrderVo.getStatus()))
		{// 待发货
			tv_orderstate.setBackgroundResource(R.drawable.state_readysend);
			changeBottonBtnType(mOrderVo.getPayType(),mOrderVo.getStatus());
		}
		else if ("2".equals(mOrderVo.getStatus()))
		{// 已发货
			tv_orderstate.setBackgroundResource(R.drawable.state_send);
			if(StringUtil.isNotNull(mOrderVo.getLogId()))
			{
				rel_transport.setVisibility(View.VISIBLE);
			}
		}
		else if ("3".equals(mOrderVo.getStatus()))
		{// 已完结
			tv_orderstate.setBackgroundResource(R.drawable.state_finish);
			if(StringUtil.isNotNull(mOrderVo.getLogId()))
			{
				rel_transport.setVisibility(View.VISIBLE);
			}
		}else if("4".equals(mOrderVo.getStatus()))
		{//等待付款的 只显示 取消订单 和改价
			tv_orderstate.setBackgroundResource(R.drawable.state_notpay);
			changeBottonBtnType(mOrderVo.getPayType(),mOrderVo.getStatus());
		}
		else
		{
			tv_orderstate.setVisibility(View.GONE);
		}
		
		
		// 发货备注
		if (StringUtil.isNotNull(mOrderVo.getSendRemark()))
		{
			ll_sendRemark.setVisibility(View.VISIBLE);
			tv_sendRemark.setText(mOrderVo.getSendRemark());
		}
		else
		{
			ll_sendRemark.setVisibility(View.GONE);
		}
		
		//运费
		if(StringUtil.isNotNull(mOrderVo.getPostage()))
		{
			tv_postage.setText(YYGYContants.moneyFlag+mOrderVo.getPostage());
		}
		
		// Cleared first so that re-rendering after an action or refresh does not duplicate
		// discount rows.
		ll_act_root.removeAllViews();
		if(mOrderVo.getOrderPreferentialList().size()!=0)
		{
			for (int i = 0; i < mOrderVo.getOrderPreferentialList().size(); i++)
			{
				BuyOrderPreferentialVo vo = mOrderVo.getOrderPreferentialList().get(i);
				View currentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.buy_order_prefential_dyn_item, null);
				TextView type = (TextView)currentView.findViewById(R.id.buy_orderdetail_prefential_type);
                TextView money = (TextView)currentView.findViewById(R.id.buy_orderdetail_tv_prefential);

                String typeStr = "";
                
                //- 活动类型 1=折扣, 2=满减, 3=优惠券
        		if(vo.getActivityType() == 2){
        			typeStr = "(满减)";
        		}else if(vo.getActivityType() == 1){
        			typeStr = "(折扣)";
        		}else if(vo.getActivityType() == 3){
        			typeStr = "(优惠券)";
        		}else{
        			typeStr="(无)";
        			money.setVisibility(View.GONE);
        		}
               
                type.setText("优惠"+typeStr);
                // The amount is parsed as a float and formatted to two decimals, e.g. "12.5"
                // becomes "12.50". A non-numeric value makes parseFloat throw.
                money.setText("-"+YYGYContants.moneyFlag + String.format("%.2f", Float.parseFloat(vo.getPreferential())));
                 
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(44));
				currentView.setLayoutParams(params);
				ll_act_root.addView(currentView);
			}
			ll_act_root.setVisibility(View.VISIBLE);
			tv_discountline.setVisibility(View.VISIBLE);
		}
		
		//退款显示和订单是否申请退款
		if(mOrderVo.getRefundStatus().equals("1"))
		{
			ll_tuikuan.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.GONE);
		}else if(mOrderVo.getRefundStatus().equals("5") && !mOrderVo.getRefundStatus().equals("0") )
		{
			ll_tuikuan.setVisibility(View.VISIBLE);
			ll_tuikuan.setBackgroundResource(R.drawable.orange_shape);
			tv_tkDetail.setText("订单已退款");
		}else if(mOrderVo.getRefundStatus().equals("3"))
		{
			ll_tuikuan.setVisibility(View.VISIBLE);
			tv_tkDetail.setText("正在退款");
			ll_bottom.setVisibility(View.GONE);
		}else if(mOrderVo.getRefundStatus().equals("4"))
		{
			ll_tuikuan.setVisibility(View.VISIBLE);
			ll_tuikuan.setBackgroundResource(R.drawable.shape_refund_type2);
			tv_tkDetail.setText("已驳回");
		}else if(mOrderVo.getRefundStatus().equals("2"))
		{
			ll_tuikuan.setVisibility(View.VISIBLE);
			tv_tkDetail.setText("正在退货");
			ll_bottom.setVisibility(View.GONE);
		}
		
		
		//虚拟商品已消费的  将注意事项影藏
		if("1".equals(mOrderVo.getOrdersVirtualStatus()) || "-1".equals(mOrderVo.getOrdersVirtualStatus()) )
		{
			ll_notice.setVisibility(View.GONE);
			ll_consumptionCode.setVisibility(View.GONE);
			tv_line1.setVisibility(View.GONE);
		}
		
		//虚拟商品的消费码
		consumptionCode_rootLayout.removeAllViews();
		if (!"1".equals(mOrderVo.getOrdersVirtualStatus()) && !"-1".equals(mOrderVo.getOrdersVirtualStatus()) && "1".equals(isVirtual))
		{
			for (int i = 0; i < mOrderVo.getConsumptionCode().size(); i++)
			{
				View currentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.consumption_code_cell, null);
				TextView tv_codeNo = (TextView)currentView.findViewById(R.id.virtual_consumption_cell_codeNo);
                TextView tv_codeValue = (TextView)currentView.findViewById(R.id.virtual_consumption_cell_code);
                TextView tv_state =  (TextView)currentView.findViewById(R.id.virtual_consumption_cell_use_state);
                // Numbering is the text "0" followed by the 1-based index, e.g. i = 0 gives
                // "编码01:".
                tv_codeNo.setText("编码0"+(i+1)+":");
                tv_codeValue.setText(""+mOrderVo.getConsumptionCode().get(i).getConsumerCode());
                
                // 未使用 和 已使用的消费码状态显示
                if("1".equals(mOrderVo.getConsumptionCode().get(i).getIsUse()))
                {//表示使用
                	tv_codeValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//已使用加删除线
                	tv_codeValue.setTextColor(FunctionPublic.convertColor("#999999"));
                	tv_state.setText("已使用");
                }	else{
                	
                	tv_state.setText("未使用");
                	tv_state.setTextColor(FunctionPublic.convertColor("#5BD385"));//未使用样式
                	tv_state.setVisibility(View.VISIBLE);
                }
                
                //（申请退款中，即待处理（1）、同意（2）、正在退款（3）这三种状态下）
                if("1".equals(refundStatus) ||
                		"2".equals(refundStatus) ||
                		"3".equals(refundStatus))
                {
                	tv_state.setText(R.string.id_220);
                	tv_state.setTextColor(FunctionPublic.convertColor("#F85F4F"));//申请中和申请成功的样式
                	tv_codeValue.setTextColor(FunctionPublic.convertColor("#999999"));
                }
                //（驳回（4））
                if("4".equals(refundStatus))
                {
                	tv_state.setText("已驳回");
                	tv_state.setTextColor(FunctionPublic.convertColor("#F85F4F"));//驳回的不通过的样式里面的字体颜色
                	tv_codeValue.setTextColor(FunctionPublic.convertColor("#999999"));
                }
                //（申请退款成功状态，即已退款（5））
                if("5".equals(refundStatus))
                {
                	tv_state.setText("已退款");
                	tv_state.setTextColor(FunctionPublic.convertColor("#F85F4F"));//已退款的字体颜色
                	tv_codeValue.setTextColor(FunctionPublic.convertColor("#999999"));
                }
                consumptionCode_rootLayout.addView(currentView);
			}
			
		}
		
		//虚拟商品的相关信息
		tv_validate.setText(mOrderVo.getValidDate());
		tv_useTime.setText(mOrderVo.getUseTime());
		try {
			// String concatenation turns a null rule into the text "null" before URL-decoding. The
			// checked exception is logged and leaves the previous text in place.
			tv_useRule.setText(URLDecoder.decode(""+mOrderVo.getUseRule(),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		tv_validateTime.setText("有效期至"+mOrderVo.getUsevalidDate());
		tv_useCount.setText("("+mOrderVo.getNumberCode()+"张可用)");
		
		
		// Virtual orders hide the state badge even if the status branch above made it visible.
		if("1".equals(isVirtual))
		{
			tv_orderstate.setVisibility(View.GONE);
		}
		
		// 接单信息
		if("1".equals(mOrderVo.getIsReceivedOrder()))
		{
			ll_takeorderMsg.setVisibility(View.VISIBLE);
			iv_head.setImageUrlRound(mOrderVo.getUserIcon(), PublicUtil.dip2px(15));
			tv_personMsg.setText(""+mOrderVo.getUserName());
			tv_takeOrderphone.setText(""+mOrderVo.getUserPhone());
			tv_takeorderTime.setText(""+mOrderVo.getUserOrderTime());
			ll_phone.setOnClickListener(this);
		}else{
			ll_takeorderMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据订单显示按钮状态
	 */
	private void changeBottonBtnType(int payType,String status)
	{
		// The bar is shown first, and each branch hides it again when no action fits. Cash on
		// delivery: status "0" gives cancel, confirm and reprice; "1" gives ship. Online,
		// physical: "4" gives cancel and reprice; "1" gives ship. Online, virtual: virtual status
		// "1" gives cancel and reprice.
		ll_bottom.setVisibility(View.VISIBLE);
		if (payType == 0)
		{// 货到付款
			if ("0".equals(status))
			{// 待审核
			 // 显示取消和确认
				btn_cancel.setVisibility(View.VISIBLE);
				btn_sure.setVisibility(View.VISIBLE);
				btn_suresend.setVisibility(View.GONE);
				btn_updatePrice.setVisibility(View.VISIBLE);
			}
			else if ("1".equals(status))
			{// 待发货  显示发货
				btn_cancel.setVisibility(View.GONE);
				btn_sure.setVisibility(View.GONE);
				btn_suresend.setVisibility(View.VISIBLE);
				btn_updatePrice.setVisibility(View.GONE);
			}
			else
			{
				ll_bottom.setVisibility(View.GONE);
			}
		}
		else if (payType == 1)
		{// 在线支付
			if(!"1".equals(isVirtual))
			{
				if("4".equals(status))
				{//等待付款的 只显示 取消订单 和改价
					btn_cancel.setVisibility(View.VISIBLE);
					btn_updatePrice.setVisibility(View.VISIBLE);
					btn_sure.setVisibility(View.GONE);
					btn_suresend.setVisibility(View.GONE);
				}
				else if ("1".equals(status))
				{// 待发货  显示发货
					btn_cancel.setVisibility(View.GONE);
					btn_sure.setVisibility(View.GONE);
					btn_suresend.setVisibility(View.VISIBLE);
					btn_updatePrice.setVisibility(View.GONE);
				}
				else
				{
					ll_bottom.setVisibility(View.GONE);
				}
			}else{
				// This branch sets only the cancel and reprice buttons; confirm and ship keep the
				// visibility they had before.
				if("1".equals(mOrderVo.getOrdersVirtualStatus()))
				{//虚拟是只能  取消 而不能确认发货
					btn_cancel.setVisibility(View.VISIBLE);
					btn_updatePrice.setVisibility(View.VISIBLE);
				}else{
					ll_bottom.setVisibility(View.GONE);
				}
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
			{
				// Result 1 tells the launching screen that this order changed.
				if(need2Ref)
				{
					setResult(1);//这个需要设定返回值
				}
				finish();
				break;
			}
			case R.id.topmenu_btn_right:
			{
				
				// Sharing needs a loaded order with a share URL; the description is built from the
				// contact address.
				if(mOrderVo != null && StringUtil.isNotNull(mOrderVo.getShareURL()))
				{
					Intent intent = new Intent(mContext,ShareAct.class);//分享

					intent.putExtra("shareUrl", mOrderVo.getShareURL());//分享的地址信息
					intent.putExtra("shareDescription", "商家地址:" + mOrderVo.getContactAddress());//分享描述
					startActivity(intent);
				}else{
					initToast("分享链接为空", 0);
				}
				
				break;
			}
			
			case R.id.topmenu_btn_chat:
			{
				// The service id fills both the chat id and the XMPP jid of the server record.
				ServerInfoVo serverInfo = new ServerInfoVo();
				serverInfo.setId(mOrderVo.getServiceId());
				serverInfo.setServiceHeadFace(mOrderVo.getServiceHeadFace());
				serverInfo.setServerJid(mOrderVo.getServiceId());
				serverInfo.setServiceName(mOrderVo.getServiceName());

				Intent intent = new Intent(mContext, XChatAct.class);
				intent.putExtra(XChatAct.REQUEST_FROM_PARAM, XChatAct.REQUEST_FORM_CHATLIST);
				intent.putExtra(XChatAct.SERVER_INFO_PARAM, serverInfo);

				startActivity(intent);
				break;
			}

			case R.id.vieworderdetail_btn_confirm://审核
			{
				
				// The status request is sent only from the positive button; the negative button
				// just closes the dialog.
				DialogTwoBtn.Builder builder = new DialogTwoBtn.Builder(this);
				builder.setTitle(R.string.alertTitle)
						.setMessage("确认该订单?")
						.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener()
				{// 提交
					public void onClick(DialogInterface dialog, int which)
					{
						loadDialog.show();
						updateOrderStarus(SUREORDER_WHAT, "1", "");
					}
				}).setNegativeButton(R.string.alertNO, null).show();
				
			}
				break;
			case R.id.vieworderdetail_btn_cancel://取消
				// Puts the shared panel into cancel mode: reason field and cancel button shown,
				// carrier, tracking and ship controls hidden.
				ll_item3_root.setVisibility(View.VISIBLE);
				tv_itemTitle.setText("取消原因");
				ll_reason.setVisibility(View.VISIBLE);
				btn_cancelOrder.setVisibility(View.VISIBLE);
				ll_transportName.setVisibility(View.GONE);
				ll_transportNumber.setVisibility(View.GONE);
                btn_item3_sureSend.setVisibility(View.GONE);
                getAnimaIn(ll_item3_content, 100);
				break;
			case R.id.vieworderdetail_btn_confirmsend:
			{//发货
				
				// Shipping is allowed only with refund status "0" or "4". Any other refund state
				// shows a single-button notice instead of the panel.
				if(mOrderVo.getRefundStatus().equals("0") || mOrderVo.getRefundStatus().equals("4"))
				{
					ll_item3_root.setVisibility(View.VISIBLE);
					tv_itemTitle.setText("物流选择");
					ll_reason.setVisibility(View.GONE);
					ll_transportName.setVisibility(View.VISIBLE);
					ll_transportNumber.setVisibility(View.VISIBLE);
					btn_item3_sureSend.setVisibility(View.VISIBLE);
					btn_cancelOrder.setVisibility(View.GONE);
					getAnimaIn(ll_item3_content, 100);
				}else{//这个订单用户已经申请退款，优先处理退款申请！
					DialogOneBtn.Builder builder = new DialogOneBtn.Builder(OrderDetail.this);
					builder.setTitle(getResources().getString(R.string.id_300))
					.setMessage("当前订单用户已提交退款申请，请优先处理退款申请！")
					.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
					
				}
                
			}
				
				break;

			case R.id.vieworder_ll_user_detail://用户电话
			{
			    // Opens the dialer with the contact phone filled in; the call is not placed
			    // automatically.
			    Intent intent = new Intent(android.content.Intent.ACTION_DIAL,Uri.parse("tel:" + mOrderVo.getContactPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
				break;
			case R.id.vieworderdetail_btn_updataPrice:
				ll_item4_root.setVisibility(View.VISIBLE);
				et_item4_price.setText(mOrderVo.getDiscountPrice());
				discountPrice = mOrderVo.getDiscountPrice();
				// Discount type 0 (not repriced) maps to 1, so the picker starts in the "lower
				// price" direction; 1 or 2 carry over as they are.
				discountPriceType  = (mOrderVo.getDiscountType() == 0)?1:mOrderVo.getDiscountType();
				
				if(discountPriceType == 1)
				{
					btn_item4_priceType.setText("优惠");
				}else{
					btn_item4_priceType.setText("增加");
				}
				getAnimaIn(ll_item4_content, 100);
				break;
			case R.id.ordetail_item4_btn_pricetype:
				getDiscountPriceType();
				break;
			case R.id.orderdetail_item4_btn_sureupdateprice:
				// An empty price field does nothing, with no message.
				if(StringUtil.isNotNull(et_item4_price.getText().toString()))
				{
					loadDialog.show();
					discountPrice = et_item4_price.getText().toString();
					updatePrice(SURE_UPDATEPRICE_WHAT, discountPriceType, et_item4_price.getText().toString());
				}
				break;
			case R.id.ordetail_item4_btn_close:
				ll_item4_root.setVisibility(View.GONE);
				break;
			// 物流信息部分
			case R.id.vieworderdetail_btn_transport:
				// 查看物流
				if (mOrderVo != null && StringUtil.isNotNull(mOrderVo.getLogisticUrl()))
				{
					Intent transDetail = new Intent(this, BuyWebView.class);
					transDetail.putExtra("title", "物流信息");
					transDetail.putExtra("urlStr", mOrderVo.getLogisticUrl());
					startActivity(transDetail);
				}
				else
				{
					initToast("暂无物流信息", 0);
				}
				break;

			case R.id.ordetail_item3_btn_transportName:
				// 选择物流名字
				startActivityForResult(new Intent(mContext, ViewTransport.class), REQUEST_TRANSPORT);
				break;

			// 第三列
			case R.id.orderdetail_item3_btn_suresend:
				// A missing carrier or tracking number only asks for confirmation. Both paths send
				// the same ship request, with whatever values are present.
				if (StringUtil.isNull(transportId) || StringUtil.isNull(et_logis_number.getText().toString()))
				{
					
					DialogTwoBtn.Builder builder = new DialogTwoBtn.Builder(this);
					builder.setTitle(R.string.alertTitle).setMessage("物流信息填写不完整，是否确认发货？")
							.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener()
					{// 提交
						public void onClick(DialogInterface dialog, int which)
						{
							loadDialog.show();
							sureSendProduct(SURE_SENDPRODUCT_WHAT);
						}
					}).setNegativeButton(R.string.alertNO, null).show();
				
				}else
				{
					loadDialog.show();
					sureSendProduct(SURE_SENDPRODUCT_WHAT);
				}
				break;
			case R.id.orderdetail_item3_btn_cancelorder:
				// An empty reason is ignored without feedback, so no cancel request is sent.
				if (StringUtil.isNotNull(et_reason.getText().toString()))
				{
					loadDialog.show();
					cancelReason = et_reason.getText().toString();
					updateOrderStarus(CANCEL_ORDER_WHAT, YYGYContants.STATUS_CANCEL, cancelReason);
				}
				break;
			case R.id.ordetail_item3_btn_close:
				ll_item3_root.setVisibility(View.GONE);
				// Resets the carrier label to the last carrier actually picked. The shown text
				// then matches transportId, which is what gets sent.
				btn_transportName.setText(transportName);
				break;
				
				
			case R.id.buy_orderdetail_ll_phone://接单用户电话
			{
			    Intent intent = new Intent(android.content.Intent.ACTION_DIAL,Uri.parse("tel:" + mOrderVo.getUserPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			}
			case R.id.ll_tuikuan:
			{
				// The refund screen gets the original order price as the refund amount.
				Intent intent = new Intent(mContext,TuikuanDetail.class);
				intent.putExtra("orderId", mOrderVo.getOrderId());
				intent.putExtra("tuikuan_money", mOrderVo.getOriginalPrice());
				intent.putExtra("isVirtual",isVirtual);
				startActivity(intent);
				break;
			}

			default:
				break;
		}
	}
	private class MyHandler extends Handler
	{

		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Every request's reply text is read from the "soresult" entry of the message bundle
			// before the switch.
			Bundle b = msg.getData();
			String result = b.getString("soresult");
			switch (msg.what)
			{
				// 获取详情
				case GETDETAIL_WHAT:
				{
					listView.onFootRefreshComplete();
					// No data or a network error shows the error view, whose retry callback sends
					// the detail request again.
					if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))// 网络异常或无数据
					{
						load.showError(R.string.loadfail, true,false,"255");
						load.setInterfaceRef(new IReloadDataProgress()
						{
							
							public void reloadData()
							{
								getData(GETDETAIL_WHAT);
								
							}
						});
					}
					else
					{
						// finish() only asks the activity to close; the parse and render below
						// still run in this call.
						if (!checkResult(result, "获取订单详情失败"))
						{
							finish();
						}
						load.hidden();
						// The order is read from the "orderDetail" node of the reply; a failed
						// parse leaves mOrderVo null and skips rendering.
						mOrderVo = JsonParserDyn.parseJson2VoByNode(result, OrderVo.class, "orderDetail");
						if (mOrderVo != null)
						{
							// refundStatus is refreshed before updateState because the
							// consumption-code labels read the field, not the order.
							refundStatus = mOrderVo.getRefundStatus();
							itemList = mOrderVo.getProducts();
							updateState();
						}

						if (itemList == null)
						{
							itemList = new ArrayList<BuyProductVo>();
						}
						// A new adapter is built on every load, so a refresh replaces the product
						// rows instead of appending.
						mAdapter = new OrderDetailAdapter(mContext, itemList);
						listView.setAdapter(mAdapter);
						listView.onFootNodata(0, 0);
					}

					break;
				}
				// 取消订单
				case CANCEL_ORDER_WHAT:
					loadDialog.dismiss();
					if (checkResult(result))
					{
						// A successful cancel closes the screen at once with result 1; the order
						// is not fetched again.
						need2Ref = true;
						initToast("取消成功", 0);
						setResult(1);//这个需要设定返回值
						finish();
					}
					else
					{
						initToast("取消失败,请重试", 0);
					}

					break;
				// 确认发货
				case SURE_SENDPRODUCT_WHAT:
					loadDialog.dismiss();
					if (checkResult(result))
					{
						initToast("确认成功", 0);
						// The status is patched locally and re-rendered, which hides the ship
						// button through the status branch, and the shipping panel is closed
						// without a new fetch.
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
				// 确认订单
				case SUREORDER_WHAT:
					loadDialog.dismiss();
					if (checkResult(result))
					{
						need2Ref = true;
						// As with shipping, the status is patched locally, so the buttons follow
						// the new state without another request.
						mOrderVo.setStatus(YYGYContants.STATUS_SURE);
						updateState();
						initToast("确认成功", 0);
					}
					else
					{
						initToast("确认失败", 0);
					}
					break;
				case SURE_UPDATEPRICE_WHAT:
					loadDialog.dismiss();
					// After a reprice the totals come from the server, so the whole order is
					// fetched again rather than patched.
					if(checkResult(result, "修改价格失败","修改价格成功"))
					{
						need2Ref = true;
						getData(GETDETAIL_WHAT);
						ll_item4_root.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}

		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// ViewTransport reports a pick with result code 1 and "id" and "name" extras. Any other
		// result keeps the previous carrier.
		if (requestCode == REQUEST_TRANSPORT && resultCode == 1)
		{
			if(data != null )
			{
				transportId = data.getStringExtra("id");
				transportName = data.getStringExtra("name");
				btn_transportName.setText(transportName);
			}
		}
	}

	// 弹出动画
	private void getAnimaIn(View v, int i)
	{
		// 获得动画
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
		// Delays the slide-in by i milliseconds; every caller passes 100.
		anim.setStartOffset(i);// 设置动画延迟执行
		v.setAnimation(anim);
		anim.start();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes an open panel first and consumes the key. With no panel open and a change
		// made, it returns result 1 and finishes; otherwise default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (ll_item3_root.getVisibility() == View.VISIBLE)
			{
				ll_item3_root.setVisibility(View.GONE);
				return true;
			}
			if(ll_item4_root.getVisibility() == View.VISIBLE){
				ll_item4_root.setVisibility(View.GONE);
				return true;
			}
			if(need2Ref)
			{
				setResult(1);//这个需要设定返回值
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 改价方式
	 */
	private void getDiscountPriceType()
	{
		new AlertDialog.Builder(mContext).setItems(new String[] { "优惠", "增加" }, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Row 0 selects the "lower price" direction (1) and row 1 the "raise price"
				// direction (2), the same values updatePrice sends and updateState displays with
				// minus and plus.
				switch (which)
				{
					case 0:// 优惠
						discountPriceType = 1;
						btn_item4_priceType.setText(R.string.id_313);
						break;
					case 1:// 增加
						discountPriceType = 2;
						btn_item4_priceType.setText("增加");
						break;
					default:
						break;
				}
			}
		}).show();
	}
	
	/**
	 * 设置小数点后两位
	 * @param editText
	 */
	public void setPricePoint(final EditText editText) {  
        // The watcher edits the text from inside onTextChanged. Each setText fires it again, and
        // the recursion stops once the text passes all three checks.
        editText.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
                if (s.toString().contains(".")) {  
                    // Cuts the text to two digits after the dot, e.g. "12.345": dot at index 2, 6
                    // - 1 - 2 = 3 > 2, so it becomes "12.34" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {  
                        s = s  
                                .toString()  
                                .subSequence(0,  
                                        s.toString().indexOf(".") + 2 + 1);  
                        editText.setText(s);  
                        editText.setSelection(s.length());  
                    }  
                }  
                // A bare "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {  
                    s = "0" + s;  
                    editText.setText(s);  
                    editText.setSelection(2);  
                }  
  
                // A leading zero may only be followed by a dot. For "05" the second character is
                // not ".", so the text drops back to "0"; "0.5" is left alone.
                if (s.toString().startsWith("0")  
                        && s.toString().trim().length() > 1) {  
                    if (!s.toString().substring(1, 2).equals(".")) {  
                        editText.setText(s.subSequence(0, 1));  
                        editText.setSelection(1);  
                        return;  
                    }  
                }  
            }  
            
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
  
            }  
  
            @Override  
            public void afterTextChanged(Editable s) {  
            }  
        });  
    }  
}
