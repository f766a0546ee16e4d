/*
 * Shows a paged list of pay-to-read orders, filtered by one of four tabs, each tab with a count
 * badge. Every load goes through getOrderList, which sends the current filter type and page to the
 * web service with MyHandler as the callback. MyHandler reads the tab counts, the total and the
 * item list from the reply, then hands them to setData and checkListResult. The fields type and
 * currentPage hold the shared state. Tab clicks, pull-down refresh and the error reload reset
 * currentPage to 1, while the footer refresh asks for the next page.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.PayReadOrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.PayReadListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName PayReadOrderList
 * @Description 付费阅览列表
 */
public class PayReadOrderList extends BaseAct implements View.OnClickListener {
    //view
    private Button btn_menuLeft, btn_menuRight;
    private TextView tv_title, tv_all, tv_platform, tv_category, tv_single, tv_allNum, tv_platformNum, tv_categoryNum, tv_singleNum;
    private RelativeLayout rel_all, rel_platform, rel_category, rel_single;

    private PullDownListView listView;
    private PayReadListAdapter adapter;

    /**
     * Receives the web service replies; it must exist before the first request is sent.
     */
    private MyHandler handler;
    private LoadDataProgress load;

    //接口
    private final int WHAT_GETDETAIL = 1;

    /**
     * Web service method name sent with every list request.
     */
    private final String METHOD_DETAIL = "getPayReadOrder";//查看付费阅览的
    /**
     * Sent as a string in the type parameter of each request; the tab clicks set it.
     */
    private int type = 0;//默认0（全部），3所有平台，2分类，1单篇

    /**
     * Tab badge counts from the last successful reply; each count is written to its badge only
     * when it is positive.
     */
    private int allPlatformCount;
    private int classifyCount;
    private int singleCount;
    /**
     * Total reported by the server in the count node, passed to the list footer together with the
     * number of loaded rows.
     */
    private int count;

