/*
 * Searches the shop's takeaway products by keyword, and lets the user put each one on or off the
 * shelf or open its editor. Pressing Enter in the search box, scrolling to the list foot and
 * returning from the editor all call getProductList. That call and the shelf change both go
 * through request(), which adds the user and shop fields and hands the call to a WebServicePool;
 * the reply comes back to MyHandler. MyHandler tells the two replies apart by msg.what: a shelf
 * reply updates the row stored in savePosition, and a list reply replaces or extends itemList,
 * which the adapter shows. currentPage is shared state: it is reset to 1 before a fresh search and
 * advanced only after a page that returned rows.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.TakeawayShopProductVo;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayStockListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 外卖商品搜索：按名称搜索本店商品，上下架、编辑（终端版编辑库存，否则编辑商品）
 */
public class TakeawayStockSearchList extends BaseAct implements View.OnClickListener {

	/**
	 * WHAT_LIST and WHAT_GROUNDING are the msg.what codes MyHandler uses to tell a list reply from
	 * a shelf-status reply. Each is paired with the web method name declared beside it.
	 */
	private final int WHAT_LIST = 2;
	private final String METHOD_LIST = "stockTakeawayList";
	private final int WHAT_GROUNDING = 3;
	private final String METHOD_GROUNDING = "takeawayProductPutaway";

