/*
 * Lets the user tick several items of one kind (product categories, aggregation sources, product
 * labels, takeaway categories or takeaway sub-labels) from a paged list loaded from a web service,
 * and returns the ticked ids and names to the caller. onCreate reads the kind and any preselected
 * ids and names from the launching Intent into baseSelectDataMap. initWidget wires the list and
 * calls getData, which issues one request chosen by dataSelectType. MyHandler parses each reply
 * and passes the rows to setProductData, which pre-ticks known ids, appends the rows and advances
 * currentPage. The sure button merges ticked rows into the map and returns comma-joined "ids" and
 * "names".
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductSelectListCellVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductMultySelectListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 产品相关数据多选（分类、聚合源、标签）
 */
public class ProductMultySelectAct extends BaseAct implements View.OnClickListener {

    /**
     * Each WHAT_* code is paired with a service method name; the code comes back as Message.what,
     * and MyHandler switches on it to route the reply. These share the values 1 to 5 with the
     * SLECT_TYPE_* constants but are a separate set.
     */
    private final int WHAT_GET_CATEGORYLIST = 1;
    private final String METHOD_GET_CATEGORYLIST = "getProductCategoryList";

    private final int WHAT_GET_PRODUCT_GATHER = 2;
    private final String METHOD_GET_PRODUCT_GATHER = "getProductSourceGroup";

    private final int WHAT_GET_PRODUCT_TAG = 3;
    private final String METHOD_GET_PRODUCT_TAG = "getProductLabelList";

    private final int WHAT_GET_TAKEWAY_TYPE = 4;
    private final String METHOD_GET_TAKEWAY_TYPE = "getTakeawayCategoryList";//外卖分类

    private final int WHAT_GET_TAKEWAY_TAG = 5;
    private final String METHOD_GET_TAKEWAY_TAG = "getTakeawayLabelList";//外卖标签

    /**
     * Values callers put in the "dataSelectType" extra. getData sends types 3, 4 and 5 to the same
     * label request, which differs only by the tagType and tagLabelId extras.
     */
    public static final int SLECT_TYPE_PRODUCT_TYPE = 1;//产品分类
    public static final int SLECT_TYPE_PRODUCT_GATHER = 2;//产品聚合源
    public static final int SLECT_TYPE_PRODUCT_FIRSTCATEGORY = 3;//产品一级标签
    public static final int SLECT_TYPE_PRODUCT_SECONDCATEGORY = 4; //产品二级标签
    public static final int SLECT_TYPE_PRODUCT_THIRDCATETORY = 5;//产品三级标签
    public static final int SLECT_TYPE_TAKEAWAY_PRODUCT_TYPE = 6;//外卖产品分类
    public static final int SLECT_TYPE_TAKEAWAY_PRODUCT_SUBTAG = 7;//外卖子标签

    private Button btn_back, btn_sure;
    private TextView tv_title;
    private PullDownListView listView;
    private LoadDataProgress load;

    /**
     * Read once in onCreate. 0 is also the default when the extra is absent, and it makes the
     * activity finish without building its views.
     */
    private int dataSelectType;//0：无效，1：分类，2：聚合源，3-5：产品标签，6：外卖分类，7：外卖子标签
    private String tagType, tagLabelId;//标签类别,标签父级id

    private String shopId;

    private ProductMultySelectListAdapter adapter;
    private MyHandler handler;
    private ArrayList<ProductSelectListCellVo> itemList = new ArrayList<>();

    /**
     * currentPage is sent as "currPage" with every request. setProductData advances it only when a
     * page returns rows, so the next foot refresh asks for the following page; a pull-down resets
     * it to 1.
     */
    private int pageSize = 30;//每页数量
    private int currentPage = 1;//当前页面
    /**
     * Set from the "count" node of each successful reply and handed to listView.onFootNodata
     * together with the number of loaded rows.
     */
    private int count = 0;//总条数

