/*
 * Shows one settlement bill. onCreate takes clearingId and merAccountId from the intent, shows the
 * loading widget and calls getDetail, which posts both ids, together with the current user's app,
 * type and id, to the clearingMamentDetail web-service method. MyHandler receives the reply. A
 * failed or empty reply turns the loading widget into a retry screen that calls getDetail again,
 * while a good one fills the header texts and the order list. The list adapter wraps itemList
 * itself, so the handler refreshes the rows by changing that list in place.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.balances.BalancesManagerVo;
import cn.cyrenia.mcd.vo.balances.BalancesOrderDetailVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.balances.adapter.BalancesManagerOrderAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 结算单详情: 结算单金额与其包含的订单
 */
public class BalancesManagerDetail extends BaseAct implements View.OnClickListener {

	/**
	 * Tags the detail request so MyHandler recognizes its reply; a retry reuses the same tag.
	 */
	private final int WHAT_GETDETAIL = 1;
	private final String METHOD_DETAIL = "clearingMamentDetail";

	private TextView tv_id, tv_withdrawalmoney, tv_realmoney, tv_platform, tv_applytime;
	private ListView listView;
	private LoadDataProgress load;

	private MyHandler handler;
	/**
	 * Both come from the starting intent and are sent unchanged on every request, retries
	 * included.
	 */
	private String clearingId, merAccountId;
	private ArrayList<BalancesOrderDetailVo> itemList = new ArrayList<BalancesOrderDetailVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balances_manager_detail);
		clearingId = getIntent().getStringExtra("clearingId");
		merAccountId = getIntent().getStringExtra("merAccountId");
		handler = new MyHandler();
		((Button) findViewById(R.id.topmenu_btn_back)).setOnClickListener(this);
		tv_id = (TextView) findViewById(R.id.balances_detail_tv_id);
		tv_withdrawalmoney = (TextView) findViewById(R.id.balances_detail_tv_withdrawalmoney);
		tv_realmoney = (TextView) findViewById(R.id.balances_detail_tv_realmoney);
		tv_platform = (TextView) findViewById(R.id.balances_detail_tv_platform);
		tv_applytime = (TextView) findViewById(R.id.balances_detail_tv_applytime);
		listView = (ListView) findViewById(R.id.balances_detail_listview);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		// The adapter is given itemList itself, not a copy, so the handler must refill this same
		// list and never replace it.
		listView.setAdapter(new BalancesManagerOrderAdapter(this, itemList));
		load.show(R.string.loaddata);
		getDetail(WHAT_GETDETAIL);
	}

	/**
	 * 获取结算单详情
	 */
	private void getDetail(int what) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("merAccountId", merAccountId);
		map.put("clearingId", clearingId);
		// The map is serialized to one JSON string before the request is built.
		WebServicePool pool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(map), "http://ws.example",
				YYGYContants.HELP_V2_WS, METHOD_DETAIL);
		pool.doRequest(pool);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topmenu_btn_back) {
			finish();
		}
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String jsonstring = msg.getData().getString("soresult");
			switch (msg.what) {
				case WHAT_GETDETAIL:
					// NO_DATA, WEB_ERROR and a reply that checkResult rejects all end in the same
					// retry screen.
					if (WebServiceRequest.NO_DATA.equals(jsonstring) || WebServiceRequest.WEB_ERROR.equals(jsonstring)
							|| !checkResult(jsonstring)) {
						load.showError(R.string.loadfail, true, false, "255");
						// The retry shows the loading text again before re-requesting, so progress
						// is visible until the next reply arrives.
						load.setInterfaceRef(new IReloadDataProgress() {
							@Override
							public void reloadData() {
								load.show(R.string.loaddata);
								getDetail(WHAT_GETDETAIL);
							}
						});
					} else {
						load.hidden();
						// The same JSON is parsed twice: once as the bill for the header, once for
						// its "orderList" array.
						BalancesManagerVo vo = JsonParserDyn.parseJson2Vo(jsonstring, BalancesManagerVo.class);
						tv_id.setText("ID:" + vo.getClearingId());
						tv_withdrawalmoney.setText(YYGYContants.moneyFlag + vo.getWithdrawMoney());
						tv_realmoney.setText(YYGYContants.moneyFlag + vo.getActualMoney());
						tv_platform.setText(YYGYContants.moneyFlag + vo.getPoundage());
						tv_applytime.setText(vo.getApplyTime());
						ArrayList<BalancesOrderDetailVo> list = JsonParserDyn.parseItem2Vo(jsonstring,
								new TypeToken<ArrayList<BalancesOrderDetailVo>>() {
								}.getType(), "orderList");
						// Clearing first means a reply after a retry replaces the rows; a null
						// list leaves the list empty rather than stale.
						itemList.clear();
						if (list != null) {
							itemList.addAll(list);
						}
						((BalancesManagerOrderAdapter) listView.getAdapter()).notifyDataSetChanged();
					}
					break;
			}
		}
	}
}
