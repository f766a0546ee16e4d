/*
 * Shows the user's lesson orders as a paged, pull-to-refresh list, filtered by status and by an
 * optional keyword. onCreate binds the views, builds the top menu and the row of status buttons,
 * then calls reloadOrderList, which resets to page 1 and sends getOrderList as a web-service
 * request. The reply arrives at MyHandler, which parses the orders and the total count and hands
 * them to setData. setData replaces or extends orderList and advances currPage, so each footer
 * refresh asks for the next page. Every request reads status, keyword and currPage, so these must
 * be set before reloadOrderList or getOrderList is called.
 */
package cn.cyrenia.yygy_ass.activity.lesson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.lesson.LessonOrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.lesson.adapter.LessonOrderListAdapter;
import cn.cyrenia.yygy_ass.activity.productOrder.ProductGroupSel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单
 */
public class LessonOrderListAct extends BaseAct implements View.OnClickListener{
    /**
     * Both request codes are handled the same way in onActivityResult: the list is refreshed from
     * page 1.
     */
    private final int REQUEST_CODE_BIND_GROUP = 100;
    private final int REQUEST_CODE_ORDER_DETAIL = 101;

    /**
     * Tag carried by the request's reply message, so MyHandler can route it to the order-list
     * branch.
     */
    private final int WHAT_GET_LESSON_ORDER_LIST = 1;

    private final String METHOD_GET_LESSON_ORDER_LIST = "getLessonOrderList";

    @BindView(R.id.topmenu_rel_root)
    RelativeLayout topmenu_rel_root;
    @BindView(R.id.topmenu_tv_title)
    TextView topmenu_tv_tile;
    @BindView(R.id.topmenu_btn_left)
    Button topmenu_btn_left;
    @BindView(R.id.topmenu_btn_right)
    Button topmenu_btn_search; //关键词查询

    @BindView(R.id.lesson_order_list_ll_search)
    LinearLayout ll_search; //关键词布局
    @BindView(R.id.lesson_order_list_et_search)
    MyEditText2 et_search;
    @BindView(R.id.lesson_order_list_btn_cancel)
    Button btn_cancel;

    @BindView(R.id.lesson_order_list_listview)
    PullDownListView listView;
    @BindView(R.id.lesson_order_list_ll_empty)
    LinearLayout ll_empty; //空布局
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load; //加载
    @BindView(R.id.lesson_order_list_scroll_type)
    HorizontalScrollView sv_type; //订单类型
    @BindView(R.id.lesson_order_list_ll_type)
    LinearLayout ll_type;

    private MyHandler myHandler;
    private LessonOrderListAdapter listAdapter;
    private ArrayList<LessonOrderVo> orderList; //订单
    /**
     * types and typeValues are parallel arrays and must stay the same length: button i shows
     * types[i], and tapping it sets status to typeValues[i]. For example, tapping index 4 sets
     * status to -1.
     */
    private String[] types = {"全部","未确认","已预约","已完成","已取消"};
    private int[] typeValues = {-2,0,1,3,-1};
    /**
     * Filled by initType in index order, so the index stored in each button's tag also indexes
     * these lists.
     */
    private ArrayList<Button> btns = new ArrayList<Button>();
    private ArrayList<TextView> countTvs = new ArrayList<TextView>();