    private String names;//选中名称，逗号分隔
    private String ids;              // 字符串，逗号分隔
    /**
     * Maps id to name for selections not held as ticked rows: filled from the Intent, used to
     * pre-tick rows as pages arrive, trimmed when a row is unticked, and merged with ticked rows
     * on confirm. As a HashMap it returns ids in hash order, not in the order they were chosen.
     */
    private HashMap<String, String> baseSelectDataMap = new HashMap<>();//基础选中数据列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_multy_select);

        shopId = getIntent().getStringExtra("shopId");

        dataSelectType = getIntent().getIntExtra("dataSelectType", 0);
        // Only the three label types read tagType and tagLabelId; for other types both stay null.
        if (dataSelectType == 3 || dataSelectType == 4 || dataSelectType == 5) {
            tagType = getIntent().getStringExtra("tagType");
            tagLabelId = getIntent().getStringExtra("tagLabelId");
        }

        names = getIntent().getStringExtra("names");
        ids = getIntent().getStringExtra("ids");

        // Pairs the i-th id with the i-th name, e.g. ids "7,9" and names "Tea,Cake" give {7=Tea,
        // 9=Cake}. Precondition: names is non-null and has at least as many comma-separated parts
        // as ids.
        if (StringUtil.isNotNull(ids) && ids.length() > 0) {//存在选中id
            String[] idList = ids.split(",");
            String[] nameList = names.split(",");
            if (idList != null && idList.length > 0) {
                for (int i = 0; i < idList.length; i++) {
                    baseSelectDataMap.put(idList[i], nameList[i]);
                }
            }
        }

