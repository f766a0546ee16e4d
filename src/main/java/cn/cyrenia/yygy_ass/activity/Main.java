/*
 * Runs the home dashboard of a multi-app management client. It loads the user's app list into a
 * sliding side menu and picks the current app. It then fetches that app's statistics to fill the
 * header and content panels, and checks for a client update. The network calls finish
 * asynchronously in MyHandler, which tells them apart by the what codes 1 (app list), 2 (app info)
 * and 3 (version). A broadcast receiver bumps order badges as push messages arrive. The items
 * list, the adapter and the static flags in HQCHApplication are shared between the handler, the
 * receiver, the menu callbacks and the item clicks.
 */
package cn.cyrenia.yygy_ass.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.AppInfoVo;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.vo.VersionVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MenuLeft;
import cn.cyrenia.mcd.widget.MyFrameLayout;
import cn.cyrenia.mcd.widget.MyListView;
import cn.cyrenia.mcd.widget.MyPullRefScroll;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.xmpptool.XMPPManager;
import cn.cyrenia.vertify.network.VersionUpdateManager;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.form.FormResultList;
import cn.cyrenia.yygy_ass.activity.member.MemberManagerAct;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderList;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderVirtualList;
import cn.cyrenia.yygy_ass.activity.xmpp.XFriendListAct;
import cn.cyrenia.yygy_ass.adapter.AppListAdapter;
import cn.cyrenia.yygy_ass.service.ViewLBSService;
import cn.cyrenia.yygy_ass.service.XChatService;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面
 */

public class Main extends BaseAct implements View.OnClickListener {
    private MyFrameLayout fra_root;
    /**
     * Filled from the selected entry of items in initCurrentAppData, not from the app info
     * response.
     */
    private TextView tv_name, tv_id, tv_vip; // 应用名称、ID、VIP等级
    private RemoteImageView img_head; // 应用logo头像
    private Button btn_menuLeft;// 侧边栏
    /**
     * Stays null until the first successful app list response; the receiver, the menu close
     * callback and initCurrentAppData all check for null before using it.
     */
    private ArrayList<AppInfoVo> items; // 侧边栏应用列表
    private MyListView list; // 侧边栏列表
    private MyPullRefScroll mScrollView;
    private MenuLeft mSlidMenu;
    /**
     * Created only once, on the first non-empty list, and reused afterwards.
     */
    private AppListAdapter adapter;
    private TextView tv_usercount, tv_useradd, tv_regUser, tv_regAdd, tv_smsNum, tv_smsUse, tv_msgcount, tv_formcount, tv_virtual_msgcount; // 用户数、用户增加、注册用户、注册增加、短信余量、短信使用、待处理订单、待处理表单、待处理虚拟订单
    private LinearLayout ll_orderManager, ll_virtualManager, ll_userManager, ll_formManager, ll_service, ll_userStatus, ll_regStatus, ll_smsStatus;// 订单管理、虚拟商品订单管理、会员管理、表单管理、客服中心
    /**
     * Last parsed app info response; the detail clicks in onClick ignore taps while it is still
     * null.
     */
    private AppInfoVo appInfo;
    /**
     * Message codes for MyHandler: GET_WHAT is 1, GET_APPINFO_WHAT is 1 + 1 = 2 and
     * CHECK_VERSION_WHAT is 1 + 2 = 3, so each request type gets its own distinct code.
     */
    private static final int GET_WHAT = 1;
    private static final int GET_APPINFO_WHAT = GET_WHAT + 1;
    private static final int CHECK_VERSION_WHAT = GET_WHAT + 2;
    private View mContentView, mHeaderView, mZoomView;
    private LinearLayout ll_contentRoot;
    private TextView tv_linea, tv_lineb, tv_linec, tv_lined, tv_linee; //分割线
    private Button btn_menuRight; //右侧菜单栏
    private ImageView img_rotate, img_tip; //刷新，新消息提示
    /**
     * Receives every web service reply; it must exist before any request is sent.
     */
    private Handler mHandler;

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0; //返回键时间

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base data is prepared before the layout is inflated and before getInfo() is used by the
        // widget setup below.
        this.initBaseData();
        super.setContentView(R.layout.main);
        // The handler is created before initWidget and getAppList because the requests sent from
        // there post their replies to it.
        mHandler = new MyHandler();
        initWidget();
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
        load.hidden();

