/*
 * Shows a grid of product groups fetched from a web service, lets the user toggle groups one by
 * one or all at once, and sends the chosen group ids back to be bound. onCreate builds the views
 * and starts the fetch. Replies arrive on MyHandler, told apart by GET_WHAT or BIND_WHAT: a fetch
 * reply fills the grid through initListData, and a successful bind reply closes the screen. The
 * item taps, the select-all button and the finish button all read or flip the selected flag on the
 * items in childarr, and the adapter is told to redraw after each change.
 */
package cn.cyrenia.yygy_ass.activity.productOrder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.OrderGroupChildVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.ProductGroupAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductGroupSel extends BaseAct implements View.OnClickListener {
    /**
     * Stays null until initListData parses a fetch reply; the adapter is built on this same list,
     * so a flag flipped here is what the grid shows after notifyDataSetChanged.
     */
    private ArrayList<OrderGroupChildVo> childarr;
    private ProductGroupAdapter mAdapter;
    private MyHandler mHandler;

    private GridView grid;
    private LinearLayout ll_content, ll_title;
    private Button btn_close, btn_selall, btn_finish;

    /**
     * Passed as the message code to WebServicePool and matched in handleMessage, so a fetch reply
     * is told apart from a bind reply.
     */
    private static final int GET_WHAT = 1;
    private static final int BIND_WHAT = 2;

    /**
     * Starts true, so the first select-all press flips it to false and clears every item.
     */
    private boolean mSelAll = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.productgroup);
        // Must exist before initWidget runs, because getData at the end of initWidget hands this
        // handler to the request.
        mHandler = new MyHandler();
        loadDialog = createLoadingDialog(R.string.loaddata);
        // Assigned before initWidget because initWidget calls load.show straight away.
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);

        initWidget();
    }

    private void initWidget() {
        ll_content = (LinearLayout) findViewById(R.id.productgroup_ll_content);
        ll_title = (LinearLayout) findViewById(R.id.productgroup_ll_title);
        btn_close = (Button) findViewById(R.id.productgroup_btn_close);
        btn_selall = (Button) findViewById(R.id.productgroup_btn_selall);
        btn_finish = (Button) findViewById(R.id.productgroup_btn_finish);
        ll_title.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_selall.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        ButtonColorFilter.setButtonFocusChanged(btn_close);
        ButtonColorFilter.setButtonFocusChanged(btn_selall);
        ButtonColorFilter.setButtonFocusChanged(btn_finish);

        grid = (GridView) findViewById(R.id.productgroup_grid);

        //点击列表，设置选中状态
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes childarr directly because the adapter wraps this same list;
                // tapping an item twice returns it to its first state.
                childarr.get(position).setSelect(!childarr.get(position).isSelect());
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });

        // A zero start offset lets the bottom_in animation on the content panel begin at once.
        getAnimaIn(ll_content, 0);
        load.show(R.string.loaddata, true, true, "255");
        getData(GET_WHAT);

    }

    private void getAnimaIn(View view, int delayed) {

        Animation myAnimation_Alpha = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
        myAnimation_Alpha.setStartOffset(delayed);
        view.setAnimation(myAnimation_Alpha);
        myAnimation_Alpha.start();
    }

    /**
     * Finishes the activity and uses a fade-in/fade-out transition in place of the default one.
     */
    private void getAnimaOut(View view, int delayed) {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 获取分组
     */
    private void getData(int what) {
        // The request body is these two fields turned into JSON; the reply is posted to mHandler
        // under the given code.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userId", getInfo().getUserId());

        WebServicePool wsp = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(map), "http://ws.vendor.example", YYGYContants.HELP_WS, "getGroup");
        wsp.doRequest(wsp);
    }

    /**
     * 商品组绑定
     */
    private void bindGroup(int what, String groupIds) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", getInfo().getUserId());
        map.put("appId", getInfo().getCurrentAppId());
        // A comma-joined id string built in onClick, for example "3,7".
        map.put("groupIds", groupIds);
        WebServicePool wsp = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(map), "http://ws.vendor.example", YYGYContants.HELP_WS, "bindGroup");
        wsp.doRequest(wsp);
    }

    private void initListData(String str) {
        // bindIds holds the already-bound ids separated by commas, so "3,7" gives the list
        // ["3","7"]; when it is null or empty, list stays null and each item keeps the flag it was
        // parsed with.
        String bindIds = JsonParserDyn.parseNodeResult(str, "bindIds");
        String[] arrsels = (StringUtil.isNotNull(bindIds)) ? bindIds.split(",") : null;
        //处理已选
        List<String> list = null;
        if (arrsels != null && arrsels.length > 0) {
            list = new ArrayList<String>();
            for (int i = 0; i < arrsels.length; i++) {
                list.add(arrsels[i]);
            }
        }

        Type type = new TypeToken<ArrayList<OrderGroupChildVo>>() {
        }.getType();
        childarr = (ArrayList<OrderGroupChildVo>) JsonParserDyn.parseItem2Vo(str, type, "groupList");

        if (childarr != null) {
            //设置默认状态
            if (childarr != null && list != null && list.size() > 0) {
                for (int i = 0; i < childarr.size(); i++) {
                    // The match uses List.contains, which is equals against the split strings, so
                    // an item counts as bound only when its id equals one of those strings.
                    if (list.contains(childarr.get(i).getGroupId()))
                        childarr.get(i).setSelect(true);
                    else
                        childarr.get(i).setSelect(false);
                }
            }

            // A new adapter is made on each successful fetch, including one started by a reload
            // after an error.
            mAdapter = new ProductGroupAdapter(childarr, mContext);
            grid.setAdapter(mAdapter);
        }

    }

    private void setSelectState() {
        if (childarr != null) {

            // The toggle comes before the loop, so every item takes the same flag whatever its own
            // state was. For example, when mSelAll is true it becomes false and all items are
            // cleared.
            mSelAll = !mSelAll;

            for (int i = 0; i < childarr.size(); i++) {
                childarr.get(i).setSelect(mSelAll);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

            // The label offers the next action: once all items are selected it reads "取消全选".
            if (mSelAll)
                btn_selall.setText("取消全选");
            else
                btn_selall.setText("全选");
        }
    }

    /**
     * 在这里处理界面交互的响应
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.productgroup_ll_title://点击标题行隐藏浮层
                getAnimaOut(ll_content, 10);
                break;
            case R.id.productgroup_btn_close:
                getAnimaOut(ll_content, 10);
                break;
            case R.id.productgroup_btn_selall:
                setSelectState();
                break;
            case R.id.productgroup_btn_finish:
                StringBuilder sb = new StringBuilder();
                // The null check sits in the loop condition, so pressing finish before any data
                // loads gives an empty string.
                for (int i = 0; childarr != null && i < childarr.size(); i++) {
                    if (childarr.get(i).isSelect()) {
                        sb.append(childarr.get(i).getGroupId() + ",");
                    }
                }

                String sGroupIds = "";
                // Removes the trailing comma. For "3,7," lastIndexOf returns 3 and the result is
                // "3,7".
                if (StringUtil.isNotNull(sb.toString()))
                    sGroupIds = sb.toString().substring(0, sb.toString().lastIndexOf(","));

                // With nothing selected, a toast is shown and no request is sent.
                if (StringUtil.isNotNull(sGroupIds)) {
                    loadDialog.show();
                    bindGroup(BIND_WHAT, sGroupIds);
                } else {
                    initToast("请至少选择一个组", 0);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen through the same fade path as the close button.
            getAnimaOut(ll_content, 10);
        }
        return false;
    }

    protected class MyHandler extends Handler {

        @Override
        // 子类必须重写此方法,接受数据
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新界面
            msg.getData();
            // The reply text is stored under "soresult"; the NO_DATA and WEB_ERROR values from
            // WebServiceRequest mark a failed fetch.
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case GET_WHAT:
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        // The retry callback shows the progress view again and repeats the fetch
                        // with GET_WHAT, so its reply comes back through this same handler.
                        load.setInterfaceRef(new IReloadDataProgress() {//点击加载失败后重新加载接口

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                getData(GET_WHAT);
                            }

                        });
                    } else {
                        load.hidden();
                        initListData(result);
                    }
                    break;
                case BIND_WHAT:
                    // The dialog shown in onClick is dismissed before the result is checked, so it
                    // closes on failure as well as on success.
                    loadDialog.dismiss();
                    // 保存成功后关闭窗口
                    if (checkResult(result, "保存失败,请重试")) {
                        // 结束activity 销毁自己
                        setResult(1);
                        finish();
                    }

                    break;
            }

        }
    }

}
