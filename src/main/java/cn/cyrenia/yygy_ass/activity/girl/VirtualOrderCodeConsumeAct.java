/*
 * Shows one virtual order's detail with its consumer code, and lets the user mark the code as
 * used. onCreate binds the views with ButterKnife and reads the "type" and "orderId" intent
 * extras; initWidget then requests the detail. MyHandler parses the GET_DATA reply into
 * orderDetailVo, and setData renders it. The consume button asks for confirmation before
 * getGirlHoodOrderConsume sends the code taken from orderDetailVo, so it depends on an earlier
 * successful load. A successful USE_CODE reply fetches the detail again to show the new status.
 */
package cn.cyrenia.yygy_ass.activity.girl;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.girl.OrderDetailVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

public class VirtualOrderCodeConsumeAct extends BaseAct implements View.OnClickListener {
    /**
     * Bound fields are package-visible because the generated binding class assigns them directly.
     */
    @BindView(R.id.topmenu_tv_title)
    TextView tv_title;
    @BindView(R.id.topmenu_btn_left)
    Button btn_menuLeft;

    @BindView(R.id.tv_order_number)
    TextView tv_orderNumber;
    @BindView(R.id.tv_order_status)
    TextView tv_orderStatus;
    @BindView(R.id.iv_product_pic)
    RemoteImageView iv_productPic;
    @BindView(R.id.tv_product_title)
    TextView tv_productTitle;
    @BindView(R.id.tv_product_code)
    TextView tv_productCode;
    @BindView(R.id.tv_product_end_time)
    TextView tv_productEndTime;
    @BindView(R.id.btn_order_consume)
    Button btn_orderConsume;
    @BindView(R.id.wid_loaddata)
    LoadDataProgress loadData;
    private MyHandler myHandler;
    /**
     * Order type from the intent, sent as orderType in both the detail and the consume request;
     * orderId below is sent the same way.
     */
    private String type;
    private String orderId;
    /* 获取数据*/
    private final static int GET_DATA = 1;
    /*使用*/
    private final static int USE_CODE = 2;

    /**
     * Null until the first successful GET_DATA reply; the consume request reads the consumer code
     * from it.
     */
    private OrderDetailVo orderDetailVo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.virtual_order_code_consume);
        // Binding must follow setContentView so the views it looks up already exist.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        initWidget();
    }

    private void initWidget() {
        tv_title.setText("核销");
        btn_menuLeft.setBackgroundResource(R.drawable.style_back);
        btn_menuLeft.setVisibility(View.VISIBLE);
        btn_menuLeft.setOnClickListener(this);

        btn_orderConsume.setOnClickListener(this);
        // Rounds the status label's corners by 8dp, converted to pixels.
        ImgUtil.clipViewCornerByDp(tv_orderStatus, PublicUtil.dip2px(8));
        loadData.show(R.string.loaddata);
        // Registered before the first request, so an error view can already repeat the detail
        // request with a fresh loading state.
        loadData.setInterfaceRef(new IReloadDataProgress() {
            @Override
            public void reloadData() {
                loadData.show(R.string.loaddata);
                getGirlHoodOrderDetail();
            }
        });
        // Created before the first request, which passes myHandler as its reply target.
        myHandler = new MyHandler();

        getGirlHoodOrderDetail();
    }


    private void getGirlHoodOrderDetail() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", this.getInfo().getCurrentAppId());
        paramsMap.put("orderType", type);
        paramsMap.put("orderId", orderId);
        WebServicePool webPool = new WebServicePool(GET_DATA, myHandler, "json", PublicUtil.map2Json(paramsMap), "http://ws.service.example", YYGYContants.HELP_V2_WS, "getGirlHoodOrderDetail");
        webPool.doRequest(webPool);
    }

    private void setData() {
        // Product picture and title come from the first entry of the product list.
        tv_orderNumber.setText("订单号:" + orderDetailVo.getNumber());
        iv_productPic.setImageUrl(orderDetailVo.getProductList().get(0).getPicUrl());
        tv_productTitle.setText(orderDetailVo.getProductList().get(0).getProductName());
        tv_productCode.setText("消费码:" + orderDetailVo.getConsumerCode());
        tv_productEndTime.setText("有效期:" + orderDetailVo.getValidEndTime());
        //待核销|已完成|已取消
        if ("1".equals(orderDetailVo.getIsUse())) { //已核销
            tv_orderStatus.setText("已核销");
            FunctionPublic.setBackgroundColor("#67C23A", tv_orderStatus);
            btn_orderConsume.setVisibility(View.GONE);
        } else if("10".equals(orderDetailVo.getStatus())){//待核销
            tv_orderStatus.setText("待核销");
            FunctionPublic.setBackgroundColor("#E81D7F", tv_orderStatus);
            btn_orderConsume.setVisibility(View.VISIBLE);
        } else { //其他全部按照固定文字显示
            switch (orderDetailVo.getStatus()) {
                case "30": //已完成
                    tv_orderStatus.setText("已完成");
                    FunctionPublic.setBackgroundColor("#67C23A", tv_orderStatus);
                    break;
                case "40": //已取消
                    tv_orderStatus.setText("已取消");
                    FunctionPublic.setBackgroundColor("#999999", tv_orderStatus);
                    break;
            }
        }

    }

    class MyHandler extends Handler {

        /**
         * Both request types reply here, told apart by msg.what, with the body under "soresult".
         */
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("soresult");

            switch (msg.what) {
                case GET_DATA:
                    // On success the loader is hidden before the detail is parsed and shown; on
                    // failure the error view offers the reload callback set in initWidget.
                    if (checkResult(result)) {
                        loadData.hidden();
                        orderDetailVo = JsonParserDyn.parseJson2Vo(result, OrderDetailVo.class);
                        setData();
                    } else {
                        loadData.showError(R.string.loadfail, true, false, "255");
                    }
                    break;
                case USE_CODE:
                    // A successful use re-fetches the detail so the badge and button show the new
                    // state; a failure only shows a toast and leaves the screen unchanged.
                    if (checkResult(result)) {
                        initToast("使用成功", 0);
                        getGirlHoodOrderDetail();
                    } else {
                        initToast("使用失败，请重试", 0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order_consume:
                // The request is sent only from the positive button of the confirmation dialog.
                new DialogTwoBtn.Builder(VirtualOrderCodeConsumeAct.this).setTitle("温馨提示").setMessage("是否确认使用该消费码？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getGirlHoodOrderConsume();
                    }
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.topmenu_btn_left:
                finish();
                break;
        }
    }

    private void getGirlHoodOrderConsume() {
        // Sends the same identity and order fields as the detail request, plus the consumerCode
        // from orderDetailVo; the reply is tagged USE_CODE.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", this.getInfo().getCurrentAppId());
        paramsMap.put("orderType", type);
        paramsMap.put("orderId", orderId);
        paramsMap.put("consumerCode", orderDetailVo.getConsumerCode());
        WebServicePool webPool = new WebServicePool(USE_CODE, myHandler, "json", PublicUtil.map2Json(paramsMap), "http://ws.service.example", YYGYContants.HELP_V2_WS, "getGirlHoodOrderConsume");
        webPool.doRequest(webPool);
    }
}
