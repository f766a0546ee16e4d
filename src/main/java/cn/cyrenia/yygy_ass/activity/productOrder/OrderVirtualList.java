/*
 * Shows a paged list of virtual orders filtered by a status tab, with a code-entry header that
 * opens consumption-code validation. Each load goes through getOrderList, which sends a web
 * service request whose reply lands in MyHandler as WHAT_INIT; the handler parses the badge counts
 * and the orders, and setData appends them to itemList, the one list the adapter shows.
 * currentPage and currentStatus are the shared paging state: a tab click or a pull-down resets to
 * page 1 through refData, while a footer pull asks for currentPage. Push broadcasts prepend
 * matching orders and raise badge counts, and a child screen returning resultCode 1 triggers a
 * full reload.
 */
package cn.cyrenia.yygy_ass.activity.productOrder;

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
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.ValidateConsumptionCode;
import cn.cyrenia.yygy_ass.adapter.OrderListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟订单
 */
public class OrderVirtualList extends BaseAct implements View.OnClickListener {
	public final String METHOD_DEL = "cancelOrder";
	public final String VIRTUAL_ORDERLIST = "orderList_virtual";//虚拟订单列表
	/**
	 * Message codes for MyHandler; WHAT_INIT is also passed to getOrderList as the request code,
	 * so the reply comes back under it.
	 */
	private final int WHAT_INIT = 1;// 初始化订单

	private final int WHAT_DEL = 3;// 删除订单
	private final int WHAT_SCROLL = 2;//滑动时 计算阴影显示隐藏
	private LoadDataProgress load; // loading对象
	private TextView tv_title;

	private Button btn_menuRight, btn_menuLeft, btn_confirmation;
	private RelativeLayout re_menuRoot;
	private MyEditText2 et_key;
	private LinearLayout ll_null, ll_type;
	private PullDownListView listView;
	private HorizontalScrollView scrollView;
	private TextView tv_shadeLeft, tv_shadeRight;

	/**
	 * Next page to request: starts at 1, grows by one for each non-empty page received, and is set
	 * back to 1 by refData.
	 */
	private int currentPage = 1;// 当前页数

	private ArrayList<OrderVo> itemList = new ArrayList<OrderVo>(); // 所有记录集合
	private OrderListAdapter adapter;
	private MyHandler mHandler;
	private ArrayList<OrderVo> itemListTemp;
	private Dialog loadDialog;
	/**
	 * -2 selects all statuses; the value is sent as orderStatus and is also matched against the
	 * status of pushed orders.
	 */
	private String currentStatus = "-2";//当前订单状态

	private int currentDelPositon;// 当前删除的postion
	/**
	 * types and typeValues are parallel arrays, so the tab at index i sends typeValues[i] as its
	 * status; both must keep the same length.
	 */
	private String[] types = new String[]{"全部", "未付款", "未使用", "已使用", "已过期", "申请退款", "已退款"};
	private String[] typeValues = new String[]{"-2", "4", "7", "8", "9", "5", "6"};
	private ArrayList<Button> btns = new ArrayList<Button>();
	private ArrayList<TextView> countTvs = new ArrayList<TextView>();
	/**
	 * Badge counters shown on the tabs by initRedNum.
	 */
	private int unfilled;
	private int unconfirmed;
	private int refundCount;

	/**
	 * Built in onCreate without a looper argument, so it runs on the main thread and may touch
	 * views; every reply is read as the soresult string in the message bundle.
	 */
	private class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle bundle = msg.getData();

			String result = bundle.getString("soresult");

