/*
 * Shows one hotel order, looked up by the id passed in the Intent, and lets the merchant act on
 * it. initWidget binds the views and sends the detail request. Each of the three request methods
 * posts JSON to the web service with the shared MyHandler and a what code. MyHandler parses the
 * detail into orderVo and calls setData, which fills the views and picks the visible buttons by
 * order state. After a successful operation or price change it asks for the detail again, so the
 * screen shows the new state. operationType, discountPrice and discountPriceType are set just
 * before the request that sends them.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.HotelOrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.dialog.DialogWithEditText;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 酒店的订单详情界面
 */
public class HotelOrderDetail extends BaseAct implements View.OnClickListener
{
	// 注册控件==============================================
	private TextView btn_left, btn_right;
	private LinearLayout ll_topMsg; //跳转退订详情界面 的控件
	private TextView tv_topMsg; //根据订单状态显示的文字
	private ImageView iv_back; //返回按钮
	private TextView tv_orderNum; //订单号
	private TextView tv_user; //预定人
	private TextView tv_contactPhone; //联系人电话
	private TextView tv_orderTime; //下单时间
	private TextView tv_hotelName; //酒店名称
	private TextView tv_state; //订单状态
	private TextView tv_payType; //支付方式
	private TextView tv_hotelRegular; //房型
	private TextView tv_totalPrice; //订单总价
	private TextView tv_totalPriceFlag; //订单总价
	private TextView tv_inTime; //入住时间
	private TextView tv_inWeek; //星期
	private TextView tv_outTime; //离店时间
	private TextView tv_outWeek; //星期
	private TextView tv_nightNum; //预定晚数
	private TextView tv_fixPrice; //改价
	private TextView tv_fixPriceFlag; //改价
	private TextView tv_payPrice; //用户支付
	private TextView tv_payPriceFlag; //用户支付
	private ImageView iv_payType; //支付的图标
	private LinearLayout ll_payType, ll_phone; //支付方式容器 拨打电话容器
	private DialogWithEditText dialogs;
	private LoadDataProgress load; //显示初始化的加载框
	private LinearLayout ll_bottom; //如果没有评论去掉他的分割线
	private LinearLayout ll_item4_root, ll_item4_content; //改价商品
	private EditText et_item4_price; //商品改价
	private Button btn_item4_priceType, btn_item4_close, btn_item4_sureUpdatePrice; //优惠类型 关闭当前的 确认修改

	private LinearLayout ll_jifen; //积分抵价
	private TextView tv_jifen; //积分抵价

	private HotelOrderVo orderVo;
	private String orderId;

