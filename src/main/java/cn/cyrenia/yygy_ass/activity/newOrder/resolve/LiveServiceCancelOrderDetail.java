/*
 * Shows the refund request for one order, either a hotel order (when isHotel is "1") or a live
 * service order, and lets the user approve or reject it. onCreate reads the order objects, id and
 * flag from the Intent, then initWidget fills the views from whichever object the flag selects.
 * initWidget also hides the action bar once the refund is settled. Each button opens a
 * confirmation dialog whose listener sets operationType and then sends a JSON request through
 * WebServicePool. MyHandler receives the reply, and on success sets result code 2 and closes the
 * screen.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.newOrder.HotelOrderVo;
import cn.cyrenia.mcd.vo.newOrder.LiveServiceOrderDetailVo;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

public class LiveServiceCancelOrderDetail extends BaseAct implements View.OnClickListener
{
	/**
	 * Read from the "orderVo" extra and used only when isHotel is not "1", so it may be null on
	 * the hotel path.
	 */
	private LiveServiceOrderDetailVo mOrderVo;
	/**
	 * Read from the "hotelOrderVo" extra and used only when isHotel is "1"; operationHotelOrder
	 * also reads its shop id.
	 */
	private HotelOrderVo orderVo;
	private String orderId;
	private TextView tv_status,tv_reason,tv_refundPrice,tv_contact,tv_phone;
	private ImageView iv_back;
	private TextView btn_sureCancel,btn_reject;
	private LinearLayout ll_bottom;
	/**
	 * Only the exact string "1" selects the hotel path; null or any other value selects the live
	 * service path.
	 */
	private String isHotel;
	
	/**
	 * The dialog listeners write this just before calling a request method, which reads it into
	 * the map: 6 rejects a hotel refund, 8 rejects a live service refund, 7 approves either kind.
	 */
	private int operationType;//提交给接口的操作类型
	
	/**
	 * Both request methods are called with this code from every dialog, so replies arrive in the
	 * handler's first case.
	 */
	private final int WHAT_OPERATION_ORDER = 2;
	private final String METHOD_OPERATION_ORDER = "operationLiveReserveOrder ";
	
	private final int WHAT_OPERATION_HOTELORDER = 1;
	private final String METHOD_OPERATION_HOTELORDER = "operationHotelOrder ";
	private MyHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cancel_order_detail_layout);
		
		mOrderVo = (LiveServiceOrderDetailVo)getIntent().getSerializableExtra("orderVo");
		orderVo = (HotelOrderVo)getIntent().getSerializableExtra("hotelOrderVo");
		orderId = getIntent().getStringExtra("orderId");
		isHotel = getIntent().getStringExtra("isHotel");
		initWidget();
	}
	
	/**
	 * 初始化
	 */
	private void initWidget(){
		handler = new MyHandler();
		tv_status = (TextView)findViewById(R.id.liveservice_cancel_status);
		tv_reason = (TextView)findViewById(R.id.liveservice_cancel_reason);
		tv_refundPrice = (TextView)findViewById(R.id.liveservice_cancel_refundprice);
		iv_back = (ImageView)findViewById(R.id.topmenu_btn_left);		
		tv_contact = (TextView)findViewById(R.id.liveservice_cancel_contact);
		tv_phone = (TextView)findViewById(R.id.liveservice_cancel_phone);
		btn_sureCancel = (TextView)findViewById(R.id.liveservice_tv_btn_surecancel);
		btn_reject = (TextView)findViewById(R.id.liveservice_tv_btn_reject);
		ll_bottom = (LinearLayout)findViewById(R.id.liveservice_cancel_ll_bottom);
		
		// This branch must match the isHotel checks in onClick, so the order shown and the request
		// sent are of the same kind.
		if("1".equals(isHotel)){
			tv_reason.setText(""+orderVo.getRefundReason());
			tv_refundPrice.setText(YYGYContants.moneyFlag+orderVo.getRefundPrice());
			tv_contact.setText(StringUtil.isNotNull(orderVo.getContactName())?(""+orderVo.getContactName()):"");
			tv_phone.setText(StringUtil.isNotNull(orderVo.getContactPhone())?(""+orderVo.getContactPhone()):"");
			// A hotel order whose state is not "1" hides the buttons even while its refund is
			// pending; the schedule checks below can only hide the bar, never show it again.
			if(!"1".equals(orderVo.getOrderState())){
				ll_bottom.setVisibility(View.GONE);
			}
			
			// A schedule other than "1", "2" or "3" leaves the status text as the layout sets it
			// and the bar as decided above.
			if("1".equals(orderVo.getRefundSchedule())){//申请退款中
				tv_status.setText("申请退款中");
			}else if("2".equals(orderVo.getRefundSchedule())){//已同意退款
				tv_status.setText("已同意退款");
				ll_bottom.setVisibility(View.GONE);
			}else if("3".equals(orderVo.getRefundSchedule())){//已驳回退款申请
				tv_status.setText("已驳回退款申请");
				ll_bottom.setVisibility(View.GONE);
			}
		}else{
			// Live service orders have no order-state check, so only the refund status decides
			// whether the buttons stay visible; concatenating with "" shows a null reason as the
			// text "null".
			tv_reason.setText(""+mOrderVo.getRefundReason());
			tv_refundPrice.setText(YYGYContants.moneyFlag+mOrderVo.getRefundPrice());
			tv_contact.setText(StringUtil.isNotNull(mOrderVo.getContactPerson())?(""+mOrderVo.getContactPerson()):"");
			tv_phone.setText(StringUtil.isNotNull(mOrderVo.getContactPhone())?(""+mOrderVo.getContactPhone()):"");
			if("1".equals(mOrderVo.getRefundStatus())){//申请退款中
				tv_status.setText("申请退款中");
			}else if("2".equals(mOrderVo.getRefundStatus())){//已同意退款
				tv_status.setText("已同意退款");
				ll_bottom.setVisibility(View.GONE);
			}else if("3".equals(mOrderVo.getRefundStatus())){//已驳回退款申请
				tv_status.setText("已驳回退款申请");
				ll_bottom.setVisibility(View.GONE);
			}
		}
		
		btn_reject.setOnClickListener(this);
		btn_sureCancel.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}
	
	/**
	 * 订单操作
	 */
	private void operationOrder(int what,String orderId,String rejectReason){
		// These keys become the JSON body via PublicUtil.map2Json; rejectReason is put even though
		// every caller here passes null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("type", operationType+"");
		map.put("orderId", orderId);
		map.put("rejectReason", rejectReason);
		
		// The reply comes back to handler as a Message carrying what and a "soresult" string.
		WebServicePool wsp = new WebServicePool(what, handler, "json",PublicUtil.map2Json(map),"http://ws.example", YYGYContants.HELP_WS, METHOD_OPERATION_ORDER);
		wsp.doRequest(wsp);
	}
	
	
	/**
	 * 酒店订单操作
	 */
	private void operationHotelOrder(int what,String orderId,String rejectReason){
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("type", operationType+"");
		map.put("orderId", orderId);
		// Only hotel requests send shopId, so this method needs orderVo to be present.
		map.put("shopId", orderVo.getShopId());
		map.put("rejectReason", rejectReason);
		
		WebServicePool wsp = new WebServicePool(what, handler, "json",PublicUtil.map2Json(map),"http://ws.example", YYGYContants.HELP_WS, METHOD_OPERATION_HOTELORDER);
		wsp.doRequest(wsp);
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			
			case R.id.liveservice_tv_btn_reject://拒绝取消
			{
				if("1".equals(isHotel)){
					// Hotel dialogs take their title from a string resource, while live service
					// dialogs use a literal title.
					createMsgDialog(getResources().getString(R.string.id_300), "你确认驳回退款申请吗？", new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							operationType = 6;
							operationHotelOrder(WHAT_OPERATION_ORDER, orderId,null);
						}
					});
				}else{
					createMsgDialog("温馨提示", "你确认驳回退款申请吗？", new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							operationType = 8;
							operationOrder(WHAT_OPERATION_ORDER, orderId,null);
						}
					});
				}
				break;
			}
			case R.id.liveservice_tv_btn_surecancel://同意取消
			{
				if("1".equals(isHotel)){
					createMsgDialog(getResources().getString(R.string.id_300), "你确认取消订单吗？", new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Approval sends type 7 for both order kinds, unlike rejection, which
							// sends 6 or 8.
							operationType = 7;
							operationHotelOrder(WHAT_OPERATION_ORDER, orderId,null);
						}
					});
				}else{
					createMsgDialog("温馨提示", "你确认取消订单吗？", new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							operationType = 7;
							operationOrder(WHAT_OPERATION_ORDER, orderId,null);
						}
					});
				}
				break;
			}
			case R.id.topmenu_btn_left:{
				// Leaving by the back button closes without setting a result.
				finish();
				break;
			}
			
		}
		
	}
	private class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			msg.getData();
			// The server reply is stored under the "soresult" key.
			String soResult = msg.getData().getString("soresult");
			switch (msg.what)
			{
				case WHAT_OPERATION_ORDER:{
					
					// When checkResultShowRet returns true, the screen returns result code 2 to
					// its caller and closes; otherwise it stays open with the buttons still
					// usable.
					if (checkResultShowRet(soResult, "订单操作失败"))
					{	
						setResult(2);
						finish();
					}
					break;
				}
				case WHAT_OPERATION_HOTELORDER:{
					
					// Handled in the same way as the case above; the two cases differ only in
					// their message code.
					if (checkResultShowRet(soResult, "订单操作失败"))
					{	
						setResult(2);
						finish();
					}
					break;
				}

			}
		}
	}
}
