/*
 * Android screen that lists a shop's stock products by category and lets the user put products up,
 * take them down or edit them. onCreate reads the stored shop id and name. When no id is stored,
 * getShopList fetches the first shop, stores it and then asks for categories; otherwise categories
 * are requested at once. The category reply builds the left column in setData, which selects the
 * first category and requests its first product page; product replies flow through setProductData,
 * which appends pages and wires the row callbacks. Every web reply returns through MyHandler keyed
 * by a what code, and the paging fields currentPage, currentType and needClearData are shared
 * between the request methods, the list listeners and the reply handling.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductShopProductVo;
import cn.cyrenia.mcd.vo.product.ProductShopTypeVo;
import cn.cyrenia.mcd.vo.product.ProductShopVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductStockListAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductStockList extends BaseAct implements View.OnClickListener{

	private LinearLayout ll_dynRoot;
	private PullDownListView product_list;
	private TextView tv_title;
	private Button btn_back,btn_set;
	private TextView tv_search;
	private MyHandler handler;
	private LoadDataProgress load;
	private ProductStockListAdapter adapter;
	
	/**
	 * Each what code pairs with the web method name below it: the request method passes the code
	 * to WebServicePool, and MyHandler switches on the same code to route the reply.
	 */
	private final int GETTAG_SORT_WHAT = 1;
	private final String METHOD_GETTAG_SORT = "stockProductSort";
	
	private final int GETTAG_LIST_WHAT = 2;
	private final String METHOD_LIST_GETTAG = "stockProductList";
	
	private final int SAVE_GROUNDING_WHAT = 3;
	private final String METHOD_SAVE_GROUNDING = "productPutaway";
	
	private final int GET_SHOP_WHAT = 4;
	private final String METHOD_GET_SHOP_LIST = "getShopList";
	
	/**
	 * Categories from the last sort reply; a category's index here is also its row index in the
	 * three view lists below.
	 */
	private ArrayList<ProductShopTypeVo> topLists = new ArrayList<ProductShopTypeVo>();  //数据的list
	
	private ArrayList<ProductShopProductVo> itemList = new ArrayList<ProductShopProductVo>();
	
	/**
	 * These view lists are rebuilt together in setData, so index i in each one refers to the same
	 * category row.
	 */
	private ArrayList<TextView> tvList = new ArrayList<TextView>();
	private ArrayList<View> viewsList = new ArrayList<View>();
	private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
	
	
	private String shopId,shopName;
	
	private int pageSize = 10;//每页展示的条数
	/**
	 * Page number sent with the next product request; it advances only after a non-empty page
	 * arrives, so a pull-up after the last page asks for the same page again.
	 */
	private int currentPage = 1;//当前页
	/**
	 * Stays null until categories load, then holds the selected category id sent as sortId.
	 */
	private String currentType = null;
	
	private int currentPosition = 0;//保存当前选中项的索引
	
	/**
	 * Row index captured when a status change is confirmed and read back when the save reply
	 * arrives to update that row.
	 */
	private int savePosition;//保存当前上下架商品的索引
	private String saveGroundingStatus;
	
	/**
	 * Forces setProductData to replace the list even when currentPage is past 1, as after
	 * switching category or shop.
	 */
	private boolean needClearData = false;
	
	/**
	 * Total record count reported by the server, compared with the loaded size to decide whether
	 * more pages exist.
	 */
	private int count=0; //总记录数

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_stock_list);
		// Both values may be empty on first use, which sends initWidget down the shop-list path.
		shopId = SPUtils.getInstance().getString("productShopId");
		shopName = SPUtils.getInstance().getString("productShopName");
		initWidget();
	}
	
	private void initWidget(){
		tv_search = (TextView)findViewById(R.id.product_stocklist_tv_search);
		btn_back = (Button)findViewById(R.id.product_stocklist_top_btn_back);
		btn_set = (Button)findViewById(R.id.product_stocklist_top_btn_right);
		ll_dynRoot = (LinearLayout)findViewById(R.id.product_stocklist_ll_type_root);
		product_list = (PullDownListView)findViewById(R.id.product_stocklist_listview);
		tv_title = (TextView)findViewById(R.id.product_stocklist_top_tv_title);
		handler = new MyHandler();
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		// setCompoundDrawables draws nothing without explicit bounds, so the icon is sized here to
		// 18dp square.
		Drawable drawable= getResources().getDrawable(R.drawable.icon_more);
		drawable.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
		tv_title.setCompoundDrawables(null, null, drawable, null);
        tv_title.setOnClickListener(this);
		tv_title.setText(shopName);
		btn_set.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		// Pull-up loads the next page for the current category, using currentPage as the last
		// reply left it.
		product_list.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			
			@Override
			public void onFootRefresh() {
				getPriductList(GETTAG_LIST_WHAT, currentType);
			}
		});
		
		product_list.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes setProductData clear the list before adding the fresh
				// first page.
				currentPage = 1;
				getPriductList(GETTAG_LIST_WHAT, currentType);
			}
		}, true);
		// Without a stored shop, categories cannot be requested, so the first shop is fetched
		// before anything else.
		if(StringUtil.isNull(shopId)){
			getShopList(GET_SHOP_WHAT);
		}else{
			getShopType(GETTAG_SORT_WHAT);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	private void getShopType(int what){
		Map<String, Object> map = new HashMap<String,Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", this.shopId);
        // The map is sent as a JSON string; the reply reaches handler tagged with the given what.
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GETTAG_SORT);
        pool.doRequest(pool);
	}
	
	private void getShopList(int what){
		Map<String, Object> map = new HashMap<String,Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        // Only one shop is asked for, because just the first result is used.
        map.put("currPage", 1);
        map.put("pageSize", 1);
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GET_SHOP_LIST);
        pool.doRequest(pool);
	}
	
	private void saveGroundingStatus(int what,String saveType, String spuId){
		// Stored before sending so the reply handler knows which toast to show and which status to
		// write into the row.
		saveGroundingStatus = saveType;
		Map<String, Object> map = new HashMap<String,Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", this.shopId);
        map.put("productId", spuId);
        map.put("type", saveType);
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_SAVE_GROUNDING);
        pool.doRequest(pool);
	}
	
	private void getPriductList(int what,String sortId){
		Map<String, Object> map = new HashMap<String,Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", this.shopId);
        // sortId is null if no category has loaded yet.
        map.put("sortId", sortId);
        map.put("keyword", "");
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_LIST_GETTAG);
        pool.doRequest(pool);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_stocklist_tv_search:
			Intent intent = new Intent(ProductStockList.this, ProductStockSearchList.class);
			intent.putExtra("shopId", this.shopId);
			startActivity(intent);
			break;
		case R.id.product_stocklist_top_btn_right:
			Intent intent2 = new Intent(ProductStockList.this, ProductStockWarning.class);
			intent2.putExtra("shopId", this.shopId);
			// Request code 1 is not checked on return; onActivityResult reacts only to result code
			// 1.
			startActivityForResult(intent2,1);
			break;
		case R.id.product_stocklist_top_btn_back:
			this.finish();
			break;
			case R.id.product_stocklist_top_tv_title:
				Intent intent3 = new Intent(ProductStockList.this,ProductShopSearchList.class);
				startActivityForResult(intent3,1);
				break;
		default:
			break;
		}	
	}
	
	private void setData(){
		// With no categories, the old products are cleared and the adapter refreshed, so the
		// screen does not keep the previous shop's items.
		if(topLists.size() <=0){
			if(itemList!=null){
				itemList.clear();
			}
			
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
		
		// Selecting the first category resets the highlight; currentPage is left as is, which is
		// page 1 on first load and after onActivityResult resets it.
		if(topLists.size()>0){
			currentType = topLists.get(0).getId();
			currentPosition = 0;
			needClearData = false;
			getPriductList(GETTAG_LIST_WHAT, currentType);
		}
		
		tvList.clear();
		viewsList.clear();
		imgList.clear();
		// Old rows are removed first so a repeat category reply does not stack duplicate rows.
		ll_dynRoot.removeAllViews();
		LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < topLists.size(); i++){
			View item = inflater.inflate(R.layout.takeaway_stock_producttype_item, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView itemTv = (TextView)item.findViewById(R.id.takeaway_stock_producttype_item_tv_name);
			itemTv.setText(""+topLists.get(i).getName());
			ImageView img = (ImageView)item.findViewById(R.id.takeaway_stock_producttype_item_img_dot);
			// The dot is shown only when isWarning is exactly "1".
			if("1".equals(topLists.get(i).getIsWarning())){
				img.setVisibility(View.VISIBLE);
			}else {
				img.setVisibility(View.GONE);
			}
			
			// The index is stored as a tag so the shared click handler can find the matching
			// category and views.
			itemTv.setTag(i);
			item.setTag(i);
			item.setBackgroundColor(FunctionPublic.convertColor("F5F5F5"));
			
			// These params, with a fixed 44dp height, are the ones used when the row is added.
			params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(44));
			
			// Only the selected row starts white and bold; the rest stay grey.
			if(i == currentPosition){
				item.setBackgroundColor(FunctionPublic.convertColor("FFFFFF"));
				itemTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			

			item.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// All rows are reset to grey and normal before the clicked one is highlighted,
					// keeping exactly one selected.
					for (int i = 0; i < tvList.size(); i++) {
						viewsList.get(i).setBackgroundColor(FunctionPublic.convertColor("F5F5F5"));
						tvList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					}
					v.setBackgroundColor(FunctionPublic.convertColor("FFFFFF"));
					tvList.get((Integer)v.getTag()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					currentPosition = (Integer)v.getTag();
					currentType = topLists.get((Integer)v.getTag()).getId();
					
					// Setting the flag and page 1 makes the coming reply replace the previous
					// category's products instead of appending.
					needClearData = true;
					currentPage=1;
					product_list.autoHeadRefresh();
					getPriductList(GETTAG_LIST_WHAT,topLists.get((Integer)v.getTag()).getId());
				}
			});
			
			tvList.add(itemTv);
			viewsList.add(item);
			imgList.add(img);
			ll_dynRoot.addView(item, params);
		}
	}
	
	private void setProductData(ArrayList<ProductShopProductVo> list){
		
		// For example, after two pages currentPage is 3; a head refresh sets it to 1, this clears
		// the list, and the new page then moves it to 2.
		if(currentPage == 1||needClearData){
			itemList.clear();
			needClearData = false;
		}
		
		// An empty or null page leaves currentPage unchanged and adds nothing.
		if(list!=null&&list.size()>0){
			itemList.addAll(list);	
			currentPage ++ ;
		}
		
		// The adapter is created once around itemList itself, so later changes to that list only
		// need a notify.
		if(adapter == null){
			adapter = new ProductStockListAdapter(ProductStockList.this,itemList);
			product_list.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
		
		load.hidden();
		if(itemList.size()==0){
			initToast("暂无内容",0);
		} 
		
		// For example, count 23 with 20 rows loaded tells the list footer that more remain; an
		// empty list passes zeros.
		if(itemList!=null&&itemList.size()>0){
			product_list.onFootNodata(count,itemList.size());
		}else {
			product_list.onFootNodata(0, 0);
		}
		
		// The listener is set again after every page; it reads itemList by position, so it always
		// sees the current rows.
		adapter.setClickListener(new ProductStockListAdapter.OnStockEditClickListener() {
			@Override
			public void onGroundingClick(final int position) {
				// A product whose isEdit is "0" is blocked from both status changes and editing.
				if("0".equals(itemList.get(position).getIsEdit())){
					initToast("参加活动商品不允许编辑！", 0);
					return;
				}
				
				String title = "上架提醒";
				String msg = "确定要上架该商品吗？";
				// Status "1" is treated as currently up, so the dialog asks about taking it down.
				if("1".equals(itemList.get(position).getGroundingStatus())){
					title = "下架提醒";
					msg = "确定要下架该商品吗？";
				}

				createMsgDialog(title, msg, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The new status is the opposite of the current one: "-1" when it is "1",
						// otherwise "1".
						if("1".equals(itemList.get(position).getGroundingStatus())){
							saveGroundingStatus = "-1";
						}else {
							saveGroundingStatus = "1";
						}
						
						savePosition = position;
						
						saveGroundingStatus(SAVE_GROUNDING_WHAT,saveGroundingStatus,itemList.get(position).getProductId());
					}
				});
			}
			
			@Override
			public void onEditClick(int position) {
				if("0".equals(itemList.get(position).getIsEdit())){
					initToast("参加活动商品不允许编辑！", 0);
					return;
				}
					// Virtual products open a separate editor; both editors get the shop and
					// product ids and return through onActivityResult.
					if("1".equals(itemList.get(position).getIsVirtual())){
						Intent intent = new Intent(ProductStockList.this, ProductStockEdit4Virtual.class);
						intent.putExtra("shopId", shopId);
						intent.putExtra("productId", itemList.get(position).getProductId());
						startActivityForResult(intent,1);
					}else {
						Intent intent = new Intent(ProductStockList.this, ProductStockEdit4Normal.class);
						intent.putExtra("shopId", shopId);
						intent.putExtra("productId", itemList.get(position).getProductId());
						startActivityForResult(intent,1);
					}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child returning result code 1 makes the screen reread the stored shop, reset paging
		// and reload categories, which in turn reloads the first category's products.
		if(resultCode==1){
			shopId = SPUtils.getInstance().getString("productShopId");
			shopName = SPUtils.getInstance().getString("productShopName");
			tv_title.setText(shopName);
			currentPage = 1;
			needClearData = true;
			getShopType(GETTAG_SORT_WHAT);
		}
	}

	/**
	 * Created in initWidget during onCreate, so replies are handled on the UI thread and may touch
	 * views directly.
	 */
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			Bundle bundle = msg.getData();
			// The reply text arrives under the soresult key and may be one of the
			// WebServiceRequest sentinels instead of JSON.
			String result = bundle.getString("soresult");
			switch (msg.what) {
				case GETTAG_SORT_WHAT:  //获取分类
					// Categories need the sentinels absent and YYGYContants.checkResult to pass;
					// anything else shows the retry view.
					if(!WebServiceRequest.NO_DATA.equals(result) && !WebServiceRequest.WEB_ERROR.equals(result)&&YYGYContants.checkResult(result)){
						load.hidden();
						// A TypeToken keeps the generic element type that a plain class literal
						// would lose.
						Type type=new TypeToken<ArrayList<ProductShopTypeVo>>(){}.getType();
						ArrayList<ProductShopTypeVo> lists = JsonParserDyn.parseItem2Vo(result, type,"sortInfo");
						topLists.clear();
						topLists.addAll(lists);
						setData();
					}else{
						load.showError(R.string.loadfail, true, false, "255");
						// Retry shows the loading state and resends the same category request.
						load.setInterfaceRef(new IReloadDataProgress() {
							
							@Override
							public void reloadData() {
								load.show(R.string.loaddata, true, true, "255");
								getShopType(GETTAG_SORT_WHAT);
							}
						});
					}
					break;

				case GETTAG_LIST_WHAT:  //获取商品列表
					// Both refresh indicators are stopped first, whichever gesture started the
					// request and whether or not it succeeded.
					product_list.onFootRefreshComplete();
					product_list.onHeadRefreshComplete();
					if(!WebServiceRequest.NO_DATA.equals(result) && !WebServiceRequest.WEB_ERROR.equals(result)){
						load.hidden();
						// count is parsed before the list so setProductData can pass the new total
						// to the footer.
						count = JsonParserDyn.parseNodeResult2Int(result, "count");
						Type type=new TypeToken<ArrayList<ProductShopProductVo>>(){}.getType();
						ArrayList<ProductShopProductVo> list = JsonParserDyn.parseJson2List(result,type, "stockList","count");
						setProductData(list);
					}else{
						load.showError(R.string.netfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress() {
							
							@Override
							public void reloadData() {
								load.show(R.string.loaddata);
								// Retry starts again from page 1 of the current category.
								currentPage=1;
								getPriductList(GETTAG_LIST_WHAT, currentType);
							}
						});
					}
					break;
				case SAVE_GROUNDING_WHAT://保存上下架状态
					// Only a successful save changes the row; on failure the row keeps its old
					// status.
					if (checkResultRetMsg(result, "保存失败,请重试")) {
						if("1".equals(saveGroundingStatus)){
							initToast("上架成功", 1);
						}else {
							initToast("下架成功", 1);
						}
						// The row is updated in place instead of reloading the page, so scroll
						// position and paging stay as they were.
						itemList.get(savePosition).setGroundingStatus(saveGroundingStatus);
						adapter.notifyDataSetChanged();
					}
					
					break;
				case GET_SHOP_WHAT:
					if(!WebServiceRequest.NO_DATA.equals(result) && !WebServiceRequest.WEB_ERROR.equals(result)&&YYGYContants.checkResult(result)){
						load.hidden();
						Type type=new TypeToken<ArrayList<ProductShopVo>>(){}.getType();
						ArrayList<ProductShopVo> lists = JsonParserDyn.parseItem2Vo(result, type,"shopList");
						// An empty shop list stops here, leaving no shop selected and no
						// categories requested.
						if(lists!=null&&lists.size()>0){
							// The first shop is stored so later launches skip this request and go
							// straight to categories.
							SPUtils.getInstance().put("productShopId",lists.get(0).getShopId());
							SPUtils.getInstance().put("productShopName",lists.get(0).getShopName());
							shopId = lists.get(0).getShopId();
							shopName = lists.get(0).getShopName();
							tv_title.setText(shopName);
							getShopType(GETTAG_SORT_WHAT);
						}
					}else{
						load.showError(R.string.loadfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress() {
							@Override
							public void reloadData() {
								load.show(R.string.loaddata, true, true, "255");
								getShopList(GET_SHOP_WHAT);
							}
						});
					}
					break;
				default:
						break;
			}
		}
		
	}
}
