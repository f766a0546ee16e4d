/*
 * Lists a takeaway shop's product categories page by page and lets the user add, rename or delete
 * them through a web service. onCreateView reads shopId from the arguments, and initWidget wires
 * pull-down refresh, footer paging and long-press delete before the first load. Each request goes
 * out through WebServicePool with a what code, and MyHandler gets the reply on the main thread.
 * List replies feed setProductData, and edit replies trigger a reload from page one. Paging relies
 * on setProductData advancing currentPage only after a non-empty page.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductTypeVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogProductAddEditText;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseFragment;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductTypeListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品分类Fragment
 */
public class TakeawayShopTypeListFragment extends BaseFragment {
    @BindView(R.id.product_stock_type_listView)
    PullDownListView listView;// 分类列表

    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;

    private ProductTypeListAdapter adapter;
    private String shopId;// 店铺id

    private MyHandler handler;
    /**
     * Each what code pairs with one web method, and MyHandler switches on the code to tell list
     * replies from edit replies.
     */
    private final int WHAT_GET_CATEGORYLIST = 1;
    private final String METHOD_GET_CATEGORYLIST = "getTakeawayCategoryList";
    private final int WHAT_EDIT_CATEGORYLIST = 2;
    private final String METHOD_EDIT_CATEGORYLIST = "takeawayCategoryAddOrEdit";

    private ArrayList<ProductTypeVo> itemList = new ArrayList<ProductTypeVo>();//分类集合
    /**
     * currentPage is the next page to request: refData resets it to 1 and setProductData advances
     * it after each non-empty page.
     */
    private int pageSize = 30;
    private int currentPage = 1;
    /**
     * Total category count taken from the last list reply and passed with the loaded size to
     * onFootNodata.
     */
    private int count = 0;

    /**
     * Sent as the type field of takeawayCategoryAddOrEdit: 1 adds, 2 renames, 3 deletes.
     */
    private int type_add = 1;
    private int type_edit = 2;
    private int type_del = 3;

