/*
 * Searches orders by a typed keyword and shows the matches in a paged pull-down list, without
 * status tabs or badge counts. Nothing is fetched until the user presses enter with a keyword;
 * that and each pull-down call refData, which restarts at page 1, while footer paging calls
 * getData for the next page. getData sends the keyword with a fixed "-2" status, the reply reaches
 * MyHandler as WHAT_INIT, and setData and checkResult merge it into itemList and update the footer
 * and the empty view.
 */
package cn.cyrenia.yygy_ass.activity;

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
import cn.cyrenia.yygy_ass.adapter.OrderListAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderSearch  extends BaseAct implements View.OnClickListener{
	private LoadDataProgress load;
	private MyHandler mHandler;
	private static final int WHAT_INIT = 1;
	private PullDownListView listView;

	private OrderListAdapter adapter;
	/**
	 * Next page to request; refData resets it to 1 and setData raises it after each non-empty
	 * page.
	 */
	private int currentPage = 1;
	private ArrayList<OrderVo> itemList = new ArrayList<OrderVo>();
	
	private Dialog loadDialog;

	private LinearLayout ll_null;
	private Button btn_cancel;
	private MyEditText2 et_key;
	
	/**
	 * Never changed in this class, so every search is sent with the "-2" status.
	 */
	private String currentStatus = "-2";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordersearch);
		loadDialog = createLoadingDialog(R.string.loaddata);
		
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		// No request is made at start, so the loading view stays hidden until a search runs.
		load.hidden();
		mHandler = new MyHandler();
		initWidget();
	}
	
	private  void initWidget(){
		ll_null = (LinearLayout) findViewById(R.id.buy_ll_null);
		ll_null.setVisibility(View.GONE);
		btn_cancel = (Button) findViewById(R.id.ordersearch_btn_cancel);
		btn_cancel.setOnClickListener(this);
		
		et_key = (MyEditText2) findViewById(R.id.ordersearch_et_key);
		et_key.setHint("输入订单号/手机号码/收货人姓名");
		et_key.setMyOnKeyEnter(new MyEditText2.MyOnKeyEnter() {
			@Override
			public void onKeyEnter() {
				// Searches only when StringUtil.isNotNull accepts the typed text; otherwise a
				// toast asks for a keyword.
				if(StringUtil.isNotNull(et_key.getText().toString())){
					listView.autoHeadRefresh();//不允许修改该行位置
					refData();
					PublicUtil.closeKeyBoard(OrderSearch.this);//关闭键盘
				}else{
					initToast("请输入关键字",0);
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
				// getData reads the box at request time, so paging uses whatever text it holds
				// now.
				getData(currentPage, WHAT_INIT); 
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,OrderDetail.class);
				// Position is shifted by one to map onto itemList; the detail screen gets the
				// order's id and status.
				intent.putExtra("id", itemList.get(position - 1).getId());
				intent.putExtra("orderstatus", itemList.get(position - 1).getStatus());
				startActivityForResult(intent, 1);
				
			}
		});
	}
	
	private void refData(){
		currentPage = 1;
		getData(currentPage, WHAT_INIT);
	}
	
	/**
	 * 获取订单列表
	 */
	private void getData(int currentPage,int msgWhat) {
		// The keyword is read from the box on every call, and the page comes from the parameter,
		// which shadows the field.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("orderStatus", currentStatus);
		map.put("keyword", et_key.getText().toString());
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

		// Page 1 replaces the list and later pages append; currentPage advances only when a
		// non-empty page arrives, so an empty reply leaves the next footer request on the same
		// page.
		if(currentPage == 1){
			itemList.clear();
		}
		if(itemListTemp != null && itemListTemp.size() > 0){
			itemList.addAll(itemListTemp);
			currentPage++;
		}
		
		// The adapter is built once over itemList, so later changes only need
		// notifyDataSetChanged.
		if(adapter == null){
			adapter = new OrderListAdapter(mContext, itemList);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 检测返回情况
	 */
	private void checkResult(){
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
			String result = msg.getData().getString("soresult");
			switch (msg.what) {
			case WHAT_INIT:
				listView.onFootRefreshComplete();//刷新foot
				listView.onHeadRefreshComplete();//刷新head
				
				// A failure before any page has loaded shows an error view whose retry reloads
				// page 1 with the keyword then in the box.
				if(adapter == null && (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) ){
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata, true, true,"255");
							getData(1, WHAT_INIT);
						}
					});
				}else{
					load.hidden();
					Type type = new TypeToken<ArrayList<OrderVo>>() {}.getType();
					ArrayList<OrderVo> itemListTemp = (ArrayList<OrderVo>) JsonParserDyn.parseJson2List(result, type,"orders","count");
					setData(itemListTemp);
					checkResult();
				}
				break;
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ordersearch_btn_cancel:
			finish();
			break;

		default:
			break;
		}
	}
}
