/*
 * Shows the user's orders in a paged pull-down list filtered by a row of status tabs, with badge
 * counts on two of the tabs. Every load (start-up, tab click, pull-down, footer paging or a
 * returning screen) goes through getOrderList, which posts a web service request whose reply comes
 * back to MyHandler as a WHAT_INIT message. The handler parses the counts and the page of orders,
 * setData merges the page into itemList and advances currentPage, and checkListResult updates the
 * footer and the empty view. currentStatus and currentPage are shared by all these paths, so a tab
 * change restarts paging through refData. Pushed orders arrive through a broadcast receiver and
 * are inserted at the top when they fit the current tab.
 */
package cn.cyrenia.yygy_ass.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.adapter.OrderListAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单管理
 *
 */
public class OrderList extends BaseAct implements View.OnClickListener{
	/**
	 * Full-page loading widget, shown while the first page is fetched and turned into an error
	 * view with a retry if that first fetch fails.
	 */
	private LoadDataProgress load;
	/**
	 * Receives web service replies and delayed scroll checks; it is created before initWidget and
	 * getOrderList run because both hand it out.
	 */
	private MyHandler mHandler;
	
	public final String METHOD_DEL = "cancelOrder";
	private Dialog loadDialog;
	/**
	 * Message codes for the MyHandler switch; the code passed to WebServicePool comes back as
	 * msg.what on the reply.
	 */
	private final int WHAT_INIT = 1;
	private final int WHAT_DEL = 3;
	private final int WHAT_SCROLL = 2;
	private PullDownListView listView;
	/**
	 * Index into itemList that is removed when a WHAT_DEL reply reports success.
	 */
	private int currentDelPositon;//需要删除的positon
	
	private OrderListAdapter adapter;
	
	/**
	 * Next page to request, starting at 1; setData raises it only after a non-empty page, and
	 * refData resets it to 1.
	 */
	private int currentPage = 1;
	private ArrayList<OrderVo> itemList = new ArrayList<OrderVo>();
	private ArrayList<OrderVo> itemListTemp;
	
	/**
	 * Status filter sent as orderStatus; it starts at "-2", the value paired with the "全部" tab.
	 */
	private String currentStatus = "-2";//用于向服务器请求参数

	/**
	 * Tab labels, matched by index to typeValues, so both arrays must keep the same length and
	 * order.
	 */
	private String[] types = {"全部","待发货","未确认","未付款","已发货","已完成","已取消"};//显示的订单类型
	private String[] typeValues = {"-2","1","0","4","2","3","-1"};//订单初始化时的数值，用于进行服务器请求
	/**
	 * Filled by initType in tab order, so index i here matches types[i].
	 */
	private ArrayList<Button> btns = new ArrayList<Button>();
	private ArrayList<TextView> countTvs = new ArrayList<TextView>();//每种订单类型的数量
	
	/**
	 * Counts of status "0" and status "1" orders, taken from each successful list reply and raised
	 * by pushed orders.
	 */
	private int unconfirmed = 0;
	private int unfilled = 0;
	
	private LinearLayout ll_type,ll_null;
	
	private HorizontalScrollView scrollView;
	private TextView tv_shadeLeft,tv_shadeRight;
	
