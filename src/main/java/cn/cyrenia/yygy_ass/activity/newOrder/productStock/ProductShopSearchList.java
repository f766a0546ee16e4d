/*
 * Searches shops by keyword with paged loading and returns the chosen shop through shared
 * preferences. Pressing Enter in the search box, a pull-down refresh or a reload after an error
 * resets the page to 1. A foot refresh requests the next page. Every request goes through
 * getShopList, and MyHandler receives the reply. On success it parses "count" and the "shopList"
 * array, then calls setProductData. That method merges the page into itemList, toggles the empty
 * view and installs the row-click handler. A tap stores the shop's id and name, sets result code 1
 * and finishes.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductShopVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductShopListAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺搜索列表
 */
public class ProductShopSearchList extends BaseAct implements View.OnClickListener
{
	private Button btn_back; // 返回
	private EditText et_search; // 搜索框
	private LoadDataProgress load;
	private PullDownListView product_list;
	private LinearLayout ll_null;

	private MyHandler handler;
	private final int GET_SHOP_WHAT = 4;
	private final String METHOD_GET_SHOP_LIST = "getShopList";

	/**
	 * Stays null until Enter is pressed, so the first load puts a null keyword into the request
	 * map.
	 */
	private String keyword;
	private int count;
	private int pageSize = 20;
	/**
	 * Reset to 1 before any fresh search, and moved forward by setProductData after each non-empty
	 * page.
	 */
	private int currentPage = 1;

	private ArrayList<ProductShopVo> itemList = new ArrayList<ProductShopVo>();
	private ProductShopListAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_stock_search);

		initWidget();
	}

	private void initWidget()
	{
		et_search = (EditText) this.findViewById(R.id.takeaway_stocksearch_et_keyword);
		btn_back = (Button) this.findViewById(R.id.takeaway_stocksearch_btn_cancel);
		product_list = (PullDownListView) this.findViewById(R.id.takeaway_stocksearch_listView);
		ll_null = (LinearLayout) findViewById(R.id.ll_new_null);
		// Hidden until a load ends with an empty itemList.
		ll_null.setVisibility(View.GONE);

		handler = new MyHandler();

		load = (LoadDataProgress) this.findViewById(R.id.wid_loaddata);
		load.hidden();
		btn_back.setOnClickListener(this);
		product_list.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener()
		{

			@Override
			public void onFootRefresh()
			{
				// No reset here: currentPage already points past the last loaded page, so this
				// fetches the next one.
				getShopList(GET_SHOP_WHAT, keyword);
			}
		});
		
		product_list.setonRefreshListener(new PullDownListView.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				currentPage = 1;
				getShopList(GET_SHOP_WHAT, keyword);
			}
		}, true);

		et_search.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Only the release of Enter triggers a search, and only that event is consumed;
				// the key-down event returns false.
				if((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP))
				{
					load.show(R.string.loaddata);
					currentPage = 1;
					keyword = et_search.getText().toString().trim();
					// This second call replaces the plain loading state shown just above with the
					// full-screen variant.
					load.show(R.string.loaddata, true, true, "255");
					getShopList(GET_SHOP_WHAT, keyword);

					return true;
				}
				return false;
			}
		});
		
		et_search.requestFocus();
		load.show(R.string.loaddata, true, true, "255");
		// The first load runs with the null keyword, so the list starts filled from an
		// unfiltered-keyword request before the user types anything.
		getShopList(GET_SHOP_WHAT, keyword);
	}

	private void getShopList(int what, String keyword)
	{
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("appId", getInfo().getCurrentAppId()); // appId
		map.put("userType", getInfo().getUserType()); // 用户类型
		map.put("userId", getInfo().getUserId());// 用户id
		map.put("keyword", keyword);
		map.put("currPage", currentPage);
		map.put("pageSize", pageSize);
		WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GET_SHOP_LIST);
		pool.doRequest(pool);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.takeaway_stocksearch_btn_cancel: // 返回
			{
				finish();
			}
				break;
		}
	}
	private void setProductData(ArrayList<ProductShopVo> data)
	{
		// Example with count 45 and pageSize 20: pages 1, 2 and 3 give itemList sizes 20, 40 and
		// 45, and leave currentPage at 4.
		if(currentPage == 1)
		{
			itemList.clear();
		}

		if(data != null && data.size() > 0)
		{
			itemList.addAll(data);
			currentPage++;
		}
		if(adapter == null)
		{
			adapter = new ProductShopListAdapter(this, itemList);
			product_list.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}

		load.hidden();
		if(itemList.size() == 0)
		{
			this.initToast("暂无内容", 0);
			ll_null.setVisibility(View.VISIBLE);
		}
		else
		{
			ll_null.setVisibility(View.GONE);
		}
		if(itemList != null && itemList.size() > 0)
		{
			// The server total and the loaded size are passed so the list can tell whether more
			// pages remain; in the example above that is onFootNodata(45, 45).
			product_list.onFootNodata(count, itemList.size());
		}
		else
		{
			product_list.onFootNodata(0, 0);
		}
		// The listener is set again after every load, and it reads itemList when tapped, so it
		// always sees the current rows.
		product_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The list position is one higher than the itemList index, so tapped position 1
				// maps to itemList.get(0).
				ProductShopVo vo = itemList.get(position - 1);
				// ProductSelectStandardAct reads "productShopId" from the same preferences when it
				// opens.
				SPUtils.getInstance().put("productShopId", vo.getShopId());
				SPUtils.getInstance().put("productShopName", vo.getShopName());

				setResult(1);
				finish();
			}
		});
	}

	private class MyHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			msg.getData();
			String result = msg.getData().getString("soresult");
			switch(msg.what)
			{
				case GET_SHOP_WHAT:
				{
					// Both refresh indicators are closed before the result is checked, so neither
					// stays spinning after a failure.
					product_list.onFootRefreshComplete();
					product_list.onHeadRefreshComplete();

					if(!WebServiceRequest.NO_DATA.equals(result) && !WebServiceRequest.WEB_ERROR.equals(result))
					{

						load.hidden();
						count = JsonParserDyn.parseNodeResult2Int(result, "count");
						ArrayList<ProductShopVo> productData = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<ProductShopVo>>() {
						}.getType(), "shopList", "count");

						setProductData(productData);

					}
					else
					{
						load.showError(R.string.netfail, true, false, "255");
						// Unlike a foot refresh, a reload after an error starts again from page 1
						// with the current keyword.
						load.setInterfaceRef(new IReloadDataProgress()
						{

							@Override
							public void reloadData()
							{
								load.show(R.string.loaddata);
								currentPage = 1;
								getShopList(GET_SHOP_WHAT, keyword);
							}
						});
					}
					break;
				}
			}
		}
	}
}
