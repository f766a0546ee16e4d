/*
 * Lets the user cancel an errand order by giving a reason and, optionally, a refund amount.
 * orderId comes from the launching intent. Tapping iv_type switches refundType between 1 and 2 and
 * shows the price field only for 1. btn_yes checks the input and sends the cancelErrandsOrder
 * request, whose reply goes to MyHandler. If checkResult accepts the reply, the screen returns
 * RESULT_OK and closes. dispatchTouchEvent also closes the keyboard when a touch lands outside the
 * focused text field.
 */
package cn.cyrenia.yygy_ass.activity.errands;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

public class ErrandsOrderCancelAct extends BaseAct implements View.OnClickListener {
    /**
     * Message code used both for the request and for the case in handleMessage.
     */
    private final int WHAT_CANCEL_ORDER = 1;
    private final String METHOD_CANCEL_ORDER = "cancelErrandsOrder";

    @BindView(R.id.topmenu_rel_root)
    RelativeLayout topmenu_rel_root;
    @BindView(R.id.topmenu_tv_title)
    TextView topmenu_tv_title;
    @BindView(R.id.topmenu_btn_left)
    Button topmenu_btn_left;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.tv_reason_length)
    TextView tv_reasonLength;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.ll_refund_price)
    LinearLayout ll_refundPrice;
    @BindView(R.id.et_refund_price)
    EditText et_refundPrice;
    @BindView(R.id.btn_no)
    TextView btn_no;
    @BindView(R.id.btn_yes)
    TextView btn_yes;

    private MyHandler myHandler;
    private String orderId;
    /**
     * Starts at 1, the mode in which the price row is shown and cancelOrder requires an amount; 2
     * hides the row.
     */
    private int refundType = 1;//退款类型


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errands_order_cancel);
        ButterKnife.bind(this);
        // Read once here and sent unchanged with the request; it is null if the extra was not
        // supplied.
        orderId = getIntent().getStringExtra("orderId");
        initWidget();
    }

    private void initWidget() {
        myHandler = new MyHandler();
        // loadDialog belongs to BaseAct; it must exist before cancelOrder shows it.
        loadDialog = this.createLoadingDialog(R.string.loaddata);

        topmenu_tv_title.setText("取消订单");
        topmenu_btn_left.setBackgroundResource(R.drawable.style_back);
        topmenu_btn_left.setVisibility(View.VISIBLE);
        topmenu_btn_left.setOnClickListener(this);

        iv_type.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        btn_yes.setOnClickListener(this);

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the untrimmed text, so "abc " shows "4/100"; this only
                // displays the count and does not limit input.
                tv_reasonLength.setText(s.toString().length() + "/100");
            }
        });
    }

    private void cancelOrder() {
        // The reason is trimmed first, so whitespace alone counts as empty and triggers the toast
        // without sending a request.
        String cancelReason = et_reason.getText().toString().trim();
        if (StringUtil.isNull(cancelReason)) {
            initToast("请填写取消原因", 0);
            return;
        }

        String refundPrice = et_refundPrice.getText().toString().trim();
        // The amount is checked only when refundType is 1; with type 2 the hidden field's text is
        // still sent as refundPrice.
        if (refundType == 1 && !StringUtil.isNotZero(refundPrice)) {
            initToast("请填写退款金额", 0);
            return;
        }

        // Shown just before the request goes out and dismissed when the handler receives the
        // reply.
        loadDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userId", getInfo().getUserId());
        map.put("userType", getInfo().getUserType());
        map.put("orderId", orderId);//订单id
        map.put("cancelReason", cancelReason);//取消原因
        map.put("refundType", refundType);//退款类型
        map.put("refundPrice", refundPrice);//退款金额
        WebServicePool pool = new WebServicePool(WHAT_CANCEL_ORDER, myHandler, "json", PublicUtil.map2Json(map),
                        "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_CANCEL_ORDER);
        pool.doRequest(pool);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String result = bundle.getString("soresult");

            switch (msg.what) {
                case WHAT_CANCEL_ORDER://取消订单
                    // Dismissed before checking the result so the dialog also closes when
                    // cancelling fails.
                    loadDialog.dismiss();

                    // checkResult comes from BaseAct and receives the failure and success
                    // messages; only a true result sets RESULT_OK for the caller and closes the
                    // screen.
                    if (checkResult(result, "取消失败", "取消成功")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_type:
                // Switches 1 to 2 or 2 to 1; type 1 shows the off icon with the price row visible,
                // and type 2 shows the on icon with the row gone.
                refundType = refundType == 1 ? 2 : 1;
                iv_type.setBackgroundResource(refundType == 1 ? R.drawable.icon_switch_off : R.drawable.icon_switch_on);
                ll_refundPrice.setVisibility(refundType == 1 ? View.VISIBLE : View.GONE);
                break;
            case R.id.btn_no:
            case R.id.topmenu_btn_left:
                finish();
                break;
            case R.id.btn_yes:
                cancelOrder();
                break;
        }
    }

    /**
     * 点击输入框以外的区域时关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, so the keyboard logic runs once per gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                PublicUtil.closeKeyBoard(this);
            }
        }
        // The event is always passed on, so hiding the keyboard does not consume the touch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Compares the touch point with the focused field's bounds in window coordinates; for a field
     * at left 20, top 300, 500 wide and 80 high, a touch at (100, 350) keeps the keyboard and one
     * at (100, 500) hides it. Points exactly on an edge count as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // With no focused view, or focus on something other than an EditText, the keyboard is left
        // alone.
        return false;
    }
}