	private EditText et_search;
	private PullDownListView product_list;
	private LoadDataProgress load;
	private View ll_null;
	private TakeawayStockListAdapter adapter;
	private MyHandler handler;
	private String shopId;
	private String keyWord;
	/**
	 * saveGroundingStatus and savePosition hold the status just sent and the row it was sent for,
	 * so that the reply handler can update that row without reloading the list.
	 */
	private String saveGroundingStatus;
	private int savePosition;
	private int currentPage = 1;
	/**
	 * count is the total number of matches the server reports, and it is handed to the list foot
	 * with the number of rows shown.
	 */
	private int count;
	private ArrayList<TakeawayShopProductVo> itemList = new ArrayList<TakeawayShopProductVo>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeaway_stock_search);
		// shopId comes from the launching intent, is sent with every request and is passed on to
		// the edit screens.
		shopId = getIntent().getStringExtra("shopId");
		et_search = (EditText) findViewById(R.id.takeaway_stocksearch_et_keyword);
		product_list = (PullDownListView) findViewById(R.id.takeaway_stocksearch_listView);
		ll_null = findViewById(R.id.ll_new_null);
		ll_null.setVisibility(View.GONE);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		load.hidden();
		handler = new MyHandler();
		findViewById(R.id.takeaway_stocksearch_btn_cancel).setOnClickListener(this);
		adapter = new TakeawayStockListAdapter(this, itemList);
		adapter.setClickListener(new TakeawayStockListAdapter.OnStockEditClickListener() {
			@Override
			public void onGroundingClick(final int position) {
				// A status of "1" means the product is on the shelf, so the dialog asks to take it
				// off; any other value is treated as off the shelf.
				boolean on = "1".equals(itemList.get(position).getGroundingStatus());
				createMsgDialog(on ? "下架提醒" : "上架提醒", on ? "确定要下架该商品吗？" : "确定要上架该商品吗？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								savePosition = position;
								// The status is read again when the dialog is confirmed and
								// flipped: "1" becomes "-1", and anything else becomes "1".
								saveGroundingStatus = "1".equals(itemList.get(position).getGroundingStatus()) ? "-1" : "1";
								request(WHAT_GROUNDING, METHOD_GROUNDING, "productId", itemList.get(position).getProductId(),
										"type", saveGroundingStatus);
							}
						});
			}

			@Override
			public void onEditClick(int position) {
				Intent intent = new Intent(TakeawayStockSearchList.this,
						HQCHApplication.IS_VERSION_TC == 1 ? TakeawayStockEdit.class : TakeawayEditOrAddMain.class);
				intent.putExtra("shopId", shopId);
				intent.putExtra("productId", itemList.get(position).getProductId());
				intent.putExtra("isEdit", "1");
				startActivityForResult(intent, 1);
			}
		});
		product_list.setAdapter(adapter);
		product_list.onFootNodata(0, 0);
		product_list.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			@Override
			public void onFootRefresh() {
				// Asks for the next page using the keyword and currentPage as they stand.
				getProductList();
			}
		});
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter starts a search, so one key press searches once. An
				// empty or blank keyword shows a toast and returns false, leaving the event
				// unhandled.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					if (StringUtil.isNull(et_search.getText().toString().trim())) {
						initToast("关键词不能为空!", 1);
						return false;
					}
					keyWord = et_search.getText().toString().trim();
					currentPage = 1;
					load.show(R.string.loaddata);
					getProductList();
					return true;
				}
				return false;
			}
		});
	}

	private void getProductList() {
		// Pages hold 20 rows and sortId is sent empty. keyWord is the one kept from the last
		// accepted search, not whatever is in the box now.
		request(WHAT_LIST, METHOD_LIST, "sortId", "", "keyWord", keyWord, "currPage", currentPage, "pageSize", 20);
	}

	/**
	 * params must come as name/value pairs in order, for example ("productId", id, "type", "-1")
	 * adds two entries. An odd count throws ArrayIndexOutOfBoundsException, and a name that is not
	 * a String throws ClassCastException. The pairs are put after the fixed fields, so a pair with
	 * the same name replaces that field.
	 */
	private void request(int what, String method, Object... params) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("shopId", shopId);
		for (int i = 0; i < params.length; i += 2) {
			map.put((String) params[i], params[i + 1]);
		}
		WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_WS, method);
		pool.doRequest(pool);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A keyWord of null means no search has run yet, so there is nothing to reload. The reload
		// starts from page 1 so that the reply replaces itemList.
		super.onActivityResult(requestCode, resultCode, data);
		// 编辑保存后按同一关键词重新搜索
		if (resultCode == 1 && keyWord != null) {
			currentPage = 1;
			getProductList();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.takeaway_stocksearch_btn_cancel) {
			finish();
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The raw reply string is read from "soresult" in both branches.
			String result = msg.getData().getString("soresult");
			if (msg.what == WHAT_GROUNDING) {
				// The row's status changes locally only when the reply passes checkResultRetMsg.
				// The list is not fetched again.
				if (checkResultRetMsg(result, "保存失败,请重试")) {
					initToast("1".equals(saveGroundingStatus) ? "上架成功" : "下架成功", 1);
					itemList.get(savePosition).setGroundingStatus(saveGroundingStatus);
					adapter.notifyDataSetChanged();
				}
				return;
			}
			// The foot's loading state ends for every list reply, failed ones included.
			product_list.onFootRefreshComplete();
			// On NO_DATA or WEB_ERROR an error is shown, and itemList and currentPage are left
			// unchanged.
			if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
				load.showError(R.string.netfail, true, false, "255");
				return;
			}
			load.hidden();
			count = JsonParserDyn.parseNodeResult2Int(result, "count");
			ArrayList<TakeawayShopProductVo> list = JsonParserDyn.parseJson2List(result,
					new TypeToken<ArrayList<TakeawayShopProductVo>>() {
					}.getType(), "stockList", "count");
			// For page 1 the old rows are cleared only here, once the reply has arrived, so the
			// previous results stay on screen while a new search loads.
			if (currentPage == 1) {
				itemList.clear();
			}
			// currentPage moves only when rows came back. For example, page 2 with 20 rows makes
			// it 3, while an empty page leaves it, so the next foot refresh asks for the same page
			// again.
			if (list != null && list.size() > 0) {
				itemList.addAll(list);
				currentPage++;
			}
			adapter.notifyDataSetChanged();
			ll_null.setVisibility(itemList.size() == 0 ? View.VISIBLE : View.GONE);
			// With no rows the foot is given a total of 0, whatever count the server sent.
			product_list.onFootNodata(itemList.size() > 0 ? count : 0, itemList.size());
		}
	}
}
