/*
 * Hosts the spec-template list fragment in selection mode for the shop that was last picked, read
 * from shared preferences. The fragment is created with the shop id and an "isSelect" flag of "1",
 * and the add button opens the fragment's add dialog. The activity also has its own paged request
 * for the template list. The request posts its JSON reply through MyHandler, which parses the
 * "count" node and the "standardTemplateList" array. It then passes that page to setProductData,
 * which appends it to itemList and wraps the list in a ProductStandardListAdapter.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductStandardListVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseCompactAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductStandardListAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 规格模块选中界面，用于选中模块列表
 */
public class ProductSelectStandardAct extends BaseCompactAct
{
	@BindView(R.id.top_btn_back)
	Button btn_back;
	@BindView(R.id.top_btn_add)
	Button btn_add;
	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;
	@BindView(R.id.product_stock_standard_fra)
	FrameLayout fra_content;
	
	/**
	 * Accumulates every page received so far; the adapter holds this same list, so it only needs
	 * to be notified after a later page is added.
	 */
	private ArrayList<ProductStandardListVo> itemList = new ArrayList<ProductStandardListVo>();
	
	private MyHandler handler;
	private final int WHAT_GET_STANDARD = 1;
	private final String METHOD_GET_STANDARD = "getProductStandardTemplateList";
	/**
	 * Total record count from the reply's "count" node; it is stored here but not read again in
	 * this class.
	 */
	private int count;
	private int pageSize = 20;
	/**
	 * Page to request next: 1 means the next reply replaces itemList, and setProductData moves it
	 * forward after each non-empty page.
	 */
	private int currentPage = 1;
	private ProductStandardListAdapter adapter;
	private ProductStockStandardListFragment fragment_standard;
	
	private String shopId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_standard_select_list);
		
		// ProductShopSearchList writes this preference key when a shop is tapped; if nothing has
		// been stored yet, this read may yield an empty value.
		shopId = SPUtils.getInstance().getString("productShopId");
		
		// Must run after setContentView, because the generated binding looks the views up in the
		// inflated layout; initWidget below dereferences the bound buttons.
		ButterKnife.bind(this);
		
		initWidget();
	}

	/**
	 * 初始化组建
	 */
	private void initWidget()
	{
		loadDialog = createLoadingDialog(R.string.loaddata, getBaseContext());

		btn_back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		handler = new MyHandler();


		// Arguments handed to the fragment: the preference-derived shop id and "1" under
		// "isSelect".
		Bundle bundle = new Bundle();
		bundle.putString("shopId", shopId);
		bundle.putString("isSelect", "1");

		fragment_standard = new ProductStockStandardListFragment();
		fragment_standard.setArguments(bundle);
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost of the transaction not being restored in that case.
		getSupportFragmentManager().beginTransaction().replace(R.id.product_stock_standard_fra, fragment_standard).commitAllowingStateLoss();

		btn_add.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Adding a template is delegated to the hosted fragment, so the activity keeps no
				// template state of its own for new entries.
				fragment_standard.showAddStandardDialog(null, false);
			}
		});

	}

	/**
	 * 获取规格模板列表
	 * 
	 * @param what
	 *            区分id
	 */
	private void getProductStandardList(int what)
	{
		// Request body: the user identity from getInfo(), the shop id and the paging pair,
		// serialized to JSON by PublicUtil.map2Json.
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("appId", getInfo().getCurrentAppId()); // appId
		map.put("userType", getInfo().getUserType()); // 用户类型
		map.put("userId", getInfo().getUserId());// 用户id
		map.put("shopId", shopId);
		map.put("currPage", currentPage);
		map.put("pageSize", pageSize);

		// The reply comes back on MyHandler with msg.what set to the `what` passed in, and the
		// payload is stored under the bundle key "soresult".
		WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GET_STANDARD);
		pool.doRequest(pool);

	}

	private void setProductData(ArrayList<ProductStandardListVo> data)
	{
		if(currentPage == 1)
		{
			itemList.clear();
		}

		// currentPage advances only on a non-empty page, so an empty reply leaves it unchanged and
		// the next call asks for the same page again.
		if(data != null && data.size() > 0)
		{
			itemList.addAll(data);
			currentPage++;
		}
		if(adapter == null)
		{
			adapter = new ProductStandardListAdapter(getBaseContext(), itemList);
			adapter.setCloseEditAndDel(true);

		}
		else
		{
			adapter.notifyDataSetChanged();
		}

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
				case WHAT_GET_STANDARD:
				{
					if(WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))
					{
						// Either sentinel string counts as a failed load; the reload callback set
						// below only puts the loading indicator back and sends no new request.
						load.showError(R.string.netfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress()
						{
							
							@Override
							public void reloadData()
							{
								load.show(R.string.loaddata);
								
							}
						});
					}
					else
					{
						load.hidden();
						count = JsonParserDyn.parseNodeResult2Int(result, "count");
						// Reads the "standardTemplateList" array into value objects through a Gson
						// TypeToken; "count" is passed as the extra node name alongside it.
						ArrayList<ProductStandardListVo> productData = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<ProductStandardListVo>>(){}.getType(), "standardTemplateList", "count");

						setProductData(productData);
					}
				}
					break;
			}
		}
	}

}
