/*
 * Shows a paged order list filtered by a row of status tabs, loading pages from the orderList web
 * service and keeping three badge counts beside some tabs. A tab click, a pull-down, a return from
 * a child screen with result 1, and the retry panel all restart at page 1, while the footer pull
 * requests the next page. Every reply comes back through MyHandler, which parses the badge counts
 * and orders; setData then replaces or extends itemList, and checkListResult updates the footer
 * and the empty panel. Pushed orders arrive through a broadcast receiver and are inserted at the
 * top without a request. currentPage, currentStatus and the badge counts are state shared by these
 * paths.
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
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.OrderListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderList extends BaseAct implements View.OnClickListener {
	public final String METHOD_DEL = "cancelOrder";

	/**
	 * WHAT_INIT equals the request type passed to every order request, so those replies land in
	 * the handler's WHAT_INIT case. WHAT_SCROLL is only sent locally, by the tab strip's touch
	 * listener.
	 */
	private final int WHAT_INIT = 1;
	private final int WHAT_DEL = 3;
	private final int WHAT_SCROLL = 2;

	private Button btn_menuLeft, btn_menuRight;
	private PullDownListView listView;
	private OrderListAdapter adapter;
	/**
	 * Next page to request. It is reset to 1 before a fresh load and raised by one only when a
	 * reply carries at least one order. For example, it goes from 1 to 2 after the first page, so
	 * the footer pull then asks for page 2.
	 */
	private int currentPage = 1;
	private ArrayList<OrderVo> itemList = new ArrayList<OrderVo>();

	private RelativeLayout re_menuRoot;// 主菜单layout
	private MyHandler mHandler;

	private TextView tv_title;

	// 标签类型
	private String currentStatus = "-2";
	/**
	 * types and typeValues are parallel arrays. The tab at index i shows types[i] and, when
	 * clicked, sends typeValues[i] as orderStatus. The value -2 at index 0 is the all tab and
	 * matches the initial currentStatus.
	 */
	private String[] types = new String[] { "全部", "待发货", "未确认", "未付款", "已发货", "已完成", "已取消", "申请退款", "已退款" };
	private String[] typeValues = new String[] { "-2", "1", "0", "4", "2", "3", "-1", "5", "6" };

	/**
	 * Both lists are filled in tab order by initType, so btns.get(i) and countTvs.get(i) belong to
	 * the tab whose status is typeValues[i].
	 */
	private ArrayList<Button> btns = new ArrayList<Button>();
	private ArrayList<TextView> countTvs = new ArrayList<TextView>();
	private HorizontalScrollView scrollView;
	private TextView tv_shadeLeft, tv_shadeRight;
	private LinearLayout ll_type;
	private LinearLayout ll_null;

	private int currentDelPositon;

	private Dialog loadDialog;
	private LoadDataProgress load;

	/**
	 * Each successful list reply overwrites these counts, and the push receiver raises them by one
	 * until the next reply replaces them.
	 */
	private int unfilled;// 待发货
	private int unconfirmed;// 未确认
	private int refundCount;// 申请退款

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderlist);

		loadDialog = createLoadingDialog(R.string.loaddata);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		mHandler = new MyHandler();
		initWidget();

		// Page 1 with request type 1. The field currentPage is already 1, so setData clears
		// itemList before filling it from this reply.
		getOrderList(1, 1);

		// The full-screen progress stays until the first WHAT_INIT reply either hides it or
		// replaces it with the retry panel.
		load.show(R.string.loaddata);

		registReceive();
	}

	private void initWidget() {
		ll_null = (LinearLayout) findViewById(R.id.buy_ll_null);
		ll_null.setVisibility(View.GONE);
		// 失败默认隐藏

		scrollView = (HorizontalScrollView) findViewById(R.id.orderlist_scroll_type);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The edge shades are checked 200 ms after the finger lifts, through WHAT_SCROLL,
				// and not while the touch is still going on.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Message msg = mHandler.obtainMessage(WHAT_SCROLL);
					mHandler.sendMessageDelayed(msg, 200);
				}

				// Returning false leaves the event unconsumed, so the scroll view still scrolls as
				// normal.
				return false;
			}
		});
		tv_shadeLeft = (TextView) findViewById(R.id.orderlist_tv_shadeleft);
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

		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

			@Override
			public void onFootRefresh() {
				// This reads the field currentPage, which setData has already moved past the last
				// loaded page. If the last reply was empty, the field is unchanged and the same
				// page is requested again.
				getOrderList(currentPage, 1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(mContext, OrderDetail.class);
				// Positions are offset by one, so list position n maps to itemList index n-1. A
				// result of 1 from the detail screen reloads the list in onActivityResult.
				it.putExtra("ordernumber", itemList.get(position - 1).getNumber());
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
		// Only users of type "1" get the more icon and a clickable title, which opens
		// ProductGroupSel for a result.
		if ("1".equals(getInfo().getUserType())) {
			Drawable img = getResources().getDrawable(R.drawable.icon_more);
			// setCompoundDrawables draws the drawable at its own bounds, so they are first set to
			// an 18dp square; without them the icon would have no size.
			img.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
			tv_title.setCompoundDrawables(null, null, img, null);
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

	private void initType() {
		LayoutInflater inflater = this.getLayoutInflater();
		View view = null;
		Button btn;
		TextView tv_number;
		for (int i = 0; i < types.length; i++) {
			view = inflater.inflate(R.layout.vieworderlist_cell, null);

			btn = (Button) view.findViewById(R.id.orderlist_cell_btn);
			tv_number = (TextView) view.findViewById(R.id.orderlist_cell_tv_number);

			btn.setText(types[i]);

			btn.setTag(i);
			tv_number.setTag(i);

			btns.add(btn);
			countTvs.add(tv_number);
			// Tab 0 starts highlighted to match the initial currentStatus of -2, and the other
			// tabs start white with gray text.
			if (i == 0) {
				btn.setBackgroundResource(R.drawable.shape_blue_18cornor);
			} else {
				btn.setBackgroundResource(R.color.white);
				btns.get(i).setTextColor(getResources().getColor(R.color.gray));
			}

			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds the tab index set above. Every tab is reset before the chosen
					// one is highlighted, so exactly one tab stays blue.
					int loc = (Integer) v.getTag();
					for (int i = 0; i < btns.size(); i++) {
						btns.get(i).setBackgroundResource(R.color.white);
						btns.get(i).setTextColor(getResources().getColor(R.color.gray));
					}
					btns.get(loc).setBackgroundResource(R.drawable.shape_blue_18cornor);
					btns.get(loc).setTextColor(getResources().getColor(R.color.white));

					// autoHeadRefresh shows the pull-down state while refData reloads page 1 with
					// the new status.
					currentStatus = typeValues[loc];
					listView.autoHeadRefresh();
					refData();
				}
			});

			ll_type.addView(view);
		}
	}

	/**
	 * 刷新数据
	 */
	private void refData() {
		currentPage = 1;
		getOrderList(currentPage, 1);
	}

	// 获取订单列表
	private void getOrderList(int currentPage, int requestType) {

		// The currentPage parameter shadows the field, and callers pass in the page to fetch.
		// requestType goes to WebServicePool along with mHandler, and every caller here passes 1,
		// the value of WHAT_INIT. The page size is fixed at 10.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", this.getInfo().getUserId());
		map.put("appId", this.getInfo().getCurrentAppId());
		map.put("orderStatus", currentStatus);
		map.put("userType", this.getInfo().getUserType());
		map.put("currPage", currentPage);
		map.put("pageSize", 10);

		WebServicePool pool = new WebServicePool(requestType, mHandler, "json", PublicUtil.map2Json(map),
				"http://service.example", YYGYContants.HELP_WS, "orderList");
		pool.doRequest(pool);
	}

	private void setData(ArrayList<OrderVo> resultList) {
		// A page-1 reply replaces the list and later pages append to it. A null or empty result
		// leaves currentPage where it was.
		if (currentPage == 1) {
			itemList.clear();
		}

		if (resultList != null && resultList.size() > 0) {
			itemList.addAll(resultList);
			currentPage++;
		}

		// The adapter is created once over itemList itself, so later changes to itemList only need
		// notifyDataSetChanged.
		if (adapter == null) {
			adapter = new OrderListAdapter(mContext, itemList, "0");
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();

		initRedNum();
	}

	/**
	 * The badge indexes follow typeValues: index 2 is status 0 (unconfirmed), index 1 is status 1
	 * (unfilled) and index 7 is status 5 (refund). A zero count hides its badge with INVISIBLE, so
	 * the badge keeps its space.
	 */
	private void initRedNum() {
		if (unconfirmed != 0) {
			countTvs.get(2).setText(unconfirmed + "");
			countTvs.get(2).setVisibility(View.VISIBLE);
		} else {
			countTvs.get(2).setVisibility(View.INVISIBLE);
		}

		if (unfilled != 0) {
			countTvs.get(1).setText(unfilled + "");
			countTvs.get(1).setVisibility(View.VISIBLE);
		} else {
			countTvs.get(1).setVisibility(View.INVISIBLE);
		}

		if (refundCount != 0) {
			countTvs.get(7).setText(refundCount + "");
			countTvs.get(7).setVisibility(View.VISIBLE);
		} else {
			countTvs.get(7).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 数据处理完成后检测是否有数据 没有数据给出相应的提示
	 */
	private void checkListResult() {

		if (itemList.size() == 0) {
			initToast("暂无内容", 0);
		}

		// 是否加载到所有内容
		if (itemList != null && itemList.size() > 0) {
			// The last order came from the server and carries its total count. Passing it with the
			// loaded size lets the footer decide whether any pages remain.
			listView.onFootNodata(itemList.get(itemList.size() - 1).getCount(), itemList.size());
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so a result of 1 from either OrderDetail or ProductGroupSel
		// reloads page 1.
		if (resultCode == 1) {// 返回结果为1时刷新数据
			listView.autoHeadRefresh();
			refData();
		}

	}

	private void registReceive() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(YYGYContants.BORADCASET_PUSH);
		registerOwnReceiver(myReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topmenu_btn_right:
			Intent it = new Intent(this, OrderSearch.class);
			startActivity(it);
			break;

		case R.id.topmenu_tv_title:
			Intent it1 = new Intent(this, ProductGroupSel.class);
			startActivityForResult(it1, 1);
			break;

		case R.id.topmenu_btn_left:
			this.finish();
			break;
		}

	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OrderVo order = (OrderVo) intent.getSerializableExtra("order");
			if(order != null && HQCHApplication.CURRENT_APP_FLAG.equals(order.getAppId())){//只处理当前应用的订单
				// A pushed order is inserted under the all tab or the tab of its status. It goes in
				// at index 0 without a server round trip, and the badge counts are raised by hand.
				if (itemList != null && adapter != null) {
					//状态与当前标签一致，插入列表并手动加1（刷新红点）
					if ("-2".equals(currentStatus) || currentStatus.equals(order.getStatus())) {
						itemList.add(0,order);
						adapter.notifyDataSetChanged();
					}
					// The badge counts are raised whichever tab is shown, even when the order was
					// not inserted. Status 5 is checked apart from the 0 and 1 branches.
					if(order.getStatus().equals("0")){
						//未确认
						unconfirmed += 1;
					}else if(order.getStatus().equals("1")){
						//待发货
						unfilled += 1;
					}

					if(order.getStatus().equals("5")){
						//退款
						refundCount += 1;
					}
					initRedNum();
				}
			}

		}
	};

	/**
	 * The handler is created in onCreate without a looper argument, so it runs its messages on the
	 * thread that created it.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String resultProductInfo = data.getString("soresult");

			switch (msg.what) {

			case WHAT_SCROLL:
				Rect visableRect = new Rect();
				scrollView.getLocalVisibleRect(visableRect);
				// Both shades use a 10 px margin. For example, with ll_type 1000 px wide, a
				// visible right edge of 995 is at least 990, so the right shade is removed. A left
				// edge of 10 or less hides the left shade.
				if (visableRect.left <= 10) {
					tv_shadeLeft.setVisibility(View.INVISIBLE);
				} else {
					tv_shadeLeft.setVisibility(View.VISIBLE);
				}

				if (visableRect.right >= (ll_type.getWidth() - 10)) {
					tv_shadeRight.setVisibility(View.GONE);
				} else {
					tv_shadeRight.setVisibility(View.VISIBLE);
				}

				break;
			case WHAT_INIT:
				// Both refresh indicators are stopped before any check, so an error reply still
				// ends the pull animation.
				listView.onFootRefreshComplete();
				listView.onHeadRefreshComplete();

				// The error panel with retry appears only while nothing has been shown yet
				// (adapter is null). Once a list exists, a failed reply keeps the shown content.
				if (adapter == null
						&& (WebServiceRequest.NO_DATA.equals(resultProductInfo) || WebServiceRequest.WEB_ERROR
								.equals(resultProductInfo))) {
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							// The retry restarts at page 1 with the status of the current tab.
							getOrderList(1, 1);
						}
					});
					return;
				} else {
					load.hidden();
				}
				// Once a list is shown, an error reply returns here and leaves itemList, the
				// badges and currentPage as they were.
				if (WebServiceRequest.NO_DATA.equals(resultProductInfo)
						|| WebServiceRequest.WEB_ERROR.equals(resultProductInfo)) {
					return;
				}
				
				System.out.println(currentStatus + "---");

				// The badge counts are read from the same reply as the orders, and they replace
				// any increments made by pushes.
				unfilled = JsonParserDyn.parseNodeResult2Int(resultProductInfo, "unfilled");// 待发货
				unconfirmed = JsonParserDyn.parseNodeResult2Int(resultProductInfo, "unconfirmed");// 未确认
				refundCount = JsonParserDyn.parseNodeResult2Int(resultProductInfo, "refundCount");// 申请退款

				ArrayList<OrderVo> resultList = JsonParserDyn.parseJson2List(resultProductInfo, new TypeToken<ArrayList<OrderVo>>() {
				}.getType(), "orders", "count");
				// setData has to run before checkListResult, because checkListResult reads the
				// updated itemList for the footer and the empty panel.
				setData(resultList);
				checkListResult();
				break;

			case WHAT_DEL:
				loadDialog.dismiss();
				if (checkResult(resultProductInfo, "删除失败,请重试", "删除成功")) {

					itemList.remove(currentDelPositon);
					adapter.notifyDataSetChanged();
				}

				changeTipState();
				break;
			default:
				break;
			}

		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}
}