        // Without a valid type there is nothing to load, so the activity closes before any view or
        // request is set up.
        if (dataSelectType == 0) {
            finish();
        } else {
            initWidget();
        }
    }

    private void initWidget() {
        // Created before any request is sent, because every WebServicePool posts its reply to this
        // handler.
        handler = new MyHandler();
        btn_back = (Button) findViewById(R.id.top_btn_back);
        btn_sure = (Button) findViewById(R.id.multySelect_btn_sure);
        btn_back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.top_tv_title);

        listView = (PullDownListView) findViewById(R.id.multySelect_listView);
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);

        /******以下代码可实现上啦刷新及下拉逻辑处理******/
        // 设置上啦刷新事件监听
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

            @Override
            public void onFootRefresh() {
                // Keeps currentPage, so the next page is fetched and appended to itemList.
                getData();
            }
        });
        // 设置下拉刷新事件监听
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With currentPage at 1, setProductData clears itemList before adding the reply,
                // so the list is replaced rather than extended.
                currentPage = 1; // 页号恢复初始值
                getData();// 下拉刷新了，应该刷新整个列表
            }
        }, true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracting one maps the list position onto itemList, with position 1 as its
                // first row. Rows whose shopPower is "0" cannot be toggled.
                if ("0".equals(itemList.get(position - 1).getShopPower())) {
                    initToast("不可编辑", 0);
                } else {
                    if (itemList.get(position - 1).isSelect()) {
                        itemList.get(position - 1).setSelect(false);

                        // Unticking also drops the id from baseSelectDataMap, so an item that was
                        // preselected and then unticked is not returned. Ticking only sets the row
                        // flag; the map picks the row up when the sure button is pressed.
                        if (baseSelectDataMap.size() > 0) {
                            baseSelectDataMap.remove(itemList.get(position - 1).getId());
                        }


                    } else {
                        itemList.get(position - 1).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        });

        // The progress view stays up until a reply arrives; setProductData hides it, or the error
        // branch in MyHandler replaces it.
        load.show(R.string.loaddata);
        getData();
    }

    /**
     * Sets the title and requests currentPage for the active type. For a type outside 1 to 7
     * nothing is sent.
     */
    private void getData() {
        switch (dataSelectType) {
            case SLECT_TYPE_PRODUCT_TYPE:
                tv_title.setText("选择分类");
                getShopType(WHAT_GET_CATEGORYLIST);
                break;
            case SLECT_TYPE_PRODUCT_GATHER:
                tv_title.setText("选择产品聚合源");
                getProductGather(WHAT_GET_PRODUCT_GATHER);
                break;
            case SLECT_TYPE_PRODUCT_FIRSTCATEGORY:
            case SLECT_TYPE_PRODUCT_SECONDCATEGORY:
            case SLECT_TYPE_PRODUCT_THIRDCATETORY:
                tv_title.setText("选择标签");
                getTagList(WHAT_GET_PRODUCT_TAG, tagType, tagLabelId);
                break;
            case SLECT_TYPE_TAKEAWAY_PRODUCT_TYPE:
                tv_title.setText("选择外卖分类");
                getTakeawayType(WHAT_GET_TAKEWAY_TYPE);
                break;
            case SLECT_TYPE_TAKEAWAY_PRODUCT_SUBTAG:
                tv_title.setText("选择子标签");
                getTakeawayLable(WHAT_GET_TAKEWAY_TAG);
                break;
        }
    }


    /***网络加载****/
    private void getShopType(int what) {
        // The body holds the user fields from getInfo plus shopId and paging. PublicUtil.map2Json
        // turns it into JSON, and the reply reaches MyHandler under the given what code.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);


        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.shop.example", YYGYContants.HELP_V2_WS, METHOD_GET_CATEGORYLIST);
        pool.doRequest(pool);
    }


    /**
     * Same body as getShopType; only the service method differs.
     */
    private void getProductGather(int what) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);

        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.shop.example", YYGYContants.HELP_V2_WS, METHOD_GET_PRODUCT_GATHER);
        pool.doRequest(pool);
    }

    /*****获取标签*******/
    private void getTagList(int what, String type, String labelIds) {
        // Sends type and labelIds in place of shopId, with labelIds holding the parent label id
        // taken from the Intent.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("type", type);
        map.put("labelIds", labelIds);
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);


        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.shop.example", YYGYContants.HELP_V2_WS, METHOD_GET_PRODUCT_TAG);
        pool.doRequest(pool);
    }

    /**
     * Same body as getShopType, sent to the takeaway category method.
     */
    private void getTakeawayType(int what) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);

        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.shop.example", YYGYContants.HELP_V2_WS, METHOD_GET_TAKEWAY_TYPE);
        pool.doRequest(pool);
    }

    //外卖子标签
    private void getTakeawayLable(int what) {
        // Same body as getShopType, sent to the takeaway sub-label method.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);

        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.shop.example", YYGYContants.HELP_V2_WS, METHOD_GET_TAKEWAY_TAG);
        pool.doRequest(pool);
    }

    /******布局逻辑********/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_btn_back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED, so its
                // current selection is kept.
                finish();
                break;

            case R.id.multySelect_btn_sure:
                String nameTemp = "";
                String idTemp = "";
                // Merges ticked rows into baseSelectDataMap. The result then holds preselected ids
                // from pages never loaded as well as new ticks, and keying by id means a row that
                // is both preselected and ticked appears once.
                for (int i = 0; i < itemList.size(); i++) {

                    if (itemList.get(i).isSelect()) {

                        baseSelectDataMap.put(itemList.get(i).getId(), itemList.get(i).getName());

                    }
                }

                for (String key : baseSelectDataMap.keySet()) {

                    idTemp += key + ",";
                    nameTemp += baseSelectDataMap.get(key).toString() + ",";

                }

                // Drops the trailing comma, e.g. "7,9," becomes "7,9". With nothing selected both
                // extras are empty strings, and the result is still RESULT_OK.
                if (idTemp.length() > 0) {
                    idTemp = idTemp.substring(0, idTemp.length() - 1);
                    nameTemp = nameTemp.substring(0, nameTemp.length() - 1);
                }
                Intent intent = new Intent();

                intent.putExtra("ids", idTemp);
                intent.putExtra("names", nameTemp);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /****布局填充**********/
    private void setProductData(ArrayList<ProductSelectListCellVo> data) {
        // A first-page reply, whether from the initial load or a pull-down, replaces the list
        // instead of appending to it.
        if (currentPage == 1 && itemList != null)
            itemList.clear();

        if (data != null && data.size() > 0) {

            // Rows whose ids were preselected come in ticked, so earlier choices show on every
            // page as it loads.
            if (baseSelectDataMap.size() > 0) {

                for (ProductSelectListCellVo item : data) {

                    if (baseSelectDataMap.containsKey(item.getId())) {
                        item.setSelect(true);
                    }
                }
            }
            itemList.addAll(data);


            /**********页号后移**********/
            currentPage++;
        }

        // The adapter is built over itemList on the first reply and only notified on later ones.
        if (adapter == null) {
            adapter = new ProductMultySelectListAdapter(this, itemList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        load.hidden();
        if (itemList.size() == 0) {
            initToast("暂无内容", Toast.LENGTH_SHORT);
        }

        /***********设置上啦刷新事件**关闭刷新提示**/
        if (itemList != null && itemList.size() > 0) {
            listView.onFootNodata(count, itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }

    }

    /*****handler处理***********/
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GET_CATEGORYLIST:
                    // A reply fails if it equals NO_DATA or WEB_ERROR, or if checkResult rejects
                    // it. The error view then offers a retry that repeats the same request for the
                    // unchanged currentPage.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result) || !YYGYContants.checkResult(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                getShopType(WHAT_GET_CATEGORYLIST);
                            }
                        });
                    } else {
                        load.hidden();
                        // Successful category replies carry their rows under "categoryList".
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        ArrayList<ProductSelectListCellVo> data = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<ProductSelectListCellVo>>() {
                        }.getType(), "categoryList", "count");
                        setProductData(data);
                    }
                    break;

                case WHAT_GET_PRODUCT_GATHER:
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result) || !YYGYContants.checkResult(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                getProductGather(WHAT_GET_PRODUCT_GATHER);
                            }
                        });
                    } else {
                        load.hidden();
                        // Aggregation source rows come under "sourceGroupList".
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        ArrayList<ProductSelectListCellVo> data = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<ProductSelectListCellVo>>() {
                        }.getType(), "sourceGroupList", "count");
                        setProductData(data);
                    }
                    break;

                case WHAT_GET_PRODUCT_TAG://标签
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result) || !YYGYContants.checkResult(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                getTagList(WHAT_GET_PRODUCT_TAG, tagType, tagLabelId);
                            }
                        });
                    } else {
                        load.hidden();
                        // Product label rows come under "labelList".
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        ArrayList<ProductSelectListCellVo> data = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<ProductSelectListCellVo>>() {
                        }.getType(), "labelList", "count");
                        setProductData(data);
                    }
                    break;

                case WHAT_GET_TAKEWAY_TYPE://外卖分类
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result) || !YYGYContants.checkResult(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                getTakeawayType(WHAT_GET_TAKEWAY_TYPE);
                            }
                        });
                    } else {
                        load.hidden();
                        // Takeaway categories use the same "categoryList" node as product
                        // categories.
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        ArrayList<ProductSelectListCellVo> data = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<ProductSelectListCellVo>>() {
                        }.getType(), "categoryList", "count");
                        setProductData(data);
                    }
                    break;

                case WHAT_GET_TAKEWAY_TAG://外卖子标签
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result) || !YYGYContants.checkResult(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                getTakeawayLable(WHAT_GET_TAKEWAY_TAG);
                            }
                        });
                    } else {
                        load.hidden();
                        // Takeaway sub-labels use the same "labelList" node as product labels.
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        ArrayList<ProductSelectListCellVo> data = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<ProductSelectListCellVo>>() {
                        }.getType(), "labelList", "count");
                        setProductData(data);
                    }
                    break;
                default:
                    break;
            }


            // Runs after every reply, success or failure, so neither the head nor the foot refresh
            // indicator stays spinning.
            if (listView != null) {
                listView.onFootRefreshComplete();
                listView.onHeadRefreshComplete();
            }

        }
    }
}
