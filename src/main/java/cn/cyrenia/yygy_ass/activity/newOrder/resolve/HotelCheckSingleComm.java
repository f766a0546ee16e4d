/*
 * Shows one hotel review for a shop and order, and lets the merchant post a reply to it. onCreate
 * reads the shop, order and review type from the launching intent. initWidget then binds the views
 * and at once requests the review details. The web service answers through MyHandler, keyed by the
 * message code passed with each request. A successful detail response is parsed into singleCommVo,
 * which setData renders and which the reply and picture-click code read later, so a reply can only
 * be sent once the details have loaded and a successful reply triggers a reload.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.HotelSingleCommVo;
import cn.cyrenia.mcd.vo.newOrder.PicListVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 酒店点评查看页面
 */
public class HotelCheckSingleComm extends BaseAct implements View.OnClickListener {
    private ImageView btn_back;//返回按钮


    private TextView tv_score;//总的得分
    private TextView tv_commType;//评论类型（很差、较差、一般、不错、极好、超出预期）
    private TextView tv_healthy;//健康
    private TextView tv_location;//位置
    private TextView tv_service; //服务
    private TextView tv_price;//性价比
    private ProgressBar pb_healthy;
    private ProgressBar pb_location;
    private ProgressBar pb_service;
    private ProgressBar pb_price;


    /**
     * Filled from the intent extra shopId in onCreate. The empty default is replaced by null if
     * the extra is absent. It is sent with every detail request.
     */
    private String shopId = ""; //店铺id
    /**
     * Set from the intent extra orderId the same way. It is used by the detail request only, not
     * by the reply.
     */
    private String orderId = ""; //订单id


    /**
     * Message code passed to WebServicePool and matched in MyHandler.handleMessage, which tells
     * the detail response apart from the reply response. The two codes must stay distinct.
     */
    private final int GETDETAIL_WHAT = 1; //获取点评详情
    /**
     * Web service method name for the detail call. METHOD_REPLY below names the reply call.
     */
    private final String METHOD_GETDETAIL = "getServiceShopCommon";
    private final int REPLY_WHAT = 2; //商家回复
    private final String METHOD_REPLY = "replyLiveComment";

    /**
     * Last parsed detail response. It is null until the first successful detail load and is
     * replaced on each refetch. The confirm-reply branch of onClick returns early while it is
     * null, and MyClick reads its picture list.
     */
    private HotelSingleCommVo singleCommVo;

    private RelativeLayout rel_topMenu;
    private TextView tv_editReply; //编辑回复
    private TextView tv_sureReply; //确认回复
    private LinearLayout ll_Reply; //回复内容区
    private EditText et_reply;//回复内容
    /**
     * Created with the no-argument Handler constructor during onCreate, so its messages are
     * handled on the main thread's looper, where touching views is allowed.
     */
    private MyHandler handler;

    //评论内容
    private RemoteImageView iv_head;
    private TextView tv_content;
    private TextView tv_name;
    private TextView tv_scores;
    private TextView tv_reply;
    private TextView tv_time;
    private LinearLayout ll_root;//图片布局
    private ArrayList<String> urls = new ArrayList<String>();

    /**
     * Comes from the intent extra type and is sent with both the detail and the reply requests.
     */
    private String type;//评论类型

