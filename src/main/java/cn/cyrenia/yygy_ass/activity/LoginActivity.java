/*
 * Runs the login screen: the user name (full-width colons turned into ASCII) and password are
 * checked for emptiness, then sent to the "login" web-service method, and a good reply stores the
 * user's id, name, type and head face before MainNew opens and this screen closes. A second path
 * asks "getAppStatus" which apps the account has and splits them into separately deployed and
 * shared lists; the split decides whether to log in directly, repoint the app's static server
 * addresses first, or let ChooseServerActivity pick. Its result code comes back through
 * onActivityResult, which reuses the lists filled by that earlier reply.
 */
package cn.cyrenia.yygy_ass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.AppListInfoVo;
import cn.cyrenia.mcd.vo.BuyLoginVo;
import cn.cyrenia.mcd.vo.ServerInfoVo;
import cn.cyrenia.vertify.network.request.NetWorkRequest;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.findPass.FindPass;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseAct implements View.OnClickListener {
	/**
	 * Counts Enter key events on the password box; reset to 0 each time it reaches 2.
	 */
	private int mKeyEnterClick = 0;
	private TextView tv_title;
	private EditText et_username;
	private EditText et_password;
	private TextView tv_findPass;
	private Button btn_login;

	/**
	 * Apps from the last getAppStatus reply whose isDeployAlone is anything but "1".
	 */
	private ArrayList<AppListInfoVo> appListCyrenia = new ArrayList<AppListInfoVo>();
	/**
	 * Apps whose isDeployAlone is "1"; replaceDomain reads only the first entry.
	 */
	private ArrayList<AppListInfoVo> appIsDeployAlone = new ArrayList<AppListInfoVo>();
	/**
	 * Server addresses of the first separately deployed app, filled by replaceDomain.
	 */
	private ServerInfoVo serverInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
	}



	private void initView(){
		btn_login = (Button)findViewById(R.id.login_btn);
		et_username = (EditText)findViewById(R.id.login_et_username);		
		et_password = (EditText)findViewById(R.id.login_et_passowrd);
		tv_findPass = (TextView)findViewById(R.id.login_tv_findpass);
		
		// With IS_VERSION_TC set to 1 the find-password link is hidden and never gets a click
		// listener.
		if(HQCHApplication.IS_VERSION_TC == 1){
			tv_findPass.setVisibility(View.GONE);
		}else{
			tv_findPass.setOnClickListener(this);
		}

		et_password.setOnKeyListener(onPassKey);

		btn_login.setOnClickListener(this);

		initTopMenu();
	}

	private void initTopMenu() {
		tv_title =  (TextView)findViewById(R.id.topmenu_tv_title);
		tv_title.setText(R.string.app_name);
	}



	/**
	 * 登录
	 * @param userName
	 * @param passWord
	 */
	private void login(final String userName,final String passWord){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userName", userName);
		paramMap.put("password", passWord);
		paramMap.put("deviceToken", YYGYContants.IMEI);
		// Both callbacks dismiss loadDialog, which is assigned and shown below before doRequest
		// sends the call.
		WebServicePool ws = new WebServicePool(new NetWorkRequest.OnSuccessListener() {
			@Override
			public void onResponse(String jsonStr) {
				loadDialog.dismiss();

				if(checkResultRetMsg(jsonStr, "登录失败,请重试")){
					BuyLoginVo buyLoginVo = JsonParserUtil.parseJson2Vo(jsonStr, BuyLoginVo.class);
					if(buyLoginVo != null){
						getInfo().updateUserId(buyLoginVo.getUserId());
						getInfo().updateUserNikeName(buyLoginVo.getUserName());
						getInfo().updateUserType(buyLoginVo.getUserType());
						getInfo().setUserHeadFace(buyLoginVo.getHeadFace());

						startActivity(new Intent(LoginActivity.this,MainNew.class));
						// Finishing removes the login screen, so Back from MainNew does not return
						// here.
						finish();
					}else{
						initToast("登录失败,请重试", 0);
					}

				}
			}
		}, new NetWorkRequest.OnErrorListener() {
			@Override
			public void onErrorResponse(String msg) {
				loadDialog.dismiss();

				initToast("登录失败", 0);
			}
		}, "json", PublicUtil.map2Json(paramMap),
				"http://ws.service.example", YYGYContants.HELP_WS, "login");

		// The dialog is built once and reused by later login and checkAccount calls.
		if(loadDialog == null){
			loadDialog = createLoadingDialog(R.string.loaddata); 
		}
		loadDialog.show();

		ws.doRequest(ws);
	}


	/**
	 * 查询应用部署状态
	 * @param userName
	 * @param passWord
	 */
	private void checkAccount(final String userName,final String passWord){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userName", userName);
		paramMap.put("password", passWord);
		WebServicePool ws = new WebServicePool(new NetWorkRequest.OnSuccessListener() {
			@Override
			public void onResponse(String jsonStr) {
				loadDialog.dismiss();

				if(checkResultRetMsg(jsonStr, "登录失败,请重试")){
					// Both lists are cleared first so a repeated query does not add to the
					// previous split.
					appIsDeployAlone.clear();
					appListCyrenia.clear();
					ArrayList<AppListInfoVo> allAppInfoList = (ArrayList<AppListInfoVo>) JsonParserDyn.parseItem2Vo(jsonStr,new TypeToken<ArrayList<AppListInfoVo>>(){}.getType(),"appList");
					//获取出应用是单独部署的，和不是单独部署的
					for(AppListInfoVo info : allAppInfoList){
						if("1".equals(info.getIsDeployAlone())){
							appIsDeployAlone.add(info);
						}else{
							appListCyrenia.add(info);
						}
					}

					// Four cases: shared only logs in as is; deploy-alone only repoints servers
					// then logs in; both asks the user; none shows an account error.
					if(appIsDeployAlone.size() == 0 && appListCyrenia.size() > 0){//只有一个服务器登录
						login(userName, passWord);
					}else if(appIsDeployAlone.size() > 0 && appListCyrenia.size() == 0){//只有单独部署的服务器
						//先替换域名
						replaceDomain();
						login(userName, passWord);
					}else if(appIsDeployAlone.size() > 0 && appListCyrenia.size() > 0){//2个服务器都可以登录
						Intent intent = new Intent(LoginActivity.this, ChooseServerActivity.class);
						// Request code 1 is not checked in onActivityResult; only the result code
						// matters there.
						startActivityForResult(intent,1);						
					}else if(appIsDeployAlone.size() == 0 && appListCyrenia.size() == 0){
						initToast("账号错误, 请重试", 0);
					}

				}
			}
		}, new NetWorkRequest.OnErrorListener() {
			@Override
			public void onErrorResponse(String msg) {
				loadDialog.dismiss();

				initToast("登录失败", 0);
			}
		}, "json", PublicUtil.map2Json(paramMap),
				"http://ws.service.example", YYGYContants.CYRENIA_HELP_V2_WS, "getAppStatus");

		if(loadDialog == null){
			loadDialog = createLoadingDialog(R.string.loaddata); 
		}
		loadDialog.show();

		ws.doRequest(ws);

	}

	/**
	 * 替换域名 
	 */
	private void replaceDomain(){
		//先保存appPark的域名
		ServerInfoVo serverInfoVo = new ServerInfoVo();
		serverInfoVo.setIP(HQCHApplication.IP);
		serverInfoVo.setXMPP_SERVER(HQCHApplication.XMPP_SERVER);
		serverInfoVo.setXMPP_SERVER_NAME(HQCHApplication.XMPP_SERVER_NAME);
		serverInfoVo.setKey("");
		//Apppark默认服务器域名
		getInfo().updateServierInfo_default(JsonParserDyn.obj2Json(serverInfoVo)); 

		//单独部署服务器的域名
		serverInfo = new ServerInfoVo();
		serverInfo.setIP(appIsDeployAlone.get(0).getAPIServerDomain()); 
		// The XMPP server and its name both come from getXmppDomin, so they hold the same value.
		serverInfo.setXMPP_SERVER(appIsDeployAlone.get(0).getXmppDomin());
		serverInfo.setXMPP_SERVER_NAME(appIsDeployAlone.get(0).getXmppDomin()); 
		serverInfo.setKey(appIsDeployAlone.get(0).getKey());


		HQCHApplication.IP = serverInfo.getIP();
		HQCHApplication.XMPP_SERVER_NAME = serverInfo.getXMPP_SERVER();
		HQCHApplication.XMPP_SERVER = serverInfo.getXMPP_SERVER_NAME();
		HQCHApplication.isDeployAlone = true; 
		HQCHApplication.deployAloneKey = serverInfo.getKey();
		// Runs after the static fields change, so it sees the new addresses.
		YYGYContants.refInterfaceUrl();
	}



	//切换服务器返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 logs in on the default servers; 2 repoints to the deploy-alone server first.
		// Any other code, including a cancelled chooser, only shows a toast.
		if(resultCode == 1){//appPark默认                    
			// The fields are read again with the same colon replacement used in checkLoginFormat.
			login(et_username.getText().toString().replace("：", ":"), et_password.getText().toString());
		}else if(resultCode == 2){ //单独部署服务器                         
			// Needs appIsDeployAlone filled by an earlier getAppStatus reply, since replaceDomain
			// takes its first entry.
			replaceDomain();
			login(et_username.getText().toString().replace("：", ":"), et_password.getText().toString());
		}else{                                              
			initToast("请选择登陆服务器", 1);
		}
	}
	/**
	 * 检查登录格式
	 */
	private void checkLoginFormat(){
		// Full-width colons typed into the user name become ASCII colons before the check and the
		// request.
		String userName = et_username.getText().toString().replace("：", ":");
		String password = et_password.getText().toString();
		if(StringUtil.isNull(userName)){
			initToast("用户名不能为空", 0);
			return;
		}
		if(StringUtil.isNull(password)){
			initToast("密码不能为空", 0);
			return;
		}
		// Calls login directly and skips the getAppStatus query.
		login(userName, password);

	}

	//密码框回车两次触发登录
	private View.OnKeyListener onPassKey = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// The event's action is not checked, so key-down and key-up each count. Returning true
			// consumes Enter, so the password box never receives it.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				mKeyEnterClick++;
				if (mKeyEnterClick == 2) {
					mKeyEnterClick = 0;
					checkLoginFormat();
				}
				return true;
			}
			return false;
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			checkLoginFormat();
			break;
		case R.id.login_tv_findpass:
			startActivity(new Intent(LoginActivity.this,FindPass.class));
			break;
		}
	}
}
