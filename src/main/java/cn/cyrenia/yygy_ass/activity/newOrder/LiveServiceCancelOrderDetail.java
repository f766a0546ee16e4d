/*
 * Shows the refund request for one order, taken from the launching intent, and lets the user
 * either reject the refund or cancel the order. The intent's "isHotel" extra decides which order
 * object fills the labels and which request method runs. A button opens a confirm dialog. Its
 * callback sets operationType and sends a web-service request, and the reply arrives on MyHandler.
 * If checkResultShowRet accepts the reply, the screen returns result code 2 and closes.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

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

public class LiveServiceCancelOrderDetail extends BaseAct implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_status,tv_reason,tv_refundPrice,tv_contact,tv_phone;
    private TextView btn_sureCancel,btn_reject;
    private MyHandler handler;
    private LinearLayout ll_bottom;
    /**
     * Read only when a request map is built, so each dialog callback assigns it just before
     * calling operationOrder or operationHotelOrder.
     */
    private int operationType;// 6/8-驳回退款申请 7-取消订单
    private LiveServiceOrderDetailVo mOrderVo;
    /**
     * Used only when isHotel is "1". Otherwise mOrderVo must be present, because initWidget
     * dereferences whichever object the flag selects without a null check.
     */
    private HotelOrderVo orderVo;//酒店订单对象
    private String orderId ;
    private String isHotel;//1-酒店

    /**
     * Message code passed to WebServicePool and matched in MyHandler; every confirm callback sends
     * this code, whether the order is a hotel order or not.
     */
    private final int WHAT_OPERATION_ORDER = 2;
    /**
     * Remote method name, sent exactly as written, including the trailing space.
     */
    private final String METHOD_OPERATION_ORDER = "operationLiveReserveOrder ";


    private final int WHAT_OPERATION_HOTELORDER = 1;
    private final String METHOD_OPERATION_HOTELORDER = "operationHotelOrder ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_order_detail_layout);
        // Both order objects are read regardless of type; the one that does not match isHotel may
        // be null and is then never touched.
        mOrderVo = (LiveServiceOrderDetailVo) getIntent().getSerializableExtra("orderVo");
        orderVo = (HotelOrderVo) getIntent().getSerializableExtra("hotelOrderVo");
        // orderId arrives separately from the order objects and is the id sent with every
        // operation request.
        orderId = getIntent().getStringExtra("orderId");
        isHotel = getIntent().getStringExtra("isHotel");

        initWidget();
    }

    private void initWidget() {
        handler = new MyHandler();
        tv_status = findViewById(R.id.liveservice_cancel_status);
        tv_reason = findViewById(R.id.liveservice_cancel_reason);
        tv_refundPrice = findViewById(R.id.liveservice_cancel_refundprice);
        iv_back = (ImageView) findViewById(R.id.topmenu_btn_left);

        tv_contact = findViewById(R.id.liveservice_cancel_contact);
        tv_phone = findViewById(R.id.liveservice_cancel_phone);
        btn_sureCancel = findViewById(R.id.liveservice_tv_btn_surecancel);
        btn_reject = findViewById(R.id.liveservice_tv_btn_reject);

        ll_bottom = (LinearLayout)findViewById(R.id.liveservice_cancel_ll_bottom);

        // Any value other than "1", including a missing extra, falls through to the non-hotel
        // branch.
        if ("1".equals(isHotel)){
            // Concatenating with an empty string turns a null reason into the text "null" instead
            // of throwing.
            tv_reason.setText(""+orderVo.getRefundReason());
            tv_refundPrice.setText(YYGYContants.moneyFlag+orderVo.getRefundPrice());
            tv_contact.setText(StringUtil.isNotNull(orderVo.getContactName()) ?  ""+ orderVo.getContactName():"");
            tv_phone.setText(StringUtil.isNotNull(orderVo.getContactPhone()) ?  ""+ orderVo.getContactPhone():"");
            // Hides the action bar for hotel orders whose order state is not "1"; the refund
            // checks below can also hide it but never show it again.
            if (!"1".equals(orderVo.getOrderState())){
                ll_bottom.setVisibility(View.GONE);
            }

            // Refund progress "1" keeps the buttons, while "2" and "3" hide them; any other value
            // leaves the layout's default status text and button visibility.
            if ("1".equals(orderVo.getRefundSchedule())){
                tv_status.setText("申请退款中");
            } else if ("2".equals(orderVo.getRefundSchedule())){
                tv_status.setText("已同意退款");
                ll_bottom.setVisibility(View.GONE);
            } else if ("3".equals(orderVo.getRefundSchedule())){
                tv_status.setText("已驳回退款申请");
                ll_bottom.setVisibility(View.GONE);
            }
        }else {
            tv_reason.setText(""+mOrderVo.getRefundReason());
            tv_refundPrice.setText(YYGYContants.moneyFlag+mOrderVo.getRefundPrice());
            tv_contact.setText(StringUtil.isNotNull(mOrderVo.getContactPerson()) ?  ""+ mOrderVo.getContactPerson():"");
            tv_phone.setText(StringUtil.isNotNull(mOrderVo.getContactPhone()) ?  ""+ mOrderVo.getContactPhone():"");
            // Same status mapping as the hotel branch, but driven by getRefundStatus and without a
            // separate order-state check.
            if ("1".equals(mOrderVo.getRefundStatus())){
                tv_status.setText("申请退款中");
            } else if ("2".equals(mOrderVo.getRefundStatus())){
                tv_status.setText("已同意退款");
                ll_bottom.setVisibility(View.GONE);
            } else if ("3".equals(mOrderVo.getRefundStatus())){
                tv_status.setText("已驳回退款申请");
                ll_bottom.setVisibility(View.GONE);
            }
        }
        btn_reject.setOnClickListener(this);
        btn_sureCancel.setOnClickListener(this);

        iv_back.setOnClickListener(this);

    }

    /**
     * 操作订单
     */
    private void operationOrder(int what, String orderId, String rejectReason){
        // Builds the JSON body from the logged-in user's info returned by getInfo, the current
        // operationType and the given order id; the reply is posted to handler under the what
        // code.
        WebServicePool wsp;
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("type", operationType+"");
        paramsMap.put("orderId", orderId);
        // Every caller in this class passes null here.
        paramsMap.put("rejectReason",rejectReason);
        wsp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap),
                "http://ws.nsdomain.example", "http://cms.shopdesk.example/helper.ws", METHOD_OPERATION_ORDER);
        wsp.doRequest(wsp);
    }

    /**
     * 操作酒店订单
     */
    private void operationHotelOrder(int what, String orderId, String rejectReason){
        // Same body as operationOrder plus the hotel order's shopId, sent to the hotel operation
        // method; orderVo must be non-null when this runs.
        WebServicePool wsp;
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("type", operationType+"");
        paramsMap.put("orderId", orderId);
        paramsMap.put("shopId",orderVo.getShopId());
        paramsMap.put("rejectReason",rejectReason);
        wsp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap),
                "http://ws.nsdomain.example", "http://cms.shopdesk.example/helper.ws", METHOD_OPERATION_HOTELORDER);
        wsp.doRequest(wsp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Reject sends type 6 for hotel orders and 8 otherwise, while cancel sends 7 for both,
            // matching the field's comment.
            case R.id.liveservice_tv_btn_reject: { //驳回退款
                if ("1".equals(isHotel)){
                    // 提示框
                    createMsgDialog(getResources().getString(R.string.id_300), "你确认驳回退款申请吗？",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Assigned before the request call because operationHotelOrder
                                    // reads the field while building its parameter map.
                                    operationType = 6;
                                    operationHotelOrder(WHAT_OPERATION_ORDER,orderId,null);
                                }
                            });
                }else {
                    // 提示框
                    createMsgDialog("温馨提示", "你确认驳回退款申请吗？",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    operationType = 8;
                                    operationOrder(WHAT_OPERATION_ORDER,orderId,null);
                                }
                            });
                }
                break;
            }
            case R.id.liveservice_tv_btn_surecancel: { //取消订单
                if ("1".equals(isHotel)){
                    // 提示框
                    createMsgDialog(getResources().getString(R.string.id_300), "你确认取消订单吗？",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    operationType = 7;
                                    operationHotelOrder(WHAT_OPERATION_ORDER,orderId,null);
                                }
                            });
                }else {
                    // 提示框
                    createMsgDialog("温馨提示", "你确认取消订单吗？",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    operationType = 7;
                                    operationOrder(WHAT_OPERATION_ORDER,orderId,null);
                                }
                            });
                }
                break;
            }
            case R.id.topmenu_btn_left:
                finish();
                break;
        }
    }

    /**
     * As a non-static inner class it can call the activity's setResult and finish. It handles
     * messages on the looper of the thread that created it, which is the main thread here because
     * initWidget runs from onCreate.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            Bundle bundle = msg.getData();
            // The request outcome is read from the "soresult" key of the message bundle.
            String result = bundle.getString("soresult");
            switch (msg.what) {
                case WHAT_OPERATION_HOTELORDER:
                    // Both cases act the same way: an accepted result sets result code 2 for the
                    // launching screen and closes this one, and checkResultShowRet is given
                    // "订单操作失败" as its failure text.
                    if (checkResultShowRet(result, "订单操作失败")) {
                        setResult(2);
                        finish();
                    }
                    break;
                case WHAT_OPERATION_ORDER:
                    if (checkResultShowRet(result, "订单操作失败")) {
                        setResult(2);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
