/*
 * Drives the goods order screens and the customer-service chat under Robolectric. The order tests
 * cover the status tabs with their badges and pushed orders, and one order's confirm, ship,
 * cancel, price cut, share and logistics page. They also cover refund handling, the merchant group
 * filter and search. After each click, the backend's state is read back through order() and
 * refund(), which look rows up by orderId; the tests pair order number DD20261201001 with id 1,
 * DD20261201003 with id 3, and so on. The chat tests start an XMPP server from a script once per
 * class. They log the merchant in by running XChatService, connect a second Smack client as the
 * customer, and exchange messages both ways. The chatService and customer fields hold both ends so
 * that leaveChat can close them after each test.
 */
package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.mcd.xmpptool.XMPPManager;
import cn.cyrenia.mcd.xmpptool.XmppMyDefaultMsg;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.stub.ChatMethods;
import cn.cyrenia.yygy_ass.activity.productOrder.BuyWebView;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderDetail;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderList;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderSearch;
import cn.cyrenia.yygy_ass.activity.productOrder.ProductGroupSel;
import cn.cyrenia.yygy_ass.activity.productOrder.TuikuanDetail;
import cn.cyrenia.yygy_ass.activity.productOrder.ViewTransport;
import cn.cyrenia.yygy_ass.activity.share.ShareAct;
import cn.cyrenia.yygy_ass.activity.productOrder.BuyProductDetail;
import cn.cyrenia.yygy_ass.activity.xmpp.XChatAct;
import cn.cyrenia.yygy_ass.activity.xmpp.XChatHistory;
import cn.cyrenia.yygy_ass.activity.xmpp.XFriendListAct;
import cn.cyrenia.yygy_ass.service.XChatService;

/** Goods orders (moduleType 1) and the customer-service chat through their screens. */
public class ChatOrdersTest extends StubTestBase {

    /**
     * Returns the field as text from the first orders row with this orderId, for example
     * order("1", "status").
     */
    private static String order(String orderId, String field) {
        return Backend.text(Backend.first("orders", "orderId", orderId).get(field));
    }

    /**
     * Returns the raw value from the order's nested refund map, not converted to text. It shares
     * its name with the refund(String) overload, which opens the refund screen.
     */
    private static Object refund(String orderId, String field) {
        return ((java.util.Map<?, ?>) Backend.first("orders", "orderId", orderId).get("refund")).get(field);
    }

