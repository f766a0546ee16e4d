/*
 * Shows a merchant's settlement balances and lets the user request a withdrawal. On start it asks
 * the web service for the account list, takes the first account's id and name for the title, then
 * requests that account's balance details, which setData writes into the bound views. Every
 * request goes through WebServicePool with a what code and the shared MyHandler, which switches on
 * that code to parse the reply found under "soresult". The fields merAccountId and detailVo hold
 * the state later steps need: a withdrawal requires both, and choosing another account through
 * BalancesAccountList replaces merAccountId and reloads the details.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.balances.BalancedetailVo;
import cn.cyrenia.mcd.vo.balances.BalancesAccountVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.dialog.DialogBalanceswithdrawal;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 结算中心
 */
public class BalancesMain extends BaseAct implements View.OnClickListener{
	/**
	 * Receives every web service reply on the UI thread; the what codes below select its branch.
	 */
	private MyHandler handler;
	private BalancedetailVo detailVo;

	/**
	 * The three what codes must stay distinct because MyHandler switches on them; each paired
	 * string names the remote web service method.
	 */
	private final int WHAT_GETDETAIL = 1;
	private final String METHOD_DETAIL = "clearingCenter";

	private final int WHAT_COMMIT_WITH_DRAW = 2;
	private final String METHOD_COMMIT_WITH_DRAW = "commitWithdraw";

	private final int WHAT_ACCOUNTLIST = 4;
	private final String METHOD_ACCOUNTLIST = "getMerAccountList";

	/**
	 * Empty until an account is chosen; the title shows name and id joined, so at first it reads
	 * just the default name.
	 */
	private String merAccountId="",merAccountName="结算中心";


	/** 标题 */
	@BindView(R.id.topmenu_tv_name)
	TextView topmenu_tv_tile;
	/** 取消按钮 */
	@BindView(R.id.topmenu_btn_back)
	Button topmenu_btn_cancel;
	/** 切换按钮 */
	@BindView(R.id.topmenu_btn_right)
	Button topmenu_btn_change;

