/*
 * Shows a shop's product specification templates as a paged pull-down list, and lets the user add,
 * edit or delete them through web service calls. Loads and edits both go through WebServicePool
 * with the inner MyHandler as callback. The handler sends list replies to setProductData and turns
 * each successful edit into a fresh reload. Paging state (currentPage, count) and the itemList
 * shared with the adapter live in the fragment, so refData must reset the page before a reload.
 * When opened with isSelect "1", tapping a row returns that template to the calling activity
 * instead of editing it.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import cn.cyrenia.mcd.vo.product.ProductStandardListVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogProductStandardEdit;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.ClientPersionInfo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseFragment;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductStandardListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductStockStandardListFragment extends BaseFragment {

    @BindView(R.id.product_stock_standard_listView)
    PullDownListView listView;
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;

    /**
     * Created lazily by getInfo and reused for every request's appId, userType and userId.
     */
    ClientPersionInfo info;

    private ProductStandardListAdapter adapter;

    /**
     * Each WHAT_ code is the message what value MyHandler switches on; requests pass the same
     * literal (1 or 2) as their first WebServicePool argument.
     */
    private final int WHAT_GET_STANDARD = 1;
    private final String METHOD_GET_STANDARD = "getProductStandardTemplateList";

    private final int WHAT_EDIT_STANDARD = 2;
    private final String METHOD_EDIT_STANDARD = "editProductStandardTemplate";

    private String shopId;
    private ArrayList<ProductStandardListVo> itemList = new ArrayList<>();
    private MyHandler handler;
    /**
     * Rows per request; together with the server's count, it lets the footer decide whether more
     * pages remain.
     */
    private int pageSize = 20;
    /**
     * One-based page to request next; refData sets it to 1 and it only advances after a non-empty
     * page arrives.
     */
    private int currentPage = 1;
    private int count = 0;
    private int type_add = 1;
    private int type_edit = 2;
    private int type_del = 3;
    /**
     * Id for the pending edit or delete, kept in a field because the dialog callbacks run later;
     * "0" marks a new template.
     */
    private String mStandardId;
    private boolean isEditType;
    private String isSelect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.product_standard_list_fragment, container, false);
        ButterKnife.bind(this, v);
        // Arguments may be absent, which leaves shopId and isSelect null: there is no initial load
        // and row taps do nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.shopId = bundle.getString("shopId");
            isSelect = bundle.getString("isSelect");
        }
        initWidget();
        return v;
    }

    private void initWidget() {
        loadDialog = createLoadingDialog(R.string.loaddata);
        handler = new MyHandler();
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
            @Override
            public void onFootRefresh() {
                // Loads the next page; currentPage was already advanced after the previous
                // non-empty page, so it is not incremented here.
                getProductStandardList(1);
            }
        });
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refData(null);
            }
        }, true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Acts only in picking mode; otherwise a row tap does nothing and editing goes
                // through the adapter's buttons.
                if ("1".equals(isSelect)) {
                    // The list view's click position runs one ahead of itemList, so position 1 is
                    // itemList index 0.
                    ProductStandardListVo v = itemList.get(position - 1);
                    Intent it = new Intent();
                    it.putExtra("standardListVo", v);
                    getActivity().setResult(Activity.RESULT_OK, it);
                    getActivity().finish();
                }
            }
        });

        // Without a shop id (the module's first open) ProductStockMain's refFrameData loads the list once the shop is known.
        if (StringUtil.isNotNull(shopId)) {
            refData(null);
        }
    }

    /**
     * A null or empty argument keeps the current shopId, which is how pull-to-refresh and
     * post-edit reloads reuse the shop already set.
     */
    public void refData(String shopId) {
        if (StringUtil.isNotNull(shopId)) {
            this.shopId = shopId;
        }
        // Resetting the page makes setProductData clear itemList when the reply arrives instead of
        // appending to it.
        currentPage = 1;
        getProductStandardList(1);
    }

    private void getProductStandardList(int method) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getInfo().getCurrentAppId());
        params.put("userType", getInfo().getUserType());
        params.put("userId", getInfo().getUserId());
        params.put("shopId", shopId);
        params.put("currPage", currentPage);
        params.put("pageSize", pageSize);
        WebServicePool wsPool = new WebServicePool(method, handler, "json", PublicUtil.map2Json(params), "http://ws.service.example",
                YYGYContants.HELP_V2_WS, METHOD_GET_STANDARD);
        wsPool.doRequest(wsPool);
    }

    /**
     * For a delete only type and standardId are sent and standardListVo may be null; add and edit
     * also send the name and value lists.
     */
    private void editProductStandard(int method, int actionType, String standardId, ProductStandardListVo standardListVo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getInfo().getCurrentAppId());
        params.put("userType", getInfo().getUserType());
        params.put("userId", getInfo().getUserId());
        params.put("type", actionType);
        params.put("standardId", standardId);
        if (actionType != type_del) {
            params.put("name", standardListVo.getName());
            params.put("firstTypeName", standardListVo.getFirstTypeName());
            String firstValueNameList = "";
            // Joins the values with trailing commas: ["S","M"] gives "S,M," and the substring
            // below drops the last comma to give "S,M".
            for (int i = 0; i < standardListVo.getFirstValueNameList().size(); i++) {
                firstValueNameList = firstValueNameList + standardListVo.getFirstValueNameList().get(i) + ",";
            }
            // An empty value list leaves the string empty, so firstValueNameList is left out
            // rather than sent empty; a single value "S" becomes "S," (length 2) and is trimmed to
            // "S".
            if (StringUtil.isNotNull(firstValueNameList) && firstValueNameList.length() > 1) {
            params.put("firstValueNameList", firstValueNameList.substring(0, firstValueNameList.length() - 1));
            }
            //二级规格可不传
            if (StringUtil.isNotNull(standardListVo.getSecondTypeName()) && standardListVo.getSecondTypeName().length() > 0) {
                String secondValueNameList = "";
                for (int i = 0; i < standardListVo.getSecondValueNameList().size(); i++) {
                    secondValueNameList = secondValueNameList + standardListVo.getSecondValueNameList().get(i) + ",";
                }
                // secondTypeName is only sent together with at least one value; a name with an
                // empty value list sends neither key.
                if (secondValueNameList.length() > 1) {
                    params.put("secondTypeName", standardListVo.getSecondTypeName());
                    params.put("secondValueNameList", secondValueNameList.substring(0, secondValueNameList.length() - 1));
                }
            }
        }
        WebServicePool wsPool = new WebServicePool(method, handler, "json", PublicUtil.map2Json(params), "http://ws.service.example",
                YYGYContants.HELP_V2_WS, METHOD_EDIT_STANDARD);
        wsPool.doRequest(wsPool);
    }

    private class MyHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // The reply text comes in the message bundle under "soresult" and can be
            // WebServiceRequest's NO_DATA or WEB_ERROR marker instead of JSON.
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GET_STANDARD:
                    // Both refresh indicators are closed whether the load came from the header,
                    // the footer or the initial call.
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    if (WebServiceRequest.NO_DATA.equals(result)
                            || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.netfail, true, false,
                                "255");
                        // The retry shows the loading state again and reloads page one for the
                        // current shop.
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                refData(shopId);
                            }
                        });
                    } else {
                        load.hidden();
                        // count is the server's total number of templates, which the footer later
                        // uses to tell whether more pages exist.
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        java.lang.reflect.Type type = new TypeToken<ArrayList<ProductStandardListVo>>() {
                        }.getType();
                        ArrayList<ProductStandardListVo> standardList = (ArrayList<ProductStandardListVo>) JsonParserDyn.parseJson2List(result, type, "standardTemplateList", "count");
                        setProductData(standardList);
                    }
                    break;
                case WHAT_EDIT_STANDARD:
                    // Closes the loading dialog; a reload starts only when checkResult reports
                    // success.
                    loadDialog.dismiss();
                    if (checkResult(result, "修改失败", "修改成功")) {
                        refData(null);
                    }
                    break;
            }
        }

    }

    /**
     * On page one the list is replaced and on later pages appended. An empty or null page adds
     * nothing and leaves currentPage unchanged, so the next footer refresh asks for the same page
     * again.
     */
    private void setProductData(ArrayList<ProductStandardListVo> typeList) {
        if (currentPage == 1) {
            itemList.clear();
        }
        if (typeList != null && typeList.size() > 0) {
            itemList.addAll(typeList);
            currentPage++;
        }
        // The adapter holds itemList itself, so later pages only need notifyDataSetChanged; the
        // adapter and its edit and delete callbacks are set up once, on the first reply.
        if (adapter == null) {
            adapter = new ProductStandardListAdapter(getContext(), itemList);
            listView.setAdapter(adapter);
            adapter.setProductStandardOnClickListener(new ProductStandardListAdapter.ProductStandardOnClickListener() {
                @Override
                public void onEditClick(int position) {
                    // Adapter callbacks give a position that indexes itemList directly, unlike the
                    // list view's item click.
                    showAddStandardDialog(itemList.get(position), true);
                }

                @Override
                public void onDelClick(int position) {
                    // Saved before the confirm dialog so that its callback deletes this row's
                    // template.
                    mStandardId = itemList.get(position).getId();
                    createMsgDialog("删除", "确定要删除该规格吗?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            editProductStandard(2, type_del, mStandardId, null);
                        }
                    });
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        if (itemList != null && itemList.size() > 0) {
            // For example, count 45 with 40 rows loaded tells the footer that more rows remain; an
            // empty list reports 0 of 0.
            listView.onFootNodata(count, itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }
    }

    /**
     * Opens the dialog prefilled with v; a null v gives id "0", while isEdit, not v, picks the
     * title and the action sent on save.
     */
    public void showAddStandardDialog(ProductStandardListVo v, boolean isEdit) {
        isEditType = isEdit;
        if (v != null) {
            mStandardId = v.getId();
        } else {
            mStandardId = "0";
        }
        String title = "新增规格";
        if (isEdit) {
            title = "编辑规格";
        }
        DialogProductStandardEdit dialog = new DialogProductStandardEdit(getContext(), v, title);
        dialog.setDialogProductStandardOnClickListener(new DialogProductStandardEdit.DialogProductStandardOnClickListener() {
            @Override
            public void onSaveClickListener(ProductStandardListVo standardListVo) {
                // isEditType picks the action code: type_edit (2) updates mStandardId and type_add
                // (1) creates a new template.
                if (isEditType) {
                    editProductStandard(2, type_edit, mStandardId, standardListVo);
                } else {
                    editProductStandard(2, type_add, mStandardId, standardListVo);
                }
                System.out.println("standardListVo:" + standardListVo);
            }
        });
        dialog.show();
    }

    @Override
    protected ClientPersionInfo getInfo() {
        if (info == null) {
            info = new ClientPersionInfo(getContext());
        }
        return info;
    }

}
