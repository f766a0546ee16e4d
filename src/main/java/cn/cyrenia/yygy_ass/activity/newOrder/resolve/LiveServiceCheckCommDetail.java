/*
 * Shows one customer comment for a shop or order: the picture thumbnails, author, time, score,
 * text and any merchant reply, and lets the merchant post a reply. onCreate reads the shopId,
 * orderId and type extras, and getCommDetail sends them to the web service. MyHandler receives the
 * JSON result, parses it into tempVo and calls setData to fill the views. The reply button sends
 * the text with commitReply, which reads its comment ids from tempVo. After a successful reply,
 * the detail is requested again so the new reply appears on screen.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.CommListInfoVo;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看评论详情
 */
public class LiveServiceCheckCommDetail extends BaseAct implements OnClickListener {
    private ImageView btn_back;
    private EditText et_reply;
    private LinearLayout ll_dynRoot, ll_Reply;
    private TextView tv_content, tv_name, tv_time, tv_reply, tv_score, tv_editReply, tv_sureReply;
    private RelativeLayout rel_topMenu;
    private RemoteImageView iv_head;
    /**
     * Created in initWidget on the UI thread, so web-service results are handled on the thread
     * that owns the views.
     */
    private MyHandler handler;
    private LoadDataProgress load;
    private String shopId;
    private String type;
    private String orderId;

    /**
     * Passed to WebServicePool and returned as msg.what, so MyHandler can tell a detail response
     * from a reply response.
     */
    private final int GETDETAIL_WHAT = 1;
    /**
     * Name of the remote web-service method that returns one comment's detail.
     */
    private final String METHOD_GETDETAIL = "getServiceShopCommon";

    private final int REPLY_WHAT = 2;
    /**
     * Name of the remote web-service method that stores the merchant's reply.
     */
    private final String METHOD_REPLY = "replyLiveComment";

    /**
     * The most recently parsed comment, or null before the first load succeeds; both setData and
     * the sure-reply branch of onClick do nothing while it is null.
     */
    private CommListInfoVo tempVo;