			switch (msg.what) {

				case WHAT_DEL:
					loadDialog.dismiss();
					// On success the row at currentDelPositon is removed from the shared list, so
					// that index must still match the list when the reply arrives.
					if (checkResult(result,"删除失败,请重试","删除成功")) {
						itemList.remove(currentDelPositon);
						adapter.notifyDataSetChanged();
					}
					// Runs on failure too, so the empty-list tip follows the list either way.
					changeTipState();

					break;
				case WHAT_SCROLL:
					// The visible rect is in the scroll view's own coordinates, so left is the
					// scroll offset; for example left 5 is inside the 10-pixel margin and hides
					// the left shade.
					Rect r = new Rect();
					scrollView.getLocalVisibleRect(r);
					if (r.left <= 10) {//隐藏左侧
						tv_shadeLeft.setVisibility(View.INVISIBLE);
					} else {
						tv_shadeLeft.setVisibility(View.VISIBLE);
					}
					// The right shade hides once the visible right edge is within 10 pixels of the
					// full tab row width, which means the last tab is in view.
					if (r.right >= ll_type.getWidth() - 10) {//隐藏右侧
						tv_shadeRight.setVisibility(View.GONE);
					} else{
						tv_shadeRight.setVisibility(View.VISIBLE);
					}
					break;
				case WHAT_INIT:
					// Both refresh indicators are stopped whichever pull started the load.
					listView.onFootRefreshComplete();
					listView.onHeadRefreshComplete();
					// The error view with retry appears only while no adapter exists, meaning
					// before any load has succeeded. After that, a NO_DATA or WEB_ERROR reply keeps
					// the shown content.
					if (adapter == null && (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))) {
						load.showError(R.string.loadfail, true,false,"255");

						load.setInterfaceRef(new IReloadDataProgress() {
							public void reloadData() {
								load.show(R.string.loaddata);
								getOrderList(1, WHAT_INIT);
							}
						});
					} else if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
						load.hidden();
					} else {
						load.hidden();
						System.out.println(currentStatus + "---");
						// The badge counters are overwritten with the server values on each
						// successful reply, replacing any increments made by pushes.
						unfilled = JsonParserDyn.parseNodeResult2Int(result, "unfilled");
						unconfirmed = JsonParserDyn.parseNodeResult2Int(result, "unconfirmed");
						refundCount = JsonParserDyn.parseNodeResult2Int(result, "refundCount");
						ArrayList<OrderVo> itemListTemp = (ArrayList<OrderVo>) JsonParserDyn.parseJson2List(
								result, new TypeToken<ArrayList<OrderVo>>() {
								}.getType(), "orders", "count");

						// setData accepts a null or empty list, so a reply without orders still
						// refreshes the adapter and badges.
						setData(itemListTemp);
						checkListResult();
					}
				default:
					break;
			}

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.orderlist);

		loadDialog = this.createLoadingDialog(R.string.loaddata);
		load = (LoadDataProgress) this.findViewById(R.id.wid_loaddata);

		// The handler and the widgets must exist before the first request, because its reply is
		// delivered to mHandler and updates listView and load.
		mHandler = new MyHandler();
		initWidget();
		getOrderList(1, WHAT_INIT);//初始化订单列表

		load.show(R.string.loaddata);//菊花转

		registReceive();//添加动态广播
	}

	/**
	 * 初始化各类控件
	 */
	private void initWidget() {

		ll_null = (LinearLayout) findViewById(R.id.buy_ll_null);
		ll_null.setVisibility(View.GONE);
		scrollView = ((HorizontalScrollView) this.findViewById(R.id.orderlist_scroll_type));
		// On finger release the shade check is posted 200 ms later, so it measures the scroll
		// position after some further movement; returning false lets the scroll view still handle
		// the touch.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_SCROLL), 200);
				}
				return false;
			}
		});

		tv_shadeLeft = ((TextView) this.findViewById(R.id.orderlist_tv_shadeleft));
		tv_shadeLeft.setVisibility(View.INVISIBLE);
		tv_shadeRight = ((TextView) this.findViewById(R.id.orderlist_tv_shaderight));

		listView = ((PullDownListView)this.findViewById(R.id.buy_ordermanager_listview));
		listView.setDividerHeight(0);
		// A pull-down reloads from page 1, while a footer pull asks for currentPage, which setData
		// has already moved past the last loaded page.
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			public void onRefresh() {
				refData();
			}
		}, true);

		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

			public void onFootRefresh() {
				getOrderList(currentPage, WHAT_INIT);
			}
		});


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent it = new Intent(mContext, OrderDetail.class);
				// Positions count the list header rows, and the search layout added in initTopMenu
				// is one of them, so 2 is subtracted to reach the order index in itemList.
				it.putExtra("ordernumber", itemList.get(position - 2).getNumber());
				it.putExtra("refundStatus", itemList.get(position - 2).getRefundStatus());
				it.putExtra("isVirtual", "1");
				// Request code 1; onActivityResult reloads only when the result code is 1.
				startActivityForResult(it, 1);
			}
		});

		ll_type = (LinearLayout) findViewById(R.id.orderlist_ll_type);
		initTopMenu();
		initType();
	}

	private void initTopMenu() {
		btn_menuRight = (Button) findViewById(R.id.topmenu_btn_right);
		btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
		tv_title = (TextView) findViewById(R.id.topmenu_tv_title);

		tv_title.setText("订单管理 ");
		// Only user type 1 gets the menu icon on the title and can tap it to open the product
		// group chooser.
		if ("1".equals(getInfo().getUserType())) {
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
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View searchLayout = inflater.inflate(R.layout.virtual_order_search_head, null);

		et_key = (MyEditText2) searchLayout.findViewById(R.id.virtual_ordersearch_et_key);
		et_key.setInputTypeNum();

		btn_confirmation = (Button) searchLayout.findViewById(R.id.virtual_ordersearch_btn_confirmation);
		et_key.setHint("请输入用户券码验证");
		et_key.setMyOnKeyEnter(new MyEditText2.MyOnKeyEnter() {
			@Override
			public void onKeyEnter() {
				// An empty key only shows a toast, and only a non-empty key triggers the validation.
				if (StringUtil.isNotNull(et_key.getText().toString())) {
					onClick(btn_confirmation);
					PublicUtil.closeKeyBoard(OrderVirtualList.this);
				} else {
					initToast("请输入关键字", 0);

				}
			}
		});

		btn_confirmation.setOnClickListener(this);

		// Added as a list header, which is why the item click handler offsets positions.
		listView.addHeaderView(searchLayout);
	}

	private void initType() {

		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < types.length; i++) {
			final View view = inflater.inflate(R.layout.vieworderlist_cell, null);
			Button button = (Button) view.findViewById(R.id.orderlist_cell_btn);
			TextView tv_number = (TextView) view.findViewById(R.id.orderlist_cell_tv_number);
			button.setText(types[i]);
			// The tag holds the loop index, which the click handler reads back to find the button
			// in btns and the status in typeValues.
			button.setTag(i);
			tv_number.setTag(i);
			btns.add(button);
			countTvs.add(tv_number);
			if (i == 0) {//第1个选中
				button.setBackgroundResource(R.drawable.shape_blue_18cornor);
			} else {
				button.setBackgroundResource(R.color.white);
				btns.get(i).setTextColor(getResources().getColor(R.color.gray));
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Every button is reset to the unselected look before the chosen one is
					// highlighted, so exactly one tab appears selected.
					int k1 = Integer.parseInt(view.getTag().toString());
					for (int j = 0; j < btns.size(); j++) {
						btns.get(j).setBackgroundResource(R.color.white);
						btns.get(j).setTextColor(getResources().getColor(R.color.gray));

					}
					btns.get(k1).setBackgroundResource(R.drawable.shape_blue_18cornor);
					btns.get(k1).setTextColor(getResources().getColor(R.color.white));
					currentStatus = typeValues[k1];
					// autoHeadRefresh shows the pull-down indicator while refData reloads page 1
					// with the new status.
					listView.autoHeadRefresh();
					refData();
				}
			});
			ll_type.addView(view);
		}
	}

	/**
	 * 刷新所有数据
	 */
	private void refData() {
		currentPage = 1;
		getOrderList(currentPage, WHAT_INIT);
	}

	/**
	 * 获取订单列表
	 *
	 * @param currpage
	 */
	private void getOrderList(int currpage, int what) {
		Map<String, Object> maps = new HashMap<String, Object>();

		maps.put("userId", this.getInfo().getUserId());
		maps.put("appId", this.getInfo().getCurrentAppId());
		maps.put("orderStatus", currentStatus);
		maps.put("userType", this.getInfo().getUserType());
		maps.put("currPage", currpage);
		// Fixed page size of 10 rows per request.
		maps.put("pageSize", 10);

		// The reply is posted to mHandler with msg.what set to what, which is how MyHandler picks
		// its case.
		WebServicePool pool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(maps),
				"http://ws.service.example", YYGYContants.HELP_WS, VIRTUAL_ORDERLIST);
		pool.doRequest(pool);
	}

	private void setData(ArrayList<OrderVo> itemListTemp) {
		// currentPage still holds the page just received, because it is only advanced below; page
		// 1 means a fresh load, so old rows are cleared. Example: refData sets 1, the reply clears
		// the list and appends 10 rows, currentPage becomes 2, and the next footer pull asks for
		// page 2. An empty page leaves currentPage unchanged, so the next footer pull asks for the
		// same page again.
		if (currentPage == 1) {
			itemList.clear();
		}
		if (itemListTemp != null && itemListTemp.size() > 0) {
			itemList.addAll(itemListTemp);
			currentPage++;
		}

		// The adapter is created once over itemList itself; later loads change that list in place
		// and only notify.
		if (adapter == null) {

			adapter = new OrderListAdapter(mContext, itemList,
					"1");
			listView.setAdapter(adapter);

		} else {
			adapter.notifyDataSetChanged();
		}
		initRedNum();
	}

	/**
	 * 初始化红点
	 */
	private void initRedNum() {
		// Index 2 is the 未使用 tab and index 5 the 申请退款 tab in types; a zero count makes the badge
		// INVISIBLE, which keeps its space in the layout.
		if (unfilled != 0) {
			countTvs.get(2).setText(unfilled + "");
			countTvs.get(2).setVisibility(View.VISIBLE);
		} else {
			countTvs.get(2).setVisibility(View.INVISIBLE);
		}
		if (refundCount != 0) {
			countTvs.get(5).setText(refundCount + "");
			countTvs.get(5).setVisibility(View.VISIBLE);
		} else {
			countTvs.get(5).setVisibility(View.INVISIBLE);
		}
	}

	private void checkListResult() {
		// Shows a toast when even the first page came back empty.
		if (itemList.size() == 0) {
			initToast("暂无内容",0);
		}
		if (itemList != null && itemList.size() > 0) {
			// The total count is read from the last order, which came from the server, and the
			// footer compares it with the number of rows loaded.
			listView.onFootNodata(itemList.get(itemList.size() - 1).getCount(), itemList.size());
		} else {
			listView.onFootNodata(0, 0);
		}

		changeTipState();
	}

	/**
	 * 根据数据集合大小改变tipview显示状态
	 */
	private void changeTipState() {
		if (itemList.size() == 0) {
			ll_null.setVisibility(View.VISIBLE);
		} else {
			ll_null.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so results from both OrderDetail and ProductGroupSel
		// reload the list when they return 1.
		if (resultCode == 1) {
			listView.autoHeadRefresh();
			refData();
		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OrderVo vo = (OrderVo) intent.getSerializableExtra("order");
			if (vo != null && HQCHApplication.CURRENT_APP_FLAG.equals(vo.getAppId())) {
				// A pushed order is prepended under the all tab or the tab of its status, once the
				// list has been loaded. Badge counts are updated from its virtual status fields.
				if (itemList != null && adapter != null) {
					// For example, with the 未使用 tab selected currentStatus is "7", so only a
					// pushed order with status "7" is inserted; the badge counts below rise
					// whatever tab is shown.
					if ("-2".equals(currentStatus) || currentStatus.equals(vo.getStatus())) {
						itemList.add(0, vo);
						adapter.notifyDataSetChanged();
					}
					if ("2".equals(vo.getVirtualStatus())) {
						unfilled++;
					}

					if ("5".equals(vo.getOrdersVirtualStatus())) {
						refundCount++;
					}

					initRedNum();
				}
			}
		}
	};

	/**
	 * 注册广播
	 */
	private void registReceive() {
		// The receiver only hears the push action from YYGYContants.
		IntentFilter filter = new IntentFilter();
		filter.addAction(YYGYContants.BORADCASET_PUSH);
		registerOwnReceiver(myReceiver, filter);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topmenu_btn_left:
				finish();
				break;
			case R.id.topmenu_btn_right:
				Intent orderSearch = new Intent(this, OrderSearch.class);
				// Type "1" is passed to the search screen.
				orderSearch.putExtra("type", "1");
				startActivity(orderSearch);
				break;
			case R.id.topmenu_tv_title:
				startActivityForResult(new Intent(this, ProductGroupSel.class), 1);
				break;
			case R.id.virtual_ordersearch_btn_confirmation:
				Intent it = new Intent(this, ValidateConsumptionCode.class);
				// The code is trimmed before it is handed to the validation screen.
				it.putExtra("code", et_key.getText().toString().trim());
				startActivity(it);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver that registReceive added in onCreate.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}
}
