/*
 * Shows a shop's takeaway products for stock management. A left column of sub-categories comes
 * from one web-service call, and a paged pull-down list of the selected category's products comes
 * from a second call. All three requests post a JSON map to the same service, and their replies
 * return through MyHandler, which dispatches on msg.what to setData, setProductData or the
 * on/off-sale update. The first category reply auto-selects category 0 and starts the product
 * fetch; category clicks, pull-down refresh and an edit result all reset currentPage to 1 and
 * refetch. Putting a product on or off sale is confirmed in a dialog, and the chosen status and
 * row are held in fields until the reply arrives.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.TakeawayShopProductVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayShopTypeVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayStockListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 外卖库存管理商品列表
 */

public class TakeawayProductStockList extends BaseAct implements View.OnClickListener
{
    private TextView tv_search;//搜索
    private Button btn_back, btn_set;

    private LinearLayout ll_dynRoot;//动态添加
    private PullDownListView product_list;//商品列表 下拉刷新
    private LoadDataProgress load; // 加载进度

    /**
     * The three *_WHAT codes come back as msg.what in MyHandler and choose which branch parses the
     * reply, so each must stay distinct.
     */
    private final int GETTAG_SORT_WHAT = 1;//获取商品二级分类集合webservice
    private final String METHOD_GETTAG_SORT = "stockTakeawaySort";

    private final int GETTAG_LIST_WHAT = 2;//根据二级分类获取商品webservice
    private final String METHOD_LIST_GETTAG = "stockTakeawayList";

    private final int SAVE_GROUNDING_WHAT = 3;//上下架商品
    private final String METHOD_SAVE_GROUNDING = "takeawayProductPutaway";

    private String shopId;
    private ArrayList<TakeawayShopTypeVo> topLists = new ArrayList<>();
    private ArrayList<TakeawayShopProductVo> itemList = new ArrayList<>();

    private ArrayList<TextView> tvList = new ArrayList<>();
    private ArrayList<View> viewsList = new ArrayList<>();
    private ArrayList<ImageView> imgList = new ArrayList<>();

    private MyHandler handler;
    //adapter
    private TakeawayStockListAdapter adapter;
    //pageinfo
    private int pageSize = 200;
    /**
     * Sent as currPage. It is reset to 1 before each fresh load and advanced by setProductData
     * only when a non-empty page arrives, so a foot refresh after an empty page asks for the same
     * page again.
     */
    private int currentPage = 1;
    /**
     * Stays null until the first category reply, and setData auto-selects only while it is null,
     * so later category replies keep the user's choice.
     */
    private String currentType = null;//当前的typeId，用于分页用
    private int currentPosition = 0;//当前二级目录选中位置
    /**
     * Set by a category click and consumed and reset by the next setProductData.
     */
    private boolean needClearData = false;//是否需要清空列表数据

    /**
     * Total from the last list reply's count node; it is passed with the loaded item count to the
     * list footer.
     */
    private int count = 0;
    /**
     * Both of these are read back in MyHandler when the save reply arrives, so only that one row
     * is patched instead of reloading the list.
     */
    private int savePosition;//保存当前position用于刷新
    private String saveGroundingStatus;//临时保存上下架状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeaway_stock_list);

        // shopId goes into every request and into each screen started from here.
        shopId = getIntent().getStringExtra("shopId");


