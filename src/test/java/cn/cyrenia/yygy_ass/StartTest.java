package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.widget.MyCharView;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.mcd.widget.MenuLeft;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;
import cn.cyrenia.yygy_ass.activity.LoginActivity;
import cn.cyrenia.yygy_ass.activity.MainNew;
import cn.cyrenia.yygy_ass.activity.PrinterSetting;
import cn.cyrenia.yygy_ass.activity.ScanActivity;
import cn.cyrenia.yygy_ass.activity.SetAct;
import cn.cyrenia.yygy_ass.activity.SplashActivity;
import cn.cyrenia.yygy_ass.activity.StatusAct;
import cn.cyrenia.yygy_ass.activity.balances.BalancesMain;
import cn.cyrenia.yygy_ass.activity.errands.ErrandsIndexAct;
import cn.cyrenia.yygy_ass.activity.form.FormResultList;
import cn.cyrenia.yygy_ass.activity.lesson.LessonOrderListAct;
import cn.cyrenia.yygy_ass.activity.lesson.LessonShopReceiveListAct;
import cn.cyrenia.yygy_ass.activity.member.MemberManagerAct;
import cn.cyrenia.yygy_ass.activity.newOrder.PayReadOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductStockMain;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.InfoReleaseOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayShop;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderList;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderVirtualList;
import cn.cyrenia.yygy_ass.activity.xmpp.XFriendListAct;
import cn.cyrenia.yygy_ass.service.ViewLBSService;

/** The start: splash, login, the main screen and its tiles, settings, statistics, version check, pushes. */
public class StartTest extends StubTestBase {

    /**
     * Both are computed once, when the class loads, in ISO form such as "2024-05-01", the same
     * form the statistics rows show.
     */
    private static final String TODAY = LocalDate.now().toString(), YESTERDAY = LocalDate.now().minusDays(1).toString();

