/*
 * Shows today's errand figures: on creation it binds the views, shows a loading widget and sends a
 * web-service request whose reply comes back as a Message to MyHandler. The handler either shows
 * an error with a retry callback that sends the same request again, or hides the loader, parses
 * the JSON into errandsStatVo and fills the text views through setData. Tapping the order row
 * opens ErrandsOrderListAct, and the back button finishes the screen. setData needs errandsStatVo
 * to be set first, and only the handler's success branch sets it.
 */
package cn.cyrenia.yygy_ass.activity.errands;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.errands.ErrandsStatVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

public class ErrandsIndexAct extends BaseAct implements View.OnClickListener {
    /**
     * Message code given to the request pool and matched in handleMessage to route the reply back
     * to this screen.
     */
    private static final int WHAT_GET_ERRANDS_STAT = 1;
    private static final String METHOD_GET_ERRANDS_STAT = "getErrandsStat";

    @BindView(R.id.topmenu_rel_root)
    RelativeLayout topmenu_rel_root;
    @BindView(R.id.topmenu_tv_title)
    TextView topmenu_tv_title;
    @BindView(R.id.topmenu_btn_left)
    Button topmenu_btn_left;
    @BindView(R.id.tv_todayincome)
    TextView tv_todayincome;
    @BindView(R.id.tv_todayrefund)
    TextView tv_todayrefund;
    @BindView(R.id.tv_todaycancel)
    TextView tv_todaycancel;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.order_num)
    TextView tv_orderNum;//待处理订单数量标记

    /**
     * Created in initWidget before the first request, because the pool delivers its result to this
     * handler.
     */
    private MyHandler myHandler;
    /**
     * Stays null until the first successful reply is parsed.
     */
    private ErrandsStatVo errandsStatVo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errands_index);
        // Binding must follow setContentView so the views exist, and initWidget relies on the
        // bound fields.
        ButterKnife.bind(this);
        initWidget();
    }

    private void initWidget() {
        myHandler = new MyHandler();
        // load is held by BaseAct and must be assigned here before show() and before the handler
        // uses it.
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);

        topmenu_tv_title.setText(getResources().getText(R.string.id_425));
        topmenu_btn_left.setBackgroundResource(R.drawable.style_back);
        topmenu_btn_left.setVisibility(View.VISIBLE);
        topmenu_btn_left.setOnClickListener(this);

        ll_order.setOnClickListener(this);

        // The loader stays up until the reply arrives: on success it is hidden, on failure it is
        // replaced by the error view.
        load.show(R.string.loaddata);
        getErrandsStat();
    }

    /**
     * Builds the parameters from the current session info and sends them as JSON; the answer
     * arrives later on myHandler with what = WHAT_GET_ERRANDS_STAT.
     */
    private void getErrandsStat() {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userId", getInfo().getUserId());
        map.put("userType", getInfo().getUserType());

        WebServicePool pool = new WebServicePool(WHAT_GET_ERRANDS_STAT, myHandler, "json", PublicUtil.map2Json(map),
                        "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GET_ERRANDS_STAT);
        pool.doRequest(pool);
    }

    private void setData() {
        // Each figure falls back to "0.00" when StringUtil.isNotNull rejects it, so a missing
        // refund value shows "0.00" instead of an empty field.
        if (StringUtil.isNotNull(errandsStatVo.getTodayExpectedIncome())) {
            tv_todayincome.setText(errandsStatVo.getTodayExpectedIncome());
        } else {
            tv_todayincome.setText("0.00");
        }
        if (StringUtil.isNotNull(errandsStatVo.getTodayRefund())) {
            tv_todayrefund.setText(errandsStatVo.getTodayRefund());
        } else {
            tv_todayrefund.setText("0.00");
        }
        if (StringUtil.isNotNull(errandsStatVo.getTodayCancel())) {
            tv_todaycancel.setText(errandsStatVo.getTodayCancel());
        } else {
            tv_todaycancel.setText("0.00");
        }

        // A count of 0 hides the badge with INVISIBLE, which keeps its layout space; a count of 42
        // shows "42" and 150 shows "99+".
        tv_orderNum.setVisibility(errandsStatVo.getOrderCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_orderNum.setText(errandsStatVo.getOrderCount() > 99 ? "99+" : String.valueOf(errandsStatVo.getOrderCount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topmenu_btn_left:
                finish();
                break;
            case R.id.ll_order:
                startActivity(new Intent(this, ErrandsOrderListAct.class));
                break;
            default:
                break;
        }
    }

    /**
     * Constructed on the main thread in initWidget, so handleMessage runs on the UI thread and may
     * update views directly.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // The request layer puts the reply text in the bundle under "soresult".
            String result = bundle.getString("soresult");

            switch (msg.what) {
                case WHAT_GET_ERRANDS_STAT://获取跑腿统计
                    // The NO_DATA and WEB_ERROR sentinels mean failure; any other string is
                    // treated as JSON.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        // Retry shows the loader again and repeats the same request, so each retry
                        // leads to another message here.
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                getErrandsStat();
                            }
                        });
                    } else {
                        load.hidden();
                        // Must be assigned before setData, which reads errandsStatVo without a
                        // null check.
                        errandsStatVo = JsonParserDyn.parseJson2Vo(result, ErrandsStatVo.class);
                        setData();
                    }
                    break;
            }
        }
    }
}