        // The dialog stays up until the app list reply reaches GET_WHAT in MyHandler, which
        // dismisses it on both success and failure.
        loadDialog = createLoadingDialog(R.string.loaddata);
        loadDialog.show();

        // Starts the chain: the list reply selects an app, and selecting an app fires the app info
        // and version requests.
        getAppList(GET_WHAT);
        registReceive();
        fra_root = (MyFrameLayout) findViewById(R.id.main_root);
    }

    //接收新订单信息
    private void registReceive() {
        // Listens only for the push broadcast action that carries a serialized OrderVo under the
        // key "order".
        IntentFilter filter = new IntentFilter();
        filter.addAction(YYGYContants.BORADCASET_PUSH);
        registerOwnReceiver(myReceiver, filter);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        // Intents without an order are ignored. An order for the current app, or any order while
        // no list is loaded, raises the pending order badge by one. An order for another app shows
        // the tip icon and flags the first list entry with the same app id.
        public void onReceive(Context context, Intent intent) {
            int msgCount = 0;
            OrderVo ordervo = (OrderVo) intent.getSerializableExtra("order");
            if (ordervo != null) {
                if (HQCHApplication.CURRENT_APP_FLAG.equals(ordervo.getAppId()) || items == null) {
                    // The count is read back from the badge text, so badge text "3" becomes 4; the
                    // text is converted with FunctionPublic.str2int.
                    msgCount = FunctionPublic.str2int(tv_msgcount.getText().toString());
                    msgCount++;
                    tv_msgcount.setText(msgCount + "");
                    tv_msgcount.setVisibility(View.VISIBLE);
                } else {
                    // The tip is shown even when no list entry matches the order's app id.
                    img_tip.setVisibility(View.VISIBLE);
                    int len = items.size();
                    for (int i = 0; i < len; i++) {
                        if (ordervo.getAppId().equals(items.get(i).getAppId())) {
                            items.get(i).setNewOrder(true);
                            // Only the first matching app is flagged, after which the loop stops.
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * 初始化组件
     */
    private void initWidget() {
        mScrollView = (MyPullRefScroll) findViewById(R.id.main_rightScroll);
        // While the side menu is open, a touch on the scroll view closes the menu and is consumed
        // (true), so it does not also scroll or start a refresh.
        mScrollView.setOnInterceptListener(new MyPullRefScroll.OnInterceptListener() {

            @Override
            public boolean onInterceptListener() {
                if (mSlidMenu.isMenuShow) {
                    mSlidMenu.closeMenu();
                    return true;
                } else {
                    return false;
                }

            }
        });

        // Must run before the lookups below, because the header and content views are inflated
        // there rather than found in the activity layout.
        this.loadViewForCode();

        img_head = (RemoteImageView) mHeaderView.findViewById(R.id.main_img_head);
        tv_name = (TextView) mHeaderView.findViewById(R.id.main_tv_appname);
        tv_id = (TextView) mHeaderView.findViewById(R.id.main_tv_id);
        tv_vip = (TextView) mHeaderView.findViewById(R.id.main_tv_vip);

        tv_usercount = (TextView) mContentView.findViewById(R.id.main_tv_usernum);
        tv_useradd = (TextView) mContentView.findViewById(R.id.main_tv_useradd);
        tv_regUser = (TextView) mContentView.findViewById(R.id.main_tv_regnum);
        tv_regAdd = (TextView) mContentView.findViewById(R.id.main_tv_regadd);
        tv_smsNum = (TextView) mContentView.findViewById(R.id.main_tv_smsnum);
        tv_smsUse = (TextView) mContentView.findViewById(R.id.main_tv_smsuse);
        tv_msgcount = (TextView) mContentView.findViewById(R.id.main_tv_msgcount);
        tv_virtual_msgcount = (TextView) mContentView.findViewById(R.id.main_virtual_tv_msgcount);
        tv_formcount = (TextView) mContentView.findViewById(R.id.main_tv_formcount);


        ll_orderManager = (LinearLayout) mContentView.findViewById(R.id.main_ordermanager);
        ll_virtualManager = (LinearLayout) mContentView.findViewById(R.id.main_virtual_ordermanager);
        ll_userManager = (LinearLayout) mContentView.findViewById(R.id.main_usermanager);
        ll_formManager = (LinearLayout) mContentView.findViewById(R.id.main_formmanager);
        ll_service = (LinearLayout) mContentView.findViewById(R.id.main_service);
        ll_userStatus = (LinearLayout) mContentView.findViewById(R.id.main_ll_user);
        ll_regStatus = (LinearLayout) mContentView.findViewById(R.id.main_ll_reg);
        ll_smsStatus = (LinearLayout) mContentView.findViewById(R.id.main_ll_sms);

        ll_contentRoot = (LinearLayout) mContentView.findViewById(R.id.main_ll_contentroot);

        tv_linea = (TextView) mContentView.findViewById(R.id.main_linea);
        tv_lineb = (TextView) mContentView.findViewById(R.id.main_lineb);
        tv_linec = (TextView) mContentView.findViewById(R.id.main_linec);
        tv_lined = (TextView) mContentView.findViewById(R.id.main_lined);
        tv_linee = (TextView) mContentView.findViewById(R.id.main_linee);


        // Every entry shares this activity's onClick, which dispatches on the view id.
        ll_service.setOnClickListener(this);
        ll_formManager.setOnClickListener(this);
        ll_orderManager.setOnClickListener(this);
        ll_userManager.setOnClickListener(this);
        ll_userStatus.setOnClickListener(this);
        ll_regStatus.setOnClickListener(this);
        ll_userStatus.setOnClickListener(this);
        ll_smsStatus.setOnClickListener(this);
        ll_virtualManager.setOnClickListener(this);

        list = (MyListView) findViewById(R.id.main_leftList);
        mSlidMenu = (MenuLeft) findViewById(R.id.main_rightSlidMenu);

        // Opening the menu hides the new-order tip; closing it shows the tip again if any app in
        // the list still has a new order flagged.
        mSlidMenu.setChangeListener(new MenuLeft.onMenuStateChangeListener() {

            @Override
            public void onOpen() {
                img_tip.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                // No list yet means nothing can be flagged, so the tip stays as it is.
                if (items == null) {
                    return;
                }
                int len = items.size();

                for (int i = 0; i < len; i++) {
                    if (items.get(i).isNewOrder()) {
                        img_tip.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

        });


        // A tap on an app switches the whole screen to that app through initCurrentAppData.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                initCurrentAppData(position);
            }

        });


        // Must come before the user type check below, because btn_menuLeft is only assigned in
        // initTopMenu.
        initTopMenu();

        // For user type "2" the side menu can no longer be opened by swiping, and the left menu
        // button, the management row block and its first divider are hidden.
        if ("2".equals(getInfo().getUserType())) {
            mSlidMenu.setFignerOpen(false);
            ll_contentRoot.setVisibility(View.GONE);
            tv_linea.setVisibility(View.GONE);
            btn_menuLeft.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates the three panels of the pull-to-refresh scroll view and hands them over, together
     * with the rotating refresh image from the header.
     */
    private void loadViewForCode() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.main_right_head, null, false);
        mZoomView = LayoutInflater.from(this).inflate(R.layout.main_right_zoom, null, false);
        mContentView = LayoutInflater.from(this).inflate(R.layout.main_right_content, null, false);

        img_rotate = (ImageView) mHeaderView.findViewById(R.id.topmenu_img);

        mScrollView.init(this, mZoomView, mHeaderView, mContentView, img_rotate);

        // A pull-to-refresh only reloads the current app's info, not the app list.
        mScrollView.setOnPullRefListener(new MyPullRefScroll.OnPullRefListener() {

            @Override
            public void onRefStart() {
                getAppInfo(GET_APPINFO_WHAT);
            }

        });

        // The header is fixed at the full screen width and 180 dp high; for example, at a density
        // of 2 that is 360 px.
        LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(
                YYGYContants.screenWidth,
                PublicUtil
                        .dip2px(180));
        mScrollView.setHeaderLayoutParams(headLayoutParams);


    }


    //初始化侧边栏应用数据
    private void initCurrentAppData(int position) {
        // Returns without doing anything while no list is loaded, or when the tapped entry's app
        // id is the same object already held in CURRENT_APP_FLAG.
        if (items == null || HQCHApplication.CURRENT_APP_FLAG == items.get(position).getAppId()) {
            return;
        }

        // The chosen app id and name are saved through getInfo() before the requests below,
        // because getAppInfo reads the current app id back from getInfo().
        getInfo().updateCurrentAppId(items.get(position).getAppId());
        getInfo().updateCurrentAppName(items.get(position).getAppName());

        // The static flag is what the push receiver compares incoming orders against.
        HQCHApplication.CURRENT_APP_FLAG = items.get(position).getAppId();
        img_head.setImageUrlCorner(items.get(position).getIconURL(),
                PublicUtil.dip2px(10));
        img_head.setDefaultImage(R.drawable.qb_group_upload_select_photo);
        tv_id.setText("ID:" + items.get(position).getAppId());
        tv_name.setText(items.get(position).getAppName() + "  ");
        tv_vip.setVisibility(View.VISIBLE);

        // VIP_1 gets the VIP badge, VIP_2 and VIP_3 get the SVIP badge, and any other level leaves
        // the badge invisible, so it still takes up its space.
        HQCHApplication.CURRENT_VIP_LEVEL = items.get(position).getVipLevel();
        if (YYGYContants.VIP_1.equals(items.get(position).getVipLevel())) {
            tv_vip.setBackgroundResource(R.drawable.icon_vip);
        } else if (YYGYContants.VIP_2.equals(items.get(position).getVipLevel()) || YYGYContants.VIP_3.equals(items.get(position).getVipLevel())) {
            tv_vip.setBackgroundResource(R.drawable.icon_svip);
        } else {
            tv_vip.setVisibility(View.INVISIBLE);
        }

        // This sets the customer service entry from the VIP level for now; initAppStatusInfo sets
        // it again from the service permission once the app info reply arrives.
        if (YYGYContants.VIP_4.equals(items.get(position).getVipLevel())) {
            tv_lined.setVisibility(View.VISIBLE);
            tv_linee.setVisibility(View.VISIBLE);
            ll_service.setVisibility(View.VISIBLE);
        } else {
            tv_lined.setVisibility(View.GONE);
            tv_linee.setVisibility(View.GONE);
            ll_service.setVisibility(View.GONE);
        }

        // Clears every selection and joins all app ids with commas, without a trailing comma; ids
        // 101, 102 and 103 give "101,102,103".
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < items.size(); j++) {
            items.get(j).setSelect(false);
            if (j == items.size() - 1) {
                builder.append(items.get(j).getAppId());
            } else {
                builder.append(items.get(j).getAppId() + ",");
            }
        }

        // The chosen app counts as seen, so its new-order flag is cleared and it is marked as the
        // only selected entry.
        items.get(position).setNewOrder(false);
        items.get(position).setSelect(true);
        getInfo().updateAppIds(builder.toString());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The menu is closed and the refresh indicator started before the requests, so the
        // indicator runs until MyHandler calls onRefEnd for the app info reply.
        mSlidMenu.closeMenu();
        mScrollView.autoRefStart();

        getAppInfo(GET_APPINFO_WHAT);
        checkVersion(CHECK_VERSION_WHAT);

        // The image cache path is rebuilt each time an app is selected, from the resource
        // directory and the image cache folder name.
        HQCHApplication.baseImgCachePath = HQCHApplication.getInstance().getResourceDir() + File.separator + HQCHApplication.IMAGE_CACHE_PATH + File.separator;

        //断开xmpp连接
        getInfo().setUserJIDPass(null);
        getInfo().setUserJIDUserName(null);
        XMPPManager.getInstance().disonnection();
    }

    /**
     * Fills the statistics panels from an app info reply; a null reply changes nothing.
     */
    private void initAppStatusInfo(AppInfoVo appInfo) {
        if (appInfo != null) {
            // The member management entry and its two dividers are shown only when the permission
            // value is exactly 1.
            if (appInfo.getIsManagerUserPower() == 1) {
                //显示会员管理相关
                tv_lineb.setVisibility(View.VISIBLE);
                tv_linec.setVisibility(View.VISIBLE);
                ll_userManager.setVisibility(View.VISIBLE);
            } else {
                tv_lineb.setVisibility(View.GONE);
                tv_linec.setVisibility(View.GONE);
                ll_userManager.setVisibility(View.GONE);
            }


            tv_usercount.setText(appInfo.getTotalActive());
            // Today's increase is shown as "+N" on a highlighted background when
            // StringUtil.isNotZero accepts it, and as a grey "- -" on a transparent background
            // otherwise.
            if (StringUtil.isNotZero(appInfo.getTodayActive())) {
                tv_useradd.setText("+" + appInfo.getTodayActive());
                tv_useradd.setBackgroundResource(R.drawable.bg_home_stats_2);
                tv_useradd.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_useradd.setText("- -");
                tv_useradd.setBackgroundResource(R.drawable.tranpress);
                tv_useradd.setTextColor(getResources().getColor(R.color.gray8));
            }
            tv_regUser.setText(appInfo.getTotalMember());


            if (StringUtil.isNotZero(appInfo.getTodayMember())) {
                tv_regAdd.setText("+" + appInfo.getTodayMember());
                tv_regAdd.setBackgroundResource(R.drawable.bg_home_stats_2);
                tv_regAdd.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_regAdd.setText("- -");
                tv_regAdd.setBackgroundResource(R.drawable.tranpress);
                tv_regAdd.setTextColor(getResources().getColor(R.color.gray8));
            }
            tv_smsNum.setText(appInfo.getSmsStock());

            if (StringUtil.isNotZero(appInfo.getTodaySmsUsed())) {
                tv_smsUse.setText("+" + appInfo.getTodaySmsUsed());
                tv_smsUse.setBackgroundResource(R.drawable.bg_home_stats_1);
                tv_smsUse.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_smsUse.setText("- -");
                tv_smsUse.setBackgroundResource(R.drawable.tranpress);
                tv_smsUse.setTextColor(getResources().getColor(R.color.gray8));
            }


            // Visibility depends on the order count alone. With 2 orders and 1 refund the badge
            // shows 3, while 0 orders hides the badge whatever the refund count is.
            if (appInfo.getOrderCount() != 0) {
                tv_msgcount.setText("" + (appInfo.getOrderCount() + appInfo.getRefundCount()));
                tv_msgcount.setVisibility(View.VISIBLE);
            } else {
                tv_msgcount.setVisibility(View.GONE);
            }

            // Same rule for virtual goods: the badge shows orders plus refunds and is hidden when
            // the order count is 0.
            if (appInfo.getOrderVirtualCount() != 0) {
                tv_virtual_msgcount.setText("" + (appInfo.getOrderVirtualCount() + appInfo.getRefundVirtualCount()));
                tv_virtual_msgcount.setVisibility(View.VISIBLE);
            } else {
                tv_virtual_msgcount.setVisibility(View.GONE);
            }

            if (StringUtil.isNotZero(appInfo.getFormCount())) {
                tv_formcount.setText(appInfo.getFormCount());
                tv_formcount.setVisibility(View.VISIBLE);
            } else {
                tv_formcount.setVisibility(View.GONE);
            }
            // The final visibility of the customer service entry comes from here. The chat service
            // is started each time a reply grants the permission, including on every
            // pull-to-refresh.
            if (appInfo.getHaveXmppServicePower() == 1) {
                //显示客服中心相关
                ll_service.setVisibility(View.VISIBLE);
                tv_lined.setVisibility(View.VISIBLE);
                tv_linee.setVisibility(View.VISIBLE);
                startService(new Intent(this, XChatService.class));
            } else {
                ll_service.setVisibility(View.GONE);
                tv_lined.setVisibility(View.GONE);
                tv_linee.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Records a last push time the first time only. It then runs the location-based push service
     * only when receiving messages is set to "1" and PUSH_TYPE is not "1"; every other combination
     * stops that service.
     */
    private void startPush() {
        if (getInfo().getLastPushMsgTime() == null) {
            getInfo().updateLastPushMsgTime(PublicUtil.getFormatTime());
        }

        if ("1".equals(getInfo().getReceiveMsg())) {
            if (!"1".equals(HQCHApplication.PUSH_TYPE)) {
                startService(new Intent(mContext, ViewLBSService.class));
            } else {
                stopService(new Intent(mContext, ViewLBSService.class));
            }
        } else {
            stopService(new Intent(mContext, ViewLBSService.class));
        }

    }

    // 显示顶部菜单，右侧新增应用菜单
    private void initTopMenu() {
        // These views live in the inflated header, so this must run after loadViewForCode.
        btn_menuRight = (Button) mHeaderView.findViewById(R.id.topmenu_btn_right);
        btn_menuLeft = (Button) mHeaderView.findViewById(R.id.topmenu_btn_left);
        img_tip = (ImageView) mHeaderView.findViewById(R.id.topmenu_img_tip);
        img_tip.setVisibility(View.GONE);

        btn_menuLeft.setOnClickListener(this);
        btn_menuRight.setOnClickListener(this);
    }

    //获取应用列表数据
    private void getAppList(int what) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", getInfo().getUserId());
        map.put("userType", getInfo().getUserType());

        WebServicePool wsPool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS, "appList");
        wsPool.doRequest(wsPool);
    }

    //获取应用相关数据状态
    private void getAppInfo(int what) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userId", getInfo().getUserId());
        map.put("userType", getInfo().getUserType());

        WebServicePool wsPool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS, "appInfo");
        wsPool.doRequest(wsPool);
    }

    //检查更新
    private void checkVersion(int what) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appType", "1");
        map.put("appVersionCode", YYGYContants.VERSION_CODE);
        map.put("agencyId", HQCHApplication.AGENCY_ID);
        WebServicePool wsPool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS, "update");
        wsPool.doRequest(wsPool);
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            // Every reply carries its body in the "soresult" bundle entry, and msg.what tells
            // which request it answers.
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case GET_WHAT:
                    // The loading dialog, the refresh indicator and the load view are cleared
                    // before the result is checked, so they end on failure too.
                    loadDialog.dismiss();
                    mScrollView.onRefEnd();
                    load.hidden();

                    //请求数据出错或服务端没有数据
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                getAppList(GET_WHAT);
                            }
                        });
                        break;
                    }
                    Type type = new TypeToken<ArrayList<AppInfoVo>>() {
                    }.getType();
                    // The list is read from the "appList" key of the JSON; a null or empty list
                    // stops here, leaving the screen without a selected app.
                    items = (ArrayList<AppInfoVo>) JsonParserUtil.parseJson2List(result, type, "appList");
                    if (items == null || items.size() <= 0) {
                        break;
                    }
                    if (adapter == null) {
                        adapter = new AppListAdapter(mContext, items);
                        list.setAdapter(adapter);
                    }
                    // Reselects the app saved from an earlier session, or the first app when none
                    // matches; with ids 101, 102 and 103 and 102 saved, position 1 is chosen.
                    int selectPosition = 0;
                    int len = items.size();
                    for (int i = 0; i < len; i++) {
                        if (items.get(i).getAppId().equals(getInfo().getCurrentAppId())) {
                            selectPosition = i;
                            break;
                        }
                    }
                    initCurrentAppData(selectPosition);
                    // Push handling starts only after a list has loaded and an app has been
                    // selected.
                    startPush();
                    break;

                case GET_APPINFO_WHAT:
                    // The indicator is stopped for every app info reply; the panels are only
                    // updated when checkResult accepts the result.
                    mScrollView.onRefEnd();
                    if (checkResult(result)) {
                        appInfo = JsonParserUtil.parseJson2Vo(result, AppInfoVo.class);
                        initAppStatusInfo(appInfo);
                    }
                    break;
                case CHECK_VERSION_WHAT:
                    if (checkResult(result)) {
                        VersionVo checkVersionResult = JsonParserUtil.parseJson2Vo(result, VersionVo.class);
                        //1为需要更新，否则不需要
                        if ("1".equals(checkVersionResult.getFlag())) {
                            new VersionUpdateManager(mContext, checkVersionResult.getUrl(), "0").checkUpdate();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Handles the top menu buttons and every management and statistics entry registered in
     * initWidget and initTopMenu.
     */
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = null;
        switch (id) {
            case R.id.topmenu_btn_left:
                mSlidMenu.showHiddenMenu();
                break;
            case R.id.topmenu_btn_right:
                intent = new Intent(this, MainNew.class);
                startActivity(intent);
                break; // 新增应用

            case R.id.main_ll_reg: //注册明细
                // Detail screens receive the type and the total shown on the dashboard, so taps
                // are ignored until app info has loaded.
                if (appInfo == null) {
                    break;
                }
                intent = new Intent(this, StatusAct.class);
                intent.putExtra("type", YYGYContants.STATUS_REG);
                intent.putExtra("total", appInfo.getTotalMember());
                startActivity(intent);
                break;
            case R.id.main_ll_user: //用户明细
                if (appInfo == null) {
                    break;
                }
                intent = new Intent(this, StatusAct.class);
                intent.putExtra("type", YYGYContants.STATUS_USER);
                intent.putExtra("total", appInfo.getTotalActive());
                startActivity(intent);
                break;
            case R.id.main_ordermanager:
                intent = new Intent(this, OrderList.class);
                startActivity(intent);
                break;
            case R.id.main_virtual_ordermanager:
                intent = new Intent(this, OrderVirtualList.class);
                startActivity(intent);
                break;
            case R.id.main_usermanager:
                //会员管理
                intent = new Intent(this, MemberManagerAct.class);
                intent.putExtra("appInfo", appInfo);
                startActivity(intent);
                break;
            case R.id.main_formmanager:
                //表单管理
                intent = new Intent(this, FormResultList.class);
                startActivity(intent);
                break;
            case R.id.main_service:
                //客服中心
                intent = new Intent(this, XFriendListAct.class);
                startActivity(intent);
                break;


            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is consumed on both presses, so the default back handling never runs here.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result code 1 means logout: the login screen is opened and this
        // activity is finished.
        if (requestCode == 1) {
            if (resultCode == 1) {
                //退出登录
                Intent it = new Intent(this, LoginActivity.class);
                startActivity(it);
                finish();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The push receiver is released when the activity is destroyed.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }


}