    /** A member of app 1001 registered on the given day and active on the given days. */
    private static void member(String id, String created, String... activeDays) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memberId", id);
        m.put("appId", "1001");
        // Only the day comes from the caller; the time of day is fixed at 09:00:00.
        m.put("createTime", created + " 09:00:00");
        m.put("activeDays", Arrays.asList(activeDays));
        Backend.table("member").add(m);
    }

    /** The row of a statistics list for a day: its texts "day, added, total". */
    private static String statusRow(ListView list, String day) {
        // Each row is built through the adapter rather than read from the ListView's children, so
        // rows that are off screen are found too; the result is null when no row shows that day.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView time = row.findViewById(R.id.staus_item_time);
            if (time != null && day.equals(time.getText().toString()))
                return day + ", " + ((TextView) row.findViewById(R.id.staus_item_dayadd)).getText() + ", "
                        + ((TextView) row.findViewById(R.id.staus_item_total)).getText();
        }
        return null;
    }

    /**
     * type selects the statistic and total is the header figure passed through; the wait ends once
     * the list has at least seven rows, one per charted day.
     */
    private StatusAct openStatus(int type, String total) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusAct.class)
                .putExtra("type", type).putExtra("total", total);
        StatusAct status = Robolectric.buildActivity(StatusAct.class, intent).setup().get();
        ListView list = status.findViewById(R.id.status_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 7);
        return status;
    }

    @Test
    public void memberStatisticsChartTheLastSevenDays() {
        int before = Backend.find("member", "appId", "1001").size(); // the seed's, registered long ago
        member("3001", YESTERDAY, YESTERDAY, TODAY);
        member("3002", TODAY, TODAY);
        // 3001 was created yesterday and 3002 today, so one member is added each day; the running
        // total is before+1 yesterday and before+2 today.
        StatusAct reg = openStatus(YYGYContants.STATUS_REG, "" + (before + 2));
        assertEquals("" + (before + 2), text(reg, R.id.status_tv_total));
        assertEquals("注册会员", text(reg, R.id.status_tv_chartitle));
        ListView list = reg.findViewById(R.id.status_listview);
        assertEquals(TODAY + ", 1, " + (before + 2), statusRow(list, TODAY));
        assertEquals(YESTERDAY + ", 1, " + (before + 1), statusRow(list, YESTERDAY));
        LinearLayout chart = reg.findViewById(R.id.status_char);
        assertEquals(1, chart.getChildCount());
        // The seven daily counts, oldest first; only yesterday and today have a new member.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 1, 1), ((MyCharView) chart.getChildAt(0)).mDatas);

        // Only 3001 is active yesterday and both members are active today, which gives the
        // expected third column of 1 and 2.
        StatusAct active = openStatus(YYGYContants.STATUS_USER, "2");
        ListView activeList = active.findViewById(R.id.status_listview);
        assertEquals(TODAY + ", 1, 2", statusRow(activeList, TODAY));
        assertEquals(YESTERDAY + ", 1, 1", statusRow(activeList, YESTERDAY));
    }

    // ---------------------------------------------------------------- start

    @Test
    public void splashOpensTheMainScreenForAStoredUserElseTheLogin() {
        // With a stored user the splash picks MainNew; LoginOff clears that user, so the second
        // pass picks LoginActivity.
        assertEquals(MainNew.class.getName(), fromSplash().getComponent().getClassName());
        info.LoginOff();
        assertEquals(LoginActivity.class.getName(), fromSplash().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- login

    private LoginActivity loginScreen(String user, String password) {
        // Clears the stored user so every login check starts with no one logged in.
        info.LoginOff();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_et_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_et_passowrd)).setText(password);
        return login;
    }

    @Test
    public void ownerLogsInWithTheButtonAndStaffWithEnterTwice() {
        // The owner account should come back as user 1 with type 1.
        LoginActivity login = loginScreen("owner", "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.isFinishing());
        started(login, MainNew.class);
        assertEquals("1", info.getUserId());
        assertEquals("1", info.getUserType());
        assertEquals("店长", info.getUserNikeName());

        LoginActivity staff = loginScreen("staff", "123456");
        View password = staff.findViewById(R.id.login_et_passowrd);
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(staff.isFinishing());
        // Only the key-up of Enter submits; after the key-down alone the screen is still open.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> staff.isFinishing());
        started(staff, MainNew.class);
        assertEquals("2", info.getUserId());
        assertEquals("2", info.getUserType());
    }

    @Test
    public void loginRefusesAnEmptyNameOrPasswordAndAWrongPassword() {
        // An empty name is refused locally, so the toast is already there without any wait.
        LoginActivity login = loginScreen("", "123456");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_et_username)).setText("owner");
        ((EditText) login.findViewById(R.id.login_et_passowrd)).setText("");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_et_passowrd)).setText("654321");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no screen and stores no user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(info.getUserId());
    }

    // ---------------------------------------------------------------- main screen

    @Test
    public void mainScreenShowsTheAppAndEachTileOpensItsModule() {
        MainNew main = openMain();
        // The name is shown with two trailing spaces.
        assertEquals("示例商户  ", text(main, R.id.main_new_tv_app_name));
        assertEquals("ID:1001", text(main, R.id.main_new_tv_app_id));
        // The VIP badge is hidden for the free level.
        assertEquals(View.GONE, main.findViewById(R.id.main_new_iv_app_vip).getVisibility()); // the free level
        assertEquals("" + Backend.find("member", "appId", "1001").size(), text(main, R.id.main_new_tv_regnum));
        assertEquals("100", text(main, R.id.main_new_tv_messgenum));
        // Tile 5 is the hotel tile; its number counts the app's hotel orders with orderState "0".
        assertEquals("酒店预约 " + Backend.find("hotelOrders", "appId", "1001", "orderState", "0").size(), tiles(main).get(5));
        // Opening the main screen also starts the order-push service.
        assertEquals(ViewLBSService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // Insertion order is the expected tile order; each key is a tile caption and each value
        // the screen that tile opens.
        Map<String, Class<?>> modules = new LinkedHashMap<>();
        modules.put("商品订单", OrderList.class);
        modules.put("虚拟订单", OrderVirtualList.class);
        modules.put("付费阅览", PayReadOrderList.class);
        modules.put("信息发布", InfoReleaseOrderList.class);
        modules.put("生活预约", LiveServiceOrderList.class);
        modules.put("酒店预约", HotelOrderList.class);
        modules.put("同城配送", TakeawayShop.class);
        modules.put("表单数据", FormResultList.class);
        modules.put("用户管理", MemberManagerAct.class);
        modules.put("商城商品管理", ProductStockMain.class);
        modules.put("结算管理", BalancesMain.class);
        modules.put("跑腿", ErrandsIndexAct.class);
        modules.put("在线客服", XFriendListAct.class);
        List<String> names = new ArrayList<>();
        // A tile reads "caption count", for example "酒店预约 3", and only the part before the first
        // space is compared.
        for (String tile : tiles(main)) names.add(tile.split(" ")[0]);
        assertEquals(new ArrayList<>(modules.keySet()), names); // modules 1..14 without the TC build's 12 and 13, then the service tile
        for (Map.Entry<String, Class<?>> m : modules.entrySet()) {
            Intent opened = tap(main, m.getKey());
            assertEquals(m.getValue().getName(), opened.getComponent().getClassName());
            synchronized (Backend.table("mall_shops")) { // as on a device, the mall's pages are laid out before its shop reply comes
                Robolectric.buildActivity(m.getValue().asSubclass(Activity.class), opened).setup(); // the module's screen starts
            }
        }
        GridView grid = main.findViewById(R.id.main_new_gridview);
        // Clicks the cell one grid row below position 8; with 4 columns that is position 12, and
        // the screen it opens receives the current app as appInfo.
        grid.performItemClick(null, 8 + grid.getNumColumns(), 0);
        assertEquals("1001", ((cn.cyrenia.mcd.vo.AppInfoVo) shadowOf(main).getNextStartedActivity().getSerializableExtra("appInfo")).getAppId());
    }

    @Test
    public void theTcBuildShowsTheLessonTiles() {
        // A static build switch; the finally block sets it back so later tests run as the default
        // build.
        HQCHApplication.IS_VERSION_TC = 1;
        try {
            MainNew main = openMain();
            assertEquals(LessonShopReceiveListAct.class.getName(), tap(main, "课程店铺接单").getComponent().getClassName());
            assertEquals(LessonOrderListAct.class.getName(), tap(main, "课程订单").getComponent().getClassName());
        } finally {
            HQCHApplication.IS_VERSION_TC = 0;
        }
    }

    @Test
    public void pullToRefreshShowsNewWork() throws Exception {
        MainNew main = openMain();
        // The number of the app's live-service orders still in status "0", which tile 4 should
        // show.
        int waiting = Backend.find("liveOrders", "appId", "1001", "status", "0").size();
        assertEquals("生活预约 " + waiting, tiles(main).get(4));
        View newMembers = main.findViewById(R.id.main_new_tv_regnum_red);
        assertEquals(View.GONE, newMembers.getVisibility()); // nobody registered today
        // Copying an existing order gives the new row every field; only the id and the status are
        // changed.
        Map<String, Object> order = new LinkedHashMap<>(Backend.first("liveOrders", "appId", "1001"));
        order.put("orderId", "4999");
        order.put("status", "0");
        Backend.table("liveOrders").add(order);
        // Registered today with no active days, so the new-member badge should read +1.
        member("3001", TODAY);
        SwipeRefreshLayout swipe = pullToRefresh(main);
        // Both the tile count and the badge must update from the same refresh.
        waitFor(() -> ("生活预约 " + (waiting + 1)).equals(tiles(main).get(4)) && "+1".equals(text(main, R.id.main_new_tv_regnum_red)));
        assertEquals(View.VISIBLE, newMembers.getVisibility());
        // The spinner is turned off once the reply has been applied.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aRefusedRefreshStopsTheSpinner() throws Exception {
        MainNew main = openMain();
        Backend.table("apps").remove(Backend.first("apps", "appId", "1001")); // the stand-in now refuses the app's figures
        SwipeRefreshLayout swipe = pullToRefresh(main);
        // Passes only once the failure path has also turned the spinner off.
        waitFor(() -> !swipe.isRefreshing());
    }

    /** Pulls the main screen down: the spinner shows and the layout's refresh listener runs. */
    private static SwipeRefreshLayout pullToRefresh(MainNew main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.main_new_swipeRefreshLayout);
        // The listener is read from SwipeRefreshLayout's private field mListener; if the library
        // renames it, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is switched on first so that the listener's own code can be seen turning it
        // off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void theLeftMenuSwitchesTheAppButNotForStaff() {
        // A second app copied from 1001, with a new id, name and the paid level "2".
        Map<String, Object> app = new LinkedHashMap<>(Backend.first("apps", "appId", "1001"));
        app.put("appId", "1002");
        app.put("appName", "第二家店");
        app.put("vipLevel", "2");
        Backend.table("apps").add(app);
        // The user's app list is copied, extended and put back instead of being changed in place.
        List<Object> ids = new ArrayList<>((List<?>) Backend.first("users", "userId", "1").get("appIds"));
        ids.add("1002");
        Backend.first("users", "userId", "1").put("appIds", ids);

        try {
            MainNew main = openMain();
            MenuLeft menu = main.findViewById(R.id.main_rightSlidMenu);
            main.findViewById(R.id.main_new_iv_left).performClick();
            assertTrue(menu.isMenuShow());
            ListView apps = main.findViewById(R.id.main_leftList);
            assertEquals(2, apps.getAdapter().getCount());
            // Position 1 is the second entry, app 1002.
            apps.performItemClick(null, 1, 1);
            assertFalse(menu.isMenuShow());
            assertEquals("第二家店  ", text(main, R.id.main_new_tv_app_name));
            assertEquals("1002", info.getCurrentAppId());
            assertEquals("1001,1002", info.getAppIds());
            assertEquals(View.VISIBLE, main.findViewById(R.id.main_new_iv_app_vip).getVisibility()); // a paid level, set by the test

            // Staff get neither the left menu button nor the header figures.
            loginAs("staff", "123456");
            MainNew staff = openMain();
            assertEquals(View.GONE, staff.findViewById(R.id.main_new_iv_left).getVisibility());
            assertEquals(View.GONE, staff.findViewById(R.id.main_new_head_ll_numbers).getVisibility());
        } finally {
            // Switching to app 1002 sets the static VIP level to its paid level, so the level is
            // reset for the tests that follow.
            HQCHApplication.CURRENT_VIP_LEVEL = YYGYContants.VIP_0;
        }
    }

    @Test
    public void backOnceAsksForASecondPress() {
        MainNew main = openMain();
        // Only one press is sent; the toast is its only visible effect.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing()); // a second press within 2 s ends the process (System.exit), which a test can't outlive
    }

    @Test
    public void theQrButtonOpensTheScan() {
        MainNew main = openMain();
        main.findViewById(R.id.main_new_iv_qrcode_scan).performClick();
        // The scan screen must receive its zxingConfig extra.
        assertNotNull(started(main, ScanActivity.class).getSerializableExtra("zxingConfig"));
    }

    // ---------------------------------------------------------------- version check

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        openMain();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogTwoBtn); // the stand-in's newest is this version

        Map<String, Object> v2 = new LinkedHashMap<>(Backend.first("app_version", "versionCode", YYGYContants.VERSION_CODE));
        v2.put("versionCode", YYGYContants.VERSION_CODE + 1);
        Backend.table("app_version").add(v2);
        // A fresh main screen runs the version check again.
        openMain();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogTwoBtn);
        assertEquals("发现新版本,是否立即更新?", dialogMessage());
        // The install intent is started from the application context, so it is read from the
        // application's shadow rather than from the main screen's.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        Intent[] install = new Intent[1];
        // A one-element array lets the lambda hand the intent it found back to the test.
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is offered through the app's FileProvider authority as a content URI.
        assertEquals("content://cn.cyrenia.yygy_ass.fileprovider/apk/update.apk", install[0].getData().toString());
    }

    // ---------------------------------------------------------------- statistics from the header

    @Test
    public void headerCountersOpenTheStatistics() {
        MainNew main = openMain();
        main.findViewById(R.id.main_new_head_ll_regmember).performClick();
        Intent reg = started(main, StatusAct.class);
        assertEquals(YYGYContants.STATUS_REG, reg.getIntExtra("type", 0));
        // The register counter passes its shown text unchanged as the total.
        assertEquals(text(main, R.id.main_new_tv_regnum), reg.getStringExtra("total"));
        main.findViewById(R.id.main_new_head_ll_actmember).performClick();
        assertEquals(YYGYContants.STATUS_USER, started(main, StatusAct.class).getIntExtra("type", 0));
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void settingsSwitchThePollingOpenThePrinterAndLogOut() {
        MainNew main = openMain();
        main.findViewById(R.id.main_new_iv_right).performClick();
        Intent setIntent = started(main, SetAct.class);
        SetAct set = open(SetAct.class, setIntent);
        // The first tap turns polling off and stops the service; the second turns it back on and
        // starts it again.
        set.findViewById(R.id.set_btn_msg).performClick();
        assertEquals("0", info.getReceiveMsg());
        assertEquals(ViewLBSService.class.getName(), shadowOf(set).getNextStoppedService().getComponent().getClassName());
        set.findViewById(R.id.set_btn_msg).performClick();
        assertEquals("1", info.getReceiveMsg());
        assertEquals(ViewLBSService.class.getName(), shadowOf(set).getNextStartedService().getComponent().getClassName());
        // The new-order switch has its own setting, receiveNewOrderMsg.
        set.findViewById(R.id.set_btn_msg_new).performClick();
        assertEquals("1", info.getReceiveNewOrderMsg());
        set.findViewById(R.id.set_ll_printer).performClick();
        started(set, PrinterSetting.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // MainNew registers the JPush alias 5 s after the figures
        Context app = RuntimeEnvironment.getApplication();
        // The alias is read back from the "jpush" shared preferences.
        assertEquals("1001_1_1", app.getSharedPreferences("jpush", 0).getString("alias", null));
        // Logging out finishes the settings screen, removes the alias and clears the stored user.
        set.findViewById(R.id.set_btn_loginoff).performClick();
        assertTrue(set.isFinishing());
        assertNull(app.getSharedPreferences("jpush", 0).getString("alias", null));
        assertNull(info.getUserId());
        // Robolectric does not deliver activity results on its own, so the settings screen's
        // result code is handed to the main screen, which then opens the login and finishes.
        shadowOf(main).receiveResult(setIntent, shadowOf(set).getResultCode(), null);
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    // ---------------------------------------------------------------- order pushes

    /** Runs one poll of the order-push service and waits for its reply to be stored. */
    private void poll(org.robolectric.android.controller.ServiceController<ViewLBSService> service) {
        // Completion is detected by the stored last-push time changing; times are kept to the
        // second, which is why the tests sleep 1.1 s between polls.
        String before = info.getLastPushMsgTime();
        // Runs one onStartCommand with flags 0 and start id 1.
        service.startCommand(0, 1);
        waitFor(() -> !info.getLastPushMsgTime().equals(before));
    }

    private static void clearNotifications() {
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent opens(Notification n) {
        // The intent saved in the notification's PendingIntent, which is the screen a tap would
        // open.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void pollingNotifiesTheRecordsAddedSinceTheLastPoll() throws Exception {
        info.updateAppIds("1001");
        info.updateLastPushMsgTime("2000-01-01 00:00:00");
        org.robolectric.android.controller.ServiceController<ViewLBSService> service = Robolectric.buildService(ViewLBSService.class).create();
        poll(service); // everything in the store is newer than 2000: one notification per record, each replacing the last at its index
        Thread.sleep(1100); // the next record is a second newer than the poll's queryTime
        // Clears the notifications from the first poll so that only the next record is counted.
        clearNotifications();

        // A copy of a seeded hotel order with a new id and room type; a payTime of now makes it
        // newer than the last poll.
        Map<String, Object> order = new LinkedHashMap<>(Backend.first("hotelOrders", "appId", "1001"));
        order.put("orderId", "3999");
        order.put("roomTypeName", "湖景房");
        order.put("payTime", Backend.now());
        Backend.table("hotelOrders").add(order);
        poll(service);
        // Only the order added after the last poll produces a notification.
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("您有新的消息！", shadowOf(n).getContentTitle());
        assertEquals("您有新的酒店订单: 湖景房", shadowOf(n).getContentText());
        Intent open = opens(n);
        assertEquals(cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderDetail.class.getName(), open.getComponent().getClassName());
        // The notification opens the new order's detail screen for order 3999.
        assertEquals("3999", open.getStringExtra("orderId"));

        clearNotifications();
        Thread.sleep(1100);
        poll(service); // nothing new
        assertEquals(0, notifications().size());
    }

    @Test
    public void formAnswersAndRepliesAreNotifiedToo() throws Exception {
        info.updateAppIds("1001");
        // Starting from the current time keeps the seeded rows from being notified.
        info.updateLastPushMsgTime(Backend.now());
        org.robolectric.android.controller.ServiceController<ViewLBSService> service = Robolectric.buildService(ViewLBSService.class).create();
        // The sleep gives the answer's subTime a later second than the stored push time.
        Thread.sleep(1100);
        Map<String, Object> answer = new LinkedHashMap<>(Backend.first("formResults", "formId", 1));
        answer.put("formResultId", "199");
        answer.put("subTime", Backend.now());
        Backend.table("formResults").add(answer);
        poll(service);
        assertEquals(1, notifications().size());
        Intent answerOpens = opens(notifications().get(0));
        assertEquals(cn.cyrenia.yygy_ass.activity.form.FormDetail.class.getName(), answerOpens.getComponent().getClassName());
        // The answer's formResultId is passed on as the extra "formId".
        assertEquals("199", answerOpens.getStringExtra("formId"));

        Thread.sleep(1100);
        clearNotifications();
        Map<String, Object> reply = new LinkedHashMap<>(Backend.first("formReplies"));
        reply.put("replyId", 99);
        reply.put("replyContent", "已安排");
        reply.put("replyTime", Backend.now());
        Backend.table("formReplies").add(reply);
        Map<String, Object> order = new LinkedHashMap<>(Backend.first("hotelOrders", "appId", "1001"));
        order.put("orderId", "3999");
        order.put("payTime", Backend.now());
        Backend.table("hotelOrders").add(order); // an order pushed in the same poll keeps its notification
        poll(service);
        Map<String, Notification> byTitle = new HashMap<>();
        // Notifications are keyed by title; the expected two titles are the order's and the form
        // reply's.
        for (Notification n : notifications()) byTitle.put(String.valueOf(shadowOf(n).getContentTitle()), n);
        assertEquals(new java.util.HashSet<>(Arrays.asList("您有新的消息！", "您有新的表单数据！")), byTitle.keySet());
        Intent replyOpens = opens(byTitle.get("您有新的表单数据！"));
        assertEquals(cn.cyrenia.yygy_ass.activity.form.FormDetailWebView.class.getName(), replyOpens.getComponent().getClassName());
        // The reply's content is passed to the web view screen as its title.
        assertEquals("已安排", replyOpens.getStringExtra("title"));
    }

    @Test
    public void theBootBroadcastStartsThePollingUnlessSwitchedOff() {
        Context app = RuntimeEnvironment.getApplication();
        // Calls the receiver directly with a boot intent, with polling switched on.
        new cn.cyrenia.yygy_ass.service.ViewBroadCast().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ViewLBSService.class.getName(), shadowOf((android.app.Application) app).getNextStartedService().getComponent().getClassName());
        info.updateReceiveMsg("0");
        new cn.cyrenia.yygy_ass.service.ViewBroadCast().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With receiveMsg set to "0" no service is started.
        assertNull(shadowOf((android.app.Application) app).getNextStartedService());
    }

    // ---------------------------------------------------------------- JPush messages

    /** A JPush custom message as the SDK broadcasts it to MyReceiver. */
    private static Intent jpush(String title, String message, String extras) {
        // extras carries a JSON string, which the receiver parses.
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.TITLE", title)
                .putExtra("cn.jpush.android.MESSAGE", message)
                .putExtra("cn.jpush.android.EXTRA", extras);
    }

    @Test
    public void aJPushMessageBecomesANotificationThatOpensItsScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // pushType 601 is expected to open a hotel order, and sound "2" to select the raw sound
        // push_sound_2.
        app.sendBroadcast(jpush("新订单", "您有一个新的酒店订单", "{\"pushType\":\"601\",\"appId\":\"1001\",\"orderId\":\"3001\",\"sound\":\"2\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("新订单", shadowOf(n).getContentTitle());
        assertEquals("您有一个新的酒店订单", shadowOf(n).getContentText());
        // The sound URI ends in a resource id, so its entry name is compared.
        assertEquals("push_sound_2", app.getResources().getResourceEntryName(Integer.parseInt(n.sound.getLastPathSegment())));
        Intent open = opens(n);
        assertEquals(cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("3001", open.getStringExtra("orderId"));

        clearNotifications();
        // The xmpp field is itself a JSON string nested inside the extras, hence the double
        // escaping.
        app.sendBroadcast(jpush("客服消息", "你好", "{\"pushType\":\"4\",\"appId\":\"1001\",\"xmpp\":\"{\\\"serviceJIDUserName\\\":\\\"kefu1\\\"}\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = opens(notifications().get(0));
        assertEquals(cn.cyrenia.yygy_ass.activity.xmpp.XChatAct.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu1", ((cn.cyrenia.mcd.vo.xmpp.ServerInfoVo) chat.getSerializableExtra(cn.cyrenia.yygy_ass.activity.xmpp.XChatAct.SERVER_INFO_PARAM)).getServerJid());

        clearNotifications();
        // A NOTIFICATION_RECEIVED broadcast must add no notification of the app's own.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.ALERT", "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size()); // the SDK shows those itself
    }

    // ---------------------------------------------------------------- helpers

    /** The activity a screen started last, checked by type. */
    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so asking again for the same
        // start returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the splash and lets its second pass; returns what it started. */
    private static Intent fromSplash() {
        // setup runs create, start and resume; advancing the looper by 1 s lets the splash's
        // delayed hand-over run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String dialogMessage() {
        // The text of the dialog_message view in the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }
}
