/*
 * Shows a paged, pull-to-refresh list of clearing records for one merchant account, filtered by
 * five status tabs. A tab click or refresh builds a JSON request in getOrderList, and the web
 * service answers on MyHandler. The handler parses the total count and the page of records and
 * passes them to setData, which updates itemList, the adapter, the empty view and the footer.
 * currentSearchType and currentPage are shared across these steps, and the isConnect/isPending
 * pair keeps at most one request in flight. Tapping a record opens BalancesManagerDetail with its
 * clearing id.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.balances.BalancesManagerVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogOneBtn;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.balances.adapter.BalancesManagerListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The back button and each of the five tab layouts route their clicks to this activity's onClick.
 */
public class BalancesManagerList extends BaseAct  implements View.OnClickListener {

	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;

	@BindView(R.id.topmenu_btn_back)
	Button btn_back;
	@BindView(R.id.ll_new_null)
	LinearLayout ll_null;

	@BindView(R.id.balance_manager_rel_all)
	RelativeLayout menu_rel_all;
	@BindView(R.id.balance_manager_tv_all)
	TextView menu_tv_all;
	@BindView(R.id.balance_manager_view_all)
	View menu_view_all;
	@BindView(R.id.balance_manager_tv_count_all)
	TextView menu_tv_count_all;

	@BindView(R.id.balance_manager_rel_wait)
	RelativeLayout menu_rel_wait;
	@BindView(R.id.balance_manager_tv_wait)
	TextView menu_tv_wait;
	@BindView(R.id.balance_manager_view_wait)
	View menu_view_wait;
	@BindView(R.id.balance_manager_tv_count_wait)
	TextView menu_tv_count_wait;

	@BindView(R.id.balance_manager_rel_agree)
	RelativeLayout menu_rel_agree;
	@BindView(R.id.balance_manager_tv_agree)
	TextView menu_tv_agree;
	@BindView(R.id.balance_manager_view_agree)
	View menu_view_agree;
	@BindView(R.id.balance_manager_tv_count_agree)
	TextView menu_tv_count_agree;

	@BindView(R.id.balance_manager_rel_finish)
	RelativeLayout menu_rel_finish;
	@BindView(R.id.balance_manager_tv_finish)
	TextView menu_tv_finish;
	@BindView(R.id.balance_manager_view_finish)
	View menu_view_finish;
	@BindView(R.id.balance_manager_tv_count_finish)
	TextView menu_tv_count_finish;

	@BindView(R.id.balance_manager_rel_disagree)
	RelativeLayout menu_rel_disagree;
	@BindView(R.id.balance_manager_tv_disagree)
	TextView menu_tv_disagree;
	@BindView(R.id.balance_manager_view_disagree)
	View menu_view_disagree;
	@BindView(R.id.balance_manager_tv_count_disagree)
	TextView menu_tv_count_disagree;

	@BindView(R.id.balances_manager_listview)
	PullDownListView listView;

	/**
	 * Message code given to WebServicePool and matched in MyHandler; a response arriving under any
	 * other code is ignored.
	 */
	private final int WHAT_GETDETAIL = 1;
	/**
	 * Web service operation name sent with every list request.
	 */
	private final String METHOD_DETAIL = "clearingMamentList";

	/**
	 * Status filter sent as "type": 0 all, 1 wait, 2 agree, 3 disagree, 4 finish, following the
	 * tab mapping in onClick and setSelectType.
	 */
	private int currentSearchType = 0;
	/**
	 * One-based page to request next; it is reset to 1 for a new tab, a pull-down or a retry, and
	 * setData advances it only when a page brings records.
	 */
	private int currentPage = 1;

	private MyHandler handler;

	private ArrayList<BalancesManagerVo> itemList = new ArrayList<BalancesManagerVo>();

	private BalancesManagerListAdapter adapter;

	/**
	 * Total record count reported by the server, handed to the footer together with the number of
	 * records loaded.
	 */
	private int count;

	/**
	 * Account id from the launching intent; sent with each request and forwarded to the detail
	 * screen.
	 */
	private String merAccountId;

	/**
	 * True while a request is in flight; isPending below records that another load was asked for
	 * meanwhile.
	 */
	private boolean isConnect = false;