    private static String dialogMessage() {
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /**
     * Opens OrderDetail for the given order number and waits until its list has an adapter, so the
     * detail rows can be queried right away.
     */
    private static OrderDetail detail(String number) {
        OrderDetail d = open(OrderDetail.class, "ordernumber", number);
        waitFor(() -> rows(d, R.id.vieworderdetail_listview) != null);
        return d;
    }

    /** The status tab at index i (0 全部 ... 8 已退款) and its badge. */
    private static View tab(Activity a, int i) {
        return ((LinearLayout) a.findViewById(R.id.orderlist_ll_type)).getChildAt(i);
    }

    // ---------------------------------------------------------------- order list

    @Test
    public void orderTabsFilterAndCarryBadges() {
        OrderList a = open(OrderList.class);
        waitRows(a, R.id.buy_ordermanager_listview, 9);
        assertEquals("2", text(tab(a, 1), R.id.orderlist_cell_tv_number)); // 待发货
        assertEquals("1", text(tab(a, 2), R.id.orderlist_cell_tv_number)); // 未确认
        assertEquals("2", text(tab(a, 7), R.id.orderlist_cell_tv_number)); // 申请退款
        // pushed orders go to the top of the all tab and raise only their own status's badge
        a.sendBroadcast(new Intent(YYGYContants.BORADCASET_PUSH).putExtra("order",
                new Gson().fromJson("{appId:'1001',status:'0',number:'DD20261202002',refundStatus:'0',products:[]}", OrderVo.class)));
        // The pushed status-0 order makes the list grow to 10 rows, shows first, and raises the
        // 未确认 badge from 1 to 2.
        waitRows(a, R.id.buy_ordermanager_listview, 10);
        assertEquals("订单号: DD20261202002", text(row(a, R.id.buy_ordermanager_listview, 0), R.id.buy_ordermanager_item_tv_ordernumber));
        assertEquals("2", text(tab(a, 2), R.id.orderlist_cell_tv_number)); // 未确认
        a.sendBroadcast(new Intent(YYGYContants.BORADCASET_PUSH).putExtra("order",
                new Gson().fromJson("{appId:'1001',status:'2',number:'DD20261202003',refundStatus:'0',products:[]}", OrderVo.class)));
        waitRows(a, R.id.buy_ordermanager_listview, 11);
        assertEquals("2", text(tab(a, 1), R.id.orderlist_cell_tv_number)); // 待发货, unchanged by a shipped order
        // The 申请退款 tab then lists the two orders its badge counted, with DD20261201008 first.
        tab(a, 7).findViewById(R.id.orderlist_cell_btn).performClick();
        waitRows(a, R.id.buy_ordermanager_listview, 2);
        View r = row(a, R.id.buy_ordermanager_listview, 0);
        assertEquals("订单号: DD20261201008", text(r, R.id.buy_ordermanager_item_tv_ordernumber));
        assertEquals("申请退款", text(r, R.id.refund_tv_state));

        tab(a, 2).findViewById(R.id.orderlist_cell_btn).performClick(); // 未确认
        // On the 未确认 tab, a pushed status-0 order is added at the top, taking the list from 1 to 2
        // rows, and the badge reads 2 afterwards.
        waitRows(a, R.id.buy_ordermanager_listview, 1);
        OrderVo pushed = new Gson().fromJson("{appId:'1001',status:'0',number:'DD20261202001',refundStatus:'0',products:[]}", OrderVo.class);
        a.sendBroadcast(new Intent(YYGYContants.BORADCASET_PUSH).putExtra("order", pushed));
        waitRows(a, R.id.buy_ordermanager_listview, 2);
        assertEquals("订单号: DD20261202001", text(row(a, R.id.buy_ordermanager_listview, 0), R.id.buy_ordermanager_item_tv_ordernumber));
        assertEquals("2", text(tab(a, 2), R.id.orderlist_cell_tv_number));
    }

    // ---------------------------------------------------------------- one order

    @Test
    public void confirmingThenShippingWithoutTrackingNumberAsksFirst() {
        // Confirms order 1, which moves its status to 1, and then ships it with a carrier but no
        // tracking number. Shipping must ask for confirmation and leave the status at 1 until the
        // dialog is accepted.
        OrderDetail d = detail("DD20261201001");
        d.findViewById(R.id.vieworderdetail_btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> "1".equals(order("1", "status")));
        waitFor(() -> d.findViewById(R.id.vieworderdetail_btn_confirmsend).getVisibility() == View.VISIBLE);

        d.findViewById(R.id.vieworderdetail_btn_confirmsend).performClick();
        d.findViewById(R.id.ordetail_item3_btn_transportName).performClick();
        ViewTransport t = follow(d, ViewTransport.class);
        waitRows(t, R.id.view_transport_listview, 11);
        ListView carriers = t.findViewById(R.id.view_transport_listview);
        carriers.performItemClick(null, 2, 0); // header row + "常用物流" group, so 顺丰速运
        // Hands ViewTransport's result code and intent back to the detail, as the result of the
        // activity the detail started for result.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertEquals("顺丰速运", text(d, R.id.ordetail_item3_btn_transportName));
        d.findViewById(R.id.orderdetail_item3_btn_suresend).performClick();
        assertEquals("物流信息填写不完整，是否确认发货？", dialogMessage());
        // The warning dialog alone must not ship the order.
        assertEquals("1", order("1", "status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> "2".equals(order("1", "status")));
        // The chosen carrier is stored as its code, shunfeng, not as its display name.
        assertEquals("shunfeng", order("1", "logId"));
        // The bottom action bar hides once the order is shipped.
        waitFor(() -> d.findViewById(R.id.vieworderdetail_ll_bottom).getVisibility() == View.GONE);
    }

    @Test
    public void cancellingNeedsAReasonAndClosesTheOrder() {
        // The first cancel click, made with an empty reason, leaves order 3 at status 4. With a
        // reason entered, the order becomes -1, the reason is saved, and the screen finishes with
        // result code 1.
        OrderDetail d = detail("DD20261201003");
        d.findViewById(R.id.vieworderdetail_btn_cancel).performClick();
        d.findViewById(R.id.orderdetail_item3_btn_cancelorder).performClick();
        assertEquals("4", order("3", "status"));
        ((EditText) d.findViewById(R.id.ordetail_item3_et_reason)).setText("缺货");
        d.findViewById(R.id.orderdetail_item3_btn_cancelorder).performClick();
        waitFor(d::isFinishing);
        assertEquals("-1", order("3", "status"));
        assertEquals("缺货", order("3", "reason"));
        assertEquals(1, shadowOf(d).getResultCode());
    }

    @Test
    public void aPriceCutIsSentAndTheDetailShowsTheNewTotal() {
        // Gives order 3 one preferential entry of type 2 before the detail loads, so the reload
        // after the price cut can be checked for duplicated discount rows.
        Backend.first("orders", "orderId", "3").put("orderPreferentialList", Backend.json("[{activityType:2,preferential:'3'}]"));
        OrderDetail d = detail("DD20261201003");
        d.findViewById(R.id.vieworderdetail_btn_updataPrice).performClick();
        ((EditText) d.findViewById(R.id.ordetail_item4_et_price)).setText("5");
        d.findViewById(R.id.orderdetail_item4_btn_sureupdateprice).performClick();
        // Waits for the backend's total first, then for the detail's discount line, because the
        // screen refreshes only after the update returns.
        waitFor(() -> "38.00".equals(order("3", "totalPrice")));
        waitFor(() -> "-¥5.00".equals(text(d.findViewById(R.id.vieworderdetail_listview), R.id.vieworderdetail_tv_discountprice)));
        assertEquals("¥38.00", text(d.findViewById(R.id.vieworderdetail_listview), R.id.vieworderdetail_tv_payprice));
        LinearLayout discounts = d.findViewById(R.id.vieworderdetail_listview).findViewById(R.id.vieworderdetail_ll_discount_root);
        assertEquals(1, discounts.getChildCount()); // the order's one preferential row, not added again on the reload
    }

    @Test
    public void aShippedOrderShowsItsLogisticsPageAndIsSharedAtVip4() throws Exception {
        // At the default VIP level the share button is hidden.
        OrderDetail free = detail("DD20261201004");
        assertEquals(View.GONE, free.findViewById(R.id.topmenu_btn_right).getVisibility());
        // CURRENT_VIP_LEVEL is a static field, so it is restored to VIP_0 in finally; otherwise
        // later tests would run at level 4.
        HQCHApplication.CURRENT_VIP_LEVEL = YYGYContants.VIP_4;
        try {
            OrderDetail d = detail("DD20261201004");
            d.findViewById(R.id.topmenu_btn_right).performClick();
            ShareAct share = follow(d, ShareAct.class);
            share.findViewById(R.id.shareact_btn_copy).performClick();
            ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
            String link = cm.getPrimaryClip().getItemAt(0).getText().toString();
            // The copied share link is the backend's order page for id 4.
            assertEquals(Backend.url("/order?orderId=4"), link);

            d.findViewById(R.id.vieworderdetail_btn_transport).performClick();
            BuyWebView web = follow(d, BuyWebView.class);
            assertTrue(shadowOf((WebView) web.findViewById(R.id.buy_webview)).getLastLoadedUrl().endsWith("/order?orderId=4"));
        } finally {
            HQCHApplication.CURRENT_VIP_LEVEL = YYGYContants.VIP_0;
        }
    }

    // ---------------------------------------------------------------- refund requests

    /** TuikuanDetail opened from the order's refund row. */
    private static TuikuanDetail refund(String number) {
        // Opens the refund screen from the refund row inside the detail list. It waits for the
        // action buttons to appear, so it suits only requests that can still be acted on.
        OrderDetail d = detail(number);
        d.findViewById(R.id.vieworderdetail_listview).findViewById(R.id.ll_tuikuan).performClick();
        TuikuanDetail t = follow(d, TuikuanDetail.class);
        waitFor(() -> t.findViewById(R.id.refund_ll_btn).getVisibility() == View.VISIBLE);
        return t;
    }

    @Test
    public void anUnshippedOrdersRefundIsAgreedAtOnce() {
        // An unshipped order's refund is a refund only, and agreeing moves refundStatus straight
        // to 5.
        TuikuanDetail t = refund("DD20261201007");
        assertEquals("仅退款(未发货)", text(t, R.id.tuikuan_type));
        assertEquals("¥59.00", text(t, R.id.tuikuan_money));
        t.findViewById(R.id.tuikuan_agree).performClick();
        waitFor(() -> "5".equals(order("7", "refundStatus")));
        waitFor(() -> "同意退款成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReturnGetsTheReturnAddressThenIsRefundedOnceTheGoodsAreBack() {
        // Agreeing to a return first asks for a return address. The screen refuses an empty phone
        // number, stores the address and sets refundStatus 2. A second agree then asks for
        // confirmation that the goods came back, and refunds with status 5.
        TuikuanDetail t = refund("DD20261201008");
        assertEquals("同意退货", text(t, R.id.tuikuan_agree));
        t.findViewById(R.id.tuikuan_agree).performClick();
        ((EditText) t.findViewById(R.id.refund_et_conn)).setText("王店长");
        t.findViewById(R.id.refund_btn_sure).performClick();
        assertEquals("联系号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) t.findViewById(R.id.refund_et_tel)).setText("13800000001");
        ((EditText) t.findViewById(R.id.refund_et_address)).setText("西区分店仓库");
        t.findViewById(R.id.refund_btn_sure).performClick();
        waitFor(() -> "2".equals(order("8", "refundStatus")));
        assertEquals("西区分店仓库", refund("8", "sellerAddress"));

        t.findViewById(R.id.tuikuan_agree).performClick();
        assertEquals("请确保您已收到退货\n是否确认退款？", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> "5".equals(order("8", "refundStatus")));
        waitFor(() -> "同意退款成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefundIsRefusedWithAReason() {
        TuikuanDetail t = refund("DD20261201007");
        t.findViewById(R.id.tuikuan_disagree).performClick();
        // The refusal reason is entered in a PopupWindow, which is found through the application's
        // shadow rather than the activity's.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_dialog)).setText("商品已打包");
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.dialog_et_yes).getVisibility());
        pop.getContentView().findViewById(R.id.dialog_et_yes).performClick();
        // The refusal sets refundStatus 4, stores the typed reason, and relabels the screen 已驳回.
        waitFor(() -> "4".equals(order("7", "refundStatus")));
        waitFor(() -> "驳回退款成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("商品已打包", refund("7", "refuseReason"));
        assertEquals("已驳回", text(t, R.id.tuikuan_statue));
    }

    @Test
    public void anUnreadableRefundRequestOffersNoButtons() {
        // The refund map is edited in place before the detail opens, so the screen loads the
        // altered request.
        java.util.Map<String, Object> refund = (java.util.Map<String, Object>) Backend.first("orders", "orderId", "7").get("refund");
        refund.put("refundReason", Backend.json("{text:'不想要了'}")); // not the text the request holds
        OrderDetail d = detail("DD20261201007");
        d.findViewById(R.id.vieworderdetail_listview).findViewById(R.id.ll_tuikuan).performClick();
        TuikuanDetail t = follow(d, TuikuanDetail.class);
        // Waits for the loading widget to hide instead of using refund(String), because that
        // helper waits for the button bar, which must stay hidden here.
        waitFor(() -> t.findViewById(R.id.wid_loaddata).getVisibility() == View.GONE);
        assertEquals(View.GONE, t.findViewById(R.id.refund_ll_btn).getVisibility());
    }

    // ---------------------------------------------------------------- merchant groups, search

    @Test
    public void theListShowsOnlyTheChosenGroupsOrders() {
        // The group screen lists three groups. Pressing select-all leaves none chosen, and
        // finishing is then refused with a toast. After 东区分店 is picked, only that group's three
        // orders are listed.
        OrderList a = open(OrderList.class);
        waitRows(a, R.id.buy_ordermanager_listview, 9);
        a.findViewById(R.id.topmenu_tv_title).performClick();
        ProductGroupSel g = follow(a, ProductGroupSel.class);
        GridView grid = g.findViewById(R.id.productgroup_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        g.findViewById(R.id.productgroup_btn_selall).performClick(); // none chosen
        g.findViewById(R.id.productgroup_btn_finish).performClick();
        assertEquals("请至少选择一个组", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 1, 1); // 东区分店
        g.findViewById(R.id.productgroup_btn_finish).performClick();
        waitFor(g::isFinishing);
        // Only the group screen's result code is handed back, with no data intent.
        shadowOf(a).receiveResult(new Intent(a, ProductGroupSel.class), shadowOf(g).getResultCode(), null);
        waitRows(a, R.id.buy_ordermanager_listview, 3);
        assertEquals("东区分店", text(row(a, R.id.buy_ordermanager_listview, 0), R.id.buy_ordermanager_item_tv_groupname));
    }

    @Test
    public void searchFindsOrdersByPhoneAndOpensThem() {
        OrderSearch s = open(OrderSearch.class);
        search(s, R.id.ordersearch_et_key, "13900000005");
        waitRows(s, R.id.ordersearch_listview, 1);
        ((ListView) s.findViewById(R.id.ordersearch_listview)).performItemClick(null, 1, 0);
        OrderDetail d = follow(s, OrderDetail.class);
        waitFor(() -> text(d.findViewById(R.id.vieworderdetail_listview), R.id.vieworderdetail_tv_ordernumber).endsWith("DD20261201005"));
    }

    @Test
    public void aVoucherSearchLeftBehindStillSearchesVouchers() {
        // Opens a voucher search (type 1) and then a goods search over it. Searching in the first
        // screen must still return the voucher order XN20261101001, so each search keeps its own
        // type.
        OrderSearch vouchers = open(OrderSearch.class, "type", "1");
        open(OrderSearch.class); // a goods order search opened over it
        search(vouchers, R.id.ordersearch_et_key, "13900000101");
        waitRows(vouchers, R.id.ordersearch_listview, 1);
        assertEquals("订单号: XN20261101001", text(row(vouchers, R.id.ordersearch_listview, 0), R.id.buy_ordermanager_item_tv_ordernumber));
    }

    // ---------------------------------------------------------------- chat (prosody from stubs/xmpp plays the chat server)

    private static final String CUSTOMER = "1001_5_3";
    /**
     * Controller for the merchant's chat service, kept so leaveChat can destroy it.
     */
    private ServiceController<XChatService> chatService;
    /**
     * The customer's own connection, kept so leaveChat can disconnect it.
     */
    private XMPPTCPConnection customer;

    @BeforeClass
    public static void startChatServer() throws Exception {
        // Runs the server start script once for the class and fails every chat test unless it
        // exits with 0.
        assertEquals(0, new ProcessBuilder("stubs/xmpp/start.sh").inheritIO().start().waitFor());
    }

    @After
    public void leaveChat() {
        // Both fields are checked for null because the order tests never open the chat.
        if (chatService != null) chatService.destroy();
        if (customer != null) customer.disconnect();
    }

    /** Opens the chat partner list, which starts the chat service; runs the service until it has logged in. */
    private XFriendListAct online() {
        XFriendListAct list = open(XFriendListAct.class);
        // Robolectric only records a started service, so the intent is read back and the service
        // is built and started from it here.
        Intent start = shadowOf(list).getNextStartedService();
        assertEquals(XChatService.class.getName(), start.getComponent().getClassName());
        chatService = Robolectric.buildService(XChatService.class, start).create().startCommand(0, 1);
        waitFor(() -> "登录成功".equals(text(list, R.id.friendlist_tv_tip)));
        return list;
    }

    /** The customer's own XMPP client, logged in and available. */
    private XMPPTCPConnection customer() throws Exception {
        // The customer uses the chat domain as both host and service name on the app's XMPP port,
        // with TLS turned off for this client.
        customer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost(ChatMethods.domain()).setPort(HQCHApplication.XMPP_PORT)
                .setServiceName(ChatMethods.domain()).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        customer.connect();
        // Logs in under the customer's name with the resource "phone", using the password
        // ChatMethods gives for that account.
        customer.login(CUSTOMER, ChatMethods.account(CUSTOMER), "phone");
        return customer;
    }

    /** A message from the customer to the merchant as the customer's app sends it, with a product (1) or order (2) card when idType > 0. */
    private void customerSays(String body, String msgType, int idType, String id) throws Exception {
        // Addresses the message to the merchant's JID as the logged-in app knows it.
        Message m = new Message(info.getUserJIDUserName(), Message.Type.chat);
        m.setBody(body);
        // The extension carries the message type and the current time in milliseconds as a string.
        DefaultExtensionElement ext = XmppMyDefaultMsg.getMyDefaultMsg(msgType, String.valueOf(System.currentTimeMillis()), "1001");
        if (idType > 0) {
            // idType 1 attaches a product id and any other positive value an order id, so
            // customerSays(..., 2, "4") sends a card for order 4.
            ext.setValue(XmppMyDefaultMsg.ELEMENT_IDTYPE, String.valueOf(idType));
            ext.setValue(idType == 1 ? XmppMyDefaultMsg.ELEMENT_PRODUCTID : XmppMyDefaultMsg.ELEMENT_ORDERID, id);
        }
        m.addExtension(ext);
        customer.sendStanza(m);
    }

    @Test
    public void theAccountIsMadeOnFirstUseAndMessagesArriveOnlineAndOffline() throws Exception {
        XFriendListAct list = online();
        // The merchant account's name is built from 1001_1_1 on the chat domain.
        assertEquals("1001_1_1@" + ChatMethods.domain(), info.getUserJIDUserName());
        customer();
        customerSays("在吗", "1", 0, null);
        waitRows(list, R.id.friendlist_listview, 1);
        assertEquals("在吗", text(row(list, R.id.friendlist_listview, 0), R.id.friend_item_tv_msg));

        // The field is nulled after destroy so leaveChat does not destroy the service a second
        // time.
        chatService.destroy(); // the merchant goes offline
        chatService = null;
        Thread.sleep(500); // the server reads the merchant's goodbye before the customer writes again
        // The nanoTime suffix keeps the text unique across runs, so the check cannot match a
        // message left on the server earlier.
        String later = "有货吗 " + System.nanoTime();
        customerSays(later, "1", 0, null);
        list.finish();
        // A fresh list logs in again and must receive the message sent while offline. The list
        // shows it as the latest message with an unread count of 2, covering both messages.
        XFriendListAct again = online();
        waitFor(() -> rows(again, R.id.friendlist_listview).getCount() == 1
                && later.equals(text(row(again, R.id.friendlist_listview, 0), R.id.friend_item_tv_msg)));
        assertEquals("2", text(row(again, R.id.friendlist_listview, 0), R.id.friend_item_tv_count));
        assertEquals(CUSTOMER, text(row(again, R.id.friendlist_listview, 0), R.id.friend_item_tv_name));
    }

    @Test
    public void theChatConnectionIsEncrypted() {
        online();
        // Unlike the customer's client, the merchant's connection must be encrypted.
        assertTrue(XMPPManager.getInstance().getConnection().isSecureConnection());
    }

    /** The customer's row in the partner list opens the conversation. */
    private XChatAct chatWithCustomer(XFriendListAct list) {
        waitRows(list, R.id.friendlist_listview, 1);
        ((ListView) list.findViewById(R.id.friendlist_listview)).performItemClick(null, 0, 0);
        XChatAct chat = follow(list, XChatAct.class);
        waitFor(() -> "小李".equals(text(chat, R.id.topmenu_tv_title)));
        return chat;
    }

    private static XChartMsgVo chatRow(XChatAct chat, int i) {
        // Returns the chat adapter's item i as the message object, so tests can check its send
        // status and direction.
        return (XChartMsgVo) rows(chat, R.id.chat_listview).getItem(i);
    }

    /** The next message the customer got (idling the app meanwhile). */
    private static Message next(PacketCollector got) {
        // A one-element array lets the lambda keep the message it polled; pollResult returns null
        // while nothing has arrived, so the wait goes on.
        Message[] m = new Message[1];
        waitFor(() -> (m[0] = got.pollResult()) != null);
        return m[0];
    }

    private void send(XChatAct chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_et_content)).setText(text);
        chat.findViewById(R.id.chat_tv_send).performClick();
    }

    @Test
    public void textEmojiAndPicturesGoBothWays() throws Exception {
        XFriendListAct list = online();
        customer();
        PacketCollector got = customer.createPacketCollector(new StanzaTypeFilter(Message.class));
        customerSays("在吗", "1", 0, null);
        XChatAct chat = chatWithCustomer(list);
        waitRows(chat, R.id.chat_listview, 1);

        send(chat, "您好，有货");
        assertEquals("您好，有货", next(got).getBody());
        // Row 1 is the merchant's reply, and send status 2 marks it as sent.
        waitFor(() -> chatRow(chat, 1).getSendStatus() == 2);
        chat.findViewById(R.id.chat_btn_face).performClick();
        ((GridView) chat.findViewById(R.id.xchat_emoji)).performItemClick(null, 0, 0);
        chat.findViewById(R.id.chat_tv_send).performClick();
        // The first emoji arrives as the single code point 0x1F600, which Character.toChars turns
        // into a surrogate pair.
        assertEquals(new String(Character.toChars(0x1F600)), next(got).getBody());

        java.io.File png = new java.io.File(chat.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // Writes a 40 by 30 PNG to the cache directory, to be offered as the picked picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HQCHApplication.baseImgCachePath = chat.getCacheDir() + "/img/"; // as MainNew sets them
        YYGYContants.screenWidth = 320;
        chat.findViewById(R.id.chat_btn_selpic).performClick();
        chat.findViewById(R.id.chat_btn_pic).performClick();
        // The picker's intent is answered with a select_result list holding the file's path.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new java.util.ArrayList<>(java.util.Arrays.asList(png.getPath()))));
        Message pic = next(got);
        // The picture travels as msgType 2 in the rootMsg extension under cyrenia:msg, with the
        // Base64 image as the body. A decoded width of 40 shows the original pixels arrived.
        DefaultExtensionElement ext = pic.getExtension("rootMsg", "cyrenia:msg");
        assertEquals("2", ext.getValue("msgType"));
        byte[] image = Base64.decode(pic.getBody(), Base64.DEFAULT);
        assertEquals(40, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());

        // The customer sends the same picture back. Row 4 is then the received picture, after the
        // greeting, the reply, the emoji and the sent picture, and sendType 2 marks it as
        // incoming.
        customerSays(Base64.encodeToString(image, Base64.DEFAULT), "2", 0, null);
        waitRows(chat, R.id.chat_listview, 5);
        assertEquals(2, (int) chatRow(chat, 4).getSendType());
        row(chat, R.id.chat_listview, 4).findViewById(R.id.chat_item_iv_left).performClick();
        PhotoViewPagerActivity photos = follow(chat, PhotoViewPagerActivity.class);
        // The viewer opens the received picture as the second of the conversation's two pictures.
        assertEquals("2/2", text(photos, R.id.photoview_tv_index));
    }

    @Test
    public void productAndOrderCardsOpenTheirPages() throws Exception {
        XFriendListAct list = online();
        customer();
        // Sends a product card for id 11. The chat shows the product's title, and tapping the card
        // opens its detail with sales and stock figures.
        customerSays("这个还有吗", "1", 1, "11");
        XChatAct chat = chatWithCustomer(list);
        waitFor(() -> "蓝莓果酱 250g".equals(text(chat, R.id.chat_product_tv_title)));
        chat.findViewById(R.id.chat_product_rel_root).performClick();
        BuyProductDetail product = follow(chat, BuyProductDetail.class);
        waitFor(() -> "累计出售: 230".equals(text(product, R.id.buy_productdetail_tv_number)));
        assertEquals("剩馀库存: 48", text(product, R.id.buy_productdetail_tv_store));

        // An order card for id 4 shows order number DD20261201004 and opens that order's detail.
        customerSays("我的订单发货了吗", "1", 2, "4");
        waitFor(() -> "订单号:DD20261201004".equals(text(chat, R.id.chat_product_tv_title)));
        chat.findViewById(R.id.chat_product_rel_root).performClick();
        OrderDetail d = follow(chat, OrderDetail.class);
        waitFor(() -> rows(d, R.id.vieworderdetail_listview) != null);
        assertEquals("订单号：DD20261201004", text(d.findViewById(R.id.vieworderdetail_listview), R.id.vieworderdetail_tv_ordernumber));
    }

    // ---------------------------------------------------------------- server-side history

    @Test
    public void theHistoryComesFromTheChatServersArchive() throws Exception {
        XFriendListAct list = online();
        customer();
        // Unique texts let the history check find this run's two messages on a server that keeps
        // older ones.
        String asked = "运费多少 " + System.nanoTime(), answered = "包邮 " + System.nanoTime();
        customerSays(asked, "1", 0, null);
        XChatAct chat = chatWithCustomer(list);
        send(chat, answered);
        // Waits until the reply is marked sent, so both messages are on the server before the
        // history is opened.
        waitFor(() -> rows(chat, R.id.chat_listview).getCount() == 2 && chatRow(chat, 1).getSendStatus() == 2);

        chat.findViewById(R.id.topmenu_btn_right).performClick();
        XChatHistory h = follow(chat, XChatHistory.class);
        waitFor(() -> rows(h, R.id.chathistory_listview) != null);
        Adapter history = rows(h, R.id.chathistory_listview);
        // The last two history items must be this exchange in order: the customer's question with
        // sendType 2, then the merchant's answer with sendType 1.
        XChartMsgVo last = (XChartMsgVo) history.getItem(history.getCount() - 1), before = (XChartMsgVo) history.getItem(history.getCount() - 2);
        assertEquals(asked, before.getMsgContent());
        assertEquals(2, (int) before.getSendType());
        assertEquals(answered, last.getMsgContent());
        assertEquals(1, (int) last.getSendType());
    }
}