    /**
     * Shared by the thumbnail listeners in the second and third rows; it is cleared at the start
     * of each tap so URLs do not pile up across taps.
     */
    private ArrayList<String> urls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.check_single_comm);

        // getStringExtra returns null for a missing extra, and that null is sent to the service as
        // it is.
        shopId = this.getIntent().getStringExtra("shopId");
        orderId = this.getIntent().getStringExtra("orderId");
        type = this.getIntent().getStringExtra("type");

        initWidget();
    }

    /**
     * <p>Title: initWidget</p>
     * <p>Description: 初始化控件</p>
     */
    private void initWidget() {
        iv_head = (RemoteImageView) findViewById(R.id.liveservice_comm_single_head);
        tv_name = (TextView) findViewById(R.id.liveservice_comm_single_tv_name);
        tv_time = (TextView) findViewById(R.id.liveservice_comm_single_tv_time);
        tv_score = (TextView) findViewById(R.id.liveservice_comm_single_tv_score);
        tv_content = (TextView) findViewById(R.id.liveservice_comm_single_tv_content);
        ll_dynRoot = (LinearLayout) findViewById(R.id.liveservice_comm_single_dyn_add_root);
        tv_reply = (TextView) findViewById(R.id.liveservice_comm_single_tv_reply);
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
        btn_back = (ImageView) findViewById(R.id.topmenu_btn_left);
        tv_editReply = (TextView) findViewById(R.id.liveservice_comm_single_tv_editreply);
        tv_sureReply = (TextView) findViewById(R.id.liveservice_comm_single_tv_surereply);
        ll_Reply = (LinearLayout) findViewById(R.id.liveservice_comm_single_ll_editreply);
        et_reply = (EditText) findViewById(R.id.liveservice_comm_single_et_reply);
        handler = new MyHandler();
        btn_back.setOnClickListener(this);
        tv_editReply.setOnClickListener(this);
        tv_sureReply.setOnClickListener(this);
        // The first load starts as soon as the views are bound, so the handler must already exist
        // and the click listeners must already be set.
        getCommDetail(GETDETAIL_WHAT);
    }


    /**
     * Builds the request parameters, serializes them to JSON with PublicUtil.map2Json and sends
     * the request; the result comes back to MyHandler tagged with the given what value.
     */
    private void getCommDetail(int what) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("orderId", orderId);
        map.put("shopId", shopId);
        map.put("type", type);
        map.put("userId", this.getInfo().getUserId());
        map.put("userType", this.getInfo().getUserType());
        // Arguments: the message tag, the handler that receives the result, the format, the JSON
        // body, the service namespace, the endpoint and the method name.
        WebServicePool webServicePool = new WebServicePool(what, handler, "json",
                PublicUtil.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_WS, METHOD_GETDETAIL);
        webServicePool.doRequest(webServicePool);
    }


    /**
     * Sends the reply text for the comment held in tempVo; onClick calls this only after checking
     * that tempVo is not null.
     */
    private void commitReply(int what, String content) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        // Both ids come from the last loaded detail, so the reply is tied to the comment currently
        // on screen.
        map.put("commentId", tempVo.getCommentId());
        map.put("replyCommentId", tempVo.getReplyCommentId());
        map.put("replyContent", content);
        map.put("type", type);
        map.put("userId", this.getInfo().getUserId());
        map.put("userType", this.getInfo().getUserType());
        WebServicePool webServicePool = new WebServicePool(what, handler, "json",
                PublicUtil.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_WS, METHOD_REPLY);
        webServicePool.doRequest(webServicePool);
    }

    /**
     * Lays out at most nine thumbnails in up to three horizontal rows of three, then fills the
     * text fields. For example, with 7 pictures the first row holds indices 0 to 2, the second
     * holds 3 to 5 and the third holds only index 6.
     */
    private void setData() {
        if (tempVo != null) {
            // Only this first row clears ll_dynRoot, so a reload after a reply rebuilds the rows
            // instead of adding them a second time.
            if (tempVo.getPicList().size() > 0) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_dynRoot.removeAllViews();
                for (int i = 0; i < tempVo.getPicList().size(); i++) {
                    // Indices 3 and above are skipped here and are handled by the second and third
                    // row blocks.
                    if (i < 3) {
                        final int index = i;
                        RemoteImageView iv = new RemoteImageView(this);
                        // The 80dp square size is set before addView, and the cast to
                        // LinearLayout.LayoutParams on the next line relies on
                        // LinearLayout.addView having converted these params.
                        ViewGroup.LayoutParams v = new ViewGroup.LayoutParams(PublicUtil.dip2px(80),
                                PublicUtil.dip2px(80));
                        iv.setImageUrl(tempVo.getPicList().get(i).getPicUrl());
                        iv.setScaleType(ScaleType.FIT_XY);
                        ll.addView(iv, v);
                        ((LinearLayout.LayoutParams) iv.getLayoutParams()).setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));
                        iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds the viewer list from every picture, not just the first
                                // three, so the viewer can swipe through them all starting at the
                                // tapped index.
                                List<XChartMsgVo> picList = new ArrayList<XChartMsgVo>();
                                for (int i = 0; i < tempVo.getPicList().size(); i++) {
                                    XChartMsgVo xChartMsgVo = new XChartMsgVo();
                                    xChartMsgVo.setMsgContent(tempVo.getPicList().get(i).getPicUrl());
                                    picList.add(xChartMsgVo);
                                }
                                // The picList != null test is always true because the list is
                                // created just above; only the size check can stop the viewer from
                                // opening.
                                if (picList != null && picList.size() > 0) {
                                    Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                                    intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, (Serializable) picList);
                                    // index is the position in the full picture list, so tapping
                                    // the second thumbnail opens the viewer at picture 1.
                                    intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, index);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
                ll_dynRoot.addView(ll, pp);
            }
            // A second row is built only when there is a fourth picture; with exactly 3 pictures,
            // ll_dynRoot keeps a single row.
            if (tempVo.getPicList().size() > 3) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < tempVo.getPicList().size(); i++) {
                    // This row takes indices 3, 4 and 5 only.
                    if (i >= 3 && i < 6) {
                        final int index = i;
                        RemoteImageView iv = new RemoteImageView(this);
                        ViewGroup.LayoutParams v = new ViewGroup.LayoutParams(PublicUtil.dip2px(80),
                                PublicUtil.dip2px(80));
                        iv.setImageUrl(tempVo.getPicList().get(i).getPicUrl());
                        iv.setScaleType(ScaleType.FIT_XY);
                        ll.addView(iv, v);
                        ((LinearLayout.LayoutParams) iv.getLayoutParams()).setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));
                        iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 每次点击重新组装图片地址，避免重复
                                urls.clear();
                                // The null check inside the loop runs after tempVo has already
                                // been dereferenced in the loop condition.
                                for (int j = 0; j < tempVo.getPicList().size(); j++) {
                                    if (tempVo != null && tempVo.getPicList().size() > 0) {
                                        urls.add(tempVo.getPicList().get(j).getPicUrl());
                                    }
                                }
                                Intent intent = new Intent(LiveServiceCheckCommDetail.this, PhotoViewPagerActivity.class);
                                intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, urls);
                                intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, index);
                                startActivity(intent);

                            }
                        });
                    }
                }
                ll_dynRoot.addView(ll, pp);
            }
            // A third row exists only for seven or more pictures, and it covers indices 6 to 8.
            // Pictures at index 9 and above get no thumbnail, but a tap still passes their URLs to
            // the viewer.
            if (tempVo.getPicList().size() > 6) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < tempVo.getPicList().size(); i++) {
                    if (i >= 6 && i < 9) {
                        // Each thumbnail keeps its own index, so the viewer opens at the tapped
                        // picture.
                        final int index = i;
                        RemoteImageView iv = new RemoteImageView(this);
                        ViewGroup.LayoutParams v = new ViewGroup.LayoutParams(PublicUtil.dip2px(80),
                                PublicUtil.dip2px(80));
                        iv.setImageUrl(tempVo.getPicList().get(i).getPicUrl());
                        iv.setScaleType(ScaleType.FIT_XY);
                        ll.addView(iv, v);
                        ((LinearLayout.LayoutParams) iv.getLayoutParams()).setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));
                        iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 每次点击重新组装图片地址，避免重复
                                urls.clear();
                                for (int j = 0; j < tempVo.getPicList().size(); j++) {
                                    if (tempVo != null && tempVo.getPicList().size() > 0) {
                                        urls.add(tempVo.getPicList().get(j).getPicUrl());
                                    }
                                }
                                Intent intent = new Intent(LiveServiceCheckCommDetail.this, PhotoViewPagerActivity.class);
                                intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, urls);
                                intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, index);
                                startActivity(intent);

                            }
                        });
                    }
                }
                ll_dynRoot.addView(ll, pp);
            }
            // The avatar is drawn with rounded corners using a 12dp radius.
            iv_head.setImageUrlRound(tempVo.getMemberHeadUrl(), PublicUtil.dip2px(12));
            tv_name.setText(tempVo.getMemberName());
            // The comment time and the regular field are shown on one line, separated by a tab.
            tv_time.setText(tempVo.getCommTime() + "\t" + tempVo.getRegular());
            tv_score.setText(tempVo.getTotalScore());
            tv_content.setText(tempVo.getCommContent());
            // With no reply text, the reply view is hidden rather than left as an empty label.
            if (!TextUtils.isEmpty(tempVo.getReplyContent())) {
                tv_reply.setVisibility(View.VISIBLE);
                tv_reply.setText("商家回复：" + tempVo.getReplyContent());
            } else {
                tv_reply.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Handles the back button, the button that opens the reply editor, and the button that sends
     * the reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topmenu_btn_left:
                finish();
                break;

            // Swaps the edit button for the reply input box, toggles the soft keyboard and moves
            // focus into the text field.
            case R.id.liveservice_comm_single_tv_editreply:
                tv_editReply.setVisibility(View.GONE);
                ll_Reply.setVisibility(View.VISIBLE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // The field is made focusable before requestFocus because requestFocus has no
                // effect on a view that cannot take focus.
                et_reply.setFocusable(true);
                et_reply.setFocusableInTouchMode(true);
                et_reply.requestFocus();
                break;

            // Does nothing at all until a detail has loaded, because commitReply needs the ids
            // held in tempVo.
            case R.id.liveservice_comm_single_tv_surereply:
                if (tempVo != null) {
                    // Input made only of whitespace counts as empty after trim, so it shows a
                    // toast and sends nothing.
                    if (TextUtils.isEmpty(et_reply.getText().toString().trim())) {
                        this.initToast("请输入回复内容", 1);
                        return;
                    }
                    // The request is sent before the UI is reset; the box closes and the keyboard
                    // toggles again without waiting for the server's answer.
                    commitReply(REPLY_WHAT, et_reply.getText().toString().trim());
                    tv_editReply.setVisibility(View.VISIBLE);


                    // The text typed in et_reply is not cleared here, so it is still there the
                    // next time the box is opened.
                    ll_Reply.setVisibility(View.GONE);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Receives the web-service results and dispatches on msg.what, matching GETDETAIL_WHAT or
     * REPLY_WHAT.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // The response body is read from the "soresult" key of the message bundle.
            String returnStr = bundle.getString("soresult");

            switch (msg.what) {
                case GETDETAIL_WHAT:
                    // Either sentinel string means the load failed; the progress view then shows
                    // an error with a retry action instead of content.
                    if (WebServiceRequest.NO_DATA.equals(returnStr) || WebServiceRequest.WEB_ERROR.equals(returnStr)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        // A retry shows the loading state again and repeats the same detail
                        // request, whose result arrives back in this handler.
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                getCommDetail(GETDETAIL_WHAT);
                            }
                        });
                    } else {
                        // The loading overlay is hidden before parsing, so if parsing yields null
                        // the screen stays blank: setData ignores a null tempVo.
                        load.hidden();
                        // Replaces the previous tempVo, so a reload after a reply also refreshes
                        // the ids that commitReply will use next.
                        tempVo = JsonParserDyn.parseJson2Vo(returnStr, CommListInfoVo.class);
                        setData();
                    }
                    break;

                case REPLY_WHAT:
                    // checkResultShowRet receives the failure text "回复失败"; the detail is reloaded
                    // only when it returns true.
                    if (checkResultShowRet(returnStr, "回复失败")) {
                        // 成功回复之后再获取评论详情
                        getCommDetail(GETDETAIL_WHAT);
                    }
                    break;

                default:
                    break;
            }


        }
    }

}
