/*
 * Shows a paged, filterable list of errand orders. initWidget builds one status button per label
 * and starts the first load. Every reload resets currPage to 1, and getOrderList then posts a JSON
 * request whose reply arrives in MyHandler as message WHAT_GET_ERRANDS_ORDER_LIST. MyHandler
 * either shows a retry error or parses the orders and the total count and hands them to setData,
 * which clears or appends to orderList and advances currPage. Status, keyword and currPage are
 * shared fields, so a button tap, a search or a pull-down changes the query before the next
 * request, while the footer load-more reuses the current page.
 */
package cn.cyrenia.yygy_ass.activity.errands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.errands.ErrandsOrderItemVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.errands.adapter.ErrandsOrderListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ErrandsOrderListAct extends BaseAct implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    MyEditText2 et_search ;
    @BindView(R.id.scroll_type)
    HorizontalScrollView sv_type;//订单状态滑动条
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.listview)
    PullDownListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.wid_loaddata )
    LoadDataProgress load;

    private MyHandler myHandler;

    /**
     * Labels and typeValues are parallel arrays: the button at index i sends typeValues[i] as
     * status, so tapping index 3 sends 1. Both arrays must keep the same length and order.
     */
    private String[] types = new String[]{"全部", "待付款", "待接单", "待取件", "取件中", "送件中", "已完成", "已取消"};
    private int[] typeValues = new int[]{-2, -1, 0, 1, 2, 3, 5, 6};
    /**
     * Filled in index order by initType, so btns.get(i) matches the tag i set on each button;
     * countTvs is tagged the same way.
     */
    private ArrayList<Button> btns = new ArrayList<Button>();
    private ArrayList<TextView> countTvs = new ArrayList<TextView>();

    private ArrayList<ErrandsOrderItemVo> orderList;
    private ErrandsOrderListAdapter listAdapter;

    /**
     * Query state read by getOrderList: status starts at the first typeValues entry, currPage is
     * the next page to fetch and keyword is sent only when it is non-empty.
     */
    private int status = typeValues[0];
    private int currPage = 1;
    /**
     * Total order count from the last successful reply, passed to onFootNodata together with the
     * number of orders loaded so far.
     */
    private int totalCount = 1;
    private String keyword = "";

    private static final int WHAT_GET_ERRANDS_ORDER_LIST = 1;

    private static final int REQUEST_CODE_ORDER_DETAIL = 1;

    private static final String METHOD_GET_ERRANDS_ORDER_LIST = "getErrandsOrderList";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errands_order_list);
        ButterKnife.bind(this);
        initWidget();
    }

    private void initWidget() {
        myHandler = new MyHandler();
        et_search.setHint("用户姓名、电话、订单号");
        // Enter starts a fresh first-page search with the trimmed text; focus is cleared and the
        // keyboard closed so the input does not cover the refreshed list.
        et_search.setMyOnKeyEnter(new MyEditText2.MyOnKeyEnter() {
            @Override
            public void onKeyEnter() {
                et_search.clearFocus();
                load.show(R.string.loaddata);
                keyword = et_search.getText().trim();
                reloadOrderList();
                PublicUtil.closeKeyBoard(ErrandsOrderListAct.this);
            }
        });
        iv_back.setOnClickListener(this);
        initType();
        // The progress widget shown here is hidden by MyHandler when the reply arrives.
        load.show(R.string.loaddata);
        reloadOrderList();
    }

    /**
     * 订单分类初始化
     */
    private void initType() {
        LayoutInflater inflater = this.getLayoutInflater();
        for (int i = 0; i < types.length; i++) {
            View view = inflater.inflate(R.layout.vieworderlist_cell, null);
            final Button btn = (Button) view.findViewById(R.id.orderlist_cell_btn);
            final TextView tvCount = (TextView) view.findViewById(R.id.orderlist_cell_tv_number);
            btn.setText(types[i]);
            btn.setTag(i);
            tvCount.setTag(i);
            btns.add(btn);
            countTvs.add(tvCount);
            // Index 0 starts highlighted to match the initial status; every other button starts
            // white with gray text.
            if (i == 0) {
                btn.setBackgroundResource(R.drawable.shape_blue_18cornor);
            } else {
                btn.setBackgroundResource(R.color.white);
                btns.get(i).setTextColor(getResources().getColor(R.color.gray));
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the button's index. All buttons are reset before the tapped
                    // one is highlighted, so exactly one stays selected; then status switches and
                    // the list reloads from page 1.
                    int index = (int) v.getTag();
                    for (int j = 0; j < btns.size(); j++) {
                        btns.get(j).setBackgroundResource(R.color.white);
                        btns.get(j).setTextColor(getResources().getColor(R.color.gray));
                    }

                    btns.get(index).setBackgroundResource(R.drawable.shape_blue_18cornor);
                    btns.get(index).setTextColor(getResources().getColor(R.color.white));
                    status = typeValues[index];
                    listView.autoHeadRefresh();
                    listView.smoothScrollToPosition(0);//去回到顶部，修改所有值重新加载数据
                    reloadOrderList();
                }
            });
            ll_type.addView(view);
        }
    }

    private void reloadOrderList() {
        // Resetting to page 1 makes setData clear orderList instead of appending, and the empty
        // view stays hidden until the reply decides again.
        currPage = 1;
        ll_empty.setVisibility(View.GONE);
        getOrderList();
    }

    private void getOrderList() {
        // Builds the request body from user info and the shared query fields; the reply is posted
        // to myHandler under WHAT_GET_ERRANDS_ORDER_LIST.
        Map<String,Object> map = new HashMap<>();
        map.put("appId",getInfo().getCurrentAppId());
        map.put("userId",getInfo().getUserId());
        map.put("userType",getInfo().getUserType());
        map.put("status",status);
        map.put("currPage",currPage);
        map.put("pageSize",pageSize);
        if(StringUtil.isNotNull(keyword)){
            map.put("keyword",keyword);//搜索关键词
        }

        WebServicePool wp = new WebServicePool(WHAT_GET_ERRANDS_ORDER_LIST,myHandler,"json", PublicUtil.map2Json(map),
                "http://ws.example", YYGYContants.HELP_V2_WS, METHOD_GET_ERRANDS_ORDER_LIST);
        wp.doRequest(wp);
    }

    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // The result string is read from key soresult; NO_DATA, WEB_ERROR or a failed
            // checkResult all lead to the retry error.
            String result = data.getString("soresult");
            if(msg.what == WHAT_GET_ERRANDS_ORDER_LIST){
                // Both refresh indicators and the progress widget are stopped first, whichever of
                // them started this request.
                listView.onHeadRefreshComplete();
                listView.onFootRefreshComplete();
                load.hidden();
                if(WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)
                        || !YYGYContants.checkResult(result)){
                    load.showError(R.string.netfail,true,false,"255");
                    // Retry shows progress again and reloads from page 1.
                    load.setInterfaceRef(new IReloadDataProgress() {
                        @Override
                        public void reloadData() {
                            load.show(R.string.loaddata,true,true,"255");
                            reloadOrderList();
                        }
                    });
                }else{
                    TypeToken<ArrayList<ErrandsOrderItemVo>> token = new TypeToken<ArrayList<ErrandsOrderItemVo>>() {
                    };
                    // Orders come from the orderList node and the total from count; a null or
                    // empty list still goes to setData so paging and the empty view are updated.
                    ArrayList<ErrandsOrderItemVo> list = JsonParserDyn.parseItem2Vo(result,token.getType(),"orderList");
                    totalCount = JsonParserDyn.parseNodeResult2Int(result,"count");
                    setData(list);
                }
            }
        }
    }

    private void setData(ArrayList<ErrandsOrderItemVo> list){
        // On page 1 the existing list is cleared in place rather than replaced, because the
        // adapter holds this same list object.
        if (currPage == 1 && orderList != null) {
            orderList.clear();
        }else if(orderList == null){
            orderList = new ArrayList<ErrandsOrderItemVo>();
        }

        if(list != null && list.size() > 0)
            orderList.addAll(list);

        // The adapter and the listeners are attached once, on the first reply; later replies only
        // notify the adapter.
        if(listAdapter == null){
            listAdapter = new ErrandsOrderListAdapter(this,orderList);
            listView.setAdapter(listAdapter);
            listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
                @Override
                public void onFootRefresh() {
                    // Load-more fetches currPage, which setData has already moved past the last
                    // loaded page.
                    getOrderList();
                }
            });

            listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadOrderList();
                }
            }, true);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position is shifted by one, so row 1 opens orderList.get(0).
                    ErrandsOrderItemVo vo = orderList.get(position - 1);
                    Intent it = new Intent(mContext,ErrandsOrderDetailAct.class);
                    it.putExtra("orderId",vo.getOrderId());
                    startActivityForResult(it,REQUEST_CODE_ORDER_DETAIL);
                }
            });
        }else{
            listAdapter.notifyDataSetChanged();
        }

        // Example: the first reply arrives with currPage 1 and leaves it at 2, so the next footer
        // refresh asks for page 2.
        currPage++;//页数+1

        if (orderList.size() == 0)
            ll_empty.setVisibility(View.VISIBLE);

        // The loaded size is passed to the footer together with totalCount; an empty list passes
        // zeros.
        if (orderList != null && orderList.size() > 0) {
            listView.onFootNodata(totalCount, orderList.size());
        } else {
            listView.onFootNodata(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that comes back with RESULT_OK reloads from page 1; other results leave
        // the list as it is.
        if(resultCode != Activity.RESULT_OK ){
            return;
        }

        reloadOrderList();
    }
}
