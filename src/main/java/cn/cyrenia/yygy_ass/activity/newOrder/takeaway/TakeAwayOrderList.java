/*
 * Shows a shop's takeaway orders in status tabs, with paged loading, pull-down refresh and a count
 * badge on each tab. onCreate reads the shop fields and functionType from the intent, and
 * initWidget wires the views and asks for the badge counts. The first page-1 list request comes
 * from onResume. Every list and count reply comes back through MyHandler: its list branch parses
 * the reply, lets setData merge the page, and re-arms a one-minute poll unless functionType is
 * "2". The click handlers, the poll runnable and the handler share currentPage, type, count and
 * itemList, and each fresh load sets currentPage to 1 before getOrderList, so setData drops the
 * old rows.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.OrderMarkerVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayOrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.newOrder.TakeOrderSearchList;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * description 接单订单列表
 */

public class TakeAwayOrderList extends TakeAwayBaseOrderAct implements View.OnClickListener {

	/**
	 * Null until the first list reply; setData then builds it around itemList and reuses it
	 * afterwards.
	 */
	private TakeawayListAdapter adapter;

	@BindView(R.id.takeaway_list_listview)
	PullDownListView listView; //listview
	@BindView(R.id.takeaway_iv_opendraw)
	ImageView ivOpendraw;

	@BindView(R.id.takeaway_list_rel_sending)
	RelativeLayout takeawayListRelSending; //配送中
	@BindView(R.id.takeaway_list_rel_wait_confirm)
	RelativeLayout relWaitConfirm; //待确认
	@BindView(R.id.takeaway_list_rel_wait_send)
	RelativeLayout relWaitSend; //待派送
	@BindView(R.id.takeaway_list_rel_finish)
	RelativeLayout relFinish; //已完成
	@BindView(R.id.takeaway_list_rel_refund)
	RelativeLayout relRefund; //售后中
	@BindView(R.id.takeaway_list_rel_cancel)
	RelativeLayout relCancel; //   已取消
	@BindView(R.id.takeaway_list_tv_sending)
	TextView textSending;
	@BindView(R.id.takeaway_list_tv_wait_confirm)
	TextView textConfirm;
	@BindView(R.id.takeaway_list_tv_wait_send)
	TextView teWaitSend;
	@BindView(R.id.takeaway_list_tv_finish)
	TextView tvFinish;
	@BindView(R.id.takeaway_list_tv_refund)
	TextView tvRefund;
	@BindView(R.id.takeaway_list_tv_cancel)
	TextView tvCancel;
	@BindView(R.id.takeaway_list_line_sending)
	View lineSending;
	@BindView(R.id.takeaway_list_line_wait_confirm)
	View lineConfirm;
	@BindView(R.id.takeaway_list_line_wait_send)
	View lineWaitSend;
	@BindView(R.id.takeaway_list_line_finish)
	View lineFinish;
	@BindView(R.id.takeaway_list_line_refund)
	View lineRefund;
	@BindView(R.id.takeaway_list_line_cancel)
	View lineCancel;
	@BindView(R.id.wid_loaddata)
	LoadDataProgress load; //读取框
	@BindView(R.id.takeaway_list_tv_msg)
	TextView tvMsg; //公告
	@BindView(R.id.takeaway_list_ll_dyn)
	LinearLayout llParent; //外挂UI
	@BindView(R.id.takeaway_tv_search)
	TextView tvSearch; //搜索框
	@BindView(R.id.takeaway_ll_search)
	LinearLayout llSearch; //搜索布局
	@BindView(R.id.takeaway_tv_cancel)
	TextView tvBack;
	@BindView(R.id.takeaway_list_tv_wait_confirm_count)
	TextView tvWaitConfirmCount; //待确认订单数
	@BindView(R.id.takeaway_list_tv_wait_send_count)
	TextView tvWaitSendCount; //待派送订单数
	@BindView(R.id.takeaway_list_tv_sending_count)
	TextView tvSendingCount; //配送中订单数
	@BindView(R.id.takeaway_list_tv_finish_count)
	TextView tvFinishCount; //已完成订单数
	@BindView(R.id.takeaway_list_tv_refund_count)
	TextView tvRefundCount; //售后中订单数
	@BindView(R.id.takeaway_list_tv_cancel_count)
	TextView tvCancelCount;//已取消订单数