	private boolean isPending = false;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balances_manager_list);
		// Binding must follow setContentView, because the views are looked up in the inflated
		// layout, and must precede initWidget, which uses them.
		ButterKnife.bind(this);
		initWidget();
	}
	
	private void initWidget(){
		merAccountId = getIntent().getStringExtra("merAccountId");
		handler = new MyHandler();
		// loadDialog is inherited from BaseAct and must exist before setSelectType, which shows
		// it.
		loadDialog = this.createLoadingDialog(R.string.loaddata);
		load.show(R.string.loaddata);
		btn_back.setOnClickListener(this);

		menu_rel_all.setOnClickListener(this);
		menu_rel_wait.setOnClickListener(this);
		menu_rel_agree.setOnClickListener(this);
		menu_rel_disagree.setOnClickListener(this);
		menu_rel_finish.setOnClickListener(this);

		initTopBtn();
		// Highlights the default "all" tab and issues the first request for page 1.
		setSelectType(currentSearchType);
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

			@Override
			public void onFootRefresh() {
				// Footer loading keeps currentPage as setData left it, so it fetches the next
				// page.
				getOrderList(WHAT_GETDETAIL);
			}
		});
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-down restarts at page 1, so setData clears the list before adding the
				// result.
				currentPage = 1;
				getOrderList(WHAT_GETDETAIL);
			}
		}, true);
	}


	/**
	 * Only one request runs at a time. While isConnect is set, further calls mark a reload as
	 * pending, and the running response is then discarded and one new request is sent with the
	 * current tab and page. The flag is cleared only when the handler receives WHAT_GETDETAIL,
	 * so what must be WHAT_GETDETAIL for the guard to reset.
	 */
	private void getOrderList(int what) {
		if(isConnect){
			isPending = true;
			return;
		}
		isConnect = true;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("currPage", currentPage);
		// With 10 per page, currentPage 3 asks for records 21 to 30.
		map.put("pageSize", 10);
		map.put("merAccountId", merAccountId);
		map.put("type", currentSearchType);

		WebServicePool pool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(map), "http://ws.example",
				YYGYContants.HELP_V2_WS, METHOD_DETAIL);
		pool.doRequest(pool);
	}


	private void setData(final ArrayList<BalancesManagerVo> list) {

		load.hidden();

		// A first page replaces the list; later pages append to it.
		if (currentPage == 1) {
			itemList.clear();
		}

		// A null or empty page leaves currentPage unchanged, so the next footer load asks for the
		// same page again.
		if (list != null && list.size() > 0) {
			itemList.addAll(list);
			currentPage ++;
		}

		// The adapter is built once over itemList itself, so later changes to itemList only need
		// notifyDataSetChanged.
		if (adapter == null) {
			adapter = new BalancesManagerListAdapter(this, itemList);
			adapter.setOnBalanceMangerListListener(new BalancesManagerListAdapter.OnBalanceMangerListListener() {
				@Override
				public void onReasonClick(int position, String reason) {
					DialogOneBtn dialog = new DialogOneBtn.Builder(BalancesManagerList.this)
							.setTitle("驳回原因")
							.setMessage(reason)
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface di, int which) {

								}
							}).create();
					dialog.show();
				}

				@Override
				public void onDetailClick(int position, String clearingId) {
					Intent intent = new Intent(BalancesManagerList.this,BalancesManagerDetail.class);
					intent.putExtra("clearingId",clearingId);
					intent.putExtra("merAccountId",merAccountId);
					startActivity(intent);
				}
			});
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}

		if (itemList.size() == 0) {
			ll_null.setVisibility(View.VISIBLE);
		}else {
			ll_null.setVisibility(View.GONE);
		}

		// The footer gets the server total and the number loaded, for example count 25 with 20
		// items loaded; an empty list passes zeros.
		if (itemList != null && itemList.size() > 0) {
			listView.onFootNodata(count, itemList.size());
		} else {
			listView.onFootNodata(0, 0);
		}
	}

	/**
	 * Resets all five tabs to unselected, with the underline hidden and gray text, before one is
	 * highlighted.
	 */
	private void initTopBtn() {
		menu_view_all.setVisibility(View.INVISIBLE);
		menu_view_finish.setVisibility(View.INVISIBLE);
		menu_view_agree.setVisibility(View.INVISIBLE);
		menu_view_disagree.setVisibility(View.INVISIBLE);
		menu_view_wait.setVisibility(View.INVISIBLE);

		FunctionPublic.setTextColor(menu_tv_all, "666666");
		FunctionPublic.setTextColor(menu_tv_finish, "666666");
		FunctionPublic.setTextColor(menu_tv_agree, "666666");
		FunctionPublic.setTextColor(menu_tv_disagree, "666666");
		FunctionPublic.setTextColor(menu_tv_wait, "666666");
	}

	// Highlights the tab for the given type and reloads the first page
	private void setSelectType(int type) {
		// Clearing every tab first leaves only the chosen type highlighted; an unknown type
		// highlights none but still reloads.
		initTopBtn();
		switch (type) {
			case 0:
				FunctionPublic.setTextColor(menu_tv_all,"2DABFF");
				menu_view_all.setVisibility(View.VISIBLE);
				break;

			case 1:
				FunctionPublic.setTextColor(menu_tv_wait,"2DABFF");
				menu_view_wait.setVisibility(View.VISIBLE);
				break;
			
			case 2:
				FunctionPublic.setTextColor(menu_tv_agree,"2DABFF");
				menu_view_agree.setVisibility(View.VISIBLE);
				break;
				
			case 3:
				FunctionPublic.setTextColor(menu_tv_disagree,"2DABFF");
				menu_view_disagree.setVisibility(View.VISIBLE);
				break;

			case 4:
				FunctionPublic.setTextColor(menu_tv_finish,"2DABFF");
				menu_view_finish.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}

		// Resetting to page 1 makes setData drop the previous tab's records when the response
		// arrives.
		loadDialog.show();
		currentPage = 1;
		getOrderList(WHAT_GETDETAIL);
	}

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.topmenu_btn_back:
				finish();
				break;
			case R.id.balance_manager_rel_all://全部
				// currentSearchType must be set before setSelectType, because getOrderList reads
				// it when building the request.
				currentSearchType = 0;
				setSelectType(0);

				break;

			case R.id.balance_manager_rel_wait:
				currentSearchType = 1;
				setSelectType(1);
				break;

			case R.id.balance_manager_rel_agree://已同意
				currentSearchType = 2;
				setSelectType(2);
				break;
				
			case R.id.balance_manager_rel_disagree://拒绝
				currentSearchType = 3;
				setSelectType(3);
				break;
			case R.id.balance_manager_rel_finish:
				currentSearchType = 4;
				setSelectType(4);
				break;
			default:
				break;
		}

	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The raw response text is read from the "soresult" key of the message bundle.
			Bundle bundle = msg.getData();
			String jsonstring = bundle.getString("soresult");
			switch (msg.what) {
				case WHAT_GETDETAIL:
					// Clearing isConnect first lets the reload below and any later load pass the
					// guard in getOrderList.
					isConnect = false;
					if (isPending) {
						// A newer request was asked for while this one ran, so this response is stale.
						isPending = false;
						getOrderList(WHAT_GETDETAIL);
						break;
					}
					// Reached only for the latest request, so the dialog and both refresh
					// indicators close once per chain of loads.
					loadDialog.dismiss();
					listView.onFootRefreshComplete();
					listView.onHeadRefreshComplete();
					// NO_DATA and WEB_ERROR mark a failed call; the error view then offers a retry
					// that restarts from page 1.
					if (WebServiceRequest.NO_DATA.equals(jsonstring) || WebServiceRequest.WEB_ERROR.equals(jsonstring)) {
						load.showError(R.string.loadfail, true, false,"255");
						load.setInterfaceRef(new IReloadDataProgress() {
							
							@Override
							public void reloadData() {
								load.show(R.string.loaddata);
								currentPage = 1;
								getOrderList(WHAT_GETDETAIL);
							}
						});
					} else {
						load.hidden();
						// The total comes from the "count" node and the records from the
						// "clearingList" node of the same JSON.
						count = JsonParserDyn.parseNodeResult2Int(jsonstring,"count");
						ArrayList<BalancesManagerVo> list = JsonParserDyn
								.parseJson2List(jsonstring, new TypeToken<ArrayList<BalancesManagerVo>>() {
								}.getType(), "clearingList","count");
						setData(list);
					}
				break;
			}
		}

	}
}