    /**
     * Loading and error overlay. It is hidden once details arrive, or switched to an error state
     * with a retry callback.
     */
    private LoadDataProgress load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hotel_singlecomm);
        // The extras are read before initWidget because the detail request started there sends
        // them.
        shopId = this.getIntent().getStringExtra("shopId");
        orderId = this.getIntent().getStringExtra("orderId");
        type = this.getIntent().getStringExtra("type");
        initWidget();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        tv_score = (TextView) findViewById(R.id.reserve_hotel_comm_single_score);
        tv_commType = (TextView) findViewById(R.id.reserve_hotel_comm_single_type);
        tv_healthy = (TextView) findViewById(R.id.reserve_hotel_comm_single_score_healthy);
        tv_location = (TextView) findViewById(R.id.reserve_hotel_comm_single_score_location);
        tv_service = (TextView) findViewById(R.id.reserve_hotel_comm_single_score_service);
        tv_price = (TextView) findViewById(R.id.reserve_hotel_comm_single_score_price);
        pb_healthy = (ProgressBar) findViewById(R.id.reserve_hotel_comm_single_progressbar_healthy);
        pb_location = (ProgressBar) findViewById(R.id.reserve_hotel_comm_single_progressbar_location);
        pb_service = (ProgressBar) findViewById(R.id.reserve_hotel_comm_single_progressbar_service);
        pb_price = (ProgressBar) findViewById(R.id.reserve_hotel_comm_single_progressbar_price);

        rel_topMenu = (RelativeLayout) findViewById(R.id.reserve_hotel_comm_single_topmenu);
        tv_editReply = (TextView) findViewById(R.id.liveservice_comm_single_tv_editreply);
        tv_sureReply = (TextView) findViewById(R.id.liveservice_comm_single_tv_surereply);
        ll_Reply = (LinearLayout) findViewById(R.id.liveservice_comm_single_ll_editreply);
        et_reply = (EditText) findViewById(R.id.liveservice_comm_single_et_reply);
        // The handler must exist before getCommDetail below, since each request is built with
        // this.handler as the target for its result.
        handler = new MyHandler();
        iv_head = (RemoteImageView) findViewById(R.id.reserve_hotel_comm_single_item_head);
        tv_content = (TextView) findViewById(R.id.reserve_hotel_comm_single_item_tv_content);
        tv_name = (TextView) findViewById(R.id.reserve_hotel_comm_single_item_tv_name);
        tv_scores = (TextView) findViewById(R.id.reserve_hotel_comm_single_item_tv_score);
        tv_reply = (TextView) findViewById(R.id.reserve_hotel_comm_single_item_tv_reply);
        tv_time = (TextView) findViewById(R.id.reserve_hotel_comm_single_item_tv_time);
        ll_root = (LinearLayout) findViewById(R.id.reserve_hotel_comm_single_item_dyn_add_root);
        btn_back = (ImageView) findViewById(R.id.reserve_hotel_comm_single_btn_back);
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
        // All three clickable views share this activity's onClick, which tells them apart by view
        // id.
        btn_back.setOnClickListener(this);
        tv_editReply.setOnClickListener(this);//编辑回复
        tv_sureReply.setOnClickListener(this);//确认回复

        getCommDetail(GETDETAIL_WHAT); //获取点评详情

    }

    /**
     * 获取点评详情
     */
    private void getCommDetail(int WHATWEB) {
        // Builds the JSON request body from the current app and user, as supplied by BaseAct's
        // getInfo, plus the ids taken from the intent. The WHATWEB code travels with the request
        // and comes back as msg.what.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("orderId", orderId);
        map.put("shopId", shopId);
        map.put("type", type);
        map.put("userId", this.getInfo().getUserId());
        map.put("userType", this.getInfo().getUserType());

        // MyHandler later reads the result string from the message data under the soresult key.
        WebServicePool wsPool = new WebServicePool(WHATWEB, this.handler,
                "json",
                PublicUtil.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_WS,
                METHOD_GETDETAIL);

        wsPool.doRequest(wsPool);
    }

    /**
     * 商家回复
     */
    private void commitReply(int WHATWEB, String replyContent) {
        // Identifies the review through ids taken from the loaded singleCommVo, so this must only
        // run after a successful detail load. onClick guards it with a null check.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("commentId", singleCommVo.getCommentId());
        map.put("replyCommentId", singleCommVo.getReplyCommentId());
        map.put("replyContent", replyContent);
        map.put("type", type);
        map.put("userId", this.getInfo().getUserId());
        map.put("userType", this.getInfo().getUserType());

        WebServicePool wsPool = new WebServicePool(WHATWEB, this.handler,
                "json",
                PublicUtil.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_WS,
                METHOD_REPLY);

        wsPool.doRequest(wsPool);
    }

    /**
     * 设置相关数据
     */
    private void setData() {
        // Does nothing until a detail response has been parsed. Numbers are concatenated with an
        // empty string to turn them into display text.
        if (singleCommVo != null) {
            //设置总评分，以及评分类型
            tv_score.setText(singleCommVo.getTotalScore() + "");
            //设置类型评分
            tv_healthy.setText(singleCommVo.getHealthScore() + "");
            tv_service.setText(singleCommVo.getServiceScore() + "");
            tv_location.setText(singleCommVo.getLocationScore() + "");
            tv_price.setText(singleCommVo.getPerformanceScore() + "");

            // The labels form a ladder: the first check sets 很差 as the starting label, and each
            // later check overwrites it when the total score passes its threshold, so the highest
            // threshold passed wins. For example, 4.6 passes 2, 3, 4 and 4.5 but not 4.8, and ends
            // as 极好. Exactly 3 stops at 较差 because every test is strictly greater.
            if (singleCommVo.getTotalScore() > 1 || singleCommVo.getTotalScore() <= 1) {
                tv_commType.setText("很差");
            }
            if (singleCommVo.getTotalScore() > 2) {
                tv_commType.setText("较差");
            }
            if (singleCommVo.getTotalScore() > 3) {
                tv_commType.setText("一般");
            }
            if (singleCommVo.getTotalScore() > 4) {
                tv_commType.setText("不错");
            }
            if (singleCommVo.getTotalScore() > 4.5) {
                tv_commType.setText("极好");
            }
            if (singleCommVo.getTotalScore() > 4.8) {
                tv_commType.setText("超出预期");
            }
            //设置进度
            pb_healthy.setProgress((int) ((singleCommVo.getHealthScore() / 5.0) * 100));
            // Each sub-score is treated as out of 5 and scaled by 100 before the int cast
            // truncates it. For example, a score of 4.0 gives 80 and 2.5 gives 50.
            pb_location.setProgress((int) ((singleCommVo.getLocationScore() / 5.0) * 100));
            pb_price.setProgress((int) ((singleCommVo.getPerformanceScore() / 5.0) * 100));
            pb_service.setProgress((int) ((singleCommVo.getServiceScore() / 5.0) * 100));


            //显示一行三个图片
            if (singleCommVo.getPicList().size() > 0) {


                // Pictures are laid out as up to three rows of three. This row holds indexes 0 to
                // 2, and the next blocks hold 3 to 5 and 6 to 8. A list of 10 pictures therefore
                // shows only the first 9 thumbnails.
                LinearLayout linear = new LinearLayout(this);
                linear.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RemoteImageView iv_pic;
                ll_root.removeAllViews(); //需要先清空，刷新的时候不至于重复添加
                // The loop walks the whole list, but only indexes below 3 add a view here. The two
                // later blocks repeat the pattern with their own index window.
                for (int i = 0; i < singleCommVo.getPicList().size(); i++) {

                    if (i < 3) {
                        iv_pic = new RemoteImageView(this);
                        // Each thumbnail is a fixed 80dp square, converted to pixels by
                        // PublicUtil.dip2px.
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PublicUtil.dip2px(80), PublicUtil.dip2px(80));
                        iv_pic.setImageUrl(singleCommVo.getPicList().get(i).getPicUrl());
                        iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                        linear.addView(iv_pic, params);

                        // addView converted the plain ViewGroup params into the LinearLayout kind
                        // the row generates, which is why this cast works and margins can be set
                        // afterwards.
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
                        params1.setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));

                        // The listener carries the picture's index in the full list, so the viewer
                        // opens at that picture.
                        iv_pic.setOnClickListener(new MyClick(0, i));
                    }


                }
                ll_root.addView(linear, linearParam);

            }


            // Second row, built only when there are more than three pictures. With 5 pictures it
            // gets indexes 3 and 4. It is appended after the first row without clearing.
            if (singleCommVo.getPicList().size() > 3) {
                LinearLayout linear = new LinearLayout(this);
                linear.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RemoteImageView iv_pic;
                for (int i = 0; i < singleCommVo.getPicList().size(); i++) {

                    if (i < 6 && i >= 3) {
                        iv_pic = new RemoteImageView(this);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PublicUtil.dip2px(80), PublicUtil.dip2px(80));
                        iv_pic.setImageUrl(singleCommVo.getPicList().get(i).getPicUrl());
                        iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                        linear.addView(iv_pic, params);

                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
                        params1.setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));

                        iv_pic.setOnClickListener(new MyClick(0, i));
                    }


                }
                ll_root.addView(linear, linearParam);

            }

            // Third and last row, for indexes 6 to 8. A 7-picture list puts only index 6 here.
            if (singleCommVo.getPicList().size() > 6) {
                LinearLayout linear = new LinearLayout(this);
                linear.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RemoteImageView iv_pic;
                for (int i = 0; i < singleCommVo.getPicList().size(); i++) {

                    if (i < 9 && i >= 6) {
                        iv_pic = new RemoteImageView(this);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PublicUtil.dip2px(80), PublicUtil.dip2px(80));
                        iv_pic.setImageUrl(singleCommVo.getPicList().get(i).getPicUrl());
                        iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                        linear.addView(iv_pic, params);

                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
                        params1.setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));

                        iv_pic.setOnClickListener(new MyClick(0, i));
                    }


                }
                ll_root.addView(linear, linearParam);

            }


            iv_head.setImageUrlRound(singleCommVo.getMemberHeadUrl(), PublicUtil.dip2px(12));
            tv_name.setText(singleCommVo.getMemberName());
            // Review time and room type share one line, separated by a tab.
            tv_time.setText(singleCommVo.getCommTime() + "\t" + singleCommVo.getRoomTypeName());
            tv_scores.setText(singleCommVo.getTotalScore() + "");
            tv_content.setText(singleCommVo.getCommContent());
            // The hotel reply line is hidden when StringUtil.isNotNull rejects the reply content.
            // This is why a refetch after a successful reply makes the line appear.
            if (StringUtil.isNotNull(singleCommVo.getReplyContent())) {
                tv_reply.setText("酒店回复：" + singleCommVo.getReplyContent());
                tv_reply.setVisibility(View.VISIBLE);
            } else {
                tv_reply.setVisibility(View.GONE);
            }


        }


    }

    /**
     * Dispatches web service results by message code. Each message carries its result string in
     * the data bundle under soresult.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result;
            Bundle b = msg.getData();
            result = b.getString("soresult");

            switch (msg.what) {

                case GETDETAIL_WHAT: {
                    // Either sentinel from WebServiceRequest counts as failure. The overlay then
                    // shows the load-failure text, and its reload callback shows the loading state
                    // and repeats the same detail request, so the user can retry as many times as
                    // needed.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                getCommDetail(GETDETAIL_WHAT); //获取点评详情
                            }
                        });
                    } else {

                        load.hidden();
                        // Any other result is parsed as JSON into HotelSingleCommVo, and setData
                        // redraws every field and rebuilds the picture rows from it.
                        singleCommVo = JsonParserDyn.parseJson2Vo(result, HotelSingleCommVo.class);
                        setData();
                    }

                }
                break;

                case REPLY_WHAT: {
                    // checkResultShowRet comes from BaseAct and is given the failure text 回复失败.
                    // The details are reloaded only when it returns true.
                    if (checkResultShowRet(result, "回复失败")) {
                        //如果成功，刷新当前页面数据
                        getCommDetail(GETDETAIL_WHAT); //获取点评详情
                    }
                }
                break;

            }


        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the back button and the two reply controls.
        switch (v.getId()) {
            case R.id.reserve_hotel_comm_single_btn_back:
                finish();
                break;
            case R.id.liveservice_comm_single_tv_editreply:
                //编辑回复
                et_reply.performClick();
                // Swaps the edit button for the reply area, then toggles the soft keyboard and
                // moves focus into the reply field so typing can begin.
                tv_editReply.setVisibility(View.GONE);
                ll_Reply.setVisibility(View.VISIBLE);
                // The string passed here is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                et_reply.setFocusable(true);
                et_reply.setFocusableInTouchMode(true);
                et_reply.requestFocus();
                break;
            case R.id.liveservice_comm_single_tv_surereply:
                //确认回复
                if (singleCommVo == null) {
                    return;
                }
                //校验是否输入回复内容

                String content = et_reply.getText().toString().trim();
                // The content is trimmed first, so a reply made only of spaces is rejected with a
                // prompt and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    initToast("请输入回复内容", 1);
                } else {
                    // The request is sent and the editor collapsed at once, before the server
                    // answers. The page refreshes only when MyHandler sees the reply succeed.
                    commitReply(REPLY_WHAT, et_reply.getText().toString().trim());
                    tv_editReply.setVisibility(View.VISIBLE);
                    ll_Reply.setVisibility(View.GONE);

                    // Toggles the soft keyboard once more, matching the toggle made when editing
                    // began.
                    InputMethodManager imm2 = (InputMethodManager) getSystemService("input_method");
                    imm2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;


        }
    }

    /**
     * Click listener for one thumbnail. It keeps the picture index it was built with, as picPos.
     */
    private class MyClick implements View.OnClickListener {
        int position;
        int picPos;

        public MyClick(int position, int pPos) {
            this.position = position;
            picPos = pPos;
        }

        @Override
        public void onClick(View v) {
            // Wraps the URL of every picture in the current review, not just the nine thumbnails,
            // in an XChartMsgVo as its message content. The resulting list is passed to the photo
            // viewer under PARAM_PICURLS.
            ArrayList al = new ArrayList();
            int i = 0;
            while (i < singleCommVo.getPicList().size()) {
                XChartMsgVo cMsgVo = new XChartMsgVo();
                cMsgVo.setMsgContent(singleCommVo.getPicList().get(i).getPicUrl());
                al.add(cMsgVo);
                i++;
            }


            if (al != null && al.size() > 0) {
                Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, al);
                // The viewer opens at picPos, the thumbnail's index in that full list. For
                // example, the second picture of the second row passes 4.
                intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, picPos);
                startActivity(intent);
            }
        }

    }
}