    /**
     * Category id used by the dialog's confirm step, or "0" when showAddTypeDialog is given no id.
     */
    private String mTypeId;
    private boolean isEditType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_stock_type, container, false);

        ButterKnife.bind(this, view);

        Bundle bd = getArguments();
        if (bd != null) {
            shopId = bd.getString("shopId");
        }
        initWidget();
        return view;
    }

    private void initWidget() {
        load.show(R.string.loaddata);
        loadDialog = createLoadingDialog(R.string.loaddata);
        // The handler must exist before refData below, since each request is given this handler
        // for its reply.
        handler = new MyHandler();
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

            @Override
            public void onFootRefresh() {
                // The footer loads currentPage without resetting it, so it fetches the next page.
                getProductTypeList(WHAT_GET_CATEGORYLIST);
            }
        });

        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Passing null keeps the current shopId and restarts from page 1.
                refData(null);
            }
        }, true);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // Here position - 1 turns the list position into an itemList index, while the
                // adapter's edit callback uses its position directly.
                createMsgDialog("删除", "确定要删除该分类吗?",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                editProductType(WHAT_EDIT_CATEGORYLIST, type_del, itemList.get(position - 1).getId(), null);
                            }
                        });
                return false;
            }
        });

        refData(shopId);
    }

    public void refData(String shopId) {
        // A null or empty argument keeps the stored shopId, so only a non-empty id switches shops.
        if (StringUtil.isNotNull(shopId)) {
            this.shopId = shopId;
        }
        currentPage = 1;
        getProductTypeList(WHAT_GET_CATEGORYLIST);
    }

    /**
     * 获取商品分类列表
     */
    private void getProductTypeList(int what) {
        // The reply comes back to handler under message code what, holding page currentPage of up
        // to pageSize (30) items.
        Map<String, Object> requestDataMap = new HashMap<>();
        requestDataMap.put("appId", getInfo().getCurrentAppId());
        requestDataMap.put("userType", getInfo().getUserType());
        requestDataMap.put("userId", getInfo().getUserId());
        requestDataMap.put("shopId", shopId);
        requestDataMap.put("currPage", currentPage);
        requestDataMap.put("pageSize", pageSize);
        WebServicePool wsPool = new WebServicePool(what, handler, "json",
                PublicUtil.map2Json(requestDataMap), "http://ws.example",
                YYGYContants.HELP_V2_WS, METHOD_GET_CATEGORYLIST);
        wsPool.doRequest(wsPool);
    }

    /**
     * 商品分类新建或编辑
     */
    private void editProductType(int what, int type, String sortId, String name) {
        Map<String, Object> requestDataMap = new HashMap<>();
        requestDataMap.put("appId", getInfo().getCurrentAppId());
        requestDataMap.put("userType", getInfo().getUserType());
        requestDataMap.put("userId", getInfo().getUserId());
        requestDataMap.put("shopId", shopId);
        // name is null for deletes; sortId is the category id, or "0" for an add.
        requestDataMap.put("type", type);
        requestDataMap.put("name", name);
        requestDataMap.put("sortId", sortId);
        WebServicePool wsPool = new WebServicePool(what, handler, "json",
                PublicUtil.map2Json(requestDataMap), "http://ws.example",
                YYGYContants.HELP_V2_WS, METHOD_EDIT_CATEGORYLIST);
        wsPool.doRequest(wsPool);
    }

    //填充分类数据
    private void setProductData(ArrayList<ProductTypeVo> temp) {
        // Page 1 replaces the list and later pages append. A first reply of 30 items leaves
        // currentPage at 2, while an empty later reply leaves it unchanged, so the next footer
        // load asks for that page again.
        if (currentPage == 1) {
            itemList.clear();
        }
        if (temp != null && temp.size() > 0) {
            itemList.addAll(temp);
            currentPage++;
        }

        // The adapter is built once with itemList and afterwards only notified; its edit callback
        // reads itemList at the adapter's position.
        if (adapter == null) {
            adapter = new ProductTypeListAdapter(getContext(), itemList);
            listView.setAdapter(adapter);
            adapter.setProductTypeAdapterOnClickListener(new ProductTypeListAdapter.ProductTypeAdapterOnClickListener() {
                @Override
                public void onEditClick(int position) {
                    showAddTypeDialog(itemList.get(position).getName(), true, itemList.get(position).getId());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty list reports 0 loaded of 0 total to the footer, whatever count the server sent.
        if (itemList != null && itemList.size() > 0) {
            //控制底部数据
            listView.onFootNodata(count, itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * 编辑分类dialog
     *
     * @param content 原先的文字
     */
    public void showAddTypeDialog(final String content, boolean isEditType, String mTypeId) {
        // Kept in fields rather than captured, so the confirm callback reads whatever the latest
        // call set, and a second dialog changes what an earlier open one sends.
        this.isEditType = isEditType;
        if (StringUtil.isNotNull(mTypeId)) {
            this.mTypeId = mTypeId;
        } else {
            this.mTypeId = "0";
        }
        DialogProductAddEditText dialog = new DialogProductAddEditText(getContext());
        dialog.setSureClickListener(new DialogProductAddEditText.DialogEditTextSureClickListener() {
            @Override
            public void onSureClickListener(String val) {
                // Null or unchanged text sends nothing. content is compared as passed, so when it
                // is null any non-null input is sent.
                if (val != null && !val.equals(content)) {
                    if (TakeawayShopTypeListFragment.this.isEditType) {
                        editProductType(WHAT_EDIT_CATEGORYLIST, type_edit, TakeawayShopTypeListFragment.this.mTypeId, val);
                    } else {
                        editProductType(WHAT_EDIT_CATEGORYLIST, type_add, TakeawayShopTypeListFragment.this.mTypeId, val);
                    }
                }
            }
        });
        if (isEditType) {
            dialog.setTitle("编辑分类", "请控制在6个字符内");
        } else {
            dialog.setTitle("新建分类", "请控制在6个字符内");
        }

        // The limit of 6 matches the hint in the title.
        dialog.setMaxTxtLength(6);
        if (StringUtil.isNotNull(content)) {
            dialog.setEditContent(content);
        }
        dialog.show();
    }

    private class MyHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            msg.getData();
            // The reply text sits under the soresult key, and NO_DATA and WEB_ERROR are the
            // failure results checked below.
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GET_CATEGORYLIST:
                    //停止下拉和底部刷新
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    if (WebServiceRequest.NO_DATA.equals(result) ||
                            WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.netfail, true, false, "255");
                        // Retry goes through refData, so it starts again from page 1 with the
                        // stored shopId.
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                refData(shopId);
                            }
                        });
                    } else {
                        load.hidden();
                        // count and the categoryList items are both read from the same reply.
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        ArrayList<ProductTypeVo> temp = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<ProductTypeVo>>() {
                                }.getType(),
                                "categoryList", "count");
                        setProductData(temp);
                    }
                    break;
                case WHAT_EDIT_CATEGORYLIST:
                    loadDialog.dismiss();
                    // checkResult is given the failure and success texts, and only on success is
                    // the list reloaded from page 1 so the change shows.
                    if (checkResult(result, "修改失败", "修改成功")) {
                        refData(null);
                    }
                    break;

            }
        }
    }
}