    /**
     * Next page to request; it starts at 1 and grows only when a page returns rows.
     */
    private int currentPage = 1;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private ArrayList<PayReadOrderVo> itemList = new ArrayList<PayReadOrderVo>();
    private int itemListCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payread_orderlist_layout);

        initWidget();
    }

    private void initWidget() {
        initTopMenu();
        listView = (PullDownListView) findViewById(R.id.payread_list_listview);

        rel_all = (RelativeLayout) findViewById(R.id.payread_orderlist_rel_all);
        rel_platform = (RelativeLayout) findViewById(R.id.payread_orderlist_rel_platform);
        rel_category = (RelativeLayout) findViewById(R.id.payread_orderlist_rel_category);
        rel_single = (RelativeLayout) findViewById(R.id.payread_orderlist_rel_single);//点击切换的布局

        tv_all = (TextView) findViewById(R.id.payread_orderlist_tv_all);
        tv_platform = (TextView) findViewById(R.id.payread_orderlist_tv_platform);
        tv_category = (TextView) findViewById(R.id.payread_orderlist_tv_category);
        tv_single = (TextView) findViewById(R.id.payread_orderlist_tv_single);//切换显示的文字

        tv_allNum = (TextView) findViewById(R.id.payread_orderlist_tv_all_num);
        tv_platformNum = (TextView) findViewById(R.id.payread_orderlist_tv_platform_num);
        tv_categoryNum = (TextView) findViewById(R.id.payread_orderlist_tv_category_num);
        tv_singleNum = (TextView) findViewById(R.id.payread_orderlist_tv_single_num);

        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);

        // Created before getOrderList below because the request is given this handler. It is
        // created in onCreate on the UI thread, so replies are handled where views can be updated.
        handler = new MyHandler();

        //初始化
        tv_all.setBackgroundResource(R.drawable.shape_blue_18cornor);
        // The All tab starts highlighted, matching the initial type of 0.
        tv_all.setTextColor(getResources().getColor(R.color.white));

        rel_all.setOnClickListener(this);
        rel_category.setOnClickListener(this);
        rel_platform.setOnClickListener(this);
        rel_single.setOnClickListener(this);

        // The argument is the message what; the handler only processes WHAT_GETDETAIL.
        getOrderList(WHAT_GETDETAIL);
        // Pull-down refresh restarts from page 1, so setData clears the list before adding the
        // reply.
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
            }
        }, true);
        // Footer refresh keeps currentPage, which setData already advanced after the last
        // non-empty page.
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
            @Override
            public void onFootRefresh() {
                getOrderList(WHAT_GETDETAIL);
            }
        });
    }

    private void initTopMenu() {
        btn_menuRight = (Button) findViewById(R.id.topmenu_btn_right);
        btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
        tv_title.setText("付费阅览 ");

        // Only users of type "1" get the icon and a click listener on the title; the icon is sized
        // to 18dp square.
        if ("1".equals(getInfo().getUserType())) { //平台用户
            Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
            drawable.setBounds(0, 0, PublicUtil.dip2px(18.0F), PublicUtil.dip2px(18.0F));
            tv_title.setCompoundDrawables(null, null, drawable, null);
            tv_title.setOnClickListener(this);
        }

        btn_menuLeft.setBackgroundResource(R.drawable.style_back);
        btn_menuRight.setBackgroundResource(R.drawable.style_search);
        btn_menuLeft.setVisibility(View.VISIBLE);
        btn_menuRight.setVisibility(View.VISIBLE);
        btn_menuLeft.setOnClickListener(this);
        btn_menuRight.setOnClickListener(this);
    }

    private void getOrderList(int what) {
        // Request parameters are collected in a map and sent as JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("type", type + "");
        map.put("keyword", "");//搜索需求时候用
        // The stored order time is read into lastTime before the next statement overwrites it with
        // the current time, so each request sends the time of the previous request.
        map.put("lastTime", getInfo().getOrderTime());

        getInfo().setOrderTime(PublicUtil.getFormatTime());

        // Pages hold 20 rows; currPage is sent as a number, while type is sent as a string.
        map.put("currPage", this.currentPage);
        map.put("pageSize", 20);

        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_WS, METHOD_DETAIL);
        pool.doRequest(pool);
    }

    /**
     * Updates the tab badges, then merges the page into itemList: page 1 replaces the contents and
     * later pages append. For example, a first page of 20 rows leaves 20 items and currentPage at
     * 2. An empty second page adds nothing and leaves currentPage at 2, so the next footer refresh
     * asks for page 2 again.
     */
    private void setData(ArrayList<PayReadOrderVo> list) {

        // A zero count leaves its badge as it was; the All badge is not set here.
        if (allPlatformCount > 0) {
            tv_platformNum.setText(allPlatformCount + "");
            tv_platformNum.setVisibility(View.VISIBLE);
        }
        if (classifyCount > 0) {
            tv_categoryNum.setText(classifyCount + "");
            tv_categoryNum.setVisibility(View.VISIBLE);
        }
        if (singleCount > 0) {
            tv_singleNum.setText(singleCount + "");
            tv_singleNum.setVisibility(View.VISIBLE);
        }

        if (currentPage == 1) {
            itemList.clear();
        }

        if (list != null && list.size() > 0) {
            itemList.addAll(list);
            currentPage++;
        }
        // The adapter is built once around itemList; later pages only notify it of the change.
        if (adapter == null) {
            adapter = new PayReadListAdapter(mContext, itemList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty toast when no rows are held. It passes the server count and the loaded size
     * to the footer, or 0 and 0 when the list is empty.
     */
    private void checkListResult() {
        if (itemList.size() == 0) {
            this.initToast("暂无内容", 0);
        }
        if (itemList != null && itemList.size() > 0) {
            listView.onFootNodata(count, itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }

    }

    @Override
    public void onClick(View v) {
        // Each tab click resets all four tab labels, highlights the chosen one, sets its type and
        // reloads from page 1.
        switch (v.getId()) {
            case R.id.topmenu_btn_left:
                finish();
                break;
            case R.id.topmenu_btn_right:
                goToSearch();
                break;
            case R.id.payread_orderlist_rel_all://所有
                setBtnColor();
                tv_all.setBackgroundResource(R.drawable.blue_shape_new);
                tv_all.setTextColor(getResources().getColor(R.color.white));
                type = 0;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.payread_orderlist_rel_category://分类
                setBtnColor();
                tv_category.setBackgroundResource(R.drawable.blue_shape_new);
                tv_category.setTextColor(getResources().getColor(R.color.white));
                type = 2;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.payread_orderlist_rel_platform://所有平台
                setBtnColor();
                tv_platform.setBackgroundResource(R.drawable.blue_shape_new);
                tv_platform.setTextColor(getResources().getColor(R.color.white));
                type = 3;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.payread_orderlist_rel_single://单篇
                setBtnColor();
                tv_single.setBackgroundResource(R.drawable.blue_shape_new);
                tv_single.setTextColor(getResources().getColor(R.color.white));
                type = 1;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
        }
    }

    /**
     * Returns all four tab labels to a white background and gray text before one of them is
     * highlighted.
     */
    private void setBtnColor() {
        tv_all.setBackgroundResource(R.color.white);
        tv_all.setTextColor(getResources().getColor(R.color.gray));

        tv_category.setBackgroundResource(R.color.white);
        tv_category.setTextColor(getResources().getColor(R.color.gray));

        tv_platform.setBackgroundResource(R.color.white);
        tv_platform.setTextColor(getResources().getColor(R.color.gray));

        tv_single.setBackgroundResource(R.color.white);
        tv_single.setTextColor(getResources().getColor(R.color.gray));
    }

    private void goToSearch() {
        Intent intent = new Intent(this, OrderSearch_new.class);
        intent.putExtra("type", "4");//付费阅览搜索type为4
        startActivity(intent);
    }

    /**
     * Runs on the thread that created it, so it can update views directly; the reply string
     * arrives in the message bundle under soresult.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GETDETAIL:
                    // Both the header and footer spinners are stopped, since the reply may answer
                    // either kind of refresh.
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    // No-data and network-error replies show the error panel with a reload action,
                    // and the reload restarts from page 1.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(
                                R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                currentPage = 1;
                                getOrderList(WHAT_GETDETAIL);
                            }
                        });
                    } else {
                        load.hidden();
                        // The counts and the list are all parsed from the same reply string; the
                        // rows come from the itemList node.
                        singleCount = JsonParserDyn.parseNodeResult2Int(result, "singleCount");
                        classifyCount = JsonParserDyn.parseNodeResult2Int(result, "classifyCount");
                        allPlatformCount = JsonParserDyn.parseNodeResult2Int(result, "allPlatformCount");
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        ArrayList<PayReadOrderVo> list = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<PayReadOrderVo>>() {
                        }.getType(), "itemList", "itemListCount");

                        // setData runs first so that checkListResult sees the merged list.
                        setData(list);
                        checkListResult();
                    }
                    break;
            }
        }
    }
}
