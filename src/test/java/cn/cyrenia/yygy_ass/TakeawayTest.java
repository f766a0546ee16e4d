package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.util.Command;
import cn.cyrenia.mcd.util.file.StorageAllocator;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.PrinterSetting;
import cn.cyrenia.yygy_ass.activity.newOrder.SendTakeawayOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.TakeOrderSearchList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeAwayOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayOrderListByType;
import cn.cyrenia.yygy_ass.activity.newOrder.UserCommList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayDataTipsAct;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeAwayShopMain;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeAwayShopPayWebView;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayEditOrAddMain;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayProductStockList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayShop;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayShopList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayStockEdit;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayStockSearchList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayStockWarning;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayShopQRCode;
import cn.cyrenia.yygy_ass.service.BluetoothService;

/** The takeaway shop (moduleType 7) through its screens; Robolectric's Bluetooth shadows are the printer. */
public class TakeawayTest extends StubTestBase {

    private BluetoothDevice printer;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void pairPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        HQCHApplication.mService = null;
        com.blankj.utilcode.util.SPUtils.getInstance().clear(); // the chosen shop and printer are kept across tests otherwise
        printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    private static String order(String orderId, String field) {
        return Backend.text(Backend.first("takeaway_orders", "orderId", orderId).get(field));
    }

    /** Today's orders of shop 701 as TakeawayShop opens them. */
    private static TakeAwayOrderList orders() {
        TakeAwayOrderList a = open(TakeAwayOrderList.class, "shopId", "701", "shopName", "示例外卖店", "shopPhone", "0571-88880001",
                "functionType", "1", "msg", "");
        waitRows(a, R.id.takeaway_list_listview, 2);
        return a;
    }

    /** The row of the order with this number ("#12"), after the list shows n rows. */
    private static View orderRow(Activity a, int listId, String orderNumber) {
        for (int i = 0; i < rows(a, listId).getCount(); i++)
            if (orderNumber.equals(text(row(a, listId, i), R.id.takeaway_item_tv_ordernum))) return row(a, listId, i);
        throw new AssertionError(orderNumber);
    }

    /** Opens a tab once no list request is on its way (the screen drops a request made meanwhile). */
    private static void tab(TakeAwayOrderList a, int tabId, int rows) {
        waitFor(() -> !a.isConnect);
        a.findViewById(tabId).performClick();
        waitFor(() -> !a.isConnect && rows(a, R.id.takeaway_list_listview).getCount() == rows);
    }

