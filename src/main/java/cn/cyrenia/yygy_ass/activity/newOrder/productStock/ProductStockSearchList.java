/*
 * Lets a user search one shop's stock products by keyword, page through the results and take a
 * product on or off the shelf. Pressing Enter in the search box, pulling down and pulling up all
 * call getPriductList(), which sends a web-service request whose reply is posted to MyHandler
 * under a 'what' code. MyHandler passes list replies to setProductData(), which fills itemList and
 * moves the page counter on. Status saves go through saveGroundingStatus(); the reply is applied
 * to the row at savePosition. The request code and the handler share currentPage, keyword,
 * saveGroundingStatus and savePosition.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductShopProductVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductStockListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 库存商品搜索
 */
public class ProductStockSearchList extends BaseAct implements View.OnClickListener {

	private EditText et_search;//搜索栏
	private Button btn_back;
	private PullDownListView product_list;
	private ProductStockListAdapter adapter;
	private LoadDataProgress load;
	private LinearLayout ll_null;

	private MyHandler handler;
	
	private String shopId;
	
	// 保存商品状态
	private final int SAVE_GROUNDING_WHAT = 3;// 通知服务器标签保存的回调参数
	private final String METHOD_SAVE_GROUNDING = "productPutaway";//前台调用后台保存的方法名
	/**
	 * Holds "1" or "-1" between the confirm dialog and the save reply; the handler reads it to
	 * choose the toast and to update the item.
	 */
	private String saveGroundingStatus;
	/**
	 * Index in itemList of the product being saved; the handler writes the new status to this row
	 * when the reply arrives.
	 */
	private int savePosition;

	// 商品列表
	private final int GETTAG_LIST_WHAT = 2;// 获取列表的回调参数
	private final String METHOD_LIST_GETTAG = "stockProductList";//前台调用后台获取列表的方法名
	/**
	 * Last trimmed keyword sent from the search box; both refresh listeners send it again, and it
	 * stays null until the first search.
	 */
	private String keyword;

	/**
	 * The adapter is built on this same list, so changes made here show after
	 * notifyDataSetChanged().
	 */
	private ArrayList<ProductShopProductVo> itemList = new ArrayList<ProductShopProductVo>();

