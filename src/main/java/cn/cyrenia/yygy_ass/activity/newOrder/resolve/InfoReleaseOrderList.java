/*
 * Shows a paged list of information-release orders split into four tabs, and lets the user act on
 * each order through callbacks from the list adapter. getOrderList posts the current tab, source
 * filter and page to a web service. MyHandler receives the reply on the thread that created it and
 * parses the badge counts and items. setData merges the items into itemList and wires the
 * adapter's buttons to operationOrder. A reply to an order action re-requests page 1, so the list
 * and badges refresh after every change.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.InfoMyReleaseVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogWithEditText;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.BindGroup;
import cn.cyrenia.yygy_ass.activity.newOrder.OrderSearch_new;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.InfoReleaseListAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The dialog is kept in a field because its button listeners read the typed text back through this
 * reference after the builder returns.
 */
public class InfoReleaseOrderList extends BaseAct implements View.OnClickListener { private DialogWithEditText dialogs; 
	//获取订单列表
	private final int WHAT_GETDETAIL = 1;
	private final String METHOD_DETAIL = "getInfoReleaseOrder";
	//订单处理
	private final int WHAT_OPERATION = 2;
	private final String METHOD_OPERATION = "operationInfoReleaseOrder ";

	
	private PullDownListView listView;
	private InfoReleaseListAdapter adapter;
	private MyHandler handler;
	private LoadDataProgress load;
	/**
	 * One-based page for the next list request: setData advances it only after a non-empty page,
	 * and each tab switch, pull-down, node choice or successful action resets it to 1.
	 */
	private int currentPage = 1;
	/**
	 * Backs the adapter directly, so it is cleared and appended in place rather than replaced.
	 */
	private ArrayList<InfoMyReleaseVo> itemList = new ArrayList<InfoMyReleaseVo>();
	private Button btn_menuRight;
	private Button btn_menuLeft;
	private TextView tv_title;
	
	/**
	 * Tab filter sent as "type": 1 audit, 2 release, 3 complain, 4 appeal, as set in onClick.
	 */
	private int type = 1; 
	/**
	 * Source filter sent with each list request; starts from the user's info source and is
	 * replaced by the node chosen in BindGroup.
	 */
	private String sourceIds = "";
	/**
	 * Total reported by the server, passed with the loaded size to the list footer in
	 * checkListResult.
	 */
	private int count;//发布信息的条数 
	
