/*
 * Shows the details of one errand order. The order id comes from the launching intent and goes
 * into a web-service request sent through WebServicePool. The reply arrives on MyHandler, which
 * parses it into orderDetailVo. showOrderData then fills the views from that object, and
 * showOrderStatus picks the status label, its colours and which optional blocks appear. The
 * loading widget covers the screen until a parse succeeds, and a failure shows an error state
 * whose reload repeats the request. Clicks can copy the order number, open the dialer for the
 * staff phone, or open the cancel screen, whose OK result triggers a refetch.
 */
package cn.cyrenia.yygy_ass.activity.errands;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.errands.ErrandsOrderDetailVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener: onClick switches on the view id of the back button,
 * cancel button, copy button and staff phone icon, which initWidget registers.
 */
public class ErrandsOrderDetailAct extends BaseAct implements View.OnClickListener {
    @BindView(R.id.topmenu_rel_root)
    RelativeLayout topmenu_rel_root;
    @BindView(R.id.topmenu_tv_title)
    TextView topmenu_tv_title;
    @BindView(R.id.topmenu_btn_left)
    Button topmenu_btn_left;

    @BindView(R.id.tv_goods_info)
    TextView tv_goodsInfo;

    @BindView(R.id.tv_refund_status)
    TextView tv_refundStatus;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_pick_icon)
    TextView tv_pickIcon;
    @BindView(R.id.tv_pick_address)
    TextView tv_pickAddress;
    @BindView(R.id.tv_pick_contact)
    TextView tv_pickContact;
    @BindView(R.id.tv_receive_icon)
    TextView tv_receiveIcon;
    @BindView(R.id.tv_receive_address)
    TextView tv_receiveAddress;
    @BindView(R.id.tv_receive_contact)
    TextView tv_receiveContact;
    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.tv_total_price)
    TextView tv_totalPrice;
    @BindView(R.id.tv_delivery_price)
    TextView tv_deliveryPrice;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.tv_tip_price)
    TextView tv_tipPrice;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_coupon_price)
    TextView tv_couponPrice;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;
    @BindView(R.id.tv_point_price)
    TextView tv_pointPrice;

    @BindView(R.id.ll_receive_code)
    LinearLayout ll_receiveCode;
    @BindView(R.id.tv_receive_code)
    TextView tv_receiveCode;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.btn_copy)
    TextView btn_copy;
    @BindView(R.id.tv_create_time)
    TextView tv_createTime;
    @BindView(R.id.tv_pay_type)
    TextView tv_payType;

    @BindView(R.id.ll_staff_info)
    LinearLayout ll_staffInfo;
    @BindView(R.id.iv_staff_pic)
    RemoteImageView iv_staffPic;
    @BindView(R.id.tv_staff_name)
    TextView tv_staffName;
    @BindView(R.id.tv_staff_score)
    TextView tv_staffScore;
    @BindView(R.id.iv_staff_phone)
    ImageView iv_staffPhone;

    @BindView(R.id.ll_cancel_info)
    LinearLayout ll_cancelInfo;
    @BindView(R.id.tv_cancel_reason)
    TextView tv_cancelReason;
    @BindView(R.id.tv_deduct_reason)
    TextView tv_deductReason;

    @BindView(R.id.btn_cancel)
    TextView btn_cancel;

    /**
     * Covers the content while the detail request is in flight and switches to the error state on
     * failure. It is hidden only after a successful parse and fill.
     */
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;

    /**
     * Created in initWidget before the first request, because getOrderDetail hands it to
     * WebServicePool as the reply target.
     */
    private MyHandler myHandler;

    /**
     * Tags the detail request so MyHandler can tell its reply apart. It shares the value 1 with
     * REQUEST_CODE_CANCEL without conflict, because one is a Message.what and the other an
     * activity request code.
     */
    private final int WHAT_GET_ORDER_DETAIL = 1;
    private final String METHOD_GET_ORDER_DETAIL = "getErrandsOrderDetail";

    private final int REQUEST_CODE_CANCEL = 1;

    /**
     * Null until the first reply parses. It is replaced on every later reload, and every render
     * and click path reads it.
     */
    private ErrandsOrderDetailVo orderDetailVo;
    /**
     * Read once in onCreate from the "orderId" extra. It is reused for each detail request and
     * passed on to the cancel screen.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errands_order_detail);
        // Binding must come before initWidget, which touches the bound views straight away.
        ButterKnife.bind(this);
        // The id must be set before initWidget, since initWidget ends by firing the request that
        // includes it.
        orderId = getIntent().getStringExtra("orderId");
        initWidget();
    }

    private void initWidget() {
        myHandler = new MyHandler();
        topmenu_tv_title.setText("订单详情");
        topmenu_btn_left.setBackgroundResource(R.drawable.style_back);
        topmenu_btn_left.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.GONE);
        topmenu_btn_left.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        iv_staffPhone.setOnClickListener(this);

        ImgUtil.clipViewCornerByDp(tv_pickIcon, PublicUtil.dip2px(18));
        ImgUtil.clipViewCornerByDp(tv_receiveIcon, PublicUtil.dip2px(18));

        ImgUtil.clipViewCornerByDp(tv_status, PublicUtil.dip2px(4));
        ImgUtil.clipViewCornerByDp(tv_refundStatus, PublicUtil.dip2px(4));

        // The loading state is shown before the request goes out, so the empty layout is never
        // visible while waiting.
        load.show(R.string.loaddata);
        getOrderDetail();
    }

    /** The error state. Its reload callback shows the loading view again and repeats the same request. */
    private void showLoadError() {
        load.showError(R.string.loadfail, true, false, "255");
        load.setInterfaceRef(new IReloadDataProgress() {

            @Override
            public void reloadData() {
                load.show(R.string.loaddata);
                getOrderDetail();
            }
        });
    }

    /**
     * Builds a map with the app id, user id, user type and order id, serialises it to JSON, and
     * sends it with the METHOD_GET_ORDER_DETAIL operation. The call returns at once. The result
     * comes back later as a message on myHandler whose what is WHAT_GET_ORDER_DETAIL and whose
     * data carries the reply string.
     */
    private void getOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userId", getInfo().getUserId());
        map.put("userType", getInfo().getUserType());
        map.put("orderId", orderId);
        WebServicePool webPool = new WebServicePool(WHAT_GET_ORDER_DETAIL, myHandler, "json", PublicUtil
                .map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GET_ORDER_DETAIL);
        webPool.doRequest(webPool);
    }

    /**
     * Must run only after orderDetailVo is non-null. The status block is settled first, then plain
     * text fields are copied over.
     */
    private void showOrderData() {
        showOrderStatus();

        tv_goodsInfo.setText(orderDetailVo.getTitle());
        tv_pickAddress.setText(orderDetailVo.getPickAddress());
        tv_pickContact.setText(orderDetailVo.getPickUserName() + " " + orderDetailVo.getPickUserPhone());
        tv_receiveAddress.setText(orderDetailVo.getReceiveAddress());
        tv_receiveContact.setText(orderDetailVo.getReceiveUserName() + " " + orderDetailVo.getReceiveUserPhone());
        tv_distance.setText(orderDetailVo.getDistance());
        tv_totalPrice.setText(orderDetailVo.getTotalPrice());
        tv_deliveryPrice.setText("¥" + orderDetailVo.getDeliveryPrice());
        // The tip, coupon and point rows are always shown. A value that StringUtil.isNotZero
        // rejects prints as zero instead of hiding the row. For example, a coupon of "3" shows
        // "-¥3", while a zero coupon shows "-¥0".
        ll_tip.setVisibility(View.VISIBLE);
        if (StringUtil.isNotZero(orderDetailVo.getTipPrice())) {
            tv_tipPrice.setText("¥" + orderDetailVo.getTipPrice());
        } else {
            tv_tipPrice.setText("¥0");
        }
        ll_coupon.setVisibility(View.VISIBLE);
        if (StringUtil.isNotZero(orderDetailVo.getCouponPrice())) {
            tv_couponPrice.setText("-¥" + orderDetailVo.getCouponPrice());
        } else {
            tv_couponPrice.setText("-¥0");
        }
        ll_point.setVisibility(View.VISIBLE);
        if (StringUtil.isNotZero(orderDetailVo.getJiFenPrice())) {
            tv_pointPrice.setText("-¥" + orderDetailVo.getJiFenPrice());
        } else {
            tv_pointPrice.setText("-¥0");
        }
        // An empty or null remark shows "-" so the row does not look blank.
        if (StringUtil.isNotNull(orderDetailVo.getRemark())) {
            tv_remark.setText(orderDetailVo.getRemark());
        } else {
            tv_remark.setText("-");
        }
        tv_number.setText(orderDetailVo.getNumber());
        tv_createTime.setText(orderDetailVo.getCreateTime());
        // Maps the numeric pay type to a label. Codes 2 and 13 share a label, and any code without
        // a case falls back to the default text.
        switch (orderDetailVo.getPayType()) {
            case 1:
                tv_payType.setText("支付宝支付");
                break;
            case 2:
            case 13:
                tv_payType.setText("微信支付");
                break;
            case 7://钱包支付
                tv_payType.setText("钱包支付");
                break;
            default:
                tv_payType.setText("在线支付");
                break;
        }
        // The staff block is hidden first, so a reload that no longer has a staff name does not
        // leave the old one on screen.
        ll_staffInfo.setVisibility(View.GONE);
        if (StringUtil.isNotNull(orderDetailVo.getStaffName())) {
            ll_staffInfo.setVisibility(View.VISIBLE);
            tv_staffName.setText(orderDetailVo.getStaffName());
            iv_staffPic.setImageUrlRound(orderDetailVo.getStaffPicUrl(), 12);
            tv_staffScore.setText("满意度：" + orderDetailVo.getStaffScore());
        }
    }

    /**
     * Resets the cancel button, receipt-code row, cancel-info block and refund tag to GONE before
     * the switch. The switch then re-enables only what the current status needs, so a refetch
     * after cancelling cannot leave stale views visible. Statuses 0 through 3 show the cancel
     * button.
     */
    private void showOrderStatus() {
        btn_cancel.setVisibility(View.GONE);
        ll_receiveCode.setVisibility(View.GONE);
        ll_cancelInfo.setVisibility(View.GONE);
        tv_refundStatus.setVisibility(View.GONE);
        switch (orderDetailVo.getStatus()) {
            case -1:
                tv_status.setText("待付款");
                FunctionPublic.setTextColor(tv_status, "FA5151");
                FunctionPublic.setBackgroundColor("33FA5151", tv_status);
                break;
            case 0:
                tv_status.setText("待接单");
                FunctionPublic.setTextColor(tv_status, "FA9D3B");
                FunctionPublic.setBackgroundColor("33FA9D3B", tv_status);
                btn_cancel.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_status.setText("待取件");
                FunctionPublic.setTextColor(tv_status, "FA9D3B");
                FunctionPublic.setBackgroundColor("33FA9D3B", tv_status);
                btn_cancel.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_status.setText("取件中");
                FunctionPublic.setTextColor(tv_status, "FA9D3B");
                FunctionPublic.setBackgroundColor("33FA9D3B", tv_status);
                btn_cancel.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_status.setText("送件中");
                FunctionPublic.setTextColor(tv_status, "FA9D3B");
                FunctionPublic.setBackgroundColor("33FA9D3B", tv_status);
                btn_cancel.setVisibility(View.VISIBLE);
                if (orderDetailVo.getHaveReceiptCode() == 1) {
                    ll_receiveCode.setVisibility(View.VISIBLE);
                    // The label prefix before the code is three characters long, so the code
                    // starts at index 3.
                    SpannableString span = new SpannableString("收货码" + orderDetailVo.getReceiptCode() + "，请确认货品无误后再出示给骑手");
                    // Only the code itself is enlarged 1.8 times. For example, with a code "4821"
                    // the span covers indices 3 to 7, and the text before and after keeps its
                    // normal size.
                    span.setSpan(new RelativeSizeSpan(1.8f), 3, orderDetailVo.getReceiptCode().length() + 3, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_receiveCode.setText(span);
                }
                break;
            case 5:
                tv_status.setText("已完成");
                FunctionPublic.setTextColor(tv_status, "07C160");
                FunctionPublic.setBackgroundColor("3307C160", tv_status);
                break;
            case 6:
                tv_status.setText("已取消");
                FunctionPublic.setTextColor(tv_status, "999999");
                FunctionPublic.setBackgroundColor("F9F9F9", tv_status);
                // On a cancelled order, the refund tag appears only when refundStatus is positive.
                tv_refundStatus.setVisibility(orderDetailVo.getRefundStatus() > 0 ? View.VISIBLE : View.GONE);
                if (StringUtil.isNotNull(orderDetailVo.getCancelReason())) {
                    ll_cancelInfo.setVisibility(View.VISIBLE);
                    tv_cancelReason.setText(orderDetailVo.getCancelReason());
                }
                if (StringUtil.isNotNull(orderDetailVo.getDeductReason())) {
                    tv_deductReason.setText(orderDetailVo.getDeductReason());
                }
                break;
        }
    }


    /**
     * Dispatches by view id among the four listeners set in initWidget. Copy and dial read
     * orderDetailVo.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topmenu_btn_left:
                finish();
                break;
            case R.id.btn_cancel:
                Intent intent = new Intent(mContext, ErrandsOrderCancelAct.class);
                intent.putExtra("orderId", orderId);
                // Started for a result so that onActivityResult can refresh this screen when the
                // cancel succeeds.
                startActivityForResult(intent, REQUEST_CODE_CANCEL);
                break;
            case R.id.btn_copy:
                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(orderDetailVo.getNumber()); // 复制
                Toast.makeText(mContext, getResources().getText(R.string.id_397), Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_staff_phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailVo.getStaffPhone()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. After a successful cancel, the order is fetched
     * again without showing the loading view, and RESULT_OK is passed back so this screen's caller
     * also learns the order changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CANCEL:
                getOrderDetail();
                setResult(RESULT_OK);
                break;
        }
    }

    /**
     * A non-static inner Handler created on the main thread in initWidget, so it runs on that
     * thread and can update views and activity fields directly.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply string sits under the "soresult" key of the message data, including the
            // NO_DATA and WEB_ERROR markers.
            String soResult = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GET_ORDER_DETAIL:
                    // NO_DATA and WEB_ERROR show the error state.
                    if (WebServiceRequest.NO_DATA.equals(soResult) || WebServiceRequest.WEB_ERROR.equals(soResult)) {
                        showLoadError();
                    } else {
                        orderDetailVo = JsonParserUtil.parseJson2Vo(soResult, ErrandsOrderDetailVo.class);
                        // When the reply cannot be parsed into the value object, the error state
                        // is shown too.
                        if (orderDetailVo == null) {
                            showLoadError();
                            return;
                        }
                        // The views are filled before the loading cover is hidden, so the user
                        // never sees a half-populated screen.
                        showOrderData();
                        load.hidden();
                    }
                    break;
            }
        }
    }

}