	@BindView(R.id.balances_main_canwithdrawalmoney)
	TextView tv_canwithdrawalmoney;
	@BindView(R.id.balances_main_canwithdrawalmoney_title)
	TextView tv_canwithdrawalmoney_title;
	@BindView(R.id.balances_main_forbiddenmoney)
	TextView tv_forbiddenmoney;
	@BindView(R.id.balances_main_withdrawalingmoney)
	TextView tv_withdrawalingmoney;
	@BindView(R.id.balances_main_balancesmanager)
	TextView tv_balancesmanager;
	@BindView(R.id.balances_main_withdrawal)
	TextView tv_withdrawal;
	@BindView(R.id.balances_main_tv_account)
	TextView tv_account;
	@BindView(R.id.balances_main_tv_accountname)
	TextView tv_accountname;
	@BindView(R.id.balances_main_tv_accounttype)
	TextView tv_accounttype;
	@BindView(R.id.balances_main_tv_platformmoney)
	TextView tv_platformmoney;

	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balances_main);
		ButterKnife.bind(this);
		initWidget();
	}

	private void initWidget() {
		loadDialog = createLoadingDialog(R.string.loaddata);
		handler = new MyHandler();
		topmenu_btn_cancel.setOnClickListener(this);
		topmenu_btn_change.setOnClickListener(this);
		tv_balancesmanager.setOnClickListener(this);
		tv_withdrawal.setOnClickListener(this);

		handler = new MyHandler();
		
		topmenu_tv_tile.setText(merAccountName+merAccountId);
		// The full-screen progress stays up until the account list reply arrives; MyHandler then
		// hides it or swaps it for a retry error.
		load.show(R.string.loaddata);
		// Details are not requested here: the account list reply triggers them, so merAccountId is
		// set first.
		getAccountList(WHAT_ACCOUNTLIST);
	}

	/**
	 * 获取账户详情
	 */
	private void getBalancesDetail( int what) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("userId", this.getInfo().getUserId());
		paramsMap.put("appId", this.getInfo().getCurrentAppId());
		paramsMap.put("userType", this.getInfo().getUserType());
		// Sent as its current value, which is still empty if no account was found.
		paramsMap.put("merAccountId", merAccountId);
		// The reply is posted to handler as a Message carrying this what code and the JSON text in
		// its data bundle.
		WebServicePool wsPool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(paramsMap), "http://ws.service.example",
				YYGYContants.HELP_V2_WS, METHOD_DETAIL);
		wsPool.doRequest(wsPool);
	}

	/**
	 * 提交提现申请
	 */
	private void submitWithdrawalDetail(int what) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("userId", this.getInfo().getUserId());
		paramsMap.put("appId", this.getInfo().getCurrentAppId());
		paramsMap.put("userType", this.getInfo().getUserType());
		paramsMap.put("merAccountId", merAccountId);
		WebServicePool wsPool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(paramsMap), "http://ws.service.example",
				YYGYContants.HELP_V2_WS, METHOD_COMMIT_WITH_DRAW);
		wsPool.doRequest(wsPool);
	}
	
	/**
	 * 获取账户列表
	 * 
	 */
	private void getAccountList(int what){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("userId", this.getInfo().getUserId());
		paramsMap.put("appId", this.getInfo().getCurrentAppId());
		paramsMap.put("userType", this.getInfo().getUserType());
		// Asks for page 1 with a page size of 1; the handler only ever uses the first entry.
		paramsMap.put("type", 0);
		paramsMap.put("currPage", 1);
		paramsMap.put("pageSize", "1");
		WebServicePool wsPool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(paramsMap), "http://ws.service.example",
				YYGYContants.HELP_V2_WS, METHOD_ACCOUNTLIST);
		wsPool.doRequest(wsPool);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.topmenu_btn_back:
			this.finish();
			break;
		case R.id.topmenu_btn_right:
			// The chosen account comes back through onActivityResult.
			startActivityForResult(new Intent(this, BalancesAccountList.class), 1);
			break;
		case R.id.balances_main_balancesmanager:
			// Ignored until an account is known, since the manager list is opened with its id.
			if(StringUtil.isNotNull(merAccountId)){
				Intent it = new Intent(this, BalancesManagerList.class);
				it.putExtra("merAccountId", merAccountId);
				this.startActivity(it);
			}
			break;
		case R.id.balances_main_withdrawal:
			// A withdrawal needs loaded details with a positive withdrawable amount; for example
			// "0.00" parses to 0 and only the toast appears.
			if (detailVo == null || !StringUtil.isNotNull(detailVo.getWithdrawMoney())) {
				initToast("提现金额必须大于0", 0);
				return;
			}
			if (Float.parseFloat(detailVo.getWithdrawMoney()) <= 0) {
				initToast("提现金额必须大于0", 0);
				return;
			}
			
			// The dialog's confirm button sends the request, and the loading dialog stays up until
			// MyHandler gets the reply.
			if(StringUtil.isNotNull(merAccountId)){
				DialogBalanceswithdrawal dialog = new DialogBalanceswithdrawal(BalancesMain.this, detailVo);
				dialog.setDialogWithdrawalClickListener(new DialogBalanceswithdrawal.DialogWithdrawalClickListener(){
					@Override
					public void onSureClickListener() {
						loadDialog.show();
						submitWithdrawalDetail(WHAT_COMMIT_WITH_DRAW);
					}
				});
				dialog.show();
			}
			break;
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle dataBundle = msg.getData();
			// Either the JSON reply or one of the WebServiceRequest markers for no data or a
			// network error.
			String jsonString = dataBundle.getString("soresult");
			switch (msg.what) {
			case WHAT_GETDETAIL:
				// Closes the loading dialog reopened after a successful withdrawal, which waits
				// for this refresh to finish.
				loadDialog.dismiss();
				// A transport failure shows the network error view; its retry re-requests only the
				// details and keeps the current merAccountId.
				if (WebServiceRequest.NO_DATA.equals(jsonString)|| WebServiceRequest.WEB_ERROR.equals(jsonString)) {
					load.showError(R.string.netfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress(){
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getBalancesDetail(WHAT_GETDETAIL);
						}});
				} else {
					load.hidden();
					
					// 数据处理
					if(checkResult(jsonString)){
						detailVo = JsonParserDyn.parseJson2Vo(
								jsonString, BalancedetailVo.class);
						setData();
					} else{
						load.showError(R.string.loadfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress(){
							@Override
							public void reloadData() {
								load.show(R.string.loaddata);
								getBalancesDetail(WHAT_GETDETAIL);
							}});
					}

				}
				break;
			case WHAT_COMMIT_WITH_DRAW:
				loadDialog.dismiss();
				// checkResultRetMsg is given the fallback message for failure; on success the
				// loading dialog reopens and the detail refresh closes it once the new balances
				// arrive.
				if (checkResultRetMsg(jsonString, "申请失败,请重试")) {
					loadDialog.show();
					initToast("申请成功", 0);
					getBalancesDetail(WHAT_GETDETAIL);
				}
				break;
			case WHAT_ACCOUNTLIST:
				// A failed account list retries the list itself, so the detail request still
				// follows it.
				if (WebServiceRequest.NO_DATA.equals(jsonString)|| WebServiceRequest.WEB_ERROR.equals(jsonString)) {
					load.showError(R.string.netfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress(){
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getAccountList(WHAT_ACCOUNTLIST);
						}});
				} else {
						ArrayList<BalancesAccountVo> list = JsonParserDyn.parseItem2Vo(jsonString,
								new TypeToken<ArrayList<BalancesAccountVo>>() {
								}.getType(), "merAccountList");
						// With an empty or unparsed list the previous account stays selected
						// (empty on first load), yet the details are requested anyway.
						if(list!=null&&list.size()>0){
							merAccountId = list.get(0).getMerAccountId();
							merAccountName = list.get(0).getMerAccountName();
							topmenu_tv_tile.setText(merAccountName+merAccountId);
						}
						getBalancesDetail(WHAT_GETDETAIL);
				}
				break;
			}
		}
	}

	/**
	 * <p>
	 * Title: setData
	 * </p>
	 * <p>
	 * Description: 赋值界面数据
	 * </p>
	 */
	private void setData() {
		if (detailVo != null) {
			// Amounts get the currency prefix from YYGYContants.moneyFlag; the platform fee below
			// is shown without it.
			tv_canwithdrawalmoney.setText(YYGYContants.moneyFlag + detailVo.getWithdrawMoney());
			tv_forbiddenmoney.setText(YYGYContants.moneyFlag + detailVo.getFreezeMoney());
			tv_withdrawalingmoney.setText(YYGYContants.moneyFlag + detailVo.getWaittingMoney());
			tv_account.setText(detailVo.getAccountNumber());
			tv_accountname.setText(detailVo.getAccountName());
			tv_accounttype.setText(getAccountType(detailVo.getAccountType()));
			tv_platformmoney.setText(detailVo.getMamentFree());
			
			if("2".equals(detailVo.getTakeAwaySettleType())){ 	//2为实发金额转出
				tv_canwithdrawalmoney_title.setText("实发金额");
				// This branch overwrites the amount set above with the actual amount, without the
				// prefix, and renames its label.
				tv_canwithdrawalmoney.setText(detailVo.getActualMoney());
				
			} else{
				// Otherwise the label is reset from resources, undoing an earlier switch to the
				// actual amount when the details reload.
				tv_canwithdrawalmoney_title.setText(getResources().getString(R.string.balances_main_canwithdrawalmoney));
			}
		}
	}

	
	/**
	 * 获取帐号类型(1:银行，2:现金,3:支付宝,4:微信)
	 */
	private String getAccountType(int accountType){
		// Codes outside 1 to 4, for example 0 or 5, yield an empty string.
		String type = "";
		switch(accountType){
		case 1:
			type = "银行";
			break;
		case 2:
			type = "现金";
			break;
		case 3:
			type = "支付宝";
			break;
		case 4:
			type = "微信";
			break;
		}
		return type;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// requestCode is not checked, so any OK result is read as an account choice from
		// BalancesAccountList.
		if (resultCode == RESULT_OK) {
			merAccountId = data.getStringExtra("merAccountId");
			merAccountName = data.getStringExtra("merAccountName");
			// Both fields are replaced even when the id comes back empty, but the details reload
			// only for a non-empty id.
			if(StringUtil.isNotNull(merAccountId)){
				topmenu_tv_tile.setText(merAccountName+merAccountId);
				load.show(R.string.loaddata);
				getBalancesDetail(WHAT_GETDETAIL);
			}
		}
	}
}