    /** Drains what reaches the printer's socket into printed, on a thread of its own (the socket is a pipe). */
    private void readPrinter() throws IOException {
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        Thread t = new Thread(() -> {
            byte[] buf = new byte[1024];
            try {
                for (int n; (n = sink.read(buf)) > 0; ) synchronized (printed) { printed.write(buf, 0, n); }
            } catch (IOException ended) {
                // the writing side is gone
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private String printedText() {
        synchronized (printed) { return printed.toString(java.nio.charset.Charset.forName("GBK")); }
    }

    private static TextView rowStatus(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.print_tv_status);
    }

    // ---------------------------------------------------------------- receipt printer

    @Test
    public void aPrinterFoundByDiscoveryIsPairedAndPrintsTheAcceptedOrder() throws IOException {
        PrinterSetting screen = open(PrinterSetting.class);
        ListView list = screen.findViewById(R.id.print_listview);
        assertEquals(1, list.getAdapter().getCount());
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(found).setName("PT-210");
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        waitFor(() -> list.getAdapter().getCount() == 2);

        shadowOf(list).performItemClick(0);
        waitFor(() -> "已连接".equals(rowStatus(list, 0).getText().toString()));
        assertEquals(BluetoothService.STATE_CONNECTED, HQCHApplication.mService.getState());
        assertEquals("00:11:22:33:44:55", com.blankj.utilcode.util.SPUtils.getInstance().getString("deviceAddress"));

        readPrinter();
        TakeAwayOrderList a = orders();
        orderRow(a, R.id.takeaway_list_listview, "#12").findViewById(R.id.takeaway_item_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> printedText().contains("支付方式：微信支付"));
        String receipt = printedText();
        assertTrue(receipt.startsWith("\u001Ba\u0001\u001D!\u0012#12\n\n")); // centred, large: the order number
        assertTrue(receipt.contains("订单号: TW20240527001\n送达时间: 立即送达\n"));
        assertTrue(receipt.contains("备注:少放辣\n"));
        assertTrue(receipt.contains("招牌牛肉面"));
        assertTrue(receipt.contains("店铺：示例外卖店\n电话：0571-88880001\n"));
        byte[] cut = Command.GS_V_m_n;
        waitFor(() -> printedText().endsWith(new String(cut, java.nio.charset.Charset.forName("GBK"))));
    }

    // ---------------------------------------------------------------- shop hub

    /** Test code only: the shop's level paid until a year from now. */
    @SuppressWarnings("unchecked")
    private static void payShopLevel(String shopId) {
        Map<String, Object> level = (Map<String, Object>) (((List<?>) Backend.first("takeaway_shops", "shopId", shopId).get("levels")).get(0));
        level.put("endDate", java.time.LocalDate.now().plusDays(365).toString());
    }

    private static TakeawayShop hub() {
        TakeawayShop a = Robolectric.buildActivity(TakeawayShop.class).setup().get();
        waitFor(() -> "示例外卖店".equals(text(a, R.id.topmenu_tv_title)));
        return a;
    }

    /** Taps the hub's entry once the hub shows it; returns the screen it opens. */
    private static <T extends Activity> T fromHub(TakeawayShop hub, int entryId, Class<T> screen) {
        waitFor(() -> hub.findViewById(entryId).isShown());
        hub.findViewById(entryId).performClick();
        return follow(hub, screen);
    }

    @Test
    public void theHubIsBlockedWhileTheShopLevelIsNotPaid() {
        TakeawayShop a = hub();
        assertEquals("商家等级已到期", text(a, R.id.takeawayshop_detail_tv_endtime));
        assertEquals("尚未连接打印机", text(a, R.id.ll_printer_tv_state));
        waitFor(() -> text(a, R.id.tv_takeawayshop_finish).startsWith("今日已完成")); // today's figures: none yet
        assertEquals(View.GONE, a.findViewById(R.id.takeawayshop_detail_ll_income).getVisibility());
        a.findViewById(R.id.tv_takeawayshop_open).performClick();
        assertEquals("等级已到期, 请续费", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_takeawayshop_user).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals("1", Backend.text(Backend.first("takeaway_shops", "shopId", "701").get("isOpen")));
    }

    @Test
    public void aPaidShopIsRestedSetToAutoAcceptAndSwitched() {
        payShopLevel("701");
        TakeawayShop a = hub();
        waitFor(() -> text(a, R.id.takeawayshop_detail_tv_endtime).startsWith("等级剩余"));
        assertEquals("营业中", text(a, R.id.tv_takeawayshop_open));
        assertEquals("3", text(a, R.id.takeawayshop_order_num));
        a.findViewById(R.id.tv_takeawayshop_open).performClick();
        confirmLatestDialog();
        waitFor(() -> "休息中".equals(text(a, R.id.tv_takeawayshop_open)));
        assertEquals("0", Backend.text(Backend.first("takeaway_shops", "shopId", "701").get("isOpen")));
        a.findViewById(R.id.btn_auto).performClick();
        waitFor(() -> "1".equals(Backend.text(Backend.first("takeaway_shops", "shopId", "701").get("isAutoTakingOrder"))));
        // the reply reloads the shop's detail, which then shows the switch on
        waitFor(() -> shadowOf(a.findViewById(R.id.btn_auto).getBackground()).getCreatedFromResId() == R.drawable.p_btn_getmsg);

        a.findViewById(R.id.topmenu_btn_right).performClick();
        TakeawayShopList list = follow(a, TakeawayShopList.class);
        waitRows(list, R.id.shop_change_listview, 2);
        shadowOf((ListView) list.findViewById(R.id.shop_change_listview)).performItemClick(2);
        assertEquals("702", com.blankj.utilcode.util.SPUtils.getInstance().getString("takeawayShopId"));
        shadowOf(a).receiveResult(new Intent(a, TakeawayShopList.class), Activity.RESULT_CANCELED, null);
        waitFor(() -> "示例外卖二店".equals(text(a, R.id.topmenu_tv_title)));
        assertEquals("休息中", text(a, R.id.tv_takeawayshop_open));
    }

    // ---------------------------------------------------------------- level renewal

    /** Does what the pay page's 支付 button does: asks the page's result URL and hands the answer to the app's bridge. */
    private static void pressPay(TakeAwayShopPayWebView page) throws Exception {
        android.webkit.WebView web = page.findViewById(R.id.buy_webview);
        String html = get(shadowOf(web).getLastLoadedUrl());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("fetch\\('([^']+)'\\)").matcher(html);
        assertTrue(html, m.find());
        String answer = get(Backend.url(m.group(1)));
        Object bridge = shadowOf(web).getJavascriptInterface("requestFromJs");
        java.lang.reflect.Method jsRequest = bridge.getClass().getMethod("jsRequest", String.class);
        jsRequest.setAccessible(true);
        jsRequest.invoke(bridge, answer);
    }

    @Test
    public void theLevelIsRenewedOnlyOncePaid() throws Exception {
        TakeawayShop a = hub();
        a.findViewById(R.id.takeawayshop_detail_tv_shoplevelsubmit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.dialog_takeaway_pay_tv_pay).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        TakeAwayShopPayWebView page = follow(a, TakeAwayShopPayWebView.class);
        Map<String, Object> payOrder = Backend.first("takeaway_level_orders", "payOrderId", "1");
        assertEquals("99.00", Backend.text(payOrder.get("price")));

        pressPay(page);
        assertEquals("支付失败:未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

        payOrder.put("paid", "1"); // test code only: the payment went through
        TakeAwayShopPayWebView again = Robolectric.buildActivity(TakeAwayShopPayWebView.class, page.getIntent()).setup().get();
        pressPay(again);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        shadowOf(a).receiveResult(page.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> text(a, R.id.takeawayshop_detail_tv_endtime).startsWith("等级剩余"));
        assertTrue(text(a, R.id.takeawayshop_detail_tv_endtime).contains("餐饮版"));
    }

    // ---------------------------------------------------------------- orders

    @Test
    public void ordersAreAcceptedThenShownInTheirTabsWithCounters() {
        TakeAwayOrderList a = orders();
        waitFor(() -> "2".equals(text(a, R.id.takeaway_list_tv_wait_confirm_count)));
        assertEquals("1", text(a, R.id.takeaway_list_tv_wait_send_count));
        assertEquals("2", text(a, R.id.takeaway_list_tv_sending_count));
        assertEquals("1", text(a, R.id.takeaway_list_tv_refund_count));
        View r = orderRow(a, R.id.takeaway_list_listview, "#12");
        assertEquals("接单", text(r, R.id.takeaway_item_btn2));
        r.findViewById(R.id.takeaway_item_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> "2".equals(order("7001", "orderStatus")));
        waitRows(a, R.id.takeaway_list_listview, 1);
        assertEquals("请先连接打印机！", ShadowToast.getTextOfLatestToast());
        tab(a, R.id.takeaway_list_rel_wait_send, 2);
    }

    @Test
    public void theOrderListOpenedFromTheHubShowsTodaysFigures() {
        Backend.first("takeaway_orders", "orderId", "7006").put("finishTime", java.time.LocalDate.now() + " 12:00:00"); // #8 finished today
        TakeawayShop hub = hub();
        waitFor(() -> text(hub, R.id.tv_takeawayshop_finish).startsWith("今日已完成")); // today's figures have arrived
        TakeAwayOrderList a = fromHub(hub, R.id.ll_takeawayshop_order, TakeAwayOrderList.class);
        assertEquals("今日已完成1单，实际入账金额38.00元", text(a, R.id.takeaway_list_tv_msg));
    }

    @Test
    public void aWaitingOrderIsCancelled() {
        TakeAwayOrderList a = orders();
        orderRow(a, R.id.takeaway_list_listview, "#12").findViewById(R.id.takeaway_item_btn1).performClick();
        confirmLatestDialog();
        waitFor(() -> "6".equals(order("7001", "orderStatus")));
        tab(a, R.id.takeaway_list_rel_cancel, 2);
    }

    @Test
    public void aPickupOrderIsPreparedThenPickedUp() {
        TakeAwayOrderList a = orders();
        orderRow(a, R.id.takeaway_list_listview, "#13").findViewById(R.id.takeaway_item_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> "2".equals(order("7002", "orderStatus")));
        tab(a, R.id.takeaway_list_rel_wait_send, 2);
        View r = orderRow(a, R.id.takeaway_list_listview, "#13");
        assertEquals("备货完成", text(r, R.id.takeaway_item_btn2));
        r.findViewById(R.id.takeaway_item_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> "1".equals(order("7002", "isSelfTakeOk")));
        waitFor(() -> rows(a, R.id.takeaway_list_listview).getCount() == 2
                && orderRow(a, R.id.takeaway_list_listview, "#13").findViewById(R.id.takeaway_item_ll_btn).getVisibility() == View.GONE);
        orderRow(a, R.id.takeaway_list_listview, "#13").findViewById(R.id.takeaway_item_btn_take).performClick();
        confirmLatestDialog();
        waitFor(() -> "4".equals(order("7002", "orderStatus")));
    }

    @Test
    public void theShopsOwnDeliveryIsMarkedDeliveredAndADadaOneCancelled() {
        TakeAwayOrderList a = orders();
        tab(a, R.id.takeaway_list_rel_sending, 2);
        View own = orderRow(a, R.id.takeaway_list_listview, "#9");
        assertEquals("确认送达", text(own, R.id.takeaway_item_btn2));
        own.findViewById(R.id.takeaway_item_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> "4".equals(order("7005", "orderStatus")));
        waitRows(a, R.id.takeaway_list_listview, 1);

        View dada = orderRow(a, R.id.takeaway_list_listview, "#10");
        assertEquals("达达:等待骑手接单", text(dada, R.id.takeaway_item_tv_riderstatus));
        dada.findViewById(R.id.takeaway_item_btn1).performClick();
        confirmLatestDialog();
        waitFor(() -> "2".equals(order("7004", "orderStatus")));
        waitRows(a, R.id.takeaway_list_listview, 0);
    }

    @Test
    public void refusingARefundNeedsAReasonAndAgreeingClosesTheOrder() {
        TakeAwayOrderList a = orders();
        tab(a, R.id.takeaway_list_rel_refund, 1);
        orderRow(a, R.id.takeaway_list_listview, "#7").findViewById(R.id.takeaway_item_tv_reject).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_et_yes).performClick();
        assertEquals("请输入驳回原因 ", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order("7007", "refundStatus"));
        ((EditText) d.findViewById(R.id.et_dialog)).setText("面是按时送达的");
        d.findViewById(R.id.dialog_et_yes).performClick();
        waitFor(() -> "0".equals(order("7007", "refundStatus")));
        assertEquals("4", order("7007", "orderStatus"));
        waitRows(a, R.id.takeaway_list_listview, 0);

        Backend.first("takeaway_orders", "orderId", "7007").put("refundStatus", "1");
        Backend.first("takeaway_orders", "orderId", "7007").put("orderStatus", "5");
        tab(a, R.id.takeaway_list_rel_refund, 1);
        orderRow(a, R.id.takeaway_list_listview, "#7").findViewById(R.id.takeaway_item_tv_pass).performClick();
        confirmLatestDialog();
        waitFor(() -> "6".equals(order("7007", "orderStatus")));
        assertEquals("2", order("7007", "refundStatus"));
    }

    @Test
    public void ordersAreSearchedAndExpandedWithThePlatformFigures() {
        TakeAwayOrderList a = orders();
        a.findViewById(R.id.takeaway_ll_search).performClick();
        TakeOrderSearchList s = follow(a, TakeOrderSearchList.class);
        EditText key = s.findViewById(R.id.takeaway_search_et_search);
        key.setText("王五");
        key.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        waitRows(s, R.id.takeaway_search_listview, 1);
        View r = row(s, R.id.takeaway_search_listview, 0);
        assertEquals("#11", text(r, R.id.takeaway_item_tv_ordernum));
        r.findViewById(R.id.takeaway_item_ll_up).performClick();
        waitFor(() -> "¥2.15".equals(text(row(s, R.id.takeaway_search_listview, 0), R.id.takeaway_orderdetail_platform)));
        r = row(s, R.id.takeaway_search_listview, 0);
        assertEquals("-¥0.43", text(r, R.id.takeaway_orderdetail_platform_manager));
        assertEquals("-¥4.30", text(r, R.id.takeaway_orderdetail_platform_promote));
        assertEquals("-¥0.86", text(r, R.id.takeaway_orderdetail_platform_promoteservice));
    }

    @Test
    public void todaysIncomeListsTheOrderDeliveredTodayAndOpensItsDetail() {
        payShopLevel("701");
        Backend.first("takeaway_orders", "orderId", "7005").put("orderStatus", "3");
        TakeAwayOrderList a = orders();
        tab(a, R.id.takeaway_list_rel_sending, 2);
        orderRow(a, R.id.takeaway_list_listview, "#9").findViewById(R.id.takeaway_item_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> "4".equals(order("7005", "orderStatus")));

        TakeawayOrderListByType income = fromHub(hub(), R.id.takeawayshop_detail_tv_todayincome, TakeawayOrderListByType.class);
        waitRows(income, R.id.takeaway_orderlist_type_listView, 1);
        shadowOf((ListView) income.findViewById(R.id.takeaway_orderlist_type_listView)).performItemClick(1);
        TakeawayOrderDetail d = follow(income, TakeawayOrderDetail.class);
        waitFor(() -> d.findViewById(R.id.takeaway_item_tv_ordernum) != null
                && "¥2.15".equals(text(d, R.id.takeaway_orderdetail_platform)));
        assertEquals("#9", text(d, R.id.takeaway_item_tv_ordernum));
        assertEquals("已送达", text(d, R.id.takeaway_item_tv_riderstatus));
    }

    // ---------------------------------------------------------------- couriers

    @Test
    public void dispatchingACourierQuotesTheFeeThenSendsTheOrder() {
        Intent intent = new Intent().putExtra("orderId", "7003").putExtra("orderStatus", "2").putExtra("shopId", "701");
        SendTakeawayOrderDetail a = Robolectric.buildActivity(SendTakeawayOrderDetail.class, intent).setup().get();
        waitFor(() -> "达达配送".equals(text(a, R.id.takeaway_sendorder_tv_sendtype)));
        a.findViewById(R.id.takeaway_sendorder_ll_custom).performClick();
        a.findViewById(R.id.takeaway_sendorder_ll_tip).performClick();
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView tipList = tips.getContentView().findViewById(R.id.pop_listview);
        shadowOf(tipList).performItemClick(2);
        assertEquals("2元", text(a, R.id.takeaway_sendorder_tv_tip));
        a.findViewById(R.id.takeaway_sendorder_tv_finish).performClick();
        assertEquals("请填写重量", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.takeaway_sendorder_et)).setText("5");
        a.findViewById(R.id.takeaway_sendorder_tv_finish).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您将支付9.00元配送费", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        confirmLatestDialog();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("3", order("7003", "orderStatus"));
        assertEquals("1", order("7003", "deliveryType"));
        assertEquals("9.00", order("7003", "sendFee"));
    }

    @Test
    public void aTipIsAddedToADadaDelivery() {
        TakeawayDataTipsAct a = open(TakeawayDataTipsAct.class, "orderId", "7004");
        a.findViewById(R.id.takeaway_data_tips_btn_sure).performClick();
        assertEquals("打赏金额不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.takeaway_data_tips_et_tips)).setText("3");
        a.findViewById(R.id.takeaway_data_tips_btn_sure).performClick();
        waitFor(a::isFinishing);
        assertEquals("3.00", order("7004", "sendTip"));
    }

    // ---------------------------------------------------------------- reviews

    @Test
    public void reviewsAreFilteredByStarsAndRepliedTo() {
        payShopLevel("701");
        UserCommList a = fromHub(hub(), R.id.ll_takeawayshop_user, UserCommList.class);
        waitRows(a, R.id.comm_list_listview, 3);
        a.findViewById(R.id.comm_list_rel_five).performClick();
        waitRows(a, R.id.comm_list_listview, 1);
        View r = row(a, R.id.comm_list_listview, 0);
        assertEquals("面很劲道，送得也快", text(r, R.id.reserve_liveservice_comm_item_tv_content));
        r.findViewById(R.id.reserve_liveservice_comm_item_btn_reply).performClick();
        a.findViewById(R.id.comm_list_tv_sendcomm).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.comm_list_et_comm)).setText("谢谢惠顾");
        a.findViewById(R.id.comm_list_tv_sendcomm).performClick();
        waitFor(() -> rows(a, R.id.comm_list_listview).getCount() == 1
                && "商家回复:谢谢惠顾".equals(text(row(a, R.id.comm_list_listview, 0), R.id.reserve_liveservice_comm_item_tv_reply)));

        row(a, R.id.comm_list_listview, 0).findViewById(R.id.reserve_liveservice_comm_item_iv_edit).performClick();
        ((EditText) a.findViewById(R.id.comm_list_et_comm)).setText("欢迎再来");
        a.findViewById(R.id.comm_list_tv_sendcomm).performClick();
        waitFor(() -> "欢迎再来".equals(Backend.text(Backend.first("takeaway_comments", "commentId", "7501").get("replyContent"))));
    }

    // ---------------------------------------------------------------- QR code

    @Test
    public void theShopQrCodeIsDrawnAndSaved() {
        payShopLevel("701");
        TakeawayShopQRCode a = fromHub(hub(), R.id.ll_takeawayshop_qrCode, TakeawayShopQRCode.class);
        ImageView qr = a.findViewById(R.id.takeaway_qr_img);
        android.graphics.Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        com.google.zxing.LuminanceSource src = new com.google.zxing.RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels(bmp));
        try {
            assertEquals("http://shop.example/takeaway/701", new com.google.zxing.qrcode.QRCodeReader()
                    .decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(src))).getText());
        } catch (com.google.zxing.ReaderException e) {
            throw new AssertionError(e);
        }
        java.io.File dir = new java.io.File(StorageAllocator.getExternalStoragePath());
        int before = dir.list() == null ? 0 : dir.list().length;
        a.findViewById(R.id.takeaway_qr_tv_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, dir.list().length);

        a.findViewById(R.id.takeaway_qr_ll_15).performClick(); // saved at 150 mm
        a.findViewById(R.id.takeaway_qr_tv_save).performClick();
        java.io.File newest = Collections.max(java.util.Arrays.asList(dir.listFiles())); // img<millis>.png
        int px = (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_MM, 150, a.getResources().getDisplayMetrics());
        assertEquals(px, android.graphics.BitmapFactory.decodeFile(newest.getPath()).getWidth());
    }

    private static int[] pixels(android.graphics.Bitmap bmp) {
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return px;
    }

    // ---------------------------------------------------------------- products

    @Test
    public void productsAreListedByCategoryTakenOffTheShelfAndDeleted() {
        payShopLevel("701");
        TakeAwayShopMain a = fromHub(hub(), R.id.ll_takeawayshop_stockmanager, TakeAwayShopMain.class);
        waitRows(a, R.id.takeaway_stocklist_listview, 1);
        LinearLayout types = a.findViewById(R.id.takeaway_stocklist_ll_type_root);
        assertEquals(3, types.getChildCount());
        assertEquals(View.VISIBLE, types.getChildAt(0).findViewById(R.id.takeaway_stock_producttype_item_img_dot).getVisibility());
        types.getChildAt(1).performClick();
        waitRows(a, R.id.takeaway_stocklist_listview, 2);
        row(a, R.id.takeaway_stocklist_listview, 0).findViewById(R.id.takeaway_shoplist_item_ll_grounding).performClick();
        confirmLatestDialog();
        waitFor(() -> "-1".equals(Backend.text(Backend.first("takeaway_products", "productId", "7202").get("groundingStatus"))));
        waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast())); // the reply has reached the list

        ListView list = a.findViewById(R.id.takeaway_stocklist_listview);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        confirmLatestDialog();
        waitFor(() -> Backend.first("takeaway_products", "productId", "7203") == null);
    }

    @Test
    public void aCategoryIsAddedAndAProductWrittenThroughTheEditor() {
        payShopLevel("701");
        TakeAwayShopMain a = fromHub(hub(), R.id.ll_takeawayshop_stockmanager, TakeAwayShopMain.class);
        a.findViewById(R.id.product_stock_main_ll_type).performClick();
        waitRows(a, R.id.product_stock_type_listView, 3);
        a.findViewById(R.id.product_stocklist_top_btn_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_addproductlink_et)).setText("小吃");
        add.findViewById(R.id.dialog_addproductlink_tv_srure).performClick();
        waitFor(() -> Backend.first("takeaway_categories", "name", "小吃") != null);

        a.findViewById(R.id.product_stock_main_ll_manager).performClick();
        a.findViewById(R.id.product_stocklist_top_btn_add).performClick();
        TakeawayEditOrAddMain e = follow(a, TakeawayEditOrAddMain.class);
        waitFor(() -> e.findViewById(R.id.product_stockedit_et_productTitle) != null);
        ((EditText) e.findViewById(R.id.product_stockedit_et_productTitle)).setText("葱油拌面");
        e.findViewById(R.id.product_addoredit_tv_save).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.takeaway_stockedit_et_price)).setText("15");
        ((EditText) e.findViewById(R.id.takeaway_stockedit_et_stock)).setText("40");
        ((EditText) e.findViewById(R.id.takeaway_stockedit_et_packageFee)).setText("1");
        e.findViewById(R.id.product_addoredit_tv_save).performClick();
        waitFor(e::isFinishing);
        Map<String, Object> made = Backend.first("takeaway_products", "productName", "葱油拌面");
        assertEquals("15", Backend.text(made.get("price")));
        assertEquals("-1", Backend.text(made.get("groundingStatus")));
    }

    @Test
    public void aStoredProductIsEditedAfterEnteringThroughTheMainScreen() {
        payShopLevel("701");
        Intent shop = tap(openMain(), "同城配送"); // after the main screen's figures, which set the takeaway price accuracy
        assertEquals(TakeawayShop.class.getName(), shop.getComponent().getClassName());
        TakeawayShop hub = Robolectric.buildActivity(TakeawayShop.class, shop).setup().get();
        waitFor(() -> "示例外卖店".equals(text(hub, R.id.topmenu_tv_title)));
        TakeAwayShopMain a = fromHub(hub, R.id.ll_takeawayshop_stockmanager, TakeAwayShopMain.class);
        waitRows(a, R.id.takeaway_stocklist_listview, 1);
        row(a, R.id.takeaway_stocklist_listview, 0).findViewById(R.id.takeaway_shoplist_item_ll_edit).performClick();
        TakeawayEditOrAddMain e = follow(a, TakeawayEditOrAddMain.class);
        waitFor(() -> e.findViewById(R.id.product_stockedit_et_productTitle) != null
                && "招牌牛肉面".equals(text(e, R.id.product_stockedit_et_productTitle)));
        assertEquals("18.0", text(e, R.id.takeaway_stockedit_et_price));
        assertEquals("1.0", text(e, R.id.takeaway_stockedit_et_packageFee));
        LinearLayout specs = e.findViewById(R.id.takeaway_stockedit_ll_standardcontent);
        LinearLayout values = specs.getChildAt(0).findViewById(R.id.takeaway_stockeidt_item_tv_standardContent);
        assertEquals("4.0", text(values.getChildAt(0), R.id.takeaway_stockeidt_item2_et_price));
        specs.getChildAt(0).findViewById(R.id.takeaway_stockeidt_item_btn_add).performClick(); // a value line after the last
        ((EditText) values.getChildAt(2).findViewById(R.id.takeaway_stockeidt_item2_et_standardName)).setText("加大份");
        ((EditText) values.getChildAt(2).findViewById(R.id.takeaway_stockeidt_item2_et_price)).setText("6");
        e.findViewById(R.id.product_addoredit_tv_save).performClick();
        waitFor(e::isFinishing);
        List<?> saved = (List<?>) ((Map<?, ?>) ((List<?>) Backend.first("takeaway_products", "productId", "7201")
                .get("standardList")).get(0)).get("subStandardList");
        assertEquals("加大份", Backend.text(((Map<?, ?>) saved.get(2)).get("name")));
    }

    @Test
    public void theOnSaleToggleTappedBeforeTheDetailArrivesDoesNothing() {
        TakeawayStockEdit e;
        synchronized (Backend.table("takeaway_products")) { // the stand-in holds back the detail reply meanwhile
            e = open(TakeawayStockEdit.class, "shopId", "701", "productId", "7201");
            e.findViewById(R.id.takeaway_stockedit_btn_grounding).performClick();
        }
        waitFor(() -> "招牌牛肉面".equals(text(e, R.id.takeaway_stockedit_item_tv_title)));
        assertEquals("1", Backend.text(Backend.first("takeaway_products", "productId", "7201").get("groundingStatus")));
    }

    @Test
    public void theTcBuildEditsStockPerSpecAndWarnsUnderTheWarningCount() {
        HQCHApplication.IS_VERSION_TC = 1;
        try {
            TakeawayProductStockList a = open(TakeawayProductStockList.class, "shopId", "701", "shopName", "示例外卖店");
            waitRows(a, R.id.takeaway_stocklist_listview, 1);
            View noodles = row(a, R.id.takeaway_stocklist_listview, 0);
            assertEquals(View.VISIBLE, noodles.findViewById(R.id.takeaway_stock_list_item_tv_warning).getVisibility());
            noodles.findViewById(R.id.takeaway_shoplist_item_ll_edit).performClick();
            TakeawayStockEdit e = follow(a, TakeawayStockEdit.class);
            LinearLayout specs = e.findViewById(R.id.takeaway_stockedit_ll_standardcontent);
            waitFor(() -> specs.getChildCount() == 1);
            LinearLayout values = specs.getChildAt(0).findViewById(R.id.takeaway_stockeidt_item_tv_standardContent);
            ((EditText) values.getChildAt(1).findViewById(R.id.takeaway_stockeidt_item2_et_stock)).setText("20");
            e.findViewById(R.id.takeaway_stockedit_top_btn_right).performClick();
            waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            Map<?, ?> small = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) Backend.first("takeaway_products", "productId", "7201")
                    .get("standardList")).get(0)).get("subStandardList")).get(1);
            assertEquals("20", Backend.text(small.get("stock")));
            e.finish();

            a.findViewById(R.id.takeaway_stocklist_top_btn_right).performClick();
            TakeawayStockWarning w = follow(a, TakeawayStockWarning.class);
            waitFor(() -> "40".equals(text(w, R.id.takeaway_stockeidt_warning_et_num))); // the stored count has arrived
            ((EditText) w.findViewById(R.id.takeaway_stockeidt_warning_et_num)).setText("60");
            w.findViewById(R.id.takeaway_stockeidt_warning_btn_sure).performClick();
            waitFor(w::isFinishing);
            a.findViewById(R.id.takeaway_stocklist_tv_search).performClick();
            TakeawayStockSearchList s = follow(a, TakeawayStockSearchList.class);
            EditText key = s.findViewById(R.id.takeaway_stocksearch_et_keyword);
            key.setText("橙汁");
            key.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
            waitRows(s, R.id.takeaway_stocksearch_listView, 1);
            assertEquals(View.VISIBLE, row(s, R.id.takeaway_stocksearch_listView, 0).findViewById(R.id.takeaway_stock_list_item_tv_warning).getVisibility());
        } finally {
            HQCHApplication.IS_VERSION_TC = 0;
        }
    }
}
