/*
 * Lists one shop's product categories as selectable rows and shows the products of the chosen
 * category in a pull-to-refresh list, with actions to put a product on or off the shelf, edit it,
 * or delete it. Each request goes through WebServicePool and comes back to MyHandler under a
 * "what" code, and the handler's case for that code updates the fields and views. The category
 * reply builds the rows through setData. On the first load setData also picks the first category
 * and requests its products, and setProductData then pages those products into itemList. The shelf
 * and delete replies rely on savePosition and saveGroundingStatus, which are set just before each
 * request.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.TakeawayShopProductVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayShopTypeVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.ClientPersionInfo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseFragment;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayStockListAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺右侧商品列表
 */
public class TakeawayShopProductListFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The four views are assigned by ButterKnife.bind in onCreateView and are null until then.
     */
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;
    @BindView(R.id.takeaway_stocklist_tv_search)
    TextView tv_search;
    @BindView(R.id.takeaway_stocklist_listview)
    PullDownListView product_list;
    @BindView(R.id.takeaway_stocklist_ll_type_root)
    LinearLayout ll_dynRoot;

    /**
     * Each "what" code pairs with one service method, and MyHandler switches on the code to decide
     * how to read the reply.
     */
    private final int GETTAG_SORT_WHAT = 1;
    private final String METHOD_GETTAG_SORT = "stockTakeawaySort";

    private final int GETTAG_LIST_WHAT = 2;
    private final String METHOD_LIST_GETTAG = "stockTakeawayList";

    private final int SAVE_GROUNDING_WHAT = 3;
    private final String METHOD_SAVE_GROUNDING = "takeawayProductPutaway";

    private final int WHAT_DEL = 4;
    private final String METHOD_DEL_PRODUCT = "deleteTakeawayProduct";

    private String shopId;
    private MyHandler handler;
    ClientPersionInfo info;
    private Dialog loadingDialog;

    /**
     * Categories from the last category reply. Index j here matches index j in tvList, viewsList
     * and imgList, because setData fills all four in the same loop.
     */
    private ArrayList<TakeawayShopTypeVo> topLists = new ArrayList<>();
    private TakeawayStockListAdapter adapter;
    private ArrayList<TakeawayShopProductVo> itemList = new ArrayList<>();

    private ArrayList<TextView> tvList = new ArrayList<>();
    private ArrayList<View> viewsList = new ArrayList<>();//平行的
    private ArrayList<ImageView> imgList = new ArrayList<>();

    /**
     * currentPage is the next page to request. It is reset to 1 on refresh, retry or category
     * change, and it advances only when a page returns items.
     */
    private int pageSize = 200;
    private int currentPage = 1;
    /**
     * Stays null until the first category reply, when setData selects the first category.
     */
    private String currentType = null;
    private int currentPosition = 0;
    private boolean needClearData = false;//点击类型后是否需要清空数据

    private String saveGroundingStatus;
    private int savePosition;

    /**
     * Total item count from the last product reply, passed to the list footer along with the
     * number of items loaded.
     */
    private int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.takeaway_stock_list_fragment, container, false);

        //传递数据接收
        Bundle bundle = getArguments();
        // Without arguments shopId stays null until refData supplies one.
        if (bundle != null) {
            shopId = bundle.getString("shopId");
        }
        System.out.println(">>>传递参数>>>>shopId:" + shopId);

        loadingDialog = this.createLoadingDialog(R.string.loaddata);

        // Must run before initWidget, which uses the bound views.
        ButterKnife.bind(this, v);

        initWidget();

        return v;
    }

    private void initWidget() {
        load.show(R.string.loaddata);
        handler = new MyHandler();
        tv_search.setOnClickListener(this);
        // Scrolling to the footer requests the page in currentPage, which setProductData advanced
        // after the previous page.
        product_list.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

            @Override
            public void onFootRefresh() {
                getPriductList(GETTAG_LIST_WHAT, currentType);
            }
        });


        //下拉刷新
        product_list.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-down refresh restarts at page 1 and also reloads the categories, so
                // warning dots and row names are rebuilt too.
                currentPage = 1;
                getPriductList(GETTAG_LIST_WHAT, currentType);
                getTag(GETTAG_SORT_WHAT);
            }
        }, true);

        product_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                createMsgDialog("删除", "确定要删除该产品吗?", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadingDialog.show();
                        // The code treats the list position as one ahead of the itemList index, so
                        // position 3 deletes itemList entry 2. savePosition keeps that index for
                        // the WHAT_DEL reply.
                        savePosition = position - 1;
                        deleteProduct(WHAT_DEL, itemList.get(position - 1).getProductId());
                    }
                });
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        refData(shopId);

    }


    /**
     * 刷新数据的方法 --shopId 为空时沿用当前店铺
     */
    public void refData(String shopId) {

        // shopId is replaced only when the argument passes StringUtil.isNotNull.
        if (StringUtil.isNotNull(shopId))
            this.shopId = shopId;

        currentPage = 1;
        // Only the categories are requested here. Products follow from setData.
        getTag(GETTAG_SORT_WHAT);
    }


    private void getTag(int what) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("shopId", shopId);

        // The reply is posted to handler with the given what code and read from the "soresult"
        // entry of the message data.
        WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS, METHOD_GETTAG_SORT);
        wsPool.doRequest(wsPool);
    }

    private void saveGroundingStatus(int what, String groundingStatus, String productId) {
        // Stored before sending so the SAVE_GROUNDING_WHAT reply knows which toast to show and
        // which status to write to the row.
        this.saveGroundingStatus = groundingStatus;
        Map<String, Object> map = new HashMap<>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("productId", productId);
        map.put("type", groundingStatus);

        WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS, METHOD_SAVE_GROUNDING);
        wsPool.doRequest(wsPool);
    }

    private void getPriductList(int what, String sortId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("sortId", sortId);
        map.put("keyWord", "");
        // currPage is read from the field at call time, so callers set currentPage before calling.
        map.put("currPage", currentPage);
        map.put("pageSize", this.pageSize);

        WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS, METHOD_LIST_GETTAG);
        wsPool.doRequest(wsPool);
    }


    private void deleteProduct(int what, String productId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("productId", productId);

        // Unlike the other requests, this one uses HELP_V2_WS and sends no shopId.
        WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_DEL_PRODUCT);
        wsPool.doRequest(wsPool);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.takeaway_stocklist_top_btn_right://库存预警
                Intent ware = new Intent(getContext(), TakeawayStockWarning.class);
                ware.putExtra("shopId", shopId);
                startActivity(ware);
                break;

            case R.id.takeaway_stocklist_tv_search://搜索
                Intent search = new Intent(getContext(), TakeawayStockSearchList.class);
                search.putExtra("shopId", shopId);
                startActivity(search);
                break;

            default:
                break;
        }
    }


    private void setData() {
        // On the first category load, the first category is selected and its products are
        // requested. On later reloads the current selection is kept.
        if (topLists.size() > 0 && currentType == null) {
            currentType = topLists.get(0).getId();
            currentPosition = 0;
            needClearData = false;
            getPriductList(GETTAG_LIST_WHAT, currentType);
        }


        // The parallel lists and the row container are emptied first so that the indexes stay
        // aligned with the rebuilt rows.
        tvList.clear();
        viewsList.clear();
        imgList.clear();

        ll_dynRoot.removeAllViews();

        //注意这里 获取的是所在 Activity 的 inflater
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int j = 0; j < topLists.size(); j++) {


            View v = inflater.inflate(R.layout.takeaway_stock_producttype_item, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView tv_name = (TextView) v.findViewById(R.id.takeaway_stock_producttype_item_tv_name);
            tv_name.setText(topLists.get(j).getName() + "");
            ImageView img_isWarning = (ImageView) v.findViewById(R.id.takeaway_stock_producttype_item_img_dot);

            // A category whose isWarning is "1" shows its dot, and any other value hides it.
            if ("1".equals(topLists.get(j).getIsWarning())) {
                img_isWarning.setVisibility(View.VISIBLE);
            } else {
                img_isWarning.setVisibility(View.GONE);
            }

            // The index is stored as a tag so the click handler can find this row's category and
            // its entry in tvList.
            tv_name.setTag(j);
            v.setTag(j);

            v.setBackgroundColor(FunctionPublic.convertColor("F5F5F5"));

            // Each row is 44dp high, converted to pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(44));
            // The selected category gets a white background and bold text, and the others stay
            // grey and normal.
            if (j == currentPosition) {
                v.setBackgroundColor(FunctionPublic.convertColor("FFFFFF"));
                tv_name.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
            }

            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    // Every row is reset to grey and normal text before the clicked row is
                    // highlighted.
                    for (int i = 0; i < tvList.size(); i++) {
                        viewsList.get(i).setBackgroundColor(
                                FunctionPublic.convertColor("F5F5F5"));
                        tvList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    clicked.setBackgroundColor(FunctionPublic.convertColor("FFFFFF"));
                    tvList.get((Integer) clicked.getTag()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    currentPosition = (Integer) clicked.getTag();
                    currentType = topLists.get((Integer) clicked.getTag()).getId();
                    // With this flag set and currentPage back at 1, the next product reply
                    // replaces itemList instead of adding to it.
                    needClearData = true;//点击类型需要清空数据
                    currentPage = 1;
                    product_list.autoHeadRefresh();
                    getPriductList(GETTAG_LIST_WHAT, topLists.get((Integer) clicked.getTag()).getId());
                }

            });
            tvList.add(tv_name);
            viewsList.add(v);
            imgList.add(img_isWarning);
            ll_dynRoot.addView(v, lp);
        }
    }

    private void setProductData(ArrayList<TakeawayShopProductVo> productList) {

        // The first page or a category switch replaces the list, and any other page is appended.
        // For example, page 1 returns 200 items and currentPage becomes 2, so the next footer
        // refresh appends page 2.
        if (currentPage == 1 || needClearData) {
            itemList.clear();
            needClearData = false;
        }

        // An empty or null page leaves currentPage unchanged, so the next footer refresh asks for
        // the same page again.
        if (productList != null && productList.size() > 0) {
            itemList.addAll(productList);
            currentPage++;
        }

        // The adapter is created once, around the itemList instance. Later changes to itemList
        // only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new TakeawayStockListAdapter(getContext(), itemList);
            product_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        load.hidden();

        if (itemList.size() == 0) {
            initToast("暂无内容", Toast.LENGTH_SHORT);
        }

        // The footer gets the server total and the number of loaded items. With nothing loaded it
        // gets 0 and 0.
        if (itemList != null && itemList.size() > 0) {
            product_list.onFootNodata(count, itemList.size());
        } else {
            product_list.onFootNodata(0, 0);
        }

        // The listener is attached again after every product reply.
        adapter.setClickListener(new TakeawayStockListAdapter.OnStockEditClickListener() {

            @Override
            public void onGroundingClick(final int position) {
                String title = "上架提醒";
                String msg = "确定要上架该商品吗？";

                // The dialog text treats status "1" as on the shelf, so confirming switches "1" to
                // "-1" and any other value to "1".
                if ("1".equals(itemList.get(position).getGroundingStatus())) {
                    title = "下架提醒";
                    msg = "确定要下架该商品吗？";
                }

                createMsgDialog(title, msg, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("1".equals(itemList.get(position).getGroundingStatus())) {
                            saveGroundingStatus = "-1";
                        } else {
                            saveGroundingStatus = "1";
                        }
                        savePosition = position;
                        saveGroundingStatus(SAVE_GROUNDING_WHAT, saveGroundingStatus, itemList.get(position).getProductId());
                    }
                });
            }

            @Override
            public void onEditClick(int position) {
                Intent intent = new Intent(getContext(), TakeawayEditOrAddMain.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("productId", itemList.get(position).getProductId());
                intent.putExtra("isEdit", "1");
                // Opens the editor for this product with isEdit "1" and request code 1.
                startActivityForResult(intent, 1);
            }
        });

    }


    /**
     * Created in initWidget with the no-argument Handler constructor, so messages are handled on
     * that thread's looper and the views can be updated here.
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String result = bundle.getString("soresult");
            switch (msg.what) {

                case GETTAG_SORT_WHAT://商品分类
                    // A category reply counts as good only if it is neither NO_DATA nor WEB_ERROR
                    // and passes YYGYContants.checkResult.
                    if (!WebServiceRequest.NO_DATA.equals(result) && !WebServiceRequest.WEB_ERROR.equals(result) && YYGYContants.checkResult(result)) {
                        load.hidden();
                        Type type = new TypeToken<ArrayList<TakeawayShopTypeVo>>() {
                        }.getType();

                        // The categories are read from the "sortInfo" node of the reply.
                        ArrayList<TakeawayShopTypeVo> taList = JsonParserDyn.parseItem2Vo(result, type, "sortInfo");
                        topLists.clear();
                        topLists.addAll(taList);
                        TakeawayShopProductListFragment.this.setData();
                    } else {
                        // On failure an error view is shown, and its reload button repeats only
                        // the category request.
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                getTag(GETTAG_SORT_WHAT);
                            }
                        });
                    }
                    break;

                case GETTAG_LIST_WHAT://商品列表
                    // Both refresh indicators are stopped whatever the outcome, so neither keeps
                    // spinning after an error.
                    product_list.onFootRefreshComplete();
                    product_list.onHeadRefreshComplete();
                    // Unlike the category case, this branch does not call checkResult.
                    if (!WebServiceRequest.NO_DATA.equals(result) && !WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.hidden();
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        Type type = new TypeToken<ArrayList<TakeawayShopProductVo>>() {
                        }.getType();

                        // Products are read from "stockList", and "count" is read separately
                        // above.
                        ArrayList<TakeawayShopProductVo> productList = JsonParserDyn.parseJson2List(result, type, "stockList", "count");
                        TakeawayShopProductListFragment.this.setProductData(productList);


                    } else {

                        load.showError(R.string.netfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                // A retry starts again at page 1 of the current category.
                                currentPage = 1;
                                getPriductList(GETTAG_LIST_WHAT, currentType);
                            }
                        });
                    }
                    break;

                case SAVE_GROUNDING_WHAT:
                    if (TakeawayShopProductListFragment.this.checkResultRetMsg(result, "保存失败,请重试")) {

                        if ("1".equals(saveGroundingStatus)) {
                            TakeawayShopProductListFragment.this.initToast("上架成功", Toast.LENGTH_LONG);
                        } else {
                            TakeawayShopProductListFragment.this.initToast("下架成功", Toast.LENGTH_LONG);
                        }

                        // Only the changed row is updated in place, with no list reload, using the
                        // position and status saved when the request was sent.
                        itemList.get(savePosition).setGroundingStatus(saveGroundingStatus);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case WHAT_DEL:
                    // Hides the loading dialog shown when the delete was confirmed, whether the
                    // delete succeeded or not.
                    loadingDialog.hide();
                    if (TakeawayShopProductListFragment.this.checkResultRetMsg(result, "保存失败,请重试")) {
                        // Removes the entry at the index saved at long click. If itemList was
                        // replaced in the meantime, this could remove a different item.
                        itemList.remove(savePosition);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected ClientPersionInfo getInfo() {
        // The ClientPersionInfo is created on first use and reused by every later request.
        if (info == null) {
            info = new ClientPersionInfo(getContext());
        }
        return info;
    }

}
