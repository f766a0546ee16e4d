/*
 * Searches orders by a typed keyword and shows the paged results in a pull-down list. Nothing is
 * requested when the screen opens. A request is sent by pressing enter with non-empty text, by
 * pulling down, by the footer pull, or from the retry panel, and its reply comes back through
 * MyHandler. The handler stops the refresh indicators, shows a retry panel if the first reply
 * fails, and otherwise parses the orders and passes them to setData and checkResult, which page
 * and display them. The type extra picks the web service method and adds details to the intent for
 * OrderDetail.
 */
package cn.cyrenia.yygy_ass.activity.productOrder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.OrderListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索订单
 * 
 */
public class OrderSearch extends BaseAct implements View.OnClickListener {

	private MyEditText2 et_key;
	private Button btn_cancel;
	private final static int WHAT_INIT = 1;
	/**
	 * Each instance holds its own value. initWidget sets it from the "type"
	 * extra when the activity is created.
	 */
	private String interfaceName = "orderList";

	private PullDownListView listView;
	private OrderListAdapter adapter;
	private int currentPage = 1;
	private ArrayList<OrderVo> itemList = new ArrayList<OrderVo>();

	private MyHandler mHandler;

	/**
	 * This field is never reassigned in this class, so every search sends -2.
	 */
	private String currentStatus = "-2";

	private LinearLayout ll_null;

	private Dialog loadDialog;
	private LoadDataProgress load;
	
	/**
	 * Read from the launching intent. A value of "1" selects the virtual order method and adds
	 * isVirtual and refundStatus to the detail intent.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordersearch);

		loadDialog = createLoadingDialog(R.string.loaddata);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		// The progress view starts hidden because no request is sent until the first search.
		load.hidden();
		
		type = getIntent().getStringExtra("type");

		mHandler = new MyHandler();

		initWidget();

	}

	private void initWidget() {
		ll_null = (LinearLayout) findViewById(R.id.buy_ll_null);
		ll_null.setVisibility(View.GONE);
		// 失败默认隐藏

		btn_cancel = (Button) findViewById(R.id.ordersearch_btn_cancel);
		btn_cancel.setOnClickListener(this);
		
		if("1".equals(type)){
			interfaceName = "orderList_virtual";
		}else{
			interfaceName = "orderList";
		}

		et_key = (MyEditText2) findViewById(R.id.ordersearch_et_key);
		et_key.setHint("输入订单号/手机号码/收货人姓名");
		et_key.setMyOnKeyEnter(new MyEditText2.MyOnKeyEnter() {

			@Override
			public void onKeyEnter() {
				// Enter only searches when the text is non-empty. The pull-down listener below
				// calls refData without this check.
				if(StringUtil.isNotNull(et_key.getText().toString())){
					listView.autoHeadRefresh();
					refData();
					PublicUtil.closeKeyBoard(OrderSearch.this);
				}else{
					initToast("请输入关键字", 0);
				}
			}
		});

		listView = (PullDownListView) findViewById(R.id.ordersearch_listview);
		listView.setDividerHeight(0);

		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refData();

			}
		}, true);

		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

			@Override
			public void onFootRefresh() {
				// setData raised currentPage after each non-empty page, so this asks for the next
				// one. After an empty reply the same page is asked for again.
				getData(currentPage, 1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(mContext, OrderDetail.class);
				// Positions are offset by one, so list position n maps to itemList index n-1.
				it.putExtra("id", itemList.get(position - 1).getId());
				it.putExtra("ordernumber", itemList.get(position - 1).getNumber());
				if("1".equals(type)){
					it.putExtra("isVirtual", "1");
					it.putExtra("refundStatus", itemList.get(position - 1).getRefundStatus());
				}
				startActivityForResult(it, 1);
			}
		});

	}

	/**
	 * 刷新数据
	 */
	private void refData() {
		currentPage = 1;
		getData(currentPage, 1);
	}

	// 获取订单搜索结果
	private void getData(int currentPage, int requestType) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", this.getInfo().getUserId());
		map.put("appId", this.getInfo().getCurrentAppId());
		map.put("orderStatus", currentStatus);
		// The keyword is read from the box on every call. A footer pull therefore sends whatever
		// text is in the box now, not the text of the first search.
		map.put("keyword", et_key.getText().toString());
		map.put("userType", this.getInfo().getUserType());
		map.put("currPage", currentPage);
		map.put("pageSize", 10);

		WebServicePool pool = new WebServicePool(requestType, mHandler, "json", PublicUtil.map2Json(map),
				"http://service.example", YYGYContants.HELP_WS, interfaceName);
		pool.doRequest(pool);

	}

	private void setData(ArrayList<OrderVo> resultList) {
		// Page 1 replaces the list and later pages append to it. currentPage only advances on a
		// non-empty result.
		if (currentPage == 1) {
			itemList.clear();
		}

		if (resultList != null && resultList.size() > 0) {
			itemList.addAll(resultList);
			currentPage++;
		}

		if (adapter == null) {
			adapter = new OrderListAdapter(mContext, itemList, "0");
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();

	}

	/**
	 * 数据处理完成后检测是否有数据 没有数据给出相应的提示
	 */
	private void checkResult() {

		if (itemList.size() == 0) {
			initToast("暂无内容", 0);
		}

		// 是否加载到所有内容
		if (itemList != null && itemList.size() > 0) {
			// The total passed to the footer is read from the first item of the list.
			listView.onFootNodata(itemList.get(0).getCount(), itemList.size());
		} else {
			listView.onFootNodata(0, 0);
		}
		changeTipState();
	}

	private void changeTipState() {
		if (itemList.size() == 0) {
			ll_null.setVisibility(View.VISIBLE);
		} else {
			ll_null.setVisibility(View.GONE);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ordersearch_btn_cancel:
			this.finish();
			break;
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String resultProductInfo = data.getString("soresult");

			switch (msg.what) {

			case WHAT_INIT:
				listView.onFootRefreshComplete();
				listView.onHeadRefreshComplete();

				// The retry panel is shown only while no list exists. Once an adapter is set,
				// every reply goes on to the parse step below.
				if (adapter == null
						&& (WebServiceRequest.NO_DATA.equals(resultProductInfo) || WebServiceRequest.WEB_ERROR
								.equals(resultProductInfo))) {
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							// The retry reloads page 1 with the keyword that is currently in the
							// box.
							load.show(R.string.loaddata, true, true, "255");
							getData(1, 1);
						}
					});
					return;
				}

				load.hidden();
				ArrayList<OrderVo> resultList = JsonParserDyn.parseJson2List(resultProductInfo, new TypeToken<ArrayList<OrderVo>>() {
				}.getType(), "orders", "count");
				setData(resultList);
				checkResult();
				break;

			default:
				break;
			}

		};
	};

}