	private MyHandler handler;
	/**
	 * Each request passes one of these codes to WebServicePool, and MyHandler switches on msg.what
	 * to route the reply; WHAT_GETDETAIL serves both the first load and every reload.
	 */
	private final int WHAT_GETDETAIL = 1, WHAT_OPERATION_ORDER = 2, WHAT_CHANGE_PRICE = 3;
	/**
	 * Passed unchanged to WebServicePool as the service method name for the detail, order
	 * operation and price change requests.
	 */
	private final String METHOD_DETAIL = "getHotelOrderDetail ", METHOD_OPERATION_ORDER = "operationHotelOrder ", METHOD_CHANGE_PRICE = "newChangeOrderPrice";
	/**
	 * Amount sent by changePriceOrder; seeded from orderVo when the price panel opens and
	 * overwritten with the edit field's text when the change is confirmed.
	 */
	private String discountPrice;
	/**
	 * 1 means discount and 2 means increase, as set by getDiscountPriceType; sent as "priceType".
	 */
	private int discountPriceType = 1;
	/**
	 * Set inside each confirm callback just before operationOrder sends it as "type": 1 reject, 3
	 * confirm, 4 checked in, 5 checked out.
	 */
	private int operationType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_detail);
		// getStringExtra returns null when the extra is absent; this value is used by every
		// request and by both screens launched from here.
		orderId = this.getIntent().getStringExtra("orderId");
		initWidget();
	}

	private void initWidget()
	{
		ll_topMsg = (LinearLayout)findViewById(R.id.hotel_detail_ll_topmsg);
		tv_topMsg = (TextView)findViewById(R.id.hotel_detail_tv_topmsg);
		tv_orderNum = (TextView)findViewById(R.id.hotel_detail_tv_ordernum);
		tv_state = (TextView)findViewById(R.id.hotel_detail_tv_state);
		tv_user = (TextView)findViewById(R.id.hotel_detail_tv_user);
		tv_contactPhone = (TextView)findViewById(R.id.hotel_detail_tv_contactphone);
		tv_orderTime = (TextView)findViewById(R.id.hotel_detail_tv_ordertime);
		tv_hotelName = (TextView)findViewById(R.id.hotel_detail_tv_hotelname);
		tv_hotelRegular = (TextView)findViewById(R.id.hotel_detail_tv_hotelregular);
		tv_totalPrice = (TextView)findViewById(R.id.hotel_detail_totalprice);
		tv_totalPriceFlag = (TextView)findViewById(R.id.hotel_detail_totalpriceflag);
		tv_inTime = (TextView)findViewById(R.id.hotel_detail_tv_intime);
		tv_inWeek = (TextView)findViewById(R.id.hotel_detail_tv_inweek);
		tv_outTime = (TextView)findViewById(R.id.hotel_detail_tv_outtime);
		tv_outWeek = (TextView)findViewById(R.id.hotel_detail_tv_outweek);
		tv_nightNum = (TextView)findViewById(R.id.hotel_detail_tv_nightnum);
		iv_payType = (ImageView)findViewById(R.id.hotel_detail_iv_paytype);
		ll_payType = (LinearLayout)findViewById(R.id.hotel_detail_ll_paytype);
		tv_payType = (TextView)findViewById(R.id.hotel_detail_tv_paytype);
		ll_bottom = (LinearLayout)findViewById(R.id.hotel_detail_tv_ll_bottom);
		iv_back = (ImageView)findViewById(R.id.reserve_hotel_comm_single_btn_back);
		ll_phone = (LinearLayout)findViewById(R.id.hotel_detail_ll_phone);
		// loadDialog is not declared in this class, so it comes from BaseAct; here it only covers
		// the price-change request.
		loadDialog = createLoadingDialog(R.string.loaddata);

		ll_item4_root = (LinearLayout)findViewById(R.id.orderdetail_item4_ll_root);
		et_item4_price = (EditText)findViewById(R.id.ordetail_item4_et_price);
		btn_item4_priceType = (Button)findViewById(R.id.ordetail_item4_btn_pricetype);
		btn_item4_close = (Button)findViewById(R.id.ordetail_item4_btn_close);
		btn_item4_sureUpdatePrice = (Button)findViewById(R.id.orderdetail_item4_btn_sureupdateprice);
		ll_item4_content = (LinearLayout)findViewById(R.id.orderdetail_item4_ll_content);
		tv_fixPriceFlag = (TextView)findViewById(R.id.hotel_detail_fixpriceflag);
		tv_fixPrice = (TextView)findViewById(R.id.hotel_detail_fixprice);
		tv_payPriceFlag = (TextView)findViewById(R.id.hotel_detail_paypriceflag);
		tv_payPrice = (TextView)findViewById(R.id.hotel_detail_payprice);
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		btn_left = (TextView)findViewById(R.id.hotel_detail_tv_btn_left);
		btn_right = (TextView)findViewById(R.id.hotel_detail_tv_btn_right);

		ll_jifen = (LinearLayout)findViewById(R.id.vieworderdetail_ll_jifenprice);
		tv_jifen = (TextView)findViewById(R.id.vieworderdetail_tv_jifenprice);
		// Stays hidden until setData finds a nonzero points deduction.
		ll_jifen.setVisibility(View.GONE);// 隐藏积分抵值

		// The handler must exist before getOrderDetail runs, because the request is built with
		// this reference and replies are delivered to it.
		handler = new MyHandler();
		getOrderDetail(WHAT_GETDETAIL);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_topMsg.setOnClickListener(this);
		btn_item4_close.setOnClickListener(this);
		btn_item4_sureUpdatePrice.setOnClickListener(this);
		btn_item4_priceType.setOnClickListener(this);
	}

	/**
	 * 获取详情
	 */
	private void getOrderDetail(int what)
	{
		// appId, userId and userType come from BaseAct's getInfo() and are the same three keys
		// every request here sends.
		Map<String, Object> tempRequest = new HashMap<>();
		tempRequest.put("appId", this.getInfo().getCurrentAppId());
		tempRequest.put("orderId", orderId);
		tempRequest.put("userId", this.getInfo().getUserId());
		tempRequest.put("userType", this.getInfo().getUserType());
		WebServicePool webServicePool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(tempRequest), "http://api.example", YYGYContants.HELP_WS, METHOD_DETAIL);
		// The reply comes back as a Message on handler, with the response text under the
		// "soresult" key that MyHandler reads.
		webServicePool.doRequest(webServicePool);
	}

	/**
	 * 操作订单
	 */
	private void operationOrder(int what, String orderId, String rejectReason)
	{
		// rejectReason is null for every operation except reject (type 1).
		Map tempRequest = new HashMap();
		tempRequest.put("userId", this.getInfo().getUserId());
		tempRequest.put("appId", this.getInfo().getCurrentAppId());
		tempRequest.put("userType", this.getInfo().getUserType());
		// operationType is turned into a string with + "" so the JSON carries it as text, like the
		// other values.
		tempRequest.put("type", operationType + "");
		tempRequest.put("orderId", orderId);
		tempRequest.put("rejectReason", rejectReason);
		WebServicePool webServicePool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(tempRequest), "http://api.example", YYGYContants.HELP_WS, METHOD_OPERATION_ORDER);
		webServicePool.doRequest(webServicePool);
	}

	/**
	 * 修改改价
	 */
	private void changePriceOrder(int what, String orderId)
	{
		Map tempRequest = new HashMap();
		tempRequest.put("userId", this.getInfo().getUserId());
		tempRequest.put("appId", this.getInfo().getCurrentAppId());
		tempRequest.put("userType", this.getInfo().getUserType());
		// "type" is fixed at "1" here, unlike operationOrder where it varies.
		tempRequest.put("type", "1");
		tempRequest.put("price", discountPrice);
		tempRequest.put("orderId", orderId);
		tempRequest.put("priceType", discountPriceType + "");
		WebServicePool webServicePool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(tempRequest), "http://api.example", YYGYContants.HELP_WS, METHOD_CHANGE_PRICE);
		webServicePool.doRequest(webServicePool);
	}

	/**
	 * Fills every view from orderVo and sets button visibility by state; does nothing when orderVo
	 * is null.
	 */
	private void setData()
	{
		//设置信息
		if (null != orderVo)
		{
			//设置积分抵值
			if (StringUtil.isNotZero(orderVo.getJiFenPrice()))
			{
				// Shown with a leading minus as a deduction; only nonzero values make the row
				// visible.
				tv_jifen.setText("-" + orderVo.getJiFenPrice());
				ll_jifen.setVisibility(View.VISIBLE);// 显示积分抵值
			}
			else
				ll_jifen.setVisibility(View.GONE);// 隐藏积分抵值

			tv_orderNum.setText(orderVo.getOrderNum() + ""); //订单号
			tv_user.setText(orderVo.getContactName()); //预定人
			tv_contactPhone.setText(orderVo.getContactPhone()); //联系人电话
			tv_orderTime.setText(orderVo.getPayTime()); //下单时间
			tv_hotelName.setText(orderVo.getShopName()); //酒店名称
			String roomTypeName = orderVo.getRoomTypeName();
			// Breakfast codes "0" to "4" add a label; any other value adds none. Example: code
			// "0", isWindow "1", roomNum 2 gives "<name> | 无早 | 有窗(2间)".
			if ("0".equals(orderVo.getBreakfastType()))
				roomTypeName = roomTypeName + " | 无早";
			else if ("1".equals(orderVo.getBreakfastType()))
				roomTypeName = roomTypeName + " | 双早";
			else if ("2".equals(orderVo.getBreakfastType()))
				roomTypeName = roomTypeName + " | 三早";
			else if ("3".equals(orderVo.getBreakfastType()))
				roomTypeName = roomTypeName + " | 四早";
			else if ("4".equals(orderVo.getBreakfastType()))
				roomTypeName = roomTypeName + " | 单早";
			String isWindow;
			// Any value but "1", null included, is shown as no window.
			if ("1".equals(orderVo.getIsWindow()))
				isWindow = " | 有窗";
			else
				isWindow = " | 无窗";
			roomTypeName = roomTypeName + isWindow;
			tv_hotelRegular.setText(roomTypeName + "(" + orderVo.getRoomNum() + "间)"); //房型
			if (StringUtil.isNotNull(orderVo.getStartTime()))
				tv_inTime.setText("入" + orderVo.getStartTime().split("-")[1] + "月" + orderVo.getStartTime().split("-")[2] + "日"); //入住时间
			if (StringUtil.isNotNull(orderVo.getEndTime()))
				tv_outTime.setText("离" + orderVo.getEndTime().split("-")[1] + "月" + orderVo.getEndTime().split("-")[2] + "日"); //离店时间
			tv_nightNum.setText("共" + orderVo.getNightNum() + "晚"); //预定晚数
			tv_inWeek.setText("(" + orderVo.getStartWeekDay() + ")"); //星期
			tv_outWeek.setText("(" + orderVo.getEndWeekDay() + ")"); //星期
			tv_totalPrice.setText(orderVo.getOrderPrice() + ""); //订单总价
			tv_totalPriceFlag.setText(YYGYContants.moneyFlag); //订单总价
			tv_fixPrice.setText(orderVo.getDiscountPrice() + ""); //改价
			tv_fixPriceFlag.setText(YYGYContants.moneyFlag); //改价
			tv_payPrice.setText(orderVo.getActualPrice() + ""); //用户支付
			tv_payPriceFlag.setText(YYGYContants.moneyFlag); //用户支付
			// A null label hides the payment row; this method never makes it visible again.
			String payTypeStr = PublicUtil.getPayTypeStr4LiveService(orderVo.getPayType()); //支付方式
			if (payTypeStr == null)
				ll_payType.setVisibility(View.GONE);
			else
				tv_payType.setText(payTypeStr);

			//订单状态 操作显示
			if ("-1".equals(orderVo.getOrderState())) //待付款
			{
				// The badge colour is set by casting the background to GradientDrawable, so the
				// layout must give tv_state that kind of background.
				tv_state.setText("待付款");
				((GradientDrawable)tv_state.getBackground()).setColor(FunctionPublic.convertColor("#F85F4F"));
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.VISIBLE);
			}
			else if ("0".equals(orderVo.getOrderState()))//待确认
			{
				tv_state.setText("待确认");
				((GradientDrawable)tv_state.getBackground()).setColor(FunctionPublic.convertColor("#FD8F33"));
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				btn_left.setText("驳回订单");
				btn_right.setText("确认订单");
			}
			else if ("1".equals(orderVo.getOrderState()))//待入住
			{
				tv_state.setText("待入住");
				((GradientDrawable)tv_state.getBackground()).setColor(FunctionPublic.convertColor("#2BBA43"));
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.VISIBLE);
				btn_right.setText("确认入住");
			}
			else if ("2".equals(orderVo.getOrderState()))//已入住
			{
				tv_state.setText("已入住");
				((GradientDrawable)tv_state.getBackground()).setColor(FunctionPublic.convertColor("#2BBA43"));
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.VISIBLE);
				btn_right.setText("离店");
			}
			else if ("3".equals(orderVo.getOrderState()))//已离店
			{
				tv_state.setText(R.string.id_262);
				((GradientDrawable)tv_state.getBackground()).setColor(FunctionPublic.convertColor("#666666"));
				btn_left.setVisibility(View.GONE);
				// For a checked-out order the right button appears only when an evaluation exists,
				// and then opens it.
				if ("1".equals(orderVo.getIsEvaluate()))
				{
					btn_right.setText("查看评价");
					btn_right.setVisibility(View.VISIBLE);
					ll_bottom.setVisibility(View.VISIBLE);
				}
				else
				{
					btn_right.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.GONE);
				}
			}
			else if ("4".equals(orderVo.getOrderState()))//已取消
			{
				tv_state.setText("已取消");
				((GradientDrawable)tv_state.getBackground()).setColor(FunctionPublic.convertColor("#666666"));
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				ll_bottom.setVisibility(View.GONE);
			}
			//根据退订状态显示
			if ("1".equals(orderVo.getRefundSchedule()))
			{
				tv_topMsg.setText("用户申请退款");
				ll_bottom.setVisibility(View.GONE);
			}
			else if ("2".equals(orderVo.getRefundSchedule()))
			{
				tv_topMsg.setText("已同意退款");
			}
			else if ("3".equals(orderVo.getRefundSchedule()))
			{
				tv_topMsg.setText("已驳回退款申请");
			}
			else
			{
				ll_topMsg.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.reserve_hotel_comm_single_btn_back://返回
				this.finish();
				break;
			case R.id.hotel_detail_tv_btn_left: //驳回
				// Reject flow: the reason is trimmed and must be non-empty, otherwise a toast is
				// shown and nothing is sent; on success operationType 1 is sent with the reason
				// and the dialog is dismissed.
				dialogs = new DialogWithEditText.Builder(mContext).setTitle("").setMessage("请输入驳回原因").setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						if (TextUtils.isEmpty(dialogs.getText().toString().trim()))
						{
							initToast("请输入驳回原因 ", 1);
						}
						else
						{
							operationType = 1;
							operationOrder(WHAT_OPERATION_ORDER, orderId, dialogs.getText().toString().trim());
							dialogs.dismiss();
						}
					}
				}).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						return;
					}
				}).create();
				dialogs.show();
				// Clearing FLAG_ALT_FOCUSABLE_IM allows the dialog's edit field to bring up the
				// soft keyboard.
				dialogs.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				//强制打开键盘弹出框
				final Timer tm = new Timer();
				tm.schedule(new TimerTask()
				{
					public void run()
					{
						tm.cancel();
						dialogs.showKeyboard();
					}
				}, 200);
				break;
			case R.id.hotel_detail_tv_btn_right: //根据订单状态操作
				// The action follows the same state codes as setData, and orderVo must be loaded
				// because it is read at once.
				if ("-1".equals(orderVo.getOrderState())) //待付款
				{
					ll_item4_root.setVisibility(View.VISIBLE);
					// When the stored discount converts to 0 the field is left empty; otherwise it
					// shows the stored amount.
					et_item4_price.setText((FunctionPublic.str2int(orderVo.getDiscountPrice()) == 0) ? "" : orderVo.getDiscountPrice()); //改价总额
					discountPrice = orderVo.getDiscountPrice(); //修改的金额

					//默认是优惠
					discountPriceType = orderVo.getDiscountType() == 0 ? 1 : orderVo.getDiscountType();
					if (discountPriceType == 1)
						btn_item4_priceType.setText("优惠");
					else
						btn_item4_priceType.setText("增加");

					// Slides the price panel in after a 100 ms delay.
					getAnimaIn(ll_item4_content, 100);
				}
				else if ("0".equals(orderVo.getOrderState()))//待确认
				{
					// operationType is set inside the positive callback, so it changes only when
					// the user confirms.
					createMsgDialog(getResources().getString(R.string.id_300), " 你确定完成了该订单吗？", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							operationType = 3;
							operationOrder(WHAT_OPERATION_ORDER, orderId, null);
						}
					});
				}
				else if ("1".equals(orderVo.getOrderState()))//待入住
				{
					createMsgDialog("温馨提示", "   你确定用户已经入住了吗？", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							operationType = 4;
							operationOrder(WHAT_OPERATION_ORDER, orderId, null);
						}
					});
				}
				else if ("2".equals(orderVo.getOrderState()))//已入住
				{
					createMsgDialog(getResources().getString(R.string.id_300), "你确定用户已经离店了吗？", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							operationType = 5;
							operationOrder(WHAT_OPERATION_ORDER, orderId, null);
						}
					});
				}
				else if ("3".equals(orderVo.getOrderState()))//已离店
				{
					// Reached only when an evaluation exists, because setData shows this button in
					// state "3" only then; opens the review screen with type "1".
					Intent intent = new Intent(this, HotelCheckSingleComm.class);
					intent.putExtra("type", "1");
					intent.putExtra("shopId", orderVo.getShopId());
					intent.putExtra("orderId", orderId);
					this.startActivity(intent);
				}

				break;
			case R.id.hotel_detail_ll_topmsg: //查看退单详情
				Intent intent = new Intent(this, LiveServiceCancelOrderDetail.class);
				// The whole order object travels as an extra, which requires HotelOrderVo to be
				// Serializable or Parcelable for this putExtra to compile.
				intent.putExtra("hotelOrderVo", orderVo);
				intent.putExtra("orderId", orderId);
				intent.putExtra("isHotel", "1");
				this.startActivity(intent);
				break;
			case R.id.hotel_detail_ll_phone: //拨打电话
				// Reuses the intent variable declared in the previous case, which Java allows
				// because all cases share one switch scope; ACTION_DIAL only fills in the dialer
				// and places no call.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderVo.getContactPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
				break;
			case R.id.ordetail_item4_btn_close: //关闭改价
				ll_item4_root.setVisibility(View.GONE);
				break;
			case R.id.ordetail_item4_btn_pricetype: //优惠类型
				getDiscountPriceType();
				break;
			case R.id.orderdetail_item4_btn_sureupdateprice: //改价
				// An empty field does nothing; the text is sent as typed, with no numeric check
				// here.
				if (StringUtil.isNotNull(et_item4_price.getText().toString()))
				{
					// Shown here and dismissed when the WHAT_CHANGE_PRICE reply arrives.
					loadDialog.show();
					discountPrice = et_item4_price.getText().toString();
					changePriceOrder(WHAT_CHANGE_PRICE, orderId);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 获取优惠类型
	 */
	private void getDiscountPriceType()
	{
		final String[] types = { "优惠", "增加" };
		new AlertDialog.Builder(mContext).setItems(types, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// List index 0 maps to type 1 (discount) and index 1 to type 2 (increase); the
				// button label is updated to match.
				switch (which)
				{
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

	//获取入场动画
	private void getAnimaIn(View view, int milliSecond)
	{
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
		// The start offset delays the slide-in by milliSecond.
		anim.setStartOffset(milliSecond);
		view.setAnimation(anim);
		anim.start();
	}

	/**
	 * Created with the no-argument Handler constructor in initWidget, so it binds to the main
	 * thread's Looper and handleMessage runs on the UI thread, where views can be touched.
	 */
	private class MyHandler extends Handler
	{
		public MyHandler()
		{
		}

		// 子类必须重写此方法,接受数据
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// Every request here puts its response text under "soresult", so one read serves all
			// three cases.
			String result = b.getString("soresult");
			switch (msg.what)
			{
				case WHAT_GETDETAIL: //获取详情
					// Success needs a response that is neither NO_DATA nor WEB_ERROR and that
					// passes checkResult; anything else shows the error state with a retry.
					if (!(WebServiceRequest.NO_DATA.equals(result)) && !(WebServiceRequest.WEB_ERROR.equals(result)) && YYGYContants.checkResult(result))
					{
						load.hidden();
						orderVo = JsonParserDyn.parseJson2Vo(result, HotelOrderVo.class);
						setData();
					}
					else
					{
						load.showError(R.string.loadfail, true, false, "255");
						// Retry shows the loading text again and sends the same detail request, so
						// the user can retry as many times as needed.
						load.setInterfaceRef(new IReloadDataProgress()
						{
							@Override
							public void reloadData()
							{
								load.show(R.string.loaddata);
								getOrderDetail(WHAT_GETDETAIL);
							}
						});
					}
					break;
				case WHAT_OPERATION_ORDER: //处理订单
					// On success the detail is fetched again so setData redraws the state and
					// buttons for the changed order.
					if (checkResultShowRet(result, "订单操作失败"))
					{
						getOrderDetail(WHAT_GETDETAIL);
					}
					break;
				case WHAT_CHANGE_PRICE: //修改改价
					// The loading dialog closes whether or not the change worked; only on success
					// is the price panel hidden, so after a failure it stays open for another try.
					loadDialog.dismiss();
					if (checkResult(result, "修改失败"))
					{
						getOrderDetail(WHAT_GETDETAIL);
						ll_item4_root.setVisibility(View.GONE);
					}
					break;
			}
		}

	}
}