	private int pageSize=20;
	/**
	 * Page to request next; it moves forward only after a page that returned items.
	 */
	private int currentPage=1; //当前页
	/**
	 * Total number of matches reported by the server, used to control the list footer.
	 */
	private int count=0; //总条数
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeaway_stock_search);
		shopId = getIntent().getStringExtra("shopId");
		initWidget();
	}

	private void initWidget() {
		et_search = (EditText) findViewById(R.id.takeaway_stocksearch_et_keyword);
		btn_back = (Button) findViewById(R.id.takeaway_stocksearch_btn_cancel);
		product_list = (PullDownListView) findViewById(R.id.takeaway_stocksearch_listView);
		ll_null = (LinearLayout) findViewById(R.id.ll_new_null);
		ll_null.setVisibility(View.GONE);
		
		handler = new MyHandler();
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		load.hidden();

		btn_back.setOnClickListener(this);

		// 加载更多
		product_list
				.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
					@Override
					public void onFootRefresh() {
						// Asks for currentPage, which setProductData() has already moved past the
						// last page that returned items.
						getPriductList(GETTAG_LIST_WHAT, keyword);
					}
				});
		product_list
				.setonRefreshListener(new PullDownListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Setting page 1 makes setProductData() clear the old rows before adding
						// the reply.
						currentPage = 1;
						getPriductList(GETTAG_LIST_WHAT, keyword);
					}
				}, true);

		
		et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent keyEvent) {

				// 点击软键盘搜索
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& keyEvent.getAction() == KeyEvent.ACTION_UP) {
					if (StringUtil.isNull(et_search.getText().toString()
							.trim())) {
						initToast("关键词不能为空!", 1);
						// Returning false leaves the key event unconsumed.
						return false;
					}
					load.show(R.string.loaddata);
					// Page 1 must be set before the request so that the reply replaces the list.
					currentPage = 1;
					keyword = et_search.getText().toString().trim();
					load.show(R.string.loaddata, true, true, "255");
					getPriductList(GETTAG_LIST_WHAT, keyword);				
					return true;
				
				}
				return false;
			}
		});
		et_search.requestFocus();		
	}

	/**
	 * 获取商品列表
	 * @return void
	 */
	private void getPriductList(int what,String searchValue){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("shopId", shopId);
		map.put("sortId","");
		map.put("keyword", searchValue);
		// currPage is read when the request is sent, so later changes to currentPage do not affect
		// this request.
		map.put("currPage", currentPage);
		map.put("pageSize", pageSize);
		// The 'what' code comes back as msg.what, which is how MyHandler tells list replies from
		// save replies.
		WebServicePool webServicePool = new WebServicePool(what, handler,
				"json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_LIST_GETTAG);
		webServicePool.doRequest(webServicePool);
	}
	
	/**
	 * 保存商品上下架
	 * @return void
	 */
	private void saveGroundingStatus(int what,String saveGroundingStatus,String productId){
		// Stores the status so that MyHandler can apply it when the reply arrives.
		this.saveGroundingStatus=saveGroundingStatus;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("shopId", shopId);
		map.put("productId", productId);
		map.put("type", saveGroundingStatus);
		WebServicePool webServicePool = new WebServicePool(what, handler,
				"json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_SAVE_GROUNDING);
		webServicePool.doRequest(webServicePool);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.takeaway_stocksearch_btn_cancel) {
			this.finish();
		} 
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			// The reply body arrives in the message bundle under the key "soresult".
			String resultStr = msg.getData().getString("soresult");
			switch (msg.what) {

			case GETTAG_LIST_WHAT:// 列表
				// Both refresh indicators are stopped, whichever gesture started the request.
				product_list.onFootRefreshComplete();
				product_list.onHeadRefreshComplete();
				// When there is no data or a network error, an error panel is shown and itemList
				// is left as it was.
				if (WebServiceRequest.NO_DATA.equals(resultStr)||WebServiceRequest.WEB_ERROR.equals(resultStr)) {// 接口无信息

					load.showError(R.string.netfail, true, false,"255");
					load.setInterfaceRef(new IReloadDataProgress() {

						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							currentPage = 1;
						}
					});

				} else {
					load.hidden();
					// The total comes from the "count" node and the rows from the "stockList"
					// array of the same reply.
					count = JsonParserDyn.parseNodeResult2Int(resultStr,
							"count");
					ArrayList<ProductShopProductVo> arrayList = JsonParserDyn
							.parseJson2List(
									resultStr,
									new TypeToken<ArrayList<ProductShopProductVo>>() {
									}.getType(), "stockList","count");
					setProductData(arrayList);
				}

				break;

			case SAVE_GROUNDING_WHAT:// 保存商品上下架
				boolean isSaveSuccess = checkResultRetMsg(resultStr, "保存失败,请重试");
				if(isSaveSuccess){
					// "1" means the product was put on the shelf; any other value gets the
					// taken-down toast.
					if("1".equals(saveGroundingStatus)){
						initToast("上架成功", 1);
					}else{
						initToast("下架成功", 1);
					}
					// Only the local row is updated and redrawn; the list is not requested again.
					itemList.get(savePosition).setGroundingStatus(saveGroundingStatus);
					adapter.notifyDataSetChanged();
				}
				break;
				
			default:
				break;
			}

		}
	}

	/**
	 * 处理商品数据
	 * @param arrayList
	 * @return void
	 */
	private void setProductData(ArrayList<ProductShopProductVo> arrayList){
		// On page 1 the reply replaces the list; on later pages it is appended.
		if (currentPage == 1) {
			itemList.clear();
		}
		
		// For example, 20 rows on page 1 raise currentPage to 2, so the next footer refresh asks
		// for page 2. An empty page leaves the counter unchanged.
		if (arrayList != null && arrayList.size() > 0) {
			itemList.addAll(arrayList);
			currentPage++;
		}
		// The adapter is created on the first reply and is only notified after that.
		if (adapter == null) {
			adapter = new ProductStockListAdapter(this, itemList);
			product_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		load.hidden();
		if (itemList.size() == 0) {
			this.initToast("暂无内容", 0);
			ll_null.setVisibility(View.VISIBLE);
		}else{
			ll_null.setVisibility(View.GONE);
		}
		// Passes the server total and the loaded size, for example 45 and 40, so the footer can
		// tell whether more pages remain.
		if (itemList != null && itemList.size() > 0) {
			product_list.onFootNodata(count, itemList.size());
		} else {
			product_list.onFootNodata(0, 0);
		}
		adapter.setClickListener(new ProductStockListAdapter.OnStockEditClickListener() {
			@Override
			public void onEditClick(final int position) {
				//不可编辑的商品不允许修改
				if("0".equals(itemList.get(position).getIsEdit())){
					initToast("参加活动商品不允许编辑！", 0);
					return;
				}
				
				// isVirtual "1" opens the virtual-product editor and anything else opens the
				// normal one; both use request code 1.
				if("1".equals(itemList.get(position).getIsVirtual())){
					Intent intent = new Intent(ProductStockSearchList.this, ProductStockEdit4Virtual.class);
					intent.putExtra("shopId", shopId);
					intent.putExtra("productId", itemList.get(position).getProductId());
					startActivityForResult(intent, 1);
				}else{
					Intent intent = new Intent(ProductStockSearchList.this, ProductStockEdit4Normal.class);
					intent.putExtra("shopId", shopId);
					intent.putExtra("productId", itemList.get(position).getProductId());
					startActivityForResult(intent, 1);
				}
			}
			
			
			@Override
			public void onGroundingClick(final int position) {
				
				//不可编辑的商品不允许修改
				if("0".equals(itemList.get(position).getIsEdit())){
					initToast("参加活动商品不允许编辑！", 0);
					return;
				}
				
				String title = "上架提醒";
				String msg = "确定要上架该商品吗？";
				// A product already on the shelf ("1") gets the take-down prompt instead of the
				// put-on prompt.
				if("1".equals(itemList.get(position).getGroundingStatus())){
					title = "下架提醒";
					msg = "确定要下架该商品吗？";
				}
				createMsgDialog(title,
						msg, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// The status is read again at confirm time and toggled: "1"
								// becomes "-1" and any other value becomes "1".
								if("1".equals(itemList.get(position).getGroundingStatus())){
									saveGroundingStatus = "-1";
								}else{
									saveGroundingStatus = "1";
								}
								// savePosition is set before the request so that the reply updates
								// this row.
								savePosition = position;
								saveGroundingStatus(SAVE_GROUNDING_WHAT, saveGroundingStatus,itemList.get(position).getProductId());
							}
						});
			}
		});
	}
}