        initWidget();
    }

    private void initWidget()
    {
        tv_search = (TextView) findViewById(R.id.takeaway_stocklist_tv_search);
        btn_back = (Button) findViewById(R.id.takeaway_stocklist_top_btn_back);
        btn_set = (Button) findViewById(R.id.takeaway_stocklist_top_btn_right);
        ll_dynRoot = (LinearLayout) findViewById(R.id.takeaway_stocklist_ll_type_root);
        product_list = (PullDownListView) findViewById(R.id.takeaway_stocklist_listview);
        // The handler must exist before getTag runs at the end of this method, because each
        // WebServicePool delivers its reply to it.
        handler = new MyHandler();
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);

        btn_set.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        //加一个事件 滚动到底部自动加载
        product_list.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener()
        {

            @Override
            public void onFootRefresh()
            {
                // Foot refresh keeps currentPage as setProductData left it, so it fetches the next
                // page of the current category.
                getPriductList(GETTAG_LIST_WHAT, currentType);
            }
        });
        product_list.setonRefreshListener(new PullDownListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-down reloads page 1 of the current category and also the category column,
                // whose warning dots may have changed.
                currentPage = 1;
                getPriductList(GETTAG_LIST_WHAT, currentType);
                getTag(GETTAG_SORT_WHAT);
            }
        }, true);

        //一上来先拿到二级分类集合，再拿到对应二级分类的商品集合
        getTag(GETTAG_SORT_WHAT);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Requests the shop's sub-category list; the reply arrives in MyHandler under the given code
     * and is parsed from its sortInfo node.
     */
    private void getTag(int what)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);

        WebServicePool pool = new WebServicePool(what, handler,
                "json", PublicUtil.map2Json(map), "http://ws.service.example",
                YYGYContants.HELP_WS, METHOD_GETTAG_SORT);
        pool.doRequest(pool);
    }

    /**
     * Sends the new status for one product: "1" or "-1", as chosen in the confirm dialog. The
     * reply handler reads the stored status to pick its toast and patch the row.
     */
    private void saveGroundingStatus(int what, String status, String productId)
    {
        this.saveGroundingStatus = status;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("productId", productId);
        map.put("type", status);

        WebServicePool pool = new WebServicePool(what, handler,
                "json", PublicUtil.map2Json(map), "http://ws.service.example",
                YYGYContants.HELP_WS, METHOD_SAVE_GROUNDING);
        pool.doRequest(pool);
    }

    /**
     * Fetches one page of products for sortId with an empty keyword. currentPage is read here
     * rather than passed in, so callers must set it first.
     */
    private void getPriductList(int what, String sortId)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("sortId", sortId);
        map.put("keyWord", "");
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);

        WebServicePool pool = new WebServicePool(what, handler,
                "json", PublicUtil.map2Json(map), "http://ws.service.example",
                YYGYContants.HELP_WS, METHOD_LIST_GETTAG);
        pool.doRequest(pool);
    }

    /**
     * Routes the three header controls; the stock-warning and search screens both receive shopId.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.takeaway_stocklist_top_btn_right://库存预警
            {
                Intent intent = new Intent(TakeawayProductStockList.this, TakeawayStockWarning.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            }
            case R.id.takeaway_stocklist_top_btn_back://返回
            {
                finish();
                break;
            }
            case R.id.takeaway_stocklist_tv_search://搜索
            {
                Intent intent = new Intent(TakeawayProductStockList.this, TakeawayStockSearchList.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds the whole category column from topLists on each category reply. The parallel
     * tvList, viewsList and imgList are cleared and refilled in the same index order as topLists,
     * because the click handler indexes all of them by row.
     */
    private void setData()
    {
        //如果二级分类集合有数据，让默认第一个分类被选中，并拿到默认typeId去获取商品集合
        if (topLists.size() > 0 && currentType == null)
        {
            // This runs only for the first non-empty reply. With an empty category list no product
            // request is made at all.
            currentType = topLists.get(0).getId();
            currentPosition = 0;
            needClearData = false;
            getPriductList(GETTAG_LIST_WHAT, currentType);
        }

        tvList.clear();
        viewsList.clear();
        imgList.clear();

        // Clearing the container first stops each reply from appending a second set of rows.
        ll_dynRoot.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < topLists.size(); i++)
        {
            LinearLayout.LayoutParams param = null;
            View parentView = null;

            parentView = inflater.inflate(R.layout.takeaway_stock_producttype_item, null);
            // This WRAP_CONTENT param is replaced below by a fixed 44dp height before the row is
            // added.
            param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView tv = (TextView) parentView
                    .findViewById(R.id.takeaway_stock_producttype_item_tv_name);
            tv.setText("" + topLists.get(i).getName());

            //isWarning 为1时，显示异常提醒的标记，为0隐藏
            ImageView img = (ImageView) parentView.findViewById(R.id.takeaway_stock_producttype_item_img_dot);
            if ("1".equals(topLists.get(i).getIsWarning()))
            {
                img.setVisibility(View.VISIBLE);
            } else
            {
                img.setVisibility(View.GONE);
            }


            // The row index is stored as a tag; the click handler reads it back to find the
            // category in topLists and the label in tvList.
            tv.setTag(i);
            parentView.setTag(i);

            parentView.setBackgroundColor(FunctionPublic.convertColor("F5F5F5"));
            param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(44));

            // Re-marks currentPosition, so after a refresh the chosen row stays highlighted; if
            // the new list is shorter than that index, no row is marked.
            if (i == currentPosition)
            {
                parentView.setBackgroundColor(FunctionPublic.convertColor("FFFFFF"));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            parentView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //select背景色
                    for (int i = 0; i < tvList.size(); i++)
                    {
                        // Every row is reset to grey and normal weight before the clicked one is
                        // marked white and bold.
                        viewsList.get(i).setBackgroundColor(FunctionPublic.convertColor("F5F5F5"));
                        tvList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    v.setBackgroundColor(FunctionPublic.convertColor("FFFFFF"));
                    tvList.get((Integer) v.getTag()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    //清空数据记录，请求数据默认是第一页
                    currentPosition = (Integer) v.getTag();
                    currentType = topLists.get((Integer) v.getTag()).getId();
                    needClearData = true;
                    currentPage = 1;
                    product_list.autoHeadRefresh();
                    // This requests page 1 of the new category. Because currentPage is 1,
                    // setProductData drops the previous category's items even if the reply is
                    // empty.
                    getPriductList(GETTAG_LIST_WHAT, topLists.get((Integer) v.getTag()).getId());  //设置当前类型
                }
            });

            tvList.add(tv);
            viewsList.add(parentView);
            imgList.add(img);
            ll_dynRoot.addView(parentView, param);
        }
    }

    /**
     * Merges one reply page into itemList, which is the list handed to the adapter, so it is
     * cleared and appended in place. Example: page 1 with 200 items clears the list, adds 200 and
     * moves currentPage to 2; a later empty page adds nothing and leaves currentPage at 2.
     */
    private void setProductData(ArrayList<TakeawayShopProductVo> list)
    {
        if (currentPage == 1 || needClearData)
        {
            itemList.clear();
            needClearData = false;
        }

        if (list != null && list.size() > 0)
        {
            itemList.addAll(list);
            currentPage++;
        }

        // The adapter is built on the first reply with itemList; after that it is only notified of
        // changes.
        if (adapter == null)
        {
            adapter = new TakeawayStockListAdapter(TakeawayProductStockList.this, itemList);
            product_list.setAdapter(adapter);
        } else
        {
            adapter.notifyDataSetChanged();
        }
        load.hidden();

        if (itemList.size() == 0)
        {
            // The toast fires whenever the merged list is empty, including after a refresh that
            // cleared it.
            this.initToast("暂无内容", Toast.LENGTH_SHORT);
        }

        if (itemList != null && itemList.size() > 0)
        {
            // The footer gets the server total and the loaded count, or 0 and 0 when nothing is
            // loaded.
            product_list.onFootNodata(count, itemList.size());
        } else
        {
            product_list.onFootNodata(0, 0);
        }

        //当点击adapter上的 编辑 上下架按钮 触发的事件
        adapter.setClickListener(new TakeawayStockListAdapter.OnStockEditClickListener()
        {
            @Override
            public void onGroundingClick(int position)
            {
                String title = "上架提醒", message = "确定要上架该商品吗？";
                //上下架
                if ("1".equals(itemList.get(position).getGroundingStatus()))
                {
                    title = "下架提醒";
                    message = "确定要下架该商品吗？";
                }


                createMsgDialog(title, message, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        //记录上下架的position
                        if ("1".equals(itemList.get(position).getGroundingStatus()))
                        {
                            saveGroundingStatus = "-1";
                        } else
                        {
                            saveGroundingStatus = "1";
                        }
                        // The position is saved so the reply handler updates exactly this row.
                        savePosition = position;
                        saveGroundingStatus(SAVE_GROUNDING_WHAT, saveGroundingStatus, itemList.get(position).getProductId());
                    }
                });

            }

            @Override
            public void onEditClick(int position)
            {
                //编辑
                Intent intent = new Intent(TakeawayProductStockList.this, TakeawayStockEdit.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("productId", itemList.get(position).getProductId());
                // Request code 1 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //resultCode==1时，重新刷新商品列表和二级Tag
        if (resultCode == 1)
        {
            // Same reset as pull-down refresh: page 1 of the current category plus the category
            // column.
            product_list.autoHeadRefresh();
            currentPage = 1;
            getPriductList(GETTAG_LIST_WHAT, currentType);
            getTag(GETTAG_SORT_WHAT);
        }
    }

    /**
     * Created on the thread that runs onCreate, so it handles replies there and can touch views
     * directly. Each reply's text is read from the soresult key of the message bundle.
     */
    private class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            msg.getData();
            String result = msg.getData().getString("soresult");

            switch (msg.what)
            {
                case GETTAG_SORT_WHAT:
                    // Besides the two failure markers, any reply rejected by
                    // YYGYContants.checkResult counts as a failure. Retry shows the loader and
                    // repeats only the category request.
                    if (WebServiceRequest.NO_DATA.equals(result)
                            || WebServiceRequest.WEB_ERROR.equals(result) || !YYGYContants.checkResult(result))
                    {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress()
                        {

                            @Override
                            public void reloadData()
                            {
                                load.show(R.string.loaddata, true, true, "255");
                                getTag(GETTAG_SORT_WHAT);
                            }
                        });
                    } else
                    {
                        //避免loadView影响页面显示
                        load.hidden();
                        ArrayList<TakeawayShopTypeVo> lists = JsonParserDyn.parseItem2Vo(result,
                                new TypeToken<ArrayList<TakeawayShopTypeVo>>()
                                {
                                }.getType(), "sortInfo");

                        // topLists is refilled in place because the row click handlers read it by
                        // index.
                        topLists.clear();
                        topLists.addAll(lists);

                        setData();
                    }
                    break;
                case GETTAG_LIST_WHAT:
                    // Both refresh indicators are stopped first, whichever one started the
                    // request, so neither stays spinning on success or error.
                    product_list.onFootRefreshComplete();
                    product_list.onHeadRefreshComplete();

                    // Only the two failure markers are checked here; the retry restarts from page
                    // 1 of currentType.
                    if (WebServiceRequest.NO_DATA.equals(result)
                            || WebServiceRequest.WEB_ERROR.equals(result))
                    {
                        load.showError(R.string.netfail, true, false,
                                "255");
                        load.setInterfaceRef(new IReloadDataProgress()
                        {

                            @Override
                            public void reloadData()
                            {
                                load.show(R.string.loaddata);
                                currentPage = 1; // 默认从第一页获取数据
                                getPriductList(GETTAG_LIST_WHAT, currentType);
                            }
                        });
                    } else
                    {
                        //避免loadView影响页面显示
                        load.hidden();

                        // count is read before the list so setProductData can pass it to the
                        // footer.
                        count = JsonParserDyn.parseNodeResult2Int(result, "count");
                        ArrayList<TakeawayShopProductVo> list = JsonParserDyn.parseJson2List(result,
                                new TypeToken<ArrayList<TakeawayShopProductVo>>()
                                {
                                }.getType(), "stockList", "count");

                        setProductData(list);
                    }

                    break;
                case SAVE_GROUNDING_WHAT: //上下架商品
                    // Nothing in this branch changes unless the reply passes checkResultRetMsg; on
                    // success the local row is patched without refetching the list.
                    if (checkResultRetMsg(result,"保存失败,请重试"))
                    {
                        //修改成功后，用新的上下架状态刷新该条数据
                        if ("1".equals(saveGroundingStatus))
                        {
                            initToast("上架成功", Toast.LENGTH_LONG);

                        } else
                        {
                            initToast("下架成功", Toast.LENGTH_LONG);

                        }
                        // Writes the status held since the dialog, "1" or "-1", into the saved
                        // row, and the adapter redraws it.
                        itemList.get(savePosition).setGroundingStatus(saveGroundingStatus);
                        adapter.notifyDataSetChanged();

                    }
                    break;
                default:
                    break;
            }
        }
    }

}
