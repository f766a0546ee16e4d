/*
 * Shows one shop's takeaway orders of a single type, page by page, and opens an order's detail
 * screen on tap. init reads the type, shopId and shopName extras, shows the loading view and
 * requests the page in currPage. Replies come back through MyHandler, which either shows a retry
 * error or parses count and orderList and passes them to setData. setData appends rows and
 * advances currPage only when a page has rows, so the footer pull fetches the next page. The
 * reload callback resets currPage to 1 so that the list is cleared first.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.TakeawayOrderByTypeVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayOrderListByTypeAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据类型查看店铺外卖订单列表
 */
public class TakeawayOrderListByType extends BaseAct implements View.OnClickListener {
  @BindView(R.id.takeaway_orderlist_type_listView)
  PullDownListView                           listView;
  @BindView(R.id.takeaway_orderlist_type_img_back)
  ImageView                                  img_back;
  private TakeawayOrderListByTypeAdapter     adapter;
  private MyHandler                          handler;
  /**
   * Message code passed to WebServicePool and checked in MyHandler to recognise this request's
   * reply.
   */
  private final int                          WHAT_ORDERLIST    = 1;
  private final String                       METHOD_ORDERLIST  = "getTodayOrderListByType";
  /**
   * Total order count from the last reply; the footer compares it with the number of loaded rows.
   */
  private int                                count;
  /**
   * The page number that the next request sends; it starts at 1 and only setData increases it.
   */
  private int                                currPage          = 1;
  @BindView(R.id.wid_loaddata)
  LoadDataProgress                           load;
  private ArrayList<TakeawayOrderByTypeVo>   itemList          = new ArrayList<TakeawayOrderByTypeVo>();
  /**
   * This default is replaced in init by the "type" extra, which is null if the extra was not
   * supplied.
   */
  private String                             queryType         = "1";
  private String                             shopId;
  private String                             shopName;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.takeaway_orderlist_bytype_layout);
    ButterKnife.bind(this);
    init();
  }


  private void init() {
    load.show(R.string.loaddata);
    queryType = this.getIntent().getStringExtra("type");
    shopId = this.getIntent().getStringExtra("shopId");
    shopName = this.getIntent().getStringExtra("shopName");
    img_back.setOnClickListener(this);
    // The handler must exist before the first request, because the pool receives it and posts the
    // reply to it.
    handler = new MyHandler();
    currPage = 1;
    // 请求数据
    getOrderList(WHAT_ORDERLIST);
    // 加载更多
    listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

      @Override
      public void onFootRefresh() {
        // Requests whatever page currPage now holds, which setData has already advanced past the
        // last non-empty page.
        getOrderList(WHAT_ORDERLIST);
      }

    });
    // 列表点击事件
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(TakeawayOrderListByType.this, TakeawayOrderDetail.class);
        // The click position is one higher than the itemList index, so position 1 opens
        // itemList.get(0).
        it.putExtra("orderId", itemList.get(position - 1).getOrderId());
        it.putExtra("shopId", shopId);
        startActivity(it);
      }
    });
  }


  /**
   * 获取外卖订单数据
   */
  private void getOrderList(int what) {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("userId", this.getInfo().getUserId());
    map.put("appId", this.getInfo().getCurrentAppId());
    map.put("type", queryType);
    map.put("shopId", shopId);
    map.put("currPage", currPage);
    // The page size is fixed at 20 rows per request.
    map.put("pageSize", 20);
    WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example",
        YYGYContants.HELP_V2_WS, METHOD_ORDERLIST);
    // The reply reaches MyHandler as a message whose what equals the code passed in, with the text
    // under "soresult".
    pool.doRequest(pool);
  }


  private void setData(ArrayList<TakeawayOrderByTypeVo> list) {
    // Page 1 means a fresh load or a reload, so rows from earlier pages are dropped before the new
    // ones are added.
    if (currPage == 1) {
      itemList.clear();
    }
    // An empty or null page neither adds rows nor advances currPage, so the next footer pull asks
    // for the same page again.
    if (list != null && list.size() > 0) {
      itemList.addAll(list);
      currPage++;
    }

    // The adapter is built once over itemList itself, so later pages only need a change
    // notification rather than a new adapter.
    if (adapter == null) {
      adapter = new TakeawayOrderListByTypeAdapter(mContext, itemList);
      listView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
    load.hidden();
    if (itemList != null && itemList.size() > 0) {
      // The footer gets the server total and the loaded size, for example count 45 with 40 rows
      // loaded after two pages.
      listView.onFootNodata(count, itemList.size());
    } else {
      listView.onFootNodata(0, 0);// 隐藏
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.takeaway_orderlist_type_img_back:
        finish();
        break;

      default:
        break;
    }

  }


  /**
   * 接收请求结果的消息对象
   */
  private class MyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      String result = msg.getData().getString("soresult");
      // Both refresh indicators are stopped before the result is checked, so they end on failure
      // as well as on success.
      if (msg.what == WHAT_ORDERLIST) {
        listView.onFootRefreshComplete();
        listView.onHeadRefreshComplete();
        // NO_DATA and WEB_ERROR both lead to the error view with a retry action instead of
        // parsing.
        if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
          // 重新加载数据
          load.showError(R.string.netfail, true, false, "255");
          load.setInterfaceRef(new IReloadDataProgress() {

            @Override
            public void reloadData() {
              load.show(R.string.loaddata);
              // Resetting to page 1 makes setData clear the old rows when the retried reply
              // arrives.
              currPage = 1;
              getOrderList(WHAT_ORDERLIST);
            }
          });
        } else {
          load.hidden();
          // 解析数据
          count = JsonParserDyn.parseNodeResult2Int(result, "count");
          ArrayList<TakeawayOrderByTypeVo> list = JsonParserDyn.parseJson2List(result,
              new TypeToken<ArrayList<TakeawayOrderByTypeVo>>() {
              }.getType(), "orderList", "count");
          setData(list);
        }
      }
    }
  }
}
