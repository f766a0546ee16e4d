/*
 * Shows a searchable, paged list of merchant accounts and returns the chosen account's id and name
 * to the activity that opened it. onCreate binds the views, and initWidget wires the listeners and
 * sends the first request. getAccountList posts a JSON web-service call whose reply arrives on
 * MyHandler, which either shows a retryable error or parses the count and account list and hands
 * them to setData. The search listener, the footer refresh and setData share currPage, itemList
 * and count: a search resets currPage to 1 so the next reply replaces the list, while each
 * non-empty page is appended and advances currPage. The type filter comes back from
 * BalancesAccountTypeList through onActivityResult.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.balances.BalancesAccountVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.balances.adapter.BalancesAccountListAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户列表
 */
public class BalancesAccountList extends BaseAct implements
        View.OnClickListener {
    @BindView(R.id.topmenu_tv_name)
    TextView topmenu_tv_tile;
    @BindView(R.id.topmenu_btn_back)
    Button topmenu_btn_cancel;
    @BindView(R.id.topmenu_btn_right)
    Button topmenu_btn_change;
    @BindView(R.id.balances_account_listview)
    PullDownListView listView;
    @BindView(R.id.balances_account_et_search)
    EditText et_search;
    @BindView(R.id.balances_account_tv_type)
    TextView tv_type;
    @BindView(R.id.balances_account_tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;

    private BalancesAccountListAdapter adapter;
    /**
     * Created in initWidget on the UI thread, so replies are handled there; it must exist before
     * getAccountList runs because the pool is given this handler.
     */
    private MyHandler handler;
    private final int WHAT_ACCOUNTLIST = 1;//获取手账户列表
    private final String METHOD_ACCOUNTLIST = "getMerAccountList";//获取手账户列表
    private final int WHAT_ACCOUNTYPE = 2;//获取手账户类型
    private final String METHOD_ACCOUNTYPE = "clearingAccountType"; //获取手账户类型
    /**
     * Sent as the "type" parameter of every request; onActivityResult replaces it when a type is
     * picked.
     */
    private String accountType = "0";//搜索类型
    private String accountTypeName = "全部";//账户类型名称
    /**
     * Stays null until a search is submitted, so the first load sends a null keyword.
     */
    private String keyword; //搜索关键字

    private ArrayList<BalancesAccountVo> itemList = new ArrayList<BalancesAccountVo>();
    /**
     * Total reported by the server in the last reply; setData passes it to the list footer
     * together with the number of loaded rows.
     */
    private int count;
    /**
     * Page asked for by the next request; at 1 the next setData clears itemList first, and setData
     * moves it forward only when a page brings items.
     */
    private int currPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balances_accountlist);
        ButterKnife.bind(this);
        initWidget();
    }

    private void initWidget() {
        handler = new MyHandler();
        topmenu_btn_cancel.setOnClickListener(this);
        topmenu_btn_change.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        handler = new MyHandler();
        load.show(R.string.loaddata);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only when Enter is released, so one key press starts one search instead
                // of two; all other keys return false and reach the field as usual.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (StringUtil.isNull(et_search.getText().toString().trim())) {
                        initToast("关键词不能为空!", 1);
                    } else if (!StringUtil.isNotZero(accountType)) {
                        initToast("类型不能为空!", 1);
                    } else {
                        keyword = et_search.getText().toString().trim();
                        load.show(R.string.loaddata);
                        // Going back to page 1 makes setData drop the earlier results before it
                        // adds the new ones.
                        currPage = 1;
                        getAccountList(WHAT_ACCOUNTLIST);
                        PublicUtil.closeKeyBoard(BalancesAccountList.this);
                        // Consuming Enter keeps it from reaching the field; the two refusal
                        // branches fall through and return false.
                        return true;
                    }
                }
                return false;
            }
        });
        // Loads currPage, which setData has already advanced: after page 1 brings 20 items, the
        // footer asks for page 2.
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
            public void onFootRefresh() {
                getAccountList(WHAT_ACCOUNTLIST);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int int_position, long id) {
                Intent intent = new Intent();
                // Subtracting one maps the tapped row to itemList, so row 1 reads item 0; the code
                // treats row 0 as not an item.
                intent.putExtra("merAccountId", itemList.get(int_position - 1).getMerAccountId());
                intent.putExtra("merAccountName", itemList.get(int_position - 1).getMerAccountName());
                // The caller reads the picked account from the extras merAccountId and
                // merAccountName.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // First load: page 1, accountType "0" and no keyword.
        getAccountList(WHAT_ACCOUNTLIST);
    }

    /**
     * 获取手账户列表
     */
    private void getAccountList(int webServiceId) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("userId", this.getInfo().getUserId());
        paramMap.put("appId", getInfo().getCurrentAppId());
        paramMap.put("userType", getInfo().getUserType());
        paramMap.put("currPage", currPage);
        // pageSize goes as the string "20" while currPage goes as a number; map2Json serializes
        // the map as given.
        paramMap.put("pageSize", "20");
        paramMap.put("type", accountType);
        paramMap.put("keyword", keyword);
        // webServiceId is passed through so MyHandler can pick the reply by msg.what; the handler
        // reads the reply text under "soresult".
        WebServicePool pool = new WebServicePool(webServiceId, handler, "json", PublicUtil.map2Json(paramMap),
                "http://ws.example", YYGYContants.HELP_V2_WS, METHOD_ACCOUNTLIST);
        pool.doRequest(pool);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balances_account_tv_type:
                // Request code 1 is not checked when the picker returns; onActivityResult goes by
                // the result code alone.
                startActivityForResult(new Intent(BalancesAccountList.this, BalancesAccountTypeList.class), 1);
                break;
            case R.id.topmenu_btn_back:
                finish();
                break;
        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String result = b.getString("soresult");
            ArrayList<BalancesAccountVo> list = null;
            switch (msg.what) {
                case WHAT_ACCOUNTLIST:
                    // NO_DATA or WEB_ERROR from WebServiceRequest means the call failed, and
                    // nothing is parsed.
                    if (WebServiceRequest.NO_DATA.equals(result)
                            || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.netfail, true, false,
                                "255");
                        // The retry asks for the same currPage, because a failed reply leaves it
                        // unchanged.
                        load.setInterfaceRef(new IReloadDataProgress() {
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                getAccountList(WHAT_ACCOUNTLIST);
                            }
                        });
                        break;
                    } else {
                        listView.onFootRefreshComplete();
                        //parse result
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        Type type = new TypeToken<ArrayList<BalancesAccountVo>>(){}.getType();
                        list = JsonParserDyn.parseItem2Vo(result, type, "merAccountList");
                        setData(list);
                    }

                    break;
            }
        }
    }

    private void setData(ArrayList<BalancesAccountVo> list)
    {
        // Page 1 means a first load or a new search, so the old rows are removed.
        if (currPage == 1) {
            this.itemList.clear();
        }

        // A null or empty page leaves currPage where it is, so the next footer refresh asks for
        // the same page again.
        if (list != null && list.size() > 0) {
            this.itemList.addAll(list);
            currPage++;//切换到下一页
        }
        // The adapter is built once around itemList, and later pages change that same list, so a
        // change notice is enough to refresh it.
        if (adapter == null) {
            adapter = new BalancesAccountListAdapter(mContext, itemList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        load.hidden();
        // The footer compares the server total with the loaded size; an empty list passes 0 and 0.
        if (itemList != null && itemList.size() > 0) {
            listView.onFootNodata(count, itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker is cancelled, the type and its name stay as they were; the extras are
        // read only on RESULT_OK.
        switch (resultCode) {
            case RESULT_OK:
                accountType = data.getStringExtra("accountType");
                accountTypeName = data.getStringExtra("accountTypeName");
                // No request is sent here, so the new type takes effect with the next search or
                // page load.
                tv_type.setText(accountTypeName);
                break;
        }
    }

}
