/*
 * MainNew is the home screen for a user's apps. It asks a web service for the apps the user can
 * manage and shows them in the slide-out menu. It keeps the selected app in the shared info object
 * and in static fields on HQCHApplication. For that app it fetches summary counts (shown in the
 * grid header) and a module list (turned into grid tiles that open the matching screens). Web
 * replies come back through MyHandler by request code. A second Handler, mHandler, sets the JPush
 * alias and tags. Broadcast receivers, a one-shot Baidu location fix and an automatic Bluetooth
 * reconnect run alongside and update shared static state.
 */
package cn.cyrenia.yygy_ass.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.db.manager.ServerMessageDao;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.AppInfoVo;
import cn.cyrenia.mcd.vo.MoudleVo;
import cn.cyrenia.mcd.vo.VersionVo;
import cn.cyrenia.mcd.vo.newOrder.MainCategoryVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.HeaderGridView;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MenuLeft;
import cn.cyrenia.mcd.widget.MyListView;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.xmpptool.XMPPManager;
import cn.cyrenia.vertify.network.VersionUpdateManager;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.vertify.network.request.XmppRequestPool;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.balances.BalancesMain;
import cn.cyrenia.yygy_ass.activity.errands.ErrandsIndexAct;
import cn.cyrenia.yygy_ass.activity.form.FormResultList;
import cn.cyrenia.yygy_ass.activity.lesson.LessonOrderListAct;
import cn.cyrenia.yygy_ass.activity.lesson.LessonShopReceiveListAct;
import cn.cyrenia.yygy_ass.activity.member.MemberManagerAct;
import cn.cyrenia.yygy_ass.activity.newOrder.PayReadOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.MainGridViewAdapter;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductStockMain;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.InfoReleaseOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayShop;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderList;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderVirtualList;
import cn.cyrenia.yygy_ass.activity.xmpp.XFriendListAct;
import cn.cyrenia.yygy_ass.adapter.AppListAdapter;
import cn.cyrenia.yygy_ass.service.BluetoothService;
import cn.cyrenia.yygy_ass.service.ViewLBSService;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainNew extends BaseAct implements View.OnClickListener {
	/**
	 * Request codes passed to WebServicePool and echoed back as msg.what, so MyHandler can tell
	 * which call a reply belongs to. GETFRIEND_WHAT is only used for the XMPP friend request.
	 */
	private static final int GET_WHAT = 1,GET_APPINFO_WHAT = 2,CHECK_VERSION_WHAT = 3, GET_APPINFO_WHAT2 = 4,GETFRIEND_WHAT = 7;
	private HeaderGridView gridView;
	private ImageView iv_left,iv_right,iv_qrcode;
	private MenuLeft mSlidMenu;
	private MyListView list;
	private AppListAdapter adapter;
	private ArrayList<MainCategoryVo> itemList;
	private MainGridViewAdapter gridAdapter;
	/**
	 * Number of grid columns. The header view fills the first row, so grid positions are shifted
	 * by this amount when mapped to itemList.
	 */
	private int columnNum = 3;
	/**
	 * Time of the last back-key press that showed the exit toast. onKeyDown compares the next
	 * press against it.
	 */
	private long firstTime = 0;
	private LoadDataProgress load;

	private TextView tv_name,tv_id,tv_actNum,tv_regNum,tv_smsNum;
	private TextView tv_actNumRed,tv_regNumRed,tv_smsNumRed;
	private RemoteImageView iv_icon;
	private ImageView iv_vip,iv_bg;
	private FrameLayout fl_container;
	private LinearLayout ll_count,ll_service,ll_actmember,ll_regmember,ll_numbers;
	private ArrayList<AppInfoVo> items;
	private AppInfoVo appInfo;
	/**
	 * Makes sure autoConnect runs at most once per activity instance, the first time a module list
	 * contains type 7.
	 */
	private boolean isFirst = true;

	private LocationClient mLocationClient;
	private BDAbstractLocationListener mBDLocationListener;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * A single shared tile for the online-service entry. It is appended to itemList on each
	 * rebuild, and getServiceFriends later changes its unread count in place.
	 */
	MainCategoryVo tempVoService = new MainCategoryVo();

	private MyHandler handler;

	//    接收push通知的广播
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		// Fires on the push broadcast registered in registReceive. It re-runs both app-info
		// requests so the counts and tile badges refresh without user action.
		@Override
		public void onReceive(Context context, Intent intent) {
//			刷新小红点
			getAppInfo(GET_APPINFO_WHAT);
			getAppInfo2(GET_APPINFO_WHAT2);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBaseData();
		setContentView(R.layout.main_new);
		initWidget();
		// The location client has to be created and given its listener before getLocation, because
		// getLocation sets options on mLocationClient and starts it.
		mLocationClient = new LocationClient(getApplicationContext());
		mBDLocationListener = new MyBDLocationListener();
		mLocationClient.registerLocationListener(mBDLocationListener);
		getLocation();
		regisMsgBroadcast();
	}

	/**
	 * 注册广播
	 */
	private void registReceive(){
		// Listens only for the YYGYContants.BORADCASET_PUSH action. onDestroy unregisters
		// myReceiver, so this must have run before the activity is destroyed.
		IntentFilter intentFilter  = new IntentFilter();
		intentFilter.addAction(YYGYContants.BORADCASET_PUSH);
		this.registerReceiver(myReceiver, intentFilter);
    }

	/**
	 * Binds the views and inflates the grid header. It fires the app-list and version requests,
	 * registers the push receiver and wires up all click, refresh and item listeners. At the end
	 * it hides parts of the header for employee logins.
	 */
	private void initWidget() {
		itemList = new ArrayList<MainCategoryVo>();
		gridView = (HeaderGridView)findViewById(R.id.main_new_gridview);
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.main_new_swipeRefreshLayout);
		handler = new MyHandler();
		mSlidMenu = (MenuLeft)findViewById(R.id.main_rightSlidMenu);
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		mSlidMenu.closeMenu();
		list = (MyListView)findViewById(R.id.main_leftList);
		
		iv_left = (ImageView)findViewById(R.id.main_new_iv_left);
		iv_right = (ImageView)findViewById(R.id.main_new_iv_right);
		iv_qrcode = (ImageView)findViewById(R.id.main_new_iv_qrcode_scan);
		//设置gridview头部
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View head = inflater.inflate(R.layout.main_new_head, null);
		
		tv_actNum = (TextView)head.findViewById(R.id.main_new_tv_actnum);
		tv_regNum = (TextView)head.findViewById(R.id.main_new_tv_regnum);
		tv_smsNum = (TextView)head.findViewById(R.id.main_new_tv_messgenum);

		tv_actNumRed = (TextView)head.findViewById(R.id.main_new_tv_actnum_red);
		tv_regNumRed = (TextView)head.findViewById(R.id.main_new_tv_regnum_red);
		tv_smsNumRed = (TextView)head.findViewById(R.id.main_new_tv_messgenum_red);

		ll_count = (LinearLayout)head.findViewById(R.id.main_new_head_ll_count);
		// The account-count and service blocks in the header start hidden. Their click listeners
		// are still set below.
		ll_count.setVisibility(View.GONE);
		ll_service = (LinearLayout)head.findViewById(R.id.main_new_head_ll_service);
		ll_service.setVisibility(View.GONE);
		ll_actmember = (LinearLayout)head.findViewById(R.id.main_new_head_ll_actmember);
		ll_regmember = (LinearLayout)head.findViewById(R.id.main_new_head_ll_regmember);
		ll_numbers = (LinearLayout)head.findViewById(R.id.main_new_head_ll_numbers);
		iv_bg = (ImageView)head.findViewById(R.id.main_new_iv_bg);
		fl_container = (FrameLayout)head.findViewById(R.id.main_new_fl_container);
		
		
		iv_icon = (RemoteImageView)head.findViewById(R.id.main_new_iv_app_icon);
		iv_vip = (ImageView)head.findViewById(R.id.main_new_iv_app_vip);
		tv_id = (TextView)head.findViewById(R.id.main_new_tv_app_id);
		tv_name = (TextView)head.findViewById(R.id.main_new_tv_app_name);

		// The header becomes the first row of the grid. This is why the grid item listener skips
		// positions 0–2 and subtracts columnNum.
		gridView.addHeaderView(head);
		
		// The app-list reply (GET_WHAT) picks the current app and then triggers the per-app info
		// requests through initCurrentAppData.
		getAppList(GET_WHAT);
		checkVersion(CHECK_VERSION_WHAT);
		registReceive();

		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		ll_count.setOnClickListener(this);
		ll_service.setOnClickListener(this);
		ll_actmember.setOnClickListener(this);
		ll_regmember.setOnClickListener(this);
		iv_qrcode.setOnClickListener(this);

		mSlidMenu.setChangeListener(new MenuLeft.onMenuStateChangeListener() {
			
			@Override
			public void onOpen() {
			}
			
			@Override
			public void onClose() {

			}
		});

				// Pull-to-refresh re-sends both info requests. The spinner is turned off in
				// MyHandler as soon as either of the two replies arrives.
				swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getAppInfo(GET_APPINFO_WHAT);
						getAppInfo2(GET_APPINFO_WHAT2);
					}
				});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
											long id) {
				///切换商店的时候先清除一下内存中的值
				if(items == null || HQCHApplication.CURRENT_APP_FLAG == items.get(position).getAppId()){
					return;
				}
				// Before switching apps, the saved shop ids and the XMPP credentials are cleared
				// and the XMPP connection is closed, so the next app does not reuse the previous
				// app's shop or chat session.
				SPUtils.getInstance().remove("shopId");
				SPUtils.getInstance().remove("takeawayShopId");
				SPUtils.getInstance().remove("productShopId");
				SPUtils.getInstance().remove("productShopName");
				getInfo().setUserJIDPass(null);
				getInfo().setUserJIDUserName(null);
				XMPPManager.getInstance().disonnection(); // 退出的时候一定要关闭连接
				initCurrentAppData(position);
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
											long id) {
				// Positions 0 to 2 are the header row. For example, a tap on position 5 maps to
				// itemList.get(2), the third tile.
				if(position <= 2){
					return;
				}
				jump2diffFunction(itemList.get(position - columnNum));
			}
		});
		// User type "2" is treated as an employee login. The menu cannot be swiped open, the count
		// row is hidden and the header is shortened (background 189dp, container 206dp). The left
		// icon that opens the menu is also removed.
		if("2".equals(getInfo().getUserType())){//员工登录的话，右滑打开功能去掉，另外导航头部进行部分UI隐藏
			mSlidMenu.setFignerOpen(false);
			ll_numbers.setVisibility(View.GONE);
			ViewGroup.LayoutParams p = iv_bg.getLayoutParams();
			p.height = PublicUtil.dip2px(189);
			iv_bg.setLayoutParams(p);

			ViewGroup.LayoutParams params = fl_container.getLayoutParams();
			params.height = PublicUtil.dip2px(206);
			fl_container.setLayoutParams(params);
			iv_left.setVisibility(View.GONE);//点击头像右滑的按钮取消
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both info requests run on every resume, so counts and module badges change after the
		// user returns from any sub-screen.
		getAppInfo(GET_APPINFO_WHAT);
		getAppInfo2(GET_APPINFO_WHAT2);
	}

	/** 获取appList接口	 */
	private void getAppList(int what) {
		WebServicePool pool = null;
		Map<String, Object> map = new HashMap<String, Object>();

		// The service answers with the app list for this user id and user type. The reply is
		// handled under GET_WHAT.
		map.put("userId", getInfo().getUserId());
		map.put("userType",getInfo().getUserType());
		pool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(map), "http://ws.service.example",YYGYContants.HELP_WS,  "appList");
		pool.doRequest(pool);
	}
	
	/** 获取app相关状态数据接口	 */
	private void getAppInfo(int what) {
		WebServicePool pool = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userId", getInfo().getUserId());
		map.put("userType", getInfo().getUserType());
		// The shop ids come from SPUtils and fall back to an empty string when unset. They are
		// cleared when the user switches apps.
		map.put("takeawayShopId", StringUtil.isNotNull(SPUtils.getInstance().getString("takeawayShopId")) ? SPUtils.getInstance().getString("takeawayShopId") : "");
		// An empty order time is sent as null rather than as an empty string.
		map.put("payReadLastTime", StringUtil.isNull(getInfo().getOrderTime()) ? null : getInfo().getOrderTime());
		map.put("shopId", StringUtil.isNotNull(SPUtils.getInstance().getString("productShopId")) ? SPUtils.getInstance().getString("productShopId") : "");
		pool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(map), "http://ws.service.example",YYGYContants.HELP_WS, "appInfo");
		pool.doRequest(pool);
	}

	/** 获取app相关状态数据接口	 */
	private void getAppInfo2(int what) {
		WebServicePool pool = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userId", getInfo().getUserId());
		map.put("userType", getInfo().getUserType());
		map.put("versionCode", "13");//加入一个版本判断参数
		map.put("takeawayShopId", StringUtil.isNotNull(SPUtils.getInstance().getString("takeawayShopId")) ? SPUtils.getInstance().getString("takeawayShopId") : "");
		map.put("shopId", StringUtil.isNotNull(SPUtils.getInstance().getString("productShopId")) ? SPUtils.getInstance().getString("productShopId") : "");
		map.put("payReadLastTime", StringUtil.isNull(getInfo().getOrderTime()) ? null : getInfo().getOrderTime());
		pool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(map), "http://ws.service.example",YYGYContants.HELP_WS, "appInfo2");
		pool.doRequest(pool);
	}
	
	/** 检测版本更新	 */
	private void checkVersion(int what) {
		WebServicePool pool = null;
		Map<String, Object> map = new HashMap<String, Object>();
		// The current version code and agency id are sent. A reply flag of "1" in MyHandler starts
		// VersionUpdateManager with the returned URL.
		map.put("appType", "1");
		map.put("appVersionCode", YYGYContants.VERSION_CODE);
		map.put("agencyId", HQCHApplication.AGENCY_ID);
		pool = new WebServicePool(what, handler, "json",
				PublicUtil.map2Json(map), "http://ws.service.example",YYGYContants.HELP_WS,  "update");
		pool.doRequest(pool);
	}
	
	
	/******************************************************************************/
	/** 切换当前app	 */
	private void initCurrentAppData(int position){
		// Nothing is done when the list is missing or the chosen app is already current. So a
		// reload that picks the same app does not redraw the header. position must be a valid
		// index into items.
		if(items == null || HQCHApplication.CURRENT_APP_FLAG == items.get(position).getAppId()){
			return;
		}
		// The new app id and name are saved in the info object and mirrored in the static
		// CURRENT_APP_FLAG and CURRENT_VIP_LEVEL, which other code reads.
		getInfo().updateCurrentAppId(items.get(position).getAppId());
		getInfo().updateCurrentAppName(items.get(position).getAppName());
		HQCHApplication.CURRENT_APP_FLAG = items.get(position).getAppId();
		HQCHApplication.CURRENT_VIP_LEVEL = items.get(position).getVipLevel();
		iv_icon.setImageUrlCorner(items.get(position).getIconURL(), PublicUtil.dip2px(10));
		iv_icon.setDefaultImage(R.drawable.qb_group_upload_select_photo);//设置默认图片
		tv_id.setText("ID:" +items.get(position).getAppId());
		tv_name.setText(items.get(position).getAppName()+"  ");

		iv_vip.setVisibility(View.VISIBLE);
		//设置VIP标志显示
		if(YYGYContants.VIP_1.equals(items.get(position).getVipLevel())){
			iv_vip.setBackgroundResource(R.drawable.icon_vip);
		}else if(YYGYContants.VIP_2.equals(items.get(position).getVipLevel()) || YYGYContants.VIP_3.equals(items.get(position).getVipLevel())){
			iv_vip.setBackgroundResource(R.drawable.icon_svip);
		}else {
			iv_vip.setVisibility(View.GONE);
		}
		
//		重新存appid的序列
		StringBuilder idsBuilder = new StringBuilder();
		// Clears every selection and joins all app ids with commas in list order. For example, ids
		// 5, 8 and 9 give "5,8,9", with no trailing comma because the last element is appended
		// bare.
		for(int i =0;i<items.size();i++){
			items.get(i).setSelect(false);
			if(i == items.size() - 1){
				idsBuilder.append(items.get(i).getAppId());
			}else{
				idsBuilder.append(items.get(i).getAppId() + ",");
			}
		}
		// Only the chosen app is marked selected, and its new-order flag is cleared.
		items.get(position).setNewOrder(false);//手动点击切换应用ID时，关闭新订单提醒弹框
		items.get(position).setSelect(true);
		getInfo().updateAppIds(idsBuilder.toString());
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		mSlidMenu.closeMenu();

		// After the switch, the counts, module list and version check are all fetched again for
		// the new app id.
		getAppInfo(GET_APPINFO_WHAT);
		getAppInfo2(GET_APPINFO_WHAT2);
		checkVersion(CHECK_VERSION_WHAT);

		// Rebuilds the static image cache path as resource dir + separator + IMAGE_CACHE_PATH +
		// separator.
		HQCHApplication.baseImgCachePath = HQCHApplication.getInstance().getResourceDir()
				+ File.separator + HQCHApplication.IMAGE_CACHE_PATH + File.separator;
	}
	
	/** 开启推送服务	 */
	private void startPush(){
		// The last push time is set to the current formatted time the first time only, and kept on
		// later calls.
		if(getInfo().getLastPushMsgTime() == null){
			getInfo().updateLastPushMsgTime(PublicUtil.getFormatTime());
		}
		//获取推送开关值时要判断是否是铜川账号如果是铜川账号则代表本接口的推送不使用，使用极光推送
		if("1".equals(getInfo().getReceiveMsg()) && !"1".equals(HQCHApplication.PUSH_TYPE)){
			startService(new Intent(MainNew.this,ViewLBSService.class));
		}else{
			stopService(new Intent(MainNew.this,ViewLBSService.class));
		}
	}
	
	
	
	
	/******************************************************************************/
	/** 初始化应用状态信息数据	 */
	private void initAppStatusInfo(AppInfoVo vo){
		// A null reply leaves the header and static settings untouched.
		if(vo == null){
			return;
		}

		// The money symbol is replaced only when the reply carries a non-empty one. Price
		// precision comes from the reply only when IS_VERSION_TC is 1. Otherwise it is fixed at 2
		// for prices and 1 for takeaway.
		if(vo != null && StringUtil.isNotNull(vo.getMoneyFlag())){//初始化货币符号显示标记
			YYGYContants.moneyFlag = vo.getMoneyFlag();
		}

		//只有铜川会员系统才会有的精度设置
		if(vo != null && HQCHApplication.IS_VERSION_TC == 1){
			HQCHApplication.priceAccuracy = vo.getPriceAccuracy();
			HQCHApplication.priceAccuracy_takeaway = vo.getPriceAccuracy();
		}else {
			HQCHApplication.priceAccuracy = 2;
			HQCHApplication.priceAccuracy_takeaway = 1;
		}
		
		//注册APP推送标签
		if(!isJPushReg){
			// Registration happens once until a failure resets isJPushReg. The tag is
			// "<appId>_newOrderMsg" and the alias is "<appId>_<userId>_<userType>". mHandler
			// applies them after 5 seconds.
			tags.clear();
			tags.add(getInfo().getCurrentAppId()+ "_newOrderMsg");
			alias = getInfo().getCurrentAppId() + "_" + getInfo().getUserId() + "_" + getInfo().getUserType();
			isJPushReg = true;
			System.out.println(">>极光推送注册-Tags>>>>"+tags.toString()+" alias>>" + alias);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS), 5000);
		}
		
		
		// The totals are shown as plain text through string concatenation.
		tv_actNum.setText(""+vo.getTotalActive());
		tv_regNum.setText(""+vo.getTotalMember());
		tv_smsNum.setText(""+vo.getSmsStock());
		// For one hard-coded app id, the activated-member entry is hidden. For every other app it
		// is shown again, so switching apps restores it.
		if(getInfo().getCurrentAppId().equals("11338989")){//指定应用隐藏激活会员入口
			ll_actmember.setVisibility(View.GONE);
		}else {
			ll_actmember.setVisibility(View.VISIBLE);
		}

		// A red "+N" badge appears only when today's count converts to a non-zero int. For
		// example, "3" shows "+3", and "0" hides the badge.
		if(FunctionPublic.str2int(vo.getTodayActive()) != 0) {
			tv_actNumRed.setText("+"+vo.getTodayActive());
			tv_actNumRed.setVisibility(View.VISIBLE);
		} else
			tv_actNumRed.setVisibility(View.GONE);
		if(FunctionPublic.str2int(vo.getTodayMember()) != 0) {
			tv_regNumRed.setText("+"+vo.getTodayMember());
			tv_regNumRed.setVisibility(View.VISIBLE);
		} else
			tv_regNumRed.setVisibility(View.GONE);
		if(FunctionPublic.str2int(vo.getTodaySmsUsed()) != 0) {
			tv_smsNumRed.setText("+"+vo.getTodaySmsUsed());
			tv_smsNumRed.setVisibility(View.VISIBLE);
		} else
			tv_smsNumRed.setVisibility(View.GONE);
	}
	
	private void initAppStatusInfo2(ArrayList<MoudleVo> list){
		// The tile list is rebuilt from scratch on each module reply. The same list object stays
		// bound to gridAdapter.
		if(itemList != null) itemList.clear();
		// Each module type from "1" to "14" gets an icon and a name. A type outside this list is
		// still added, carrying only its type, number and stock flag.
		for(int i=0;i <list.size();i++){
			MainCategoryVo vo = new MainCategoryVo();
			if("1".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_order_yellow);
				vo.setName("商品订单");
			}else if("2".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_virtual_purpuse);
				vo.setName("虚拟订单");
			}else if("3".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_payread_green);
				vo.setName("付费阅览");
			}else if("4".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_info_red);
				vo.setName("信息发布");
			}else if("5".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_life);
				vo.setName("生活预约");
			}else if("6".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_hotel_orange);
				vo.setName("酒店预约");
			}else if("7".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_takeaway);
				vo.setName("同城配送");
				// A takeaway module in the first module list triggers a Bluetooth auto-connect.
				// isFirst stops it from repeating on later refreshes.
				if(isFirst){//打开应用即开始连接蓝牙
					autoConnect();
					isFirst = false;
				}
			}else if("8".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_form_blue);
				vo.setName("表单数据");
			}else if("9".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_user_yellow);
				vo.setName("用户管理");
			}else if("10".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_product_stock);
				vo.setName("商城商品管理");
			}else if("11".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_balances);
				vo.setName("结算管理");
			}else if("12".equals(list.get(i).getMouduleType())){
				// Types 12 and 13 are left out of the grid entirely unless IS_VERSION_TC is 1.
				if(HQCHApplication.IS_VERSION_TC != 1){//如果不是铜川平台跳过
					continue;
				}
				vo.setIcon(R.drawable.icon_lesson_shop);
				vo.setName(getResources().getString(R.string.id_382));
			}else if("13".equals(list.get(i).getMouduleType())){
				if(HQCHApplication.IS_VERSION_TC != 1){//如果不是铜川平台跳过
					continue;
				}
				vo.setIcon(R.drawable.icon_lesson_product);
				vo.setName(getResources().getString(R.string.id_383));
			}else if("14".equals(list.get(i).getMouduleType())){
				vo.setIcon(R.drawable.icon_errands);
				vo.setName(getResources().getString(R.string.id_425));
			}
			
			// The number (badge count) and stock flag are copied from the module as received.
			vo.setMouduleType(list.get(i).getMouduleType());
			vo.setNumber(list.get(i).getNumber());

			vo.setIsEnoughStock(list.get(i).getIsEnoughStock());

			itemList.add(vo);
		}
		//指定应用底部不展示在线客服
		if(!getInfo().getCurrentAppId().equals("11338989")) {
			// The service tile has type "0" with a zero count. getServiceFriends fills in the
			// unread count afterwards.
			tempVoService.setIcon(R.drawable.icon_service);
			tempVoService.setName(getResources().getString(R.string.id_323));
			tempVoService.setMouduleType("0");
			tempVoService.setNumber(0);
			tempVoService.setIsEnoughStock(0);
			itemList.add(tempVoService);
		}
		
		// The adapter is created only once. Later rebuilds reuse it and just notify it of the
		// changed list.
		if(gridAdapter == null){
			gridAdapter = new MainGridViewAdapter(this, itemList);
			gridView.setAdapter(gridAdapter);
		}else{
			gridAdapter.notifyDataSetChanged();
		}

		//获取客服聊天的数据
		getServiceFriends(GETFRIEND_WHAT);

	}
	

	
	/**
	 * Opens the screen for a tile's module type. Each check is separate, and a type not listed
	 * here opens nothing. Type 9 also passes the last parsed appInfo, which may be null before the
	 * first info reply.
	 */
	private void jump2diffFunction(MainCategoryVo vo){
		if("1".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, OrderList.class));
		}
		if("2".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, OrderVirtualList.class));
		}
		if("3".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, PayReadOrderList.class));
		}
		if("4".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, InfoReleaseOrderList.class));
		}
		if("6".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, HotelOrderList.class));
		}
		if("5".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, LiveServiceOrderList.class));
		}
		if("7".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, TakeawayShop.class));
		}
		if("8".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, FormResultList.class));
		}
		if("9".equals(vo.getMouduleType())){
			Intent intent = new Intent(MainNew.this,MemberManagerAct.class);
			intent.putExtra("appInfo", appInfo);
			this.startActivity(intent);
		}
		if("10".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, ProductStockMain.class));
		}
		if("11".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, BalancesMain.class));
		}

		if("0".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, XFriendListAct.class));
		}

		if("12".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, LessonShopReceiveListAct.class));
		}

		if("13".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, LessonOrderListAct.class));
		}

		if("14".equals(vo.getMouduleType())){
			this.startActivity(new Intent(this, ErrandsIndexAct.class));
		}
	}
	
	

	@Override
	public void onClick(View v) {
		// Header blocks and toolbar icons share this activity as listener and are told apart by
		// view id.
		switch (v.getId()) {
			case R.id.main_new_iv_left://左滑打开
				mSlidMenu.showHiddenMenu();
				
				break;
				
			case R.id.main_new_iv_right://右边设置
				startActivityForResult(new Intent(this, SetAct.class), 1);
				break;
			case R.id.main_new_head_ll_count://企业账户
				initToast("暂未开放,敬请期待", 1);
				break;
			case R.id.main_new_head_ll_service://在线客服
				startActivity(new Intent(this,XFriendListAct.class));
				break;
			case R.id.main_new_head_ll_actmember://激活会员
				// The member screens need the totals from appInfo, so the tap is ignored until the
				// first info reply has been parsed.
				if(appInfo == null) return;
				Intent intentAct = new Intent(this, StatusAct.class);
				intentAct.putExtra("type", YYGYContants.STATUS_USER);
				intentAct.putExtra("total", appInfo.getTotalActive());
				startActivity(intentAct);
				break;
			case R.id.main_new_head_ll_regmember://注册会员
				if(appInfo == null) return;
				Intent intentReg = new Intent(this, StatusAct.class);
				intentReg.putExtra("type", YYGYContants.STATUS_REG);
				intentReg.putExtra("total", appInfo.getTotalMember());
				startActivity(intentReg);
				break;
			case R.id.main_new_iv_qrcode_scan:
				// The scanner is opened with beep, vibration, barcode decoding and full-screen
				// scan turned on, and custom corner and line colours.
				ZxingConfig config = new ZxingConfig();
				config.setPlayBeep(true);//是否播放扫描声音 默认为true
				config.setShake(true);//是否震动  默认为true
				config.setDecodeBarCode(true);//是否扫描条形码 默认为true
				config.setReactColor(R.color.blue38);//设置扫描框四个角的颜色 默认为白色
				config.setScanLineColor(R.color.scan_red);//设置扫描线的颜色 默认为白色
				config.setFullScreenScan(true);//是否全屏扫描  默认为true  设为false则只会在扫描框中进行扫描
				Intent intent = new Intent(this, ScanActivity.class);
				intent.putExtra("zxingConfig", config);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Settings is started with request code 1. A result of 1 from it sends the user to the
		// login screen and closes this one.
		if (requestCode == 1 && resultCode == 1) {
			this.startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	
	/**
	 * Turns web replies into UI updates. The raw reply string is read from the "soresult" bundle
	 * key and routed by request code. NO_DATA and WEB_ERROR show a load error with a retry that
	 * repeats the same request.
	 */
	public class MyHandler extends android.os.Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle =msg.getData();
			String result = msg.getData().getString("soresult");
			switch (msg.what) 
			{
			case GET_WHAT:
				if(WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)){
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getAppList(GET_WHAT);
						}
					});
				}else{
					// The "appList" array is parsed. The adapter is created once, with the first
					// non-empty list. On later lists the app is switched via items, and the menu
					// is refreshed through notifyDataSetChanged only inside initCurrentAppData.
					items = (ArrayList<AppInfoVo>) JsonParserUtil.parseJson2List(result, new TypeToken<ArrayList<AppInfoVo>>() {
					}.getType(), "appList");
					if(items != null && items.size() >0){
						if(adapter == null){
							adapter = new AppListAdapter(mContext, items);
							list.setAdapter(adapter);
						}
						
						// Picks the index of the app whose id equals the saved current app id. If
						// none matches, it stays at 0, the first app.
						int position = 0;
						for(int i=0;i<items.size();i++){
							if(items.get(i).getAppId().equals(getInfo().getCurrentAppId())){
								position = i;
								break;
							}
						}
						//执行切换数据操作
						initCurrentAppData(position);
						// Push settings are applied after the current app is set, because
						// startPush reads settings from the same info object.
						startPush();
					}
				}
				break;

			case GET_APPINFO_WHAT:
				// The refresh spinner stops whether or not the reply is usable.
				swipeRefreshLayout.setRefreshing(false);
				if(WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)){
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getAppInfo(GET_APPINFO_WHAT);
							getAppInfo2(GET_APPINFO_WHAT2);
						}
					});
				}else{
					// checkResult gates parsing.
					if(checkResult(result)){
						load.hidden();
						appInfo = JsonParserUtil.parseJson2Vo(result, AppInfoVo.class);
						initAppStatusInfo(appInfo);
					}
				}
				break;
				
			case CHECK_VERSION_WHAT:
				if(checkResult(result)){
					VersionVo vo = JsonParserUtil.parseJson2Vo(result, VersionVo.class);
					// Only a flag of "1" starts the update manager. No other value is acted on.
					if("1".equals(vo.getFlag())){
						new VersionUpdateManager(mContext, vo.getUrl(), "0").checkUpdate();
					}
				}
				break;

			case GET_APPINFO_WHAT2:
				// This reply also stops the spinner. With two requests in flight, the first one to
				// answer ends the refresh animation.
				swipeRefreshLayout.setRefreshing(false);
				if(WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)){
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {

						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getAppInfo(GET_APPINFO_WHAT);
							getAppInfo2(GET_APPINFO_WHAT2);
						}
					});
				}else{
					if(checkResult(result)){
						load.hidden();
						// The "modulesList" array is parsed from the reply, passing "count" as an
						// extra key to JsonParserDyn. The result feeds the tile rebuild.
						ArrayList<MoudleVo> list = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<MoudleVo>>() {
						}.getType(), "modulesList", "count");
						initAppStatusInfo2(list);
					}
				}
				break;

				// This code is sent to mHandler by getServiceFriends, not to MyHandler. The tile
				// update is done inside the request itself.
				case GETFRIEND_WHAT:
					break;
			}
		}
	}

	/**
	 * 点击两次退出系统
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is the back key. It is handled fully here and never passed to the superclass.
		if (keyCode == 4) {
			long secondTime = System.currentTimeMillis();
			// A second press within 2000 ms exits the process. For example, presses at 10000 ms
			// and 11500 ms quit, while a second press at 12500 ms shows the toast again and
			// restarts the window.
			if (secondTime - firstTime > 2000) {
				Toast.makeText(MainNew.this, "再按一次返回退出程序", Toast.LENGTH_SHORT)
						.show();
				firstTime = secondTime;
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void getLocation() {
		//定位
		LocationClientOption option = new LocationClientOption();
		// Asks for high-accuracy BD09 coordinates with address and heading every 50000 ms. The
		// listener stops the client after the first non-null fix, so in practice only one fix is
		// taken.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(50000);// 设置发起定位请求的间隔时间为50000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	
	/**
	 * 异步定位
	 */	
	private class MyBDLocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the client keeps running.
			if (location != null) {
					double latitude = location.getLatitude();// 获取纬度信息
					double longitude = location.getLongitude();// 获取经度信息
					String detailAddress = location.getAddrStr();//获取详细地址信息
					// The static location is stored as "longitude,latitude". For example,
					// longitude 108.9 and latitude 34.3 give "108.9,34.3".
					YYGYContants.CURRENT_LOCATION = longitude +","+latitude;//百度的经纬度坐标格式 经度,纬度
				Log.e("lck"," YYGYContants.CURRENT_LOCATION=="+YYGYContants.CURRENT_LOCATION+"---");
					// 取消监听
					if (mLocationClient.isStarted())
						mLocationClient.stop();
				}
			}
	}

	/**
	 * 自动连接已配对的蓝牙设备。
	 */
	public void autoConnect() {
		// Reconnects to the printer address saved under "deviceAddress". Nothing happens when no
		// address is saved or when it is not among the bonded devices.
		String address = SPUtils.getInstance().getString("deviceAddress");
		// 得到蓝牙设备句柄
		if (StringUtil.isNotNull(address)) {
			// Only already-paired devices are searched. No discovery is started here.
			Set<BluetoothDevice> pairedDevices = BluetoothAdapter
					.getDefaultAdapter().getBondedDevices();
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {
					if (device.getAddress().equals(address)) {
						// 尝试连接到设备
						HQCHApplication.mService = new BluetoothService(this);
						// 如果当前蓝牙服务状态为0，先启动服务
						if (HQCHApplication.mService.getState() == BluetoothService.STATE_NONE) {
							// A new BluetoothService replaces the static instance. It is started
							// first when in STATE_NONE, then asked to connect to the matching
							// device.
							HQCHApplication.mService.start();
						}
						HQCHApplication.mService.connect(device);
						break;
					}
				}
			}
		}
	}


	/**
	 * Registration state shared by initAppStatusInfo, mHandler and mAliasCallback. The flag is set
	 * before the delayed call and cleared again only on a non-retryable failure.
	 */
	private boolean isJPushReg = false;
	Set<String> tags = new HashSet<String>();
	String alias = "";
	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Sends the current alias and tags fields to JPush whenever MSG_SET_ALIAS arrives. Any message
	 * object attached is not read.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					// 调用 Handler 来异步设置别名

					JPushInterface.setAliasAndTags(getApplicationContext(),
							alias, tags, mAliasCallback);

					break;
			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 means success and is only logged. Code 6002 schedules another attempt after
			// 20 seconds. Any other code clears isJPushReg, so the next info reply tries
			// registration again.
			switch (code) {
				case 0:
					System.out.println(">>>极光推送别名设置成功" + tags + " alias:" + alias);
					break;
				case 6002:
					System.out.println(">>>>6002  极光推送别名设置失败，20秒后重试");
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 20);// 如果是网络原因，可延迟设置
					break;
				default:
					isJPushReg = false;
					System.out.println(">>>>极光推送设置失败，errorCode = " + code);
			}

		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Opens the scanner whenever the first requested permission is granted, with the same
		// settings as the scan button. The request code is not checked.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			//用户允许该权限，0：PERMISSION_GRANTED 允许； -1：PERMISSION_DENIED 拒绝
			ZxingConfig config = new ZxingConfig();
			config.setPlayBeep(true);//是否播放扫描声音 默认为true
			config.setShake(true);//是否震动  默认为true
			config.setDecodeBarCode(true);//是否扫描条形码 默认为true
			config.setReactColor(R.color.blue38);//设置扫描框四个角的颜色 默认为白色
			config.setScanLineColor(R.color.scan_red);//设置扫描线的颜色 默认为白色
			config.setFullScreenScan(true);//是否全屏扫描  默认为true  设为false则只会在扫描框中进行扫描
			Intent intent = new Intent(this, ScanActivity.class);
			intent.putExtra("zxingConfig", config);
			startActivity(intent);
		}
	}

	/**
	 * 用户在客服聊天页面发信息后更新统计数字
	 */
	private void regisMsgBroadcast() {
		// Listens for the "xmpp_receiveMsg" action so the service tile's unread count refreshes
		// when chat messages arrive.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("xmpp_receiveMsg");
		this.registerReceiver(msgBroadCastReceiver, intentFilter);
	}

	/**
	 * 接收到整理在线客服后消息后广播
	 */
	protected BroadcastReceiver msgBroadCastReceiver = new BroadcastReceiver() {
		// Each chat broadcast recounts unread messages from the local database.
		@Override
		public void onReceive(Context context, Intent intent) {
			getServiceFriends(GETFRIEND_WHAT);
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the location client and unregisters both receivers registered in onCreate and
		// initWidget. The chat receiver is nulled after unregistering.
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mBDLocationListener);
			mLocationClient.stop();
		}
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);//取消注册的通知
		}
		if(msgBroadCastReceiver != null){
			unregisterReceiver(msgBroadCastReceiver);//取消通知开启连接
			msgBroadCastReceiver = null;
		}
	}

	/**
	 * Sum of unread messages across all service chat histories. It is reset at the start of each
	 * count.
	 */
	private int serviceNotReadMsgCount = 0;//在线客服消息数量
	/**
	 * 获取当前最新好友数量列表
	 * @param what
     */
	private void getServiceFriends(int what){
			// The request returns -1 when there is no XMPP user name yet or when reading the
			// history fails, and 1 after the count is applied.
			XmppRequestPool pool =new XmppRequestPool(what, mHandler, new XmppRequestPool.DoXmppRequest() {

				@Override
				public int onXmppRequest() {
					// Before the XMPP user name is known (for example, right after it is cleared
					// on an app switch), no count is taken.
					if(getInfo() == null || getInfo().getUserJIDUserName() == null){
						return -1;
					}
					try {
						List<XChartMsgVo> msgFriendList  = ServerMessageDao.getInstance(mContext).getServerHisList(getInfo().getUserJIDUserName());
						// For example, histories with 2 and 3 unread messages give a count of 5 on
						// the service tile.
						serviceNotReadMsgCount = 0;
						for(int i=0;i<msgFriendList.size();i++){
							serviceNotReadMsgCount  += msgFriendList.get(i).getNotReadMsgSum();
						}
						// The tile and the adapter are updated through runOnUiThread, so the grid
						// changes on the UI thread whichever thread runs the request.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(tempVoService != null){
									if(serviceNotReadMsgCount > 0){
										tempVoService.setNumber(serviceNotReadMsgCount);
									}else{
										tempVoService.setNumber(0);
									}
									if(gridAdapter != null){
										gridAdapter.notifyDataSetChanged();
									}
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						return -1;
					}
					// Reached only after the database read and the count both succeed.
					return 1;
				}
			});
			pool.doRequest(pool);
	}
}
