/*
 * Shows one after-sale refund request for an order, fetched by order id, and lets the seller
 * approve it, reject it with a reason, or first post a return address for the goods. onCreate
 * binds the views, wires the click handlers and calls getDetail; the reply arrives on MyHandler as
 * GET_DETAIL, which parses it into RefundVo, copies type, status and contact values into the
 * activity's fields, and sets the labels and which rows show. Each seller action overwrites the
 * shared fields refundStatus, refuseReason and the seller* fields, then calls handlerRefund, which
 * sends all of them in one confirmRefundStatus request answered as HANDLER_REFUND. The click
 * handlers update the status labels right after sending, without waiting for that reply.
 */
package cn.cyrenia.yygy_ass.activity.productOrder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.RefundVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

/**
 * 退款详情
 */
public class TuikuanDetail extends BaseAct {
    private Button btn_menuLeft;
    private TextView tv_title;

    /**
     * Return-address form inside refund_detailInfo; only the refund_sure handler reads these three
     * fields.
     */
    EditText refund_et_address;
    EditText refund_et_conn;
    EditText refund_et_tel;

    private TextView tuikuan_tv_reason;//原因
    private TextView tuikuan_tv_money;//退款金额
    private TextView tuikuan_tv_connectPerson;//顾客联系人
    private TextView tuikuan_tv_tel;//顾客联系电话
    private TextView tuikuan_tv_statue;//状态
    private TextView tuikuan_tv_type;//退款类型

    private Button tuikuan_agree;//同意退款 或 发表退货信息
    private Button tuikuan_disagree;//拒绝退款

    /**
     * Bottom panel holding the return-address form; hidden in initView, opened by the agree button
     * and closed by refund_close or a valid submit.
     */
    private LinearLayout refund_detailInfo;
    private LinearLayout refund_ll_content;
    private Button refund_sure;
    private Button refund_cancle;
    private Button refund_close;
    private TextView refund_tv;
    /**
     * Row holding the agree and reject buttons; stays hidden until a refund detail has been
     * parsed, and is hidden again for refunded or rejected states.
     */
    private LinearLayout refund_ll_btn;
    private LinearLayout refund_ll_statue;

    private TextView tv_account;//退款账号

    /**
     * Read from the "orderId" intent extra and sent with both the detail request and every status
     * change.
     */
    private String orderId;
    /**
     * Set from the detail reply; the agree handler branches on it, with "1" sending the refund at
     * once and "3" asking a plain confirmation.
     */
    private String refundType;//退款类型 2表示已发货
    /**
     * Filled from the reply, then overwritten by each action before handlerRefund: "5" for
     * approve, "4" for reject, "2" for a submitted return address.
     */
    private String refundStatus;//售后状态
    private String refuseReason;//拒绝原因
    /**
     * The three seller* fields start null and are only filled by the address form or cleared to ""
     * by a rejection; handlerRefund sends whatever they hold at that moment.
     */
    private String sellerPhone;//退货信息联系电话
    private String sellerUserName;//退货信息联系人
    private String sellerAddress;//退货信息退货地址
    private String refund_connectPerson;//连系人（退货联系人）
    private String refund_tel;//联系电话（退货联系人）
    private String tuikuan_money;//退款金额
    private String refundReason;//退款理由

    /**
     * Last parsed detail; the agree handler reads its refund type when choosing between the two
     * confirmation dialogs.
     */
    private RefundVo mRefundVo;

    private MyHandler handler;
    /**
     * Request codes passed as the message what to WebServicePool, so MyHandler can tell a
     * status-change reply from a detail reply.
     */
    private final int HANDLER_REFUND = 1;//处理退款
    private final int GET_DETAIL = 2;//获取详情

    /**
     * Intent extra; "1" selects refund-type labels without the shipping-state suffixes.
     */
    private String isVirtual;
    /**
     * Anchor view the reject popup is centred over.
     */
    private LinearLayout popView;
    /**
     * Progress view shown over the page until the detail reply arrives; on failure it switches to
     * an error with a reload callback.
     */
    private LoadDataProgress load;//加载进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tuikuan_detail);
        loadDialog = createLoadingDialog(R.string.loaddata);
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
        // Both extras are plain strings; a missing extra leaves the field null, and isVirtual is
        // only compared with "1".
        orderId = getIntent().getStringExtra("orderId");
        isVirtual = getIntent().getStringExtra("isVirtual");
        initTopBar();
        initView();

