/*
 * Searches the shop's takeaway orders. The typed term, or an orderId from the intent, goes into
 * keyWord, and search() fetches page 1 through the base's getOrderList with type fixed at "0".
 * Further pages load from the list footer using currentPage. MyHandler puts list replies into
 * itemList and hands every other reply to the base's onOrderReply, so order actions on a row work
 * as they do in the order list.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.TakeawayOrderVo;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayListAdapter;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeAwayBaseOrderAct;

import java.util.ArrayList;

/**
 * 搜索外卖订单：按用户名、电话、单号搜索本店所有状态的订单，推送打开时按订单id查出该订单；订单的操作同订单列表
 */
public class TakeOrderSearchList extends TakeAwayBaseOrderAct implements View.OnClickListener {

	@BindView(R.id.takeaway_search_et_search)
	EditText takeawaySearchEtSearch;
	@BindView(R.id.takeaway_search_listview)
	PullDownListView takeawaySearchListview;
	@BindView(R.id.takeaway_search_ll_empty)
	LinearLayout takeawaySearchLlEmpty;
	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;

	private final int WHAT_LIST = 110;

	private MyHandler handler;
	private TakeawayListAdapter adapter;
	private ArrayList<TakeawayOrderVo> itemList = new ArrayList<TakeawayOrderVo>();
	private int currentPage = 1;
	/**
	 * Total reported by the server under "count"; the footer compares it with the number of rows
	 * shown.
	 */
	private int count;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeaway_order_search);
		ButterKnife.bind(this);
		shopId = getIntent().getStringExtra("shopId");
		shopName = getIntent().getStringExtra("shopName");
		shopPhone = getIntent().getStringExtra("shopPhone");
		functionType = getIntent().getStringExtra("functionType");
		type = "0";
		// Runs before the orderId search because search() needs loadDialog and handler, both of
		// which are created here.
		initWidget();
		// 推送打开时直接查出该订单
		if (StringUtil.isNotNull(getIntent().getStringExtra("orderId"))) {
			keyWord = getIntent().getStringExtra("orderId");
			search();
		}
	}

	private void initWidget() {
		handler = new MyHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);
		load.hidden();
		adapter = new TakeawayListAdapter(this, itemList);
		adapter.setListener(orderClickListener(adapter, itemList, handler));
		takeawaySearchListview.setAdapter(adapter);
		takeawaySearchListview.onFootNodata(0, 0);
		tvCancel.setOnClickListener(this);
		takeawaySearchEtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the release of Enter triggers a search, so one key press does not search
				// twice.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					if (StringUtil.isNull(takeawaySearchEtSearch.getText().toString().trim())) {
						initToast("关键词不能为空!", 1);
						// Returning false on an empty term leaves the key event unhandled.
						return false;
					}
					keyWord = takeawaySearchEtSearch.getText().toString().trim();
					search();
					PublicUtil.closeKeyBoard(TakeOrderSearchList.this);
					return true;
				}
				return false;
			}
		});
		takeawaySearchListview.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			@Override
			public void onFootRefresh() {
				// Asks for currentPage, which the handler has already advanced past the last page
				// received.
				getOrderList(WHAT_LIST, handler, type, currentPage, functionType);
			}
		});
	}

	private void search() {
		// Resetting to page 1 makes the handler clear itemList when the reply arrives, so a new
		// term replaces the old results.
		currentPage = 1;
		loadDialog.show();
		getOrderList(WHAT_LIST, handler, type, currentPage, functionType);
	}

	@Override
	public void reloadOrders() {
		search();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_cancel) {
			finish();
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("soresult");
			// What values other than WHAT_LIST belong to order actions started through the row
			// listener.
			if (msg.what != WHAT_LIST) {
				onOrderReply(msg, adapter, itemList);
				return;
			}
			takeawaySearchListview.onFootRefreshComplete();
			ArrayList<TakeawayOrderVo> list = parseOrderList(result, load);
			// A null list means parseOrderList rejected the reply; the load widget was handed to
			// it, and this handler stops there.
			if (list == null) {
				return;
			}
			count = JsonParserDyn.parseNodeResult2Int(result, "count");
			if (currentPage == 1) {
				itemList.clear();
			}
			// An empty page leaves currentPage unchanged, so the next footer pull asks for that
			// page again. For example, a first reply of 10 orders with count 25 moves currentPage
			// to 2 and calls onFootNodata(25, 10).
			if (list.size() > 0) {
				itemList.addAll(list);
				currentPage++;
			}
			adapter.notifyDataSetChanged();
			takeawaySearchLlEmpty.setVisibility(itemList.size() == 0 ? View.VISIBLE : View.GONE);
			// With no rows the footer gets (0, 0), whatever count says.
			takeawaySearchListview.onFootNodata(itemList.size() > 0 ? count : 0, itemList.size());
		}
	}
}
