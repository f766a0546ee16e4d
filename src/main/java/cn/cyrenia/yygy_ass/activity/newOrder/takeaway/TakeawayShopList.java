/*
 * Shows a searchable, paged list of takeaway shops and lets the user pick one. getShopList sends a
 * request for the page in currPage, filtered by keyWord, and the reply arrives in MyHandler.
 * MyHandler parses the total count and the shop rows, then setData merges them into itemList,
 * which the adapter displays. A search or the first load resets currPage to 1 so that old rows are
 * dropped. Tapping a row saves that shop's id under two preference keys and closes the screen.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.ShopListBean;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayShopListAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc 外卖店铺列表
 */
public class TakeawayShopList extends BaseAct implements View.OnClickListener{
    @BindView(R.id.shop_change_tv_cancel)
    TextView shopChangeTvCancel;
    @BindView(R.id.shop_change_et_search)
    EditText shopChangeEtSearch;
    @BindView(R.id.shop_change_listview)
    PullDownListView shopChangeListview;
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;
    @BindView(R.id.shop_ll_empty)
    LinearLayout shopLlEmpty;

    private MyHandler handler;
    private final int WHAT_SHOPLIST = 1;
    private final String METHOD_SHOPLIST = "getTakeawayShopList";
    /**
     * The page number the next request asks for. It starts at 1 and moves forward only when a
     * reply brings rows.
     */
    private int currPage = 1;
    /**
     * The total number of shops reported by the last reply. The list footer compares it with the
     * number of rows loaded.
     */
    private int count;
    private TakeawayShopListAdapter adapter;
    private String keyWord = "";
    /**
     * The same list object is handed to the adapter, so notifyDataSetChanged shows changes to it.
     * Reassigning the field would break that link.
     */
    private ArrayList<ShopListBean> itemList = new ArrayList<ShopListBean>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeaway_shoplist_layout);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        shopChangeTvCancel.setOnClickListener(this);

        handler = new MyHandler();
        shopChangeEtSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of ENTER starts a search, so one key press gives one request.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {

                    if (StringUtil.isNull(shopChangeEtSearch.getText().toString().trim())) {
                        initToast("关键词不能为空!", 1);
                        // Returns false and leaves the event unconsumed, with the old results
                        // still shown.
                        return false;
                    }
                    keyWord = shopChangeEtSearch.getText().toString().trim();
                    load.show(R.string.loaddata);
                    // Going back to page 1 makes setData clear the previous results before adding
                    // the new ones.
                    currPage = 1;
                    getShopList(WHAT_SHOPLIST);
                    PublicUtil.closeKeyBoard(TakeawayShopList.this);
                    return true;
                }
                return false;
            }
        });
        currPage = 1;
        // The first load sends an empty keyword.
        getShopList(WHAT_SHOPLIST);

        shopChangeListview
                .setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

                    @Override
                    public void onFootRefresh() {
                        // 上拉刷新函数，用于请求数据
                        getShopList(WHAT_SHOPLIST);
                    }
                });

        shopChangeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the data index, so row 1 reads itemList[0].
                // The id is stored as a string.
                SPUtils.getInstance().put("shopId", itemList.get(position - 1).getShopId() + "");
                SPUtils.getInstance().put("takeawayShopId",  itemList.get(position - 1).getShopId() + "");
                finish();
            }
        });
    }

    private void getShopList(int what) {
        Map<String, Object> requestData = new HashMap<String, Object>();

        requestData.put("userId", getInfo().getUserId());
        requestData.put("appId", getInfo().getCurrentAppId());
        requestData.put("userType", getInfo().getUserType());
        requestData.put("keyWord", keyWord);
        requestData.put("currPage", currPage);
        requestData.put("pageSize", 20);

        // The request map is sent as JSON. The reply comes back through handler with the given
        // what code.
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(requestData),
                "http://ws.example", YYGYContants.HELP_WS, METHOD_SHOPLIST);
        pool.doRequest(pool);
    }

    private class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // The raw JSON reply is carried in the message bundle under "soresult".
            String json = bundle.getString("soresult");
            if(msg.what == WHAT_SHOPLIST){
                // The footer's loading state ends before parsing, so it still ends when the reply
                // has no rows.
                shopChangeListview.onFootRefreshComplete();
                count = JsonParserDyn.parseNodeResult2Int(json, "count");
                ArrayList<ShopListBean> list = JsonParserDyn.parseJson2List(json,new TypeToken<ArrayList<ShopListBean>>(){}.getType(),
                    "shopList", "count");
                setData(list);
            }
        }
    }

    private void setData(ArrayList<ShopListBean> list) {

        // Only a page-1 reply replaces the list. Later pages are appended to it.
        if (currPage == 1) {
            itemList.clear();
        }

        // An empty or null page does not advance currPage, so the next pull-up asks for the same
        // page again.
        if (list != null && list.size() > 0) {
            itemList.addAll(list);
            currPage++;
        }

        // The adapter is created on the first reply. After that it is only notified of changes.
        if (adapter == null) {
            adapter = new TakeawayShopListAdapter(mContext, itemList);
            shopChangeListview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        load.hidden();

        if (itemList.size() == 0) {
            shopLlEmpty.setVisibility(View.VISIBLE);
        } else {
            shopLlEmpty.setVisibility(View.GONE);
        }

        // The footer gets the server total and the loaded size, e.g. 45 and 40 after two pages of
        // 20. With nothing loaded it gets zeros.
        if (itemList != null && itemList.size() > 0) {
            shopChangeListview.onFootNodata(count, itemList.size());
        } else {
            shopChangeListview.onFootNodata(0, 0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shop_change_tv_cancel:
                finish();
                break;
        }
    }
}