        // The handler has to exist before getDetail, because the request is handed this instance
        // to post its reply to; created on the UI thread, it delivers replies there, so
        // handleMessage may touch views.
        handler = new MyHandler();
        clickListener();
        getDetail(GET_DETAIL);//获取退款详情
        // Shown after the request is issued; the GET_DETAIL branch later hides it or turns it into
        // the retry error.
        load.show(R.string.loaddata);
    }

    private void initTopBar() {
        btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
        tv_title.setText("退款详情");
        btn_menuLeft.setBackgroundResource(R.drawable.style_back);
        btn_menuLeft.setVisibility(View.VISIBLE);
        btn_menuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuikuanDetail.this.finish();
            }
        });
    }

    private void initView() {
        tuikuan_tv_reason = (TextView) findViewById(R.id.tuikuan_reason);
        tuikuan_tv_money = (TextView) findViewById(R.id.tuikuan_money);
        tuikuan_tv_connectPerson = (TextView) findViewById(R.id.tuikuan_lxr);
        tuikuan_tv_tel = (TextView) findViewById(R.id.tuikuan_tel);
        tuikuan_tv_statue = (TextView) findViewById(R.id.tuikuan_statue);
        tuikuan_tv_type = (TextView) findViewById(R.id.tuikuan_type);

        tuikuan_agree = (Button) findViewById(R.id.tuikuan_agree);
        tuikuan_disagree = (Button) findViewById(R.id.tuikuan_disagree);

        refund_detailInfo = (LinearLayout) findViewById(R.id.refund_detailInfo);
        refund_ll_content = (LinearLayout) findViewById(R.id.refund_ll_content);

        refund_sure = (Button) findViewById(R.id.refund_btn_sure);
        refund_cancle = (Button) findViewById(R.id.refund_btn_cancle);
        refund_tv = (TextView) findViewById(R.id.refund_tv);
        refund_close = (Button) findViewById(R.id.refund_close);
        refund_ll_btn = (LinearLayout) findViewById(R.id.refund_ll_btn);
        refund_ll_statue = (LinearLayout) findViewById(R.id.refund_ll_state);

        refund_et_address = (EditText) findViewById(R.id.refund_et_address);
        refund_et_tel = (EditText) findViewById(R.id.refund_et_tel);
        refund_et_conn = (EditText) findViewById(R.id.refund_et_conn);

        tv_account = (TextView) findViewById(R.id.tuikuan_account);

        popView = (LinearLayout) findViewById(R.id.popView);
        // These three stay hidden until the detail reply decides what the seller may do.
        refund_detailInfo.setVisibility(View.GONE);
        refund_ll_statue.setVisibility(View.GONE);
        refund_ll_btn.setVisibility(View.GONE);
    }

    /**
     * Sends the seller's decision together with the user identity from getInfo(); callers must set
     * refundStatus, and the refuse or seller fields they need, before calling, since the current
     * field values are what gets serialised.
     */
    private void handlerRefund(int what) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("orderId", orderId);
        paramsMap.put("refundType", refundType);
        paramsMap.put("refundStatus", refundStatus);
        paramsMap.put("refuseReason", refuseReason);
        paramsMap.put("sellerPhone", sellerPhone);
        paramsMap.put("sellerUserName", sellerUserName);
        paramsMap.put("sellerAddress", sellerAddress);

        // The map is sent as one JSON string under the "json" parameter to the confirmRefundStatus
        // operation; the reply is posted to handler under the given what code.
        WebServicePool wsp = new WebServicePool(what, handler,
                "json", PublicUtil.map2Json(paramsMap),
                "http://ws.service.example", YYGYContants.HELP_WS,
                "confirmRefundStatus");
        wsp.doRequest(wsp);
    }

    /**
     * Asks for the refund detail by app, order and user id (the user id goes under the key
     * "menberId"); also used as the retry from the load error view.
     */
    private void getDetail(int what) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("orderId", orderId);
        paramsMap.put("menberId", getInfo().getUserId());
        WebServicePool wsp = new WebServicePool(what, handler,
                "json", PublicUtil.map2Json(paramsMap),
                "http://ws.service.example", YYGYContants.HELP_WS,
                "getOrderRefundStatus ");
        wsp.doRequest(wsp);
    }

    /**
     * Slides the view in from the bottom after offset milliseconds; the agree handler uses 100 ms
     * for the address panel.
     */
    private void getAnimaIn(View view, int offset) {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
        anim.setStartOffset(offset);
        view.setAnimation(anim);
        anim.start();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Both requests put their raw reply string in the message bundle under "soresult".
            String result = bundle.getString("soresult");
            switch (msg.what) {
                case HANDLER_REFUND:
                    // On success setResult(1) marks the page as changed for the caller; the toast
                    // text depends on refundStatus as the click left it, so "4" reports a
                    // rejection and any other value, including "2" from the address form, reports
                    // approval.
                    if (checkResult(result)) {//处理成功
                        setResult(1);

                        if (refundStatus.equals("4")) {
                            initToast("驳回退款成功",0);
                        } else
                            initToast("同意退款成功",0);
                    } else {
                        initToast("退款失败",0);
                    }
                    break;
                case GET_DETAIL:
                    // A missing or failed reply keeps the progress view up as an error whose
                    // reload re-requests the detail with the same code.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                getDetail(GET_DETAIL);//获取退款详情
                            }
                        });
                    } else {
                        load.hidden();
                        // A null parse result leaves the fields and labels untouched, and the
                        // buttons hidden.
                        mRefundVo = JsonParserDyn.parseJson2Vo(result, RefundVo.class);
                        if (mRefundVo != null) {
                            // Shown once the request is parsed, and hidden again below for
                            // finished states.
                            refund_ll_btn.setVisibility(View.VISIBLE);
                            // Copied into the shared fields so that a later action sends these
                            // values back unchanged unless the click overwrites them.
                            refundType = mRefundVo.getRefundType();
                            refundStatus = mRefundVo.getRefundStatus();
                            refuseReason = mRefundVo.getRefuseReason();
                            refund_tel = mRefundVo.getRefundPhone();
                            refund_connectPerson = mRefundVo.getRefundUserName();
                            refundReason = mRefundVo.getRefundReason();
                            // Amount is shown with the currency prefix from YYGYContants.moneyFlag
                            // in front of the raw price string.
                            tuikuan_money = YYGYContants.moneyFlag + mRefundVo.getRefundPrice();
                            //虚拟订单
                            if ("1".equals(isVirtual)) {
                                if (mRefundVo.getRefundType().equals("1")) {
                                    tuikuan_tv_type.setText("仅退款");
                                    tuikuan_agree.setText("同意退款");
                                } else if (mRefundVo.getRefundType().equals("2")) {
                                    tuikuan_tv_type.setText("仅退款");
                                    tuikuan_agree.setText("同意退款");
                                } else if (mRefundVo.getRefundType().equals("3")) {
                                    tuikuan_tv_type.setText("仅退款");
                                    tuikuan_agree.setText("同意退款");
                                } else if (mRefundVo.getRefundType().equals("4")) {//部分退款
                                    tuikuan_tv_type.setText("部分退款");
                                    tuikuan_agree.setText("同意退款");
                                } else if (mRefundVo.getRefundType().equals("5")) {
                                    tuikuan_tv_type.setText("退货退款");
                                    tuikuan_agree.setText(R.string.id_209);
                                }
                            } else {
                                if (mRefundVo.getRefundType().equals("1")) {
                                    tuikuan_tv_type.setText("仅退款(未发货)");
                                    tuikuan_agree.setText("同意退款");
                                } else if (mRefundVo.getRefundType().equals("2")) {
                                    tuikuan_tv_type.setText("仅退款(已发货)");
                                    tuikuan_agree.setText("同意退款");
                                } else if (mRefundVo.getRefundType().equals("3")) {
                                    tuikuan_tv_type.setText("仅退款(已收货)");
                                    tuikuan_agree.setText("同意退款");
                                } else if (mRefundVo.getRefundType().equals("4")) {//部分退款
                                    tuikuan_tv_type.setText("部分退款");
                                    tuikuan_agree.setText("同意退款");
                                } else if (mRefundVo.getRefundType().equals("5")) {
                                    tuikuan_tv_type.setText("退货退款");
                                    tuikuan_agree.setText(R.string.id_209);
                                }
                            }
                            // Status "2" shows the returning label but keeps the buttons; "3" and
                            // "5" count as refunded and "4" as rejected, both removing the
                            // buttons; "0" and any other value leave the status row hidden and the
                            // buttons visible.
                            if (refundStatus.equals("2")) {//正在退货
                                refund_ll_statue.setVisibility(View.VISIBLE);
                                tuikuan_tv_statue.setText("正在退货");
                            } else if (refundStatus.equals("3") || refundStatus.equals("5")) {//已退款
                                refund_ll_statue.setVisibility(View.VISIBLE);
                                tuikuan_tv_statue.setText("已退款");
                                refund_ll_btn.setVisibility(View.GONE);//同意 拒绝按钮消失
                            } else if (refundStatus.equals("4")) {//已驳回
                                refund_ll_statue.setVisibility(View.VISIBLE);
                                tuikuan_tv_statue.setText("已驳回");
                                refund_ll_btn.setVisibility(View.GONE);
                                refund_ll_btn.setVisibility(View.GONE);
                            } else if (refundStatus.equals("0")) {
                                refund_ll_statue.setVisibility(View.GONE);
                            }
                            // Concatenating with "" turns each value into text, so a null value
                            // shows as the word null.
                            tuikuan_tv_reason.setText("" + refundReason);
                            tuikuan_tv_tel.setText("" + refund_tel);
                            tv_account.setText("" + mRefundVo.getRefundAccount());//退款账号
                            tuikuan_tv_connectPerson.setText("" + refund_connectPerson);
                            tuikuan_tv_money.setText("" + tuikuan_money);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Wired once in onCreate, before any detail arrives; the handlers rely on refundType,
     * refundStatus and mRefundVo having been set by a parsed GET_DETAIL reply.
     */
    private void clickListener() {
        tuikuan_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches are tried in order: type "1" sends the refund immediately with no
                // dialog; otherwise a "同意退货" label with status "1" opens the address panel without
                // sending; otherwise type "3" gets a plain confirmation and every other type a
                // confirmation that the goods came back. For example type "5" at status "1" first
                // opens the panel, and after the address is sent the label changes so the next
                // click reaches the dialog.
                if (refundType.equals("1")) {//未发货退款
                    refundStatus = "5";
                    handlerRefund(HANDLER_REFUND);
                    refund_ll_btn.setVisibility(View.GONE);
                    refund_ll_statue.setVisibility(View.VISIBLE);
                    tuikuan_tv_statue.setText("已退款");
                } else if (tuikuan_agree.getText().toString().equals("同意退货") && refundStatus.equals("1")) {//还未提交退货信息 进入"退货收件地址"界面
                    refund_detailInfo.setVisibility(View.VISIBLE);
                    refund_tv.setText("退货收件地址");
                    // Cancel stays hidden while the panel is open; a valid submit shows it again.
                    refund_cancle.setVisibility(View.GONE);
                    refund_ll_btn.setVisibility(View.GONE);
                    getAnimaIn(refund_ll_content, 100);//动画
                } else if (mRefundVo.getRefundType().equals("3")) {//已收货退款
                    createMsgDialog(getResources().getString(R.string.id_300), "是否确认退款？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same sequence as the unshipped case, but only after the seller
                            // confirms the dialog.
                            refundStatus = "5";
                            handlerRefund(HANDLER_REFUND);
                            refund_ll_btn.setVisibility(View.GONE);
                            refund_ll_statue.setVisibility(View.VISIBLE);
                            tuikuan_tv_statue.setText("已退款");
                        }
                    });
                } else if (!mRefundVo.getRefundType().equals("3")) {//需确认已收到退货
                    createMsgDialog("温馨提示", "请确保您已收到退货\n" + "是否确认退款？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refundStatus = "5";
                            handlerRefund(HANDLER_REFUND);
                            refund_ll_btn.setVisibility(View.GONE);
                            refund_ll_statue.setVisibility(View.VISIBLE);
                            tuikuan_tv_statue.setText("已退款");
                        }
                    });
                }
            }
        });

        tuikuan_disagree.setOnClickListener(new View.OnClickListener() {//拒绝退款
            @Override
            public void onClick(View v) {
                // A new popup is inflated on every click; being focusable lets its EditText
                // receive typing, and the window behind is dimmed to 0.3 until it closes.
                final View view = LayoutInflater.from(TuikuanDetail.this)
                        .inflate(R.layout.pop_reject_refund, null);
                final PopupWindow pop = new PopupWindow(view,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                pop.setFocusable(true);
                pop.setOutsideTouchable(false);
                backgroundAlpha(0.3f);
                Button btn_cancle = (Button) view.findViewById(R.id.dialog_et_cancle);
                Button btn_yes = (Button) view.findViewById(R.id.dialog_et_yes);
                final EditText et_dialog = (EditText) view.findViewById(R.id.et_dialog);
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A rejection sends status "4" with the seller contact fields cleared to
                        // "", and the trimmed text as the reason; an empty reason is not checked
                        // and is sent as is.
                        refundStatus = "4";
                        sellerPhone = "";
                        sellerUserName = "";
                        sellerAddress = "";
                        refuseReason = et_dialog.getText().toString().trim();
                        handlerRefund(HANDLER_REFUND);
                        refund_ll_statue.setVisibility(View.VISIBLE);
                        tuikuan_tv_statue.setText("已驳回");
                        refund_ll_btn.setVisibility(View.GONE);
                        pop.dismiss();
                    }
                });
                // Restores full window brightness whichever button closed the popup.
                pop.setOnDismissListener(new poponDismissListener());
                pop.showAtLocation(popView, Gravity.CENTER, 0, 0);
            }
        });

        //关闭底层布局
        refund_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the address panel without sending anything and brings back the agree and
                // reject buttons.
                refund_detailInfo.setVisibility(View.GONE);
                refund_ll_btn.setVisibility(View.VISIBLE);
            }
        });

        //确认地址
        refund_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order contact, phone, address; the first empty one shows a
                // toast and returns before any request is sent.
                refundStatus = "2";//发货地信息写入后自动变成退货中
                sellerPhone = refund_et_tel.getText().toString().trim();
                sellerUserName = "" + refund_et_conn.getText().toString().trim();
                sellerAddress = "" + refund_et_address.getText().toString().trim();
                if (sellerUserName.length() == 0) {
                    TuikuanDetail.this.initToast("联系人不能为空",0);
                    return;
                } else if (sellerPhone.length() == 0) {
                    TuikuanDetail.this.initToast("联系号码不能为空",0);
                    return;
                } else if (sellerAddress.length() == 0) {
                    TuikuanDetail.this.initToast("联系地址不能为空",0);
                    return;
                } else {
                    handlerRefund(HANDLER_REFUND);
                    refund_detailInfo.setVisibility(View.GONE);
                    refund_cancle.setVisibility(View.VISIBLE);
                    refund_ll_btn.setVisibility(View.VISIBLE);
                    refund_ll_statue.setVisibility(View.GONE);
                    // After this the agree button no longer matches "同意退货", so its next click goes
                    // to the goods-received confirmation instead of reopening the panel.
                    tuikuan_agree.setText("同意退款");//由退货提交转成 同意退款
                    refund_ll_statue.setVisibility(View.VISIBLE);
                    tuikuan_tv_statue.setText("正在退货");
                }
            }
        });

    }

    /**
     * Sets the alpha of the whole activity window, between 0 and 1; the reject popup passes 0.3
     * and its dismiss listener passes 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Tied to the reject popup only; it runs on every dismissal, whether from cancel, confirm or
     * the back key.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