    /**
     * Starts at -2, the value typeValues gives index 0, which is the button initType highlights by
     * default.
     */
    private int status = -2; //订单状态
    /**
     * Page number the next getOrderList call asks for; reloadOrderList resets it to 1 and setData
     * increases it after each successful reply.
     */
    private int currPage = 1; //当前页
    /**
     * Taken from the reply's "count" node and passed to the footer together with the number of
     * rows loaded so far.
     */
    private int totalCount = 1; //订单总数
    /**
     * Null outside search mode; it is only added to the request when it is not empty.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_order_list);
        ButterKnife.bind(this);

        // Created before the first request because every reply is delivered to this handler.
        myHandler = new MyHandler();
        load.show(R.string.loaddata);
        initWidget();
        reloadOrderList();
    }

    private void initWidget(){
        //刷新响应监听函数
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadOrderList();
            }
        },true);
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

            @Override
            public void onFootRefresh() {
                getOrderList();
            }
        });
        //列表响应函数
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent it = new Intent(LessonOrderListAct.this,LessonOrderDetailAct.class);
                // The clicked position is one past the matching orderList index.
                it.putExtra("orderId", orderList.get(position - 1).getId());
                startActivityForResult(it, REQUEST_CODE_ORDER_DETAIL);
            }
        });

        initTopMenu();
        initType();
    }

    private void initTopMenu(){
        //标题栏处理
        topmenu_tv_tile.setText(getResources().getText(R.string.id_403)+" ");
        // Only when the user type is "1" does the title get an icon and become clickable; onClick
        // then opens ProductGroupSel.
        if ("1".equals(getInfo().getUserType())){
            Drawable drawable= getResources().getDrawable(R.drawable.icon_more);
            drawable.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
            topmenu_tv_tile.setCompoundDrawables(null, null, drawable, null);
            topmenu_tv_tile.setOnClickListener(this);
        }
        topmenu_btn_left.setBackgroundResource(R.drawable.style_back);
        topmenu_btn_search.setBackgroundResource(R.drawable.style_search);
        topmenu_btn_left.setVisibility(View.VISIBLE);
        topmenu_btn_search.setVisibility(View.VISIBLE);
        topmenu_btn_left.setOnClickListener(this);
        topmenu_btn_search.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        et_search.setMyOnKeyEnter(new MyEditText2.MyOnKeyEnter() {
            @Override
            public void onKeyEnter() {
                // Blank or whitespace-only input shows a toast and sends nothing. Otherwise
                // keyword keeps the text as typed, untrimmed.
                if (StringUtil.isNull(et_search.getText().trim())) {
                    initToast(R.string.id_402, Toast.LENGTH_SHORT);
                } else {
                    load.show(R.string.loaddata);
                    keyword = et_search.getText();
                    reloadOrderList();
                    PublicUtil.closeKeyBoard(LessonOrderListAct.this);
                }
            }
        });
    }

    private void initType(){
        LayoutInflater mInflater = getLayoutInflater();

        for (int i = 0;i < types.length;i++){
            View convertView = mInflater.inflate(R.layout.vieworderlist_cell, null);
            Button btn_type = (Button)convertView.findViewById(R.id.orderlist_cell_btn);
            TextView tv_count = (TextView)convertView.findViewById(R.id.orderlist_cell_tv_number);

            btn_type.setText(types[i]);
            // Stores the index that the click listener reads back to find this button and its
            // typeValues entry.
            btn_type.setTag(i);
            tv_count.setTag(i);
            btns.add(btn_type);
            countTvs.add(tv_count);
            if (i == 0){ //默认全部
                btn_type.setBackgroundResource(R.drawable.shape_blue_18cornor);
            }
            else {
                btn_type.setBackgroundResource(R.color.white);
                btns.get(i).setTextColor(getResources().getColor(R.color.gray));
            }
            btn_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index=(Integer) v.getTag();
                    //清除所有背景和字体颜色
                    for (int i = 0;i < btns.size();i++){
                        btns.get(i).setBackgroundResource(R.color.white);
                        btns.get(i).setTextColor(getResources().getColor(R.color.gray));
                    }

                    btns.get(index).setBackgroundResource(R.drawable.shape_blue_18cornor);
                    btns.get(index).setTextColor(getResources().getColor(R.color.white));

                    // status is set before the reload so the new request carries the chosen
                    // filter.
                    status = typeValues[index];
                    //重新获取数据
                    listView.autoHeadRefresh();
                    listView.smoothScrollToPosition(0);
                    reloadOrderList();
                }
            });
            ll_type.addView(convertView);
        }

    }

    /**
     * All fresh loads go through here. Resetting currPage makes setData clear the old rows, and
     * hiding ll_empty lets setData show it again only when the new result is empty.
     */
    private void reloadOrderList(){
        currPage = 1;
        ll_empty.setVisibility(View.GONE);
        getOrderList();
    }

    /**
     * 查询订单列表（默认查询全部状态）
     */
    private void getOrderList() {
        // Builds the JSON body from the user info plus the current status, currPage and keyword.
        // The call returns at once, and the reply comes back to MyHandler under
        // WHAT_GET_LESSON_ORDER_LIST.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userId", getInfo().getUserId());
        map.put("userType", getInfo().getUserType());
        map.put("orderType", 1);
        map.put("status", status);
        map.put("currPage", currPage);
        map.put("pageSize", pageSize);
        if(StringUtil.isNotNull(keyword)){
            map.put("keyword", keyword);
        }
        WebServicePool pool = new WebServicePool(WHAT_GET_LESSON_ORDER_LIST, myHandler, "json", PublicUtil.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GET_LESSON_ORDER_LIST);
        pool.doRequest(pool);
    }


