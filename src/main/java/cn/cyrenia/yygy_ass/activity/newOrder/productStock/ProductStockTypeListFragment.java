/*
 * Lists a shop's product categories as a paged pull-down list and lets the user create, rename or
 * delete them through web service calls. The shop id comes from a stored preference, so the first
 * load starts straight away when the widgets are set up. Requests go through WebServicePool with
 * MyHandler as callback. List replies fill itemList, which the adapter shares, and each successful
 * edit triggers a reload from page one. Deleting is offered on a long press of a row, and renaming
 * through the adapter's edit callback.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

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

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductStockTypeListFragment extends BaseFragment {

    @BindView(R.id.product_stock_type_listView)
    PullDownListView listView;
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;

    private ProductTypeListAdapter adapter;

    /**
     * The WHAT_ codes are the message what values MyHandler switches on; requests pass the
     * matching literal 1 or 2.
     */
    private final int WHAT_GET_CATEGORYLIST = 1;
    private final String METHOD_GET_CATEGORYLIST = "getProductCategoryList";

    private final int WHAT_EDIT_CATEGORYLIST = 2;
    private final String METHOD_EDIT_CATEGORYLIST = "editProductCategory";

    private String shopId;
    private ArrayList<ProductTypeVo> itemList = new ArrayList<>();
    private MyHandler handler;
    private int pageSize = 20;
    /**
     * One-based page to request next; refData resets it and setProductData advances it after each
     * non-empty page.
     */
    private int currentPage = 1;
    private int count = 0;
    private int type_add = 1;
    private int type_edit = 2;
    private int type_del = 3;
    /**
     * Category id for the dialog's save callback; "0" when creating a new one.
     */
    private String mTypeId;
    private boolean isEditType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.product_stock_type, container, false);
        ButterKnife.bind(this, v);
        // Read from the shared preference "productShopId"; a later refData call with a non-empty
        // id replaces it.
        shopId = SPUtils.getInstance().getString("productShopId");
        initWidget();
        return v;
    }

    private void initWidget() {
        loadDialog = createLoadingDialog(R.string.loaddata);
        handler = new MyHandler();
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
            @Override
            public void onFootRefresh() {
                getProductTypeList(1);
            }
        });
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refData(null);
            }
        }, true);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                createMsgDialog("删除", "确定要删除该分类吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position - 1 because the list view's positions run one ahead of
                        // itemList; the category is looked up when the confirm button is pressed.
                        editProductType(2, type_del, itemList.get(position-1).getId(), null);
                    }
                });
                // Returning false leaves the long press unconsumed under AdapterView's listener
                // contract.
                return false;
            }
        });

        // Loads at once, since shopId is already known from preferences.
        refData(null);
    }

    /**
     * A null or empty argument keeps the stored shop; the page is reset so the reply replaces the
     * list.
     */
    public void refData(String shopId) {
        if (StringUtil.isNotNull(shopId)) {
            this.shopId = shopId;
        }
        currentPage = 1;
        getProductTypeList(1);
    }

    private void getProductTypeList(int method) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getInfo().getCurrentAppId());
        params.put("userType", getInfo().getUserType());
        params.put("userId", getInfo().getUserId());
        params.put("shopId", shopId);
        params.put("currPage", currentPage);
        params.put("pageSize", pageSize);
        WebServicePool wsPool = new WebServicePool(method, handler, "json", PublicUtil.map2Json(params), "http://ws.service.example",
                YYGYContants.HELP_V2_WS, METHOD_GET_CATEGORYLIST);
        wsPool.doRequest(wsPool);
    }

    /**
     * sortId carries the category id, or "0" for a new one; for a delete, name is null.
     */
    private void editProductType(int method, int actionType, String sortId, String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getInfo().getCurrentAppId());
        params.put("userType", getInfo().getUserType());
        params.put("userId", getInfo().getUserId());
        params.put("shopId", shopId);
        params.put("type", actionType);
        params.put("name", name);
        params.put("sortId", sortId);
        WebServicePool wsPool = new WebServicePool(method, handler, "json", PublicUtil.map2Json(params), "http://ws.service.example",
                YYGYContants.HELP_V2_WS, METHOD_EDIT_CATEGORYLIST);
        wsPool.doRequest(wsPool);
    }

    private class MyHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // The reply is JSON or one of WebServiceRequest's NO_DATA or WEB_ERROR markers, read
            // from the bundle key "soresult".
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GET_CATEGORYLIST:
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    if (WebServiceRequest.NO_DATA.equals(result)
                            || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.netfail, true, false,
                                "255");
                        // The retry shows the loading state again and reloads page one for the
                        // same shop.
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                refData(shopId);
                            }
                        });
                    } else {
                        load.hidden();
                        // count is the server's total number of categories and drives the footer's
                        // more-pages check.
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        java.lang.reflect.Type type = new TypeToken<ArrayList<ProductTypeVo>>() {
                        }.getType();
                        ArrayList<ProductTypeVo> typeList = (ArrayList<ProductTypeVo>) JsonParserDyn.parseJson2List(result, type, "categoryList", "count");
                        setProductData(typeList);
                    }
                    break;
                case WHAT_EDIT_CATEGORYLIST:
                    // Closes the loading dialog and reloads from page one only when checkResult
                    // reports success.
                    loadDialog.dismiss();
                    if (checkResult(result, "修改失败", "修改成功")) {
                        refData(null);
                    }
                    break;
            }
        }

    }

    /**
     * Page one replaces itemList and later pages append to it; an empty or null page leaves
     * currentPage unchanged, so the next footer pull asks for the same page again.
     */
    private void setProductData(ArrayList<ProductTypeVo> typeList) {
        if (currentPage == 1) {
            itemList.clear();
        }
        if (typeList != null && typeList.size() > 0) {
            itemList.addAll(typeList);
            currentPage++;
        }
        // The adapter is created once and keeps a reference to itemList, so later replies only
        // need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ProductTypeListAdapter(getContext(), itemList);
            listView.setAdapter(adapter);
            adapter.setProductTypeAdapterOnClickListener(new ProductTypeListAdapter.ProductTypeAdapterOnClickListener() {
                @Override
                public void onEditClick(int position) {
                    // Passes the current name so the dialog is prefilled and an unchanged name can
                    // be skipped.
                    showAddTypeDialog(itemList.get(position).getName(), true, itemList.get(position).getId());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        if (itemList != null && itemList.size() > 0) {
            // For example, count 45 with 20 rows loaded lets the footer know more remain; an empty
            // list reports 0 of 0.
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
     * A null or empty typeId gives "0"; isEdit picks the title and whether type_edit (2) or
     * type_add (1) is sent.
     */
    public void showAddTypeDialog(String content, boolean isEdit, String typeId) {
        isEditType = isEdit;
        if (StringUtil.isNotNull(typeId)) {
            mTypeId = typeId;
        } else {
            mTypeId = "0";
        }

        DialogProductAddEditText dia = new DialogProductAddEditText(getContext());
        dia.setSureClickListener(new DialogProductAddEditText.DialogEditTextSureClickListener() {
            @Override
            public void onSureClickListener(String name) {
                // Skips the request when the dialog returns null or the unchanged name; when
                // content is null, any non-null name is sent.
                if (name != null && !name.equals(content)) {
                    if (isEditType) {
                        editProductType(2, type_edit, mTypeId, name);
                    } else {
                        editProductType(2, type_add, mTypeId, name);
                    }
                }
            }
        });
        if (isEdit) {
            dia.setTitle("编辑分类", "请控制在6个字符内");
        } else {
            dia.setTitle("新建分类", "请控制在6个字符内");
        }
        // Caps input at 6 characters, matching the hint text set in the title.
        dia.setMaxTxtLength(6);
        // Prefills the field only when there is existing text, so a new category starts empty.
        if (StringUtil.isNotNull(content)) {
            dia.setEditContent(content);
        }
        dia.show();
    }

}
