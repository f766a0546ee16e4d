/*
 * Shows the account types the server offers and returns the picked type code and name to the
 * caller, which BalancesAccountList reads in onActivityResult. onCreate binds the views and
 * initWidget sets the listeners and sends the request. getAccountList sends only the user id, app
 * id and user type. MyHandler either shows a retryable error or parses "typeList" and passes it to
 * setData, which fills the adapter. No search or footer listener is set, so the list comes only
 * from the first reply or from a retry after an error.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.balances.BalancesType;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.balances.adapter.BalancesAccountTypeAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户列表 账户类型列表
 */
public class BalancesAccountTypeList extends BaseAct implements
        View.OnClickListener {

    @BindView(R.id.topmenu_btn_back)
    Button topmenu_btn_cancel;
    @BindView(R.id.balances_account_listview)
    PullDownListView listView;
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;

    private BalancesAccountTypeAdapter adapter;
    private MyHandler handler;
    /**
     * Tags the request so MyHandler can pick its reply by msg.what.
     */
    private final int WHAT_ACCOUNTYPE = 2;//获取手账户类型
    private final String METHOD_ACCOUNTYPE = "clearingAccountType"; //获取手账户类型

    private ArrayList<BalancesType> itemList = new ArrayList<BalancesType>();
    private int count;
    /**
     * At 1 the next setData clears itemList before adding the reply's rows.
     */
    private int currPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balances_account_typelist);
        ButterKnife.bind(this);
        initWidget();
    }

    private void initWidget() {
        // Must exist before getAccountList, because the pool delivers the reply to it on the UI
        // thread.
        handler = new MyHandler();
        topmenu_btn_cancel.setOnClickListener(this);
        handler = new MyHandler();
        load.show(R.string.loaddata);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int int_position, long id) {
                Intent intent = new Intent();
                // Row 1 maps to itemList index 0; the code treats row 0 as not an item.
                intent.putExtra("accountType", itemList.get(int_position - 1).getType());
                intent.putExtra("accountTypeName", itemList.get(int_position - 1).getTypeName());
                // The extras accountType and accountTypeName are the keys BalancesAccountList
                // reads back.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Sends the only request besides the error retry.
        getAccountList(WHAT_ACCOUNTYPE);
    }

    /**
     * 获取账户类型列表
     */
    private void getAccountList(int webServiceId) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("userId", this.getInfo().getUserId());
        paramMap.put("appId", getInfo().getCurrentAppId());
        paramMap.put("userType", getInfo().getUserType());
        // The reply is read in MyHandler under "soresult" for the WHAT_ACCOUNTYPE tag.
        WebServicePool pool = new WebServicePool(webServiceId, handler, "json", PublicUtil.map2Json(paramMap),
                "http://ws.example", YYGYContants.HELP_V2_WS, METHOD_ACCOUNTYPE);
        pool.doRequest(pool);
    }

    public void onClick(View v) {
        switch (v.getId()) {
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
            switch (msg.what) {
                case WHAT_ACCOUNTYPE:
                    // A NO_DATA or WEB_ERROR marker is treated as a failure, and a retry is
                    // offered.
                    if (WebServiceRequest.NO_DATA.equals(result)
                            || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.netfail, true, false,
                                "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                // The retry sends the same three parameters as the first load.
                                getAccountList(WHAT_ACCOUNTYPE);
                            }
                        });
                        break;
                    } else {
                        listView.onFootRefreshComplete();
                        Type type = new TypeToken<ArrayList<BalancesType>>(){}.getType();
                        // The rows are read from the "typeList" node of the reply.
                        ArrayList<BalancesType> list = JsonParserDyn.parseItem2Vo(result, type, "typeList");
                        setData(list);
                    }
                    break;
            }
        }
    }

    private void setData(ArrayList<BalancesType> list)
    {
        // Page 1 means the list is being filled from scratch.
        if (currPage == 1) {
            this.itemList.clear();
        }

        // A null or empty reply adds nothing and leaves currPage unchanged.
        if (list != null && list.size() > 0) {
            this.itemList.addAll(list);
            currPage++;//切换到下一页
        }
        // The adapter wraps itemList itself, so later changes need only a change notice.
        if (adapter == null) {
            adapter = new BalancesAccountTypeAdapter(mContext, itemList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        load.hidden();
        // An empty list passes 0 and 0 to the footer.
        if (itemList != null && itemList.size() > 0) {
            listView.onFootNodata(count, itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }
    }

}