	//顶部按钮区
	private Button btn_menuLeft,btn_menuRight;
	private TextView tv_title;
	private RelativeLayout re_menuRoot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderlist);
		loadDialog = createLoadingDialog(R.string.loaddata);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		mHandler = new MyHandler();
		initWidget();
		// Uses the initial "-2" status, so the first page covers all orders.
		getOrderList(1, WHAT_INIT);//获取全部订单
		load.show(R.string.loaddata);
		
		registReceive();//注册receiver
	}
	
	private  void initWidget(){
		ll_null = (LinearLayout) findViewById(R.id.buy_ll_null);
		ll_null.setVisibility(View.GONE);
		
		scrollView = (HorizontalScrollView) findViewById(R.id.orderlist_scroll_type);
		// The shade check runs 200 ms after the finger lifts, by way of WHAT_SCROLL; returning
		// false lets the scroll view still handle the touch.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Message msg = mHandler.obtainMessage(WHAT_SCROLL);
					mHandler.sendMessageDelayed(msg, 200);
					break;
				default:
					break;
				}
				return false;
			}


		});
		
		tv_shadeLeft = (TextView) findViewById(R.id.orderlist_tv_shadeleft);
		// At start the strip is at its left edge, so only the right shade is shown.
		tv_shadeLeft.setVisibility(View.INVISIBLE);
		
		
		tv_shadeRight = (TextView) findViewById(R.id.orderlist_tv_shaderight);
		
		listView = (PullDownListView) findViewById(R.id.buy_ordermanager_listview);
		listView.setDividerHeight(0);
		
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refData();
				
			}
		}, true);

		// Requests currentPage, which setData has already moved past the last loaded page; after
		// one page of 10 this asks for page 2.
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

			@Override
			public void onFootRefresh() {
				getOrderList(currentPage, WHAT_INIT); 
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,OrderDetail.class);
				// Position is shifted by one, so position 1 maps to itemList index 0; result code
				// 1 from the detail screen triggers a reload in onActivityResult.
				intent.putExtra("ordernumber", itemList.get(position - 1).getNumber());
				startActivityForResult(intent, 1);
				
			}
		});
		
		ll_type = (LinearLayout) findViewById(R.id.orderlist_ll_type);
		initTopMenu();
		initType();
	}
	
	private void initTopMenu(){
		btn_menuRight = (Button) findViewById(R.id.topmenu_btn_right);
		btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
		tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
		tv_title.setText("订单管理 ");
		
		// Only user type "1" gets the title icon and the click listener that opens
		// ProductGroupSel.
		if("1".equals(getInfo().getUserType())){
			Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
			drawable.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
			tv_title.setCompoundDrawables(null, null, drawable, null);
			tv_title.setOnClickListener(this);
		}
		
		re_menuRoot = (RelativeLayout) findViewById(R.id.topmenu_rel_root);

		btn_menuLeft.setBackgroundResource(R.drawable.style_back);
		btn_menuRight.setBackgroundResource(R.drawable.style_search);
		
		btn_menuLeft.setVisibility(View.VISIBLE);
		btn_menuRight.setVisibility(View.VISIBLE);
		
		btn_menuLeft.setOnClickListener(this);
		btn_menuRight.setOnClickListener(this);
	}
	
	private void initType(){
		LayoutInflater inf = getLayoutInflater();
		for(int i=0;i<types.length;i++){
			// Each button and count view is tagged with its tab index and stored in tab order, so
			// tag, list index and types index all agree.
			View cell = inf.inflate(R.layout.vieworderlist_cell, null);
			Button btn = (Button) cell.findViewById(R.id.orderlist_cell_btn);
			TextView tv = (TextView) cell.findViewById(R.id.orderlist_cell_tv_number);
			
			btn.setText(types[i]);
			btn.setTag(i);
			
			tv.setTag(i);//通过tv的tag来区分每一个tv
			
			btns.add(btn);
			countTvs.add(tv);
			
			// Tab 0 starts highlighted to match the initial "-2" status.
			if(i == 0){
				btn.setBackgroundResource(R.drawable.bg_tabnav_active);
			}else{
				btn.setBackgroundResource(R.drawable.white);
				btns.get(i).setTextColor(getResources().getColor(R.drawable.gray));
			}
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clears every tab's highlight before marking the clicked one, then switches
					// currentStatus and reloads from page 1.
					int pos = (Integer) v.getTag();
					for(int i=0;i<btns.size();i++){
						btns.get(i).setBackgroundResource(R.drawable.white);
						btns.get(i).setTextColor(getResources().getColor(R.drawable.gray));
					}
					btns.get(pos).setBackgroundResource(R.drawable.bg_tabnav_active);
					btns.get(pos).setTextColor(getResources().getColor(R.drawable.white));
					currentStatus = typeValues[pos];
					listView.autoHeadRefresh();//不允许修改该行位置
					refData();
				}
			});
			ll_type.addView(cell);
		}
	}
	
	/**
	 * Resetting currentPage to 1 makes setData clear itemList when the reply arrives instead of
	 * appending to it.
	 */
	private void refData(){
		currentPage = 1;
		getOrderList(currentPage, WHAT_INIT);
	}
	
	/**
	 * 获取订单列表
	 */
	private void getOrderList(int currentPage,int msgWhat) {
		// The currentPage parameter shadows the field, so this method leaves paging state alone
		// and the caller picks the page; the reply reaches mHandler with msgWhat as its code.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("orderStatus", currentStatus);
		map.put("userType", getInfo().getUserType());
		map.put("currPage", currentPage);
		map.put("pageSize", 10);//默认每页10条
		WebServicePool request = new WebServicePool(msgWhat, mHandler,
				"json",
				PublicUtil.map2Json(map), "http://ws.namespace.example",
				"http://www.service.example/helper.ws", "orderList");
		request.doRequest(request);
		
	}
	
	private void setData(ArrayList<OrderVo> itemListTemp) {
		
		// Page 1 replaces the list, later pages append: after refData and a reply of 10 orders,
		// itemList holds those 10 and currentPage is 2. An empty or null page leaves currentPage
		// as it is, so the next footer refresh asks for the same page.
		if(currentPage == 1){
			itemList.clear();
		}
		if(itemListTemp != null && itemListTemp.size() > 0){
			itemList.addAll(itemListTemp);
			currentPage++;
		}
		
		// The adapter is built once over itemList itself, so later changes to the list only need
		// notifyDataSetChanged.
		if(adapter == null){
			adapter = new OrderListAdapter(mContext, itemList);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		
		initRedNum();//设置各状态的数量
	}
	
	/**
	 * 设置订单状态数值的数据
	 */
	private void initRedNum(){
		// Badge 2 is the "未确认" tab (status "0") and badge 1 the "待发货" tab (status "1"); a zero
		// count uses INVISIBLE, so the cell keeps its size.
		if(unconfirmed != 0){
			countTvs.get(2).setText(unconfirmed + "");
			countTvs.get(2).setVisibility(View.VISIBLE);
		}else{
			countTvs.get(2).setVisibility(View.INVISIBLE);
		}
		
		if(unfilled != 0){
			countTvs.get(1).setText(unfilled + "");
			countTvs.get(1).setVisibility(View.VISIBLE);
		}
		else{
			countTvs.get(1).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 检测返回数据情况
	 */
	private void checkListResult(){
		//1.如果没数据则提示没有内容
		if(itemList.size() == 0){
			initToast("暂无内容", 0);
		}
		
		if(itemList != null && itemList.size() > 0){
			// The footer gets the count carried by the first order together with how many orders
			// are loaded.
			listView.onFootNodata(itemList.get(0).getCount(), itemList.size());//刷新foot
		}else{
			listView.onFootNodata(0, 0);
		}
		
		changeTipState();
	}
	
	private void changeTipState(){
		if(itemList.size() == 0){
			ll_null.setVisibility(View.VISIBLE);
		}else{
			ll_null.setVisibility(View.GONE);
		}
	}
	
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// The reply text comes from the "soresult" extra and is compared with
			// WebServiceRequest.NO_DATA and WEB_ERROR to detect failure.
			String result = msg.getData().getString("soresult");
			switch (msg.what) {
			case WHAT_INIT:
				// Both refresh indicators are closed on every reply, whichever one started the
				// request.
				listView.onFootRefreshComplete();//刷新foot
				listView.onHeadRefreshComplete();//刷新head
				
				// A failure before any page has loaded (adapter still null) replaces the screen
				// with an error view whose retry reloads page 1; once a list exists, a failure
				// only shows a toast and keeps the list.
				if(adapter == null && (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) ){
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getOrderList(1, WHAT_INIT);
						}
					});
				}else if(WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)){
					initToast(getString(R.string.loadfail), 0);
				}else{
					load.hidden();
					//提取每个状态的number
					unfilled = JsonParserDyn.parseNodeResult2Int(result, "unfilled");
					// Badge counts come from the reply's "unfilled" and "unconfirmed" nodes, and
					// the orders from its "orders" array.
					unconfirmed = JsonParserDyn.parseNodeResult2Int(result, "unconfirmed");
					
					Type type = new TypeToken<ArrayList<OrderVo>>() {}.getType();
					ArrayList<OrderVo> itemListTemp = (ArrayList<OrderVo>) JsonParserDyn.parseJson2List(result, type,"orders","count");
					
					setData(itemListTemp);
					
					checkListResult();
				}
				break;
			case WHAT_SCROLL:
				// Compares the visible part of the strip with the full width of ll_type, allowing
				// 10 px: a visible left of 6 hides the left shade, and a visible right within 10
				// px of the strip's width hides the right shade.
				Rect localRect = new Rect();
				scrollView.getLocalVisibleRect(localRect);
				if(localRect.left <= 10){
					tv_shadeLeft.setVisibility(View.INVISIBLE);
				}else {
					tv_shadeLeft.setVisibility(View.VISIBLE);
				}
				if(localRect.right >= ll_type.getWidth() - 10){
					tv_shadeRight.setVisibility(View.GONE);
				}else{
					tv_shadeRight.setVisibility(View.VISIBLE);
				}
			break;
			case WHAT_DEL:
				// The dialog is closed whatever the outcome; the row is removed only when
				// checkResult reports success.
				loadDialog.dismiss();
				if(checkResult(result, "删除失败,请重试", "删除成功")){
					itemList.remove(currentDelPositon);
					adapter.notifyDataSetChanged();
				}
				changeTipState();
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both OrderDetail and ProductGroupSel are started with request code 1; only result code 1
		// reloads, and any other code leaves the list as it is.
		if(resultCode == 1){
			listView.autoHeadRefresh();//不允许修改该行位置
			refData();
		}
	}
	
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OrderVo order = (OrderVo) intent.getSerializableExtra("order");
			// Only orders whose appId equals HQCHApplication.CURRENT_APP_FLAG are used, and
			// nothing happens until the first page has created the adapter.
			if(order != null && HQCHApplication.CURRENT_APP_FLAG.equals(order.getAppId())){
				if(itemList == null || adapter == null)
					return;
				
				// The order is inserted at the top only on the all-orders tab or on the tab
				// matching its status, but the badge counts are updated either way.
				if("-2".equals(currentStatus) || currentStatus.equals(order.getStatus())){
					itemList.add(0, order);
					adapter.notifyDataSetChanged();
				}
				if("0".equals(order.getStatus())){
					unconfirmed ++;
				}else if("1".equals(order.getStatus())){
					unfilled ++;
				}
				initRedNum();
			}
		}
	};
	
	private void registReceive(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(YYGYContants.BORADCASET_PUSH);
		registerOwnReceiver(myReceiver, filter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topmenu_btn_left:
			finish();
			break;
		case R.id.topmenu_btn_right:
			Intent intent = new Intent(this, OrderSearch.class);
			startActivity(intent);
			break;
		case R.id.topmenu_tv_title:
			Intent tmpIntent = new Intent(this, ProductGroupSel.class);
			startActivityForResult(tmpIntent, 1);;
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(myReceiver != null){
			// Releases the receiver registered in onCreate through registReceive.
			unregisterReceiver(myReceiver);
		}
	}
}