	/**
	 * Receives every list, count and order-operation reply; set to null in onDestroy so late list
	 * replies cannot re-arm polling.
	 */
	private MyHandler handler;

	/**
	 * Notice text read from the "msg" extra and put into tvMsg.
	 */
	private String msg;

	/**
	 * Next page to request. setData advances it only when a reply brings rows: after page 1
	 * returns 10 orders the footer load asks for page 2, and an empty page 2 leaves it at 2.
	 */
	private int currentPage = 1;
	/**
	 * Server total from the reply's "count" node, passed to the footer together with the loaded
	 * size.
	 */
	private int count;
	/**
	 * Rows of all loaded pages for the current tab; cleared when a page-1 reply arrives and grown
	 * in place otherwise.
	 */
	private ArrayList<TakeawayOrderVo> itemList = new ArrayList<TakeawayOrderVo>();


	/**
	 * Polling task: it restarts at page 1 and refreshes both the list and the tab badge counts.
	 * Case WHAT_GETDETAIL re-posts it after every successful list reply, so polling keeps going only while
	 * list loads succeed.
	 */
	private Runnable rollPolingRunnable = new Runnable() {
		@Override
		public void run() {
			currentPage = 1;
			getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
			getOrderMarker(WHAT_GETMARKER, handler);
		}};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeaway_orderlist_layout);
		ButterKnife.bind(this);
		shopId = getIntent().getStringExtra("shopId");
		shopName = getIntent().getStringExtra("shopName");
		shopPhone = getIntent().getStringExtra("shopPhone");
		msg = getIntent().getStringExtra("msg");
		// functionType picks the layout in initWidget and, when "2", turns off the one-minute
		// poll.
		functionType = getIntent().getStringExtra("functionType");
		initWidget();
	}

	private void initWidget() {
		// In mode "2" the drawer icon, the extra layout and the notice are hidden and a back text
		// is shown. The search hint covers user name, phone and order number, and type is set to
		// "0" instead of a status tab's code.
		if ("2".equals(functionType)) {
			llParent.setVisibility(View.GONE);
			ivOpendraw.setVisibility(View.GONE);

			tvBack.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.GONE);

			tvSearch.setText("用户名、电话、单号");
			type = "0";
		} else {
			ivOpendraw.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.GONE);
			llParent.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.VISIBLE);

		}
		// Created before any request below, because getOrderList and getOrderMarker are given this
		// handler for their replies.
		handler = new MyHandler();
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		listView.onFootNodata(0, 0);
		tvMsg.setText(msg);
		tvMsg.setVisibility(View.GONE);

		loadDialog = this.createLoadingDialog(R.string.loaddata);
		// adapter is still null on a fresh activity; the working adapter is attached in setData.
		listView.setAdapter(adapter);

		relCancel.setOnClickListener(this);
		relFinish.setOnClickListener(this);
		relRefund.setOnClickListener(this);
		takeawayListRelSending.setOnClickListener(this);
		relWaitConfirm.setOnClickListener(this);
		relWaitSend.setOnClickListener(this);
		ivOpendraw.setOnClickListener(this);
		llSearch.setOnClickListener(this);
		tvBack.setOnClickListener(this);

		// Only the badge counts load here; the list is first requested in onResume, which runs
		// after onCreate.
		getOrderMarker(WHAT_GETMARKER, handler);

		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

			@Override
			public void onFootRefresh() {
				// A footer load keeps currentPage, so it fetches the page after the ones already
				// shown.
				getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
			}
		});
		// 设置可以下拉刷新
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Reset so that setData discards the old rows when the reply lands.
				currentPage = 1;
				getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
				getOrderMarker(WHAT_GETMARKER, handler);
			}
		}, true);
	}

	private void setData(ArrayList<TakeawayOrderVo> list) {
		// A page-1 reply replaces the list, so tab switches, pulls and polls don't stack duplicate
		// rows.
		if (currentPage == 1)
			itemList.clear();

		if (list != null && list.size() > 0) {
			itemList.addAll(list);
			currentPage++;
		}

		if (adapter == null) {
			adapter = new TakeawayListAdapter(this, itemList);
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();

		load.hidden();
		//没有任何内容，则显示提示信息
		if (itemList.size() == 0) {
			initToast("暂无内容", 0);
		}

		// Example: count 25 with 10 rows loaded passes (25, 10); an empty list passes (0, 0).
		if (itemList != null && itemList.size() > 0)
			listView.onFootNodata(count, itemList.size());
		else
			listView.onFootNodata(0, 0);

		adapter.setListener(orderClickListener(adapter, itemList, handler));

	}

	/**
	 * description 初始化状态按钮
	 */
	private void initTopBtn() {
		// Clears every tab's underline and greys its label, so the caller can then highlight just
		// one tab.
		lineCancel.setVisibility(View.INVISIBLE);
		lineFinish.setVisibility(View.INVISIBLE);
		lineRefund.setVisibility(View.INVISIBLE);
		lineSending.setVisibility(View.INVISIBLE);
		lineConfirm.setVisibility(View.INVISIBLE);
		lineWaitSend.setVisibility(View.INVISIBLE);

		FunctionPublic.setTextColor(tvCancel, "666666");
		FunctionPublic.setTextColor(tvFinish, "666666");
		FunctionPublic.setTextColor(tvRefund, "666666");
		FunctionPublic.setTextColor(textSending, "666666");
		FunctionPublic.setTextColor(textConfirm, "666666");
		FunctionPublic.setTextColor(teWaitSend, "666666");

	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
			case R.id.takeaway_iv_opendraw:
				// The drawer icon closes the activity, as the back text below does.
				finish();
				break;
			case R.id.takeaway_ll_search: //搜索布局
				// The search screen gets the same shop fields and functionType that this screen
				// received.
				it = new Intent(TakeAwayOrderList.this, TakeOrderSearchList.class);
				it.putExtra("shopId", shopId);
				it.putExtra("shopName", shopName);
				it.putExtra("shopPhone", shopPhone);
				it.putExtra("functionType", functionType);
				startActivity(it);
				break;
			case R.id.takeaway_list_rel_sending: //配送中
				// Each status tab sets its own type code (1 wait confirm, 2 wait send, 3 sending,
				// 4 finished, 5 refund, 6 cancelled). It highlights itself after initTopBtn resets
				// all tabs, shows the loading dialog and reloads from page 1.
				type = "3";
				initTopBtn();
				FunctionPublic.setTextColor(textSending, "2DABFF");
				lineSending.setVisibility(View.VISIBLE);
				loadDialog.show();
				currentPage = 1;

				getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
				break;
			case R.id.takeaway_list_rel_finish: //已完成
				type = "4";
				initTopBtn();
				FunctionPublic.setTextColor(tvFinish, "2DABFF");
				lineFinish.setVisibility(View.VISIBLE);
				loadDialog.show();
				currentPage = 1;
				getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
				break;
			case R.id.takeaway_list_rel_refund: //售后中
				type = "5";
				initTopBtn();
				FunctionPublic.setTextColor(tvRefund, "2DABFF");
				lineRefund.setVisibility(View.VISIBLE);
				loadDialog.show();
				currentPage = 1;

				getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
				break;
			case R.id.takeaway_list_rel_cancel: //已取消
				type = "6";
				initTopBtn();
				FunctionPublic.setTextColor(tvCancel, "2DABFF");
				lineCancel.setVisibility(View.VISIBLE);
				loadDialog.show();
				currentPage = 1;
				getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);

				break;
			case R.id.takeaway_list_rel_wait_confirm: //待确认
				type = "1";
				initTopBtn();
				FunctionPublic.setTextColor(textConfirm, "2DABFF");
				lineConfirm.setVisibility(View.VISIBLE);
				loadDialog.show();
				currentPage = 1;
				getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
				break;
			case R.id.takeaway_list_rel_wait_send: //待派送
				type = "2";
				initTopBtn();
				FunctionPublic.setTextColor(teWaitSend, "2DABFF");
				lineWaitSend.setVisibility(View.VISIBLE);
				loadDialog.show();
				currentPage = 1;
				getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
				break;
			case R.id.takeaway_tv_cancel: //返回
				this.finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start and on every return, for example from the search screen, so the list
		// is reloaded from page 1 with the current tab's type.
		currentPage = 1;
		if (loadDialog != null)
			loadDialog.dismiss();
		getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
	}

	@Override
	public void reloadOrders() {
		// The same refresh as a pull-down: page 1 of the list plus the badge counts.
		currentPage = 1;
		getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
		getOrderMarker(WHAT_GETMARKER, handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Pending polls are removed before handler is cleared. Case WHAT_GETDETAIL checks handler for
			// null before re-posting.
			handler.removeCallbacks(rollPolingRunnable);
			handler = null;
		}
	}

	/**
	 * Created on the UI thread in initWidget, so the no-argument Handler binds to the main looper
	 * and the view updates here run there. Each reply body is read from the "soresult" Bundle
	 * entry.
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			String result = msg.getData().getString("soresult");
			switch (msg.what) {
				// All order actions take one path through onOrderReply, which is given the live
				// adapter and list.
				case WHAT_ORDEROPERATION:
				case WHAT_DATA_CANCEL_ORDER:
				case WHAT_REFUNDOPERATION:
				case WHAT_PLATFORMINFO:
					onOrderReply(msg, adapter, itemList);
					break;
				case WHAT_GETDETAIL: // 列表
					// Both refresh indicators are closed first, so a pull or footer load stops
					// spinning whatever the reply holds.
					loadDialog.hide();
					listView.onFootRefreshComplete();
					listView.onHeadRefreshComplete();

					// On failure the retry button re-requests page 1 of the current tab, and no
					// poll is scheduled in this branch.
					if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
						load.showError(R.string.loadfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress() {

							@Override
							public void reloadData() {
								load.show(R.string.loaddata);
								currentPage = 1;
								getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
							}
						});

					} else {
						load.hidden();
						if (isPending) {
							// A newer request was asked for while this one ran, so this reply is stale.
							isPending = false;
							isConnect = false;
							getOrderList(WHAT_GETDETAIL, handler, type, currentPage, functionType);
							break;
						}
						count = JsonParserDyn.parseNodeResult2Int(result, "count");

						// This local itemList shadows the field and holds only the new page, which
						// setData merges into the field.
						ArrayList<TakeawayOrderVo> itemList = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<TakeawayOrderVo>>() {
						}.getType(), "orderList", "count");

						setData(itemList);
						isConnect = false;
						// functionType 为 "2" 时不轮询，否则一分钟后再次刷新
						if (!"2".equals(functionType) && handler != null) {
							// Removing first keeps at most one poll pending. A tab click and a
							// pull-down both reply here, and without the removal each reply would
							// add its own timer.
							handler.removeCallbacks(rollPolingRunnable);
							handler.postDelayed(rollPolingRunnable, 60 * 1000);
						}
					}
					break;
				case WHAT_GETMARKER:
					load.hidden();
					loadDialog.hide();

					OrderMarkerVo markVo = JsonParserDyn.parseJson2Vo(result, OrderMarkerVo.class);

					if (markVo != null) {
						// Each badge is hidden for "0" and otherwise shows the number, capped at
						// "99+": "42" shows as is, while "150" becomes "99+". Only the
						// wait-confirm, wait-send, sending and refund badges are set from this
						// reply.
						if (!"0".equals(markVo.getWaitSureOrder())) {
							tvWaitConfirmCount.setVisibility(View.VISIBLE);
							tvWaitConfirmCount.setText(markVo.getWaitSureOrder());
							if (FunctionPublic.str2int(markVo.getWaitSureOrder()) > 99)
								tvWaitConfirmCount.setText("99+");
						} else {
							tvWaitConfirmCount.setVisibility(View.GONE);
						}

						if (!"0".equals(markVo.getWaitSendOrder())) {
							tvWaitSendCount.setText(markVo.getWaitSendOrder());
							tvWaitSendCount.setVisibility(View.VISIBLE);
							if (FunctionPublic.str2int(markVo.getWaitSendOrder()) > 99)
								tvWaitSendCount.setText("99+");
						} else {
							tvWaitSendCount.setVisibility(View.GONE);
						}
						if (!"0".equals(markVo.getSendingOrder())) {
							tvSendingCount.setText(markVo.getSendingOrder());
							tvSendingCount.setVisibility(View.VISIBLE);
							if (FunctionPublic.str2int(markVo.getSendingOrder()) > 99)
								tvSendingCount.setText("99+");
						} else {
							tvSendingCount.setVisibility(View.GONE);
						}

						if (!"0".equals(markVo.getRefundOrder())) {
							tvRefundCount.setText(markVo.getRefundOrder());
							tvRefundCount.setVisibility(View.VISIBLE);
							if (FunctionPublic.str2int(markVo.getRefundOrder()) > 99)
								tvRefundCount.setText("99+");
						} else {
							tvRefundCount.setVisibility(View.GONE);
						}
					}
					break;
			}
		}
	}
}