	//未审核个数、投诉个数  申诉个数
	private int pendingCount;
	private int complaintsCount;
	private int appealCount;
	
	
	private RelativeLayout rel_audit,rel_release,rel_complain,rel_appeal;
	private TextView tv_auditNum,tv_releaseNum,tv_complainNum,tv_appealNum;
	private TextView tv_audit,tv_release,tv_complain,tv_appeal;
	/**
	 * Action code read by operationOrder; each adapter callback sets it immediately before the
	 * call.
	 */
	private int operationType; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inforelease_orderlist_layout);
		initWidget();
	}

	
	private void initWidget() {
		listView = (PullDownListView) findViewById(R.id.inforelease_list_listview);
		rel_audit = (RelativeLayout) findViewById(R.id.inforelease_orderlist_rel_audit);
		rel_release = (RelativeLayout) findViewById(R.id.inforelease_orderlist_rel_release);
		rel_complain = (RelativeLayout) findViewById(R.id.inforelease_orderlist_rel_complain);
		rel_appeal = (RelativeLayout) findViewById(R.id.inforelease_orderlist_rel_appeal);
		tv_appealNum = (TextView) findViewById(R.id.inforelease_orderlist_tv_appeal_num);
		tv_auditNum = (TextView) findViewById(R.id.inforelease_tv_audit_num);
		tv_complainNum = (TextView) findViewById(R.id.inforelease_orderlist_tv_complain_num);
		tv_releaseNum = (TextView) findViewById(R.id.inforelease_orderlist_tv_release_num);
		tv_appeal = (TextView) findViewById(R.id.inforelease_orderlist_tv_appeal);
		tv_audit = (TextView) findViewById(R.id.inforelease_tv_audit);
		tv_complain = (TextView) findViewById(R.id.inforelease_orderlist_tv_complain);
		tv_release = (TextView) findViewById(R.id.inforelease_orderlist_tv_release);
		
		 // Loading and error overlay; tab switches show it, and the list reply hides it or turns
		 // it into an error with a retry.
		 load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		 
		 initTopMenu();
		 // The handler is created before the first getOrderList call because WebServicePool is
		 // given this reference to deliver the reply.
		 handler = new MyHandler();
		 
		 rel_appeal.setOnClickListener(this);
		 rel_audit.setOnClickListener(this);
		 rel_complain.setOnClickListener(this);
		 rel_release.setOnClickListener(this);
		 
		 //默认选择第一个
		 tv_audit.setBackgroundResource(R.drawable.blue_shape_new);
		 tv_audit.setTextColor(getResources().getColor(R.color.white));
		 // A null or empty source from StringUtil.isNull is replaced by "" so the request always
		 // carries a string.
		 sourceIds = getInfo().getInfoSource();
		 if(StringUtil.isNull(sourceIds)){
			 sourceIds = "";
		 }
		 getOrderList(1);
		 
		 listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			
			// Pull-down starts again from page 1, which also makes setData clear itemList before
			// adding the reply.
			@Override
			public void onRefresh() {
				currentPage = 1;
				getOrderList(1);
			}
		},true);
		 
		 listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

				@Override
				public void onFootRefresh() {

					getOrderList(1);
				}
			});
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long id) {
			}
		});
	}
	
	
	/**
	 * 初始化标题栏
	 */
	private void initTopMenu(){
		btn_menuRight = (Button)findViewById(R.id.topmenu_btn_right);
		btn_menuLeft = (Button)findViewById(R.id.topmenu_btn_left);
		tv_title = (TextView)findViewById(R.id.topmenu_tv_title);
		tv_title.setText("信息发布 ");
		// Only userType "1" gets the drop-down icon and the title click that opens BindGroup.
		if("1".equals(getInfo().getUserType())){
			 Drawable drawable= getResources().getDrawable(R.drawable.icon_more);
			 // setCompoundDrawables needs explicit bounds, here 18 dp square converted to pixels.
			 drawable.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
			 tv_title.setCompoundDrawables(null, null,drawable , null);
			 tv_title.setOnClickListener(this);
		}
		
		btn_menuLeft.setBackgroundResource(R.drawable.style_back);
		btn_menuRight.setBackgroundResource(R.drawable.style_search);
		btn_menuLeft.setVisibility(View.VISIBLE);
		btn_menuRight.setVisibility(View.VISIBLE);
		btn_menuLeft.setOnClickListener(this);
		btn_menuRight.setOnClickListener(this);
	}
	
	
	/**
	 * The argument is only the reply id for the handler; callers pass 1 so the reply reaches the
	 * WHAT_GETDETAIL branch.
	 */
	private void getOrderList(int method){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		paramMap.put("userId", getInfo().getUserId());
		paramMap.put("appId", getInfo().getCurrentAppId());
		paramMap.put("sourceIds", sourceIds);
		paramMap.put("userType", getInfo().getUserType()); 
		paramMap.put("type", type+"");
		// currPage goes as a number while type goes as a string; the page size is fixed at 20.
		paramMap.put("currPage", currentPage);
		paramMap.put("pageSize", 20);
		
		WebServicePool webServicePool = new WebServicePool(method, handler,
				"json", PublicUtil.map2Json(paramMap),
				"http://ws.appservice.example", YYGYContants.HELP_WS,"getInfoReleaseOrder");
		webServicePool.doRequest(webServicePool);
	}
	
	/**
	 * 订单操作：审核、重新发布
	 */
	private void operationOrder(int method,String infoReleaseId,String releaseReportId,String validateNoPass,String delReason){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", getInfo().getUserId());
		paramMap.put("appId", getInfo().getCurrentAppId());
		paramMap.put("userType", getInfo().getUserType());
		paramMap.put("infoReleaseId", infoReleaseId);
		
		paramMap.put("type", operationType+"");
		paramMap.put("releaseReportId", releaseReportId);
		paramMap.put("rejectReason", validateNoPass);
		paramMap.put("deleteReason", delReason);
		
		WebServicePool webServicePool = new WebServicePool(method, handler,
				"json", PublicUtil.map2Json(paramMap),
				"http://ws.appservice.example", YYGYContants.HELP_WS,"operationInfoReleaseOrder ");
		webServicePool.doRequest(webServicePool);
	}
	
	/*
	 * 设置数据
	 */
	private void setData(ArrayList<InfoMyReleaseVo> resultList){
		if(pendingCount > 0){
			tv_auditNum.setVisibility(View.VISIBLE);
			tv_auditNum.setText(pendingCount+"");
		}else{
			tv_auditNum.setVisibility(View.GONE);
		}
		if(complaintsCount > 0){
			tv_complainNum.setVisibility(View.VISIBLE);
			tv_complainNum.setText(complaintsCount + "");
		}else{
			tv_complainNum.setVisibility(View.GONE);
		}
		if(appealCount > 0){
			tv_appealNum.setVisibility(View.VISIBLE);
			tv_appealNum.setText(appealCount + "");
		}else{
			tv_appealNum.setVisibility(View.GONE);
		}
		if(currentPage == 1){
			itemList.clear();
		}
		if(resultList != null && resultList.size() > 0){
			itemList.addAll(resultList);
			
			currentPage ++;
		}
		// The adapter is built once around itemList; later pages only notify it, since it already
		// holds the same list.
		if(adapter == null){
			adapter = new InfoReleaseListAdapter(mContext, itemList);
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
		
		// Re-set on every reply. Positions index itemList, which the adapter displays, so each
		// callback reads the order currently shown at that row.
		adapter.setReleaseInterface(new InfoReleaseListAdapter.MyReleaseInterface() {
			@Override
			public void onResumeClickListener(int position) {
				// Resume, pass and do-nothing send codes 6, 1 and 5 with no reason text.
				operationType = 6;
				operationOrder(WHAT_OPERATION,itemList.get(position).getInfoReleaseId(),itemList.get(position).getReleaseReportId(),null,null);
			}
			
			@Override
			public void onRejectClickListener(final int position) {
				dialogs = new DialogWithEditText.Builder(mContext)
						.setTitle("").setMessage("请输入驳回原因")
						.setPositiveButton(R.string.alertYES,new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Blank or whitespace-only input is refused with a toast and no
								// request is sent.
								if(TextUtils.isEmpty(dialogs.getText().toString().trim())){
									initToast("请输入驳回原因 ", 1);
								}else{
									// Rejecting an order whose auditStatus is "4" uses code 7; any
									// other status uses 2.
									if("4".equals(itemList.get(position).getAuditStatus())){
										operationType = 7;
									}else {
										operationType = 2;
									}
									operationOrder(WHAT_OPERATION,itemList.get(position).getInfoReleaseId(),itemList.get(position).getReleaseReportId(),dialogs.getText().toString().trim(),null);
									dialogs.dismiss();
								}
								
							}
						})
						.setNegativeButton(R.string.alertNO,new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								}
							}
						).create();
				dialogs.show();
				// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's edit field take input from the
				// soft keyboard.
				dialogs.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				// Waits 200 ms after show before raising the keyboard; the task cancels its own
				// Timer, so it runs once and the timer thread ends.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
				    public void run() {
				    	timer.cancel();
				    	dialogs.showKeyboard();
				    }
				}, 200);
			}
			
			@Override
			public void onPassClickListener(int position) {
				operationType = 1;
				operationOrder(WHAT_OPERATION,itemList.get(position).getInfoReleaseId(),itemList.get(position).getReleaseReportId(),null,null);
			}
			
			@Override
			public void onDonothingClickListener(int position) {
				operationType = 5;
				operationOrder(WHAT_OPERATION,itemList.get(position).getInfoReleaseId(),itemList.get(position).getReleaseReportId(),null,null);
			}
			
			@Override
			public void onDelClickListener(final int position) {
				dialogs = new DialogWithEditText.Builder(mContext)
						.setTitle("").setMessage("请输入删除原因")
						.setPositiveButton(R.string.alertYES,new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if(TextUtils.isEmpty(dialogs.getText().toString().trim())){
									initToast("请输入删除原因 ", 1);
								}else{
									// Deleting an order whose auditStatus is "3" uses code 4; any
									// other status uses 3. The trimmed text goes out as
									// deleteReason.
									if("3".equals(itemList.get(position).getAuditStatus())){
										operationType = 4;
									}else {
										operationType = 3;
									}
									operationOrder(WHAT_OPERATION,itemList.get(position).getInfoReleaseId(),itemList.get(position).getReleaseReportId(),null,dialogs.getText().toString().trim());
									dialogs.dismiss();
								}
							}
						})
						.setNegativeButton(R.string.alertNO,new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								}
							}
						).create();
				dialogs.show();
				dialogs.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
				    public void run() {
				    	timer.cancel();
				    	dialogs.showKeyboard();
				    }
				}, 200);
			}
			
			@Override
			public void onCheckClickListener(int position) {
				// Viewing opens InfoReleaseDetail with the order's share URL and title; it sends
				// no request.
				Intent intent = new Intent(InfoReleaseOrderList.this,InfoReleaseDetail.class);
				intent.putExtra("url", itemList.get(position).getShareUrl());
				intent.putExtra("title", itemList.get(position).getTitle());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Runs after setData on every successful list reply. It toasts when nothing is loaded and
	 * gives the footer the server total and the loaded size.
	 */
	private void checkListResult() {
		if (itemList.size() == 0) {
			initToast("暂无内容", 0);
		}
		if (itemList != null && itemList.size() > 0) {
			listView.onFootNodata(count, itemList.size());
		} else {
			listView.onFootNodata(0, 0);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.topmenu_btn_right:
			Intent intentSearch = new Intent(this,OrderSearch_new.class);
			// The search screen is opened with type "3".
			intentSearch.putExtra("type", "3");
			startActivity(intentSearch);
			break;
			
		case R.id.topmenu_btn_left:
			finish();
			break;
		// The four tab cases share one pattern: clear every highlight, highlight the tapped tab,
		// show the loader, set the filter and reload from page 1.
		case R.id.inforelease_orderlist_rel_appeal:
			setBtnColor();
			tv_appeal.setBackgroundResource(R.drawable.blue_shape_new);
			tv_appeal.setTextColor(getResources().getColor(R.color.white));
			load.show(R.string.loaddata);
			type = 4;
			currentPage = 1;
			getOrderList(1);
			break;
		case R.id.inforelease_orderlist_rel_audit:
			setBtnColor();
			tv_audit.setBackgroundResource(R.drawable.blue_shape_new);
			tv_audit.setTextColor(getResources().getColor(R.color.white));
			load.show(R.string.loaddata);
			type = 1;
			currentPage = 1;
			getOrderList(1);
			break;
		case R.id.inforelease_orderlist_rel_complain:
			setBtnColor();
			tv_complain.setBackgroundResource(R.drawable.blue_shape_new);
			tv_complain.setTextColor(getResources().getColor(R.color.white));
			load.show(R.string.loaddata);
			type = 3;
			currentPage = 1;
			getOrderList(1);
			break;
		case R.id.inforelease_orderlist_rel_release:
			setBtnColor();
			tv_release.setBackgroundResource(R.drawable.blue_shape_new);
			tv_release.setTextColor(getResources().getColor(R.color.white));
			load.show(R.string.loaddata);
			type = 2;
			currentPage = 1;
			getOrderList(1);
			break;
		case R.id.topmenu_tv_title://选择下拉节点
			Intent intentBindGroup = new Intent(this,BindGroup.class);
			intentBindGroup.putExtra("type", "5");
			// Request code 1 is matched in onActivityResult.
			startActivityForResult(intentBindGroup, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only result code 2 from request 1 carries a chosen node; other results leave sourceIds
		// and the list unchanged.
		if(resultCode == 2&&requestCode == 1){//单一节点
			sourceIds = intent.getStringExtra("sourceId");
			currentPage = 1;
			getOrderList(1);
		}
		
	}
	
	/**
	 * 设置未选中
	 */
	private void setBtnColor(){
		tv_audit.setBackgroundResource(R.color.white);
		tv_audit.setTextColor(getResources().getColor(R.color.gray));
		
		tv_release.setBackgroundResource(R.color.white);
		tv_release.setTextColor(getResources().getColor(R.color.gray));
		
		tv_complain.setBackgroundResource(R.color.white);
		tv_complain.setTextColor(getResources().getColor(R.color.gray));
		
		tv_appeal.setBackgroundResource(R.color.white);
		tv_appeal.setTextColor(getResources().getColor(R.color.gray));
	}
	
	
	/**
	 * Handles replies for both request kinds, found under the "soresult" key of the message data.
	 * It is constructed in initWidget on the thread running onCreate, so its callbacks can update
	 * views directly.
	 */
	private class MyHandler extends Handler {

		// 接收请求结果
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			String sr = bundle.getString("soresult");

			switch (msg.what) {
			case WHAT_GETDETAIL:
				// Both refresh indicators are ended before the error check, so a failed pull or
				// footer load also stops spinning.
				listView.onFootRefreshComplete();
				listView.onHeadRefreshComplete();
				if (WebServiceRequest.NO_DATA.equals(sr)
						|| WebServiceRequest.WEB_ERROR.equals(sr)) {
					// Either NO_DATA or WEB_ERROR shows the error overlay. Its retry repeats the
					// same request without resetting currentPage.
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getOrderList(1);
						}
					});
					break;
				}
				load.hidden();
				int count = JsonParserDyn.parseNodeResult2Int(sr, "count");
				InfoReleaseOrderList.this.pendingCount = JsonParserDyn.parseNodeResult2Int(sr,"pendingCount");
				InfoReleaseOrderList.this.complaintsCount = JsonParserDyn.parseNodeResult2Int(sr,"complaintsCount");
				InfoReleaseOrderList.this.appealCount = JsonParserDyn.parseNodeResult2Int(sr,"appealCount");
				
				Type type = new TypeToken<ArrayList<InfoMyReleaseVo>>() {}.getType();
				// Items are read from the "infoReleaseItem" array into InfoMyReleaseVo objects
				// through the Gson type token.
				ArrayList<InfoMyReleaseVo> resultList = JsonParserDyn.parseJson2List(sr, type, "infoReleaseItem", "count");
				// Stored before setData and checkListResult, which pass it to the footer.
				InfoReleaseOrderList.this.count = count;
				setData(resultList);
				checkListResult();
				break;
			case WHAT_OPERATION:
					// When checkResultShowRet returns true, the list is reloaded from page 1 so
					// the changed order and the badges reflect the action.
					if(checkResultShowRet(sr, "订单操作失败")){
						currentPage = 1;
						getOrderList(1);
					}
				break;
			default:
				break;
			}
		}
	}
}