    /**
     * 绑定订单列表到cell中
     */
    private void setData(ArrayList<LessonOrderVo> dataOrderList){
        // On page 1 the old rows are cleared, and on later pages new rows are appended; if
        // orderList is still null it is created instead. For example, a first reply of 10 rows
        // leaves currPage at 2, and the next foot refresh appends page 2.
        if(currPage == 1 && orderList!=null){
            orderList.clear();
        }
        else if(orderList == null){
            orderList = new ArrayList<LessonOrderVo>();
        }
        if (dataOrderList!=null && dataOrderList.size() > 0){
            orderList.addAll(dataOrderList);
        }
        // The adapter is built on the first reply and only notified on later ones.
        if(listAdapter == null){
            listAdapter = new LessonOrderListAdapter(this,orderList);
            listView.setAdapter(listAdapter);
        }
        else{
            listAdapter.notifyDataSetChanged();
        }

        // Advances even when the reply held no rows, so a later foot refresh asks for the page
        // after that one.
        currPage++;
        if(orderList.size() == 0){
            ll_empty.setVisibility(View.VISIBLE);
        }
        // With rows loaded, the footer gets totalCount and the loaded size; with none, it gets
        // zeros.
        if (orderList != null && orderList.size() > 0){

            listView.onFootNodata(totalCount, orderList.size());
        }
        else {
            listView.onFootNodata(0, 0);
        }
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The raw reply text is read from the "soresult" key of the message data.
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GET_LESSON_ORDER_LIST:
                    //去除刷新进度
                    listView.onHeadRefreshComplete();
                    listView.onFootRefreshComplete();
                    load.hidden();
                    // A missing reply, a web error or a failed result check shows an error with a
                    // retry that reloads from page 1. The early return skips setData, so orderList
                    // and currPage stay as they were.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)
                            || !YYGYContants.checkResult(result)){
                        load.showError(R.string.netfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                reloadOrderList();
                            }
                        });
                        return;
                    }

                    //解析出数据列表
                    ArrayList<LessonOrderVo> dataOrderList = JsonParserDyn.parseItem2Vo(result,new TypeToken<ArrayList<LessonOrderVo>>(){}.getType(),"orderList");
                    //解析出订单总数
                    totalCount = JsonParserDyn.parseNodeResult2Int(result,"count");
                    setData(dataOrderList);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 重写返回，如果是搜索界面，则返回列表
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The top menu is hidden only in search mode. Back there leaves search, clears keyword and
        // reloads the full list instead of closing the screen; any other key-up goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && topmenu_rel_root.getVisibility() == View.GONE) {
            ll_search.setVisibility(View.GONE);
            topmenu_rel_root.setVisibility(View.VISIBLE);
            sv_type.setVisibility(View.VISIBLE);
            keyword = null;
            load.show(R.string.loaddata);
            listView.smoothScrollToPosition(0);
            reloadOrderList();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Leaves search mode the same way the back key does in onKeyUp.
            case R.id.lesson_order_list_btn_cancel: //搜索界面的取消
                ll_search.setVisibility(View.GONE);
                topmenu_rel_root.setVisibility(View.VISIBLE);
                sv_type.setVisibility(View.VISIBLE);
                keyword = null;
                load.show(R.string.loaddata);
                listView.smoothScrollToPosition(0);
                reloadOrderList();
                break;

            case R.id.topmenu_btn_left: //返回
                finish();
                break;

            case R.id.topmenu_btn_right: //关键词查询
                // Entering search mode hides the menu and status row and empties the list and
                // footer locally. No request is sent until a keyword is entered.
                topmenu_rel_root.setVisibility(View.GONE);
                sv_type.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                if (orderList != null) {
                    orderList.clear();
                }
                totalCount = 0;
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                listView.onFootNodata(0, 0);
                break;

            case R.id.topmenu_tv_title: //跳转到分组列表
                startActivityForResult(new Intent(LessonOrderListAct.this, ProductGroupSel.class), REQUEST_CODE_BIND_GROUP);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is acted on; for either request code the list scrolls to the top and
        // reloads from page 1.
        switch (resultCode) {// resultCode为回传的标记

            case 1:
                switch (requestCode) {// 这里的requestCode是发出的那个requestCode
                    case REQUEST_CODE_BIND_GROUP: //绑定分组
                    case REQUEST_CODE_ORDER_DETAIL: //订单详情
                        //订单操作后刷新该页
                        listView.smoothScrollToPosition(0);
                        listView.autoHeadRefresh();
                        reloadOrderList();
                        break;
                    default:
                        break;
                }
        }
    }
}
