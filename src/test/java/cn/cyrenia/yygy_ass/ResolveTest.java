/*
 * Drives the order screens for pay-to-read, info posts, service bookings, hotel bookings, reviews,
 * chosen sources and search against the stub backend. Each test opens a screen through the
 * base-class helpers, waits for rows or text to appear, presses buttons and dialog buttons, and
 * then checks both the drawn views and the stored records read back through field. Steps that go
 * through a dialog rely on ShadowDialog.getLatestDialog, so reason and the confirm helper must run
 * straight after the click that shows the dialog. Rows are looked up by order number rather than
 * by fixed position, so a reload that reorders the list does not break a test.
 */
package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.newOrder.BindGroup;
import cn.cyrenia.yygy_ass.activity.newOrder.OrderSearch_new;
import cn.cyrenia.yygy_ass.activity.newOrder.PayReadOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelCheckSingleComm;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.InfoReleaseDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.InfoReleaseOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceCancelOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceCheckCommDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceOrderList;
import cn.cyrenia.yygy_ass.activity.share.ShareAct;

/** Pay-to-read, info posts, service and hotel bookings (moduleTypes 3-6) through their screens. */
public class ResolveTest extends StubTestBase {

    /** Types a reason into the latest DialogWithEditText and presses its confirm button. */
    private static Dialog reason(String text) {
        // Takes the dialog shown by the preceding click; after a refused entry that dialog stays
        // showing, so a second call types into the same one.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog)).setText(text);
        d.findViewById(R.id.dialog_et_yes).performClick();
        // Returned so callers can check whether a refused reason left the dialog open.
        return d;
    }

    private static String field(String table, String idField, String id, String field) {
        // Reads the first record whose idField equals id and returns its field as text; for
        // example, booking 4001 has status "0" before it is acted on.
        return Backend.text(Backend.first(table, idField, id).get(field));
    }

    // ---------------------------------------------------------------- pay-to-read

    @Test
    public void payReadTabsShowTheirKindAndNewOrderBadges() {
        PayReadOrderList a = open(PayReadOrderList.class);
        // The default tab shows three orders, and the category tab's badge reads "1"; switching to
        // that tab leaves one row.
        waitRows(a, R.id.payread_list_listview, 3);
        assertEquals("1", text(a, R.id.payread_orderlist_tv_category_num));
        a.findViewById(R.id.payread_orderlist_rel_category).performClick();
        waitRows(a, R.id.payread_list_listview, 1);
        View r = row(a, R.id.payread_list_listview, 0);
        assertEquals("PR20240502001", text(r, R.id.item_payread_tv_ordernum));
        // Checked with endsWith because the source-type text begins with other wording; only the
        // monthly label and the expiry date are fixed.
        assertTrue(text(r, R.id.item_payread_tv_sourcetype).endsWith(" (包月) 2024-06-02 到期"));
    }

    // ---------------------------------------------------------------- info posts

    @Test
    public void passingAPendingPostPublishesIt() {
        InfoReleaseOrderList a = open(InfoReleaseOrderList.class);
        waitRows(a, R.id.inforelease_list_listview, 1);
        // btn2 on a pending post passes it: auditStatus becomes "1", the post leaves the pending
        // tab, the pending badge hides, and the release tab then lists 2 posts.
        row(a, R.id.inforelease_list_listview, 0).findViewById(R.id.item_inforelease_btn2).performClick();
        waitFor(() -> "1".equals(field("infoReleases", "infoReleaseId", "9001", "auditStatus")));
        waitRows(a, R.id.inforelease_list_listview, 0);
        waitFor(() -> a.findViewById(R.id.inforelease_tv_audit_num).getVisibility() == View.GONE); // no pending post left
        a.findViewById(R.id.inforelease_orderlist_rel_release).performClick();
        waitRows(a, R.id.inforelease_list_listview, 2);
    }

    @Test
    public void rejectingAPostWithoutAReasonIsRefused() {
        InfoReleaseOrderList a = open(InfoReleaseOrderList.class);
        waitRows(a, R.id.inforelease_list_listview, 1);
        row(a, R.id.inforelease_list_listview, 0).findViewById(R.id.item_inforelease_btn3).performClick();
        // A reason of only spaces counts as empty: a toast is shown, the dialog stays open, and
        // nothing is stored.
        Dialog d = reason("  ");
        // The expected toast text ends with a space and must match exactly.
        assertEquals("请输入驳回原因 ", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        reason("内容不实");
        waitFor(() -> "2".equals(field("infoReleases", "infoReleaseId", "9001", "auditStatus")));
        assertEquals("内容不实", field("infoReleases", "infoReleaseId", "9001", "rejectReason"));
    }

    @Test
    public void complaintsAreIgnoredOrDeletedAndAppealsResumed() {
        InfoReleaseOrderList a = open(InfoReleaseOrderList.class);
        waitRows(a, R.id.inforelease_list_listview, 1);
        a.findViewById(R.id.inforelease_orderlist_rel_complain).performClick();
        // The title is checked as well as the count, because the pending tab already shows one row
        // before the complaints tab reloads.
        waitFor(() -> rows(a, R.id.inforelease_list_listview).getCount() == 1
                && "高薪招聘".equals(text(row(a, R.id.inforelease_list_listview, 0), R.id.item_inforelease_tv_title)));
        // On a complaint, btn2 asks for a reason and then deletes the post, storing isDelete "1".
        row(a, R.id.inforelease_list_listview, 0).findViewById(R.id.item_inforelease_btn2).performClick();
        reason("虚假招聘");
        waitFor(() -> "1".equals(field("infoReleases", "infoReleaseId", "9003", "isDelete")));
        waitRows(a, R.id.inforelease_list_listview, 0);

        a.findViewById(R.id.inforelease_orderlist_rel_appeal).performClick();
        waitFor(() -> rows(a, R.id.inforelease_list_listview).getCount() == 1
                && "宠物寄养".equals(text(row(a, R.id.inforelease_list_listview, 0), R.id.item_inforelease_tv_title)));
        // On an appeal, btn2 resumes the post with no dialog, setting auditStatus back to "1".
        row(a, R.id.inforelease_list_listview, 0).findViewById(R.id.item_inforelease_btn2).performClick();
        waitFor(() -> "1".equals(field("infoReleases", "infoReleaseId", "9004", "auditStatus")));
        waitRows(a, R.id.inforelease_list_listview, 0);
    }

    @Test
    public void tappingAPostShowsItsPage() {
        InfoReleaseOrderList a = open(InfoReleaseOrderList.class);
        waitRows(a, R.id.inforelease_list_listview, 1);
        row(a, R.id.inforelease_list_listview, 0).findViewById(R.id.item_inforelease_ll_root).performClick();
        InfoReleaseDetail d = follow(a, InfoReleaseDetail.class);
        // The detail page takes the post's title as its header and loads the backend page for post
        // 9001 in its WebView.
        assertEquals("出租两室一厅", text(d, R.id.topmenu_tv_title));
        WebView web = d.findViewById(R.id.inforelease_detail_webview);
        assertEquals(Backend.url("/infoRelease?infoReleaseId=9001"), shadowOf(web).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- service bookings

    /** Position of the row whose text view ends with the order number. */
    private static int position(Activity a, int listId, int textId, String orderNumber) {
        // A linear scan matched with endsWith because the text view carries other text before the
        // order number; when nothing matches, an AssertionError names the missing order.
        for (int i = 0; i < rows(a, listId).getCount(); i++)
            if (text(row(a, listId, i), textId).endsWith(orderNumber)) return i;
        throw new AssertionError(orderNumber);
    }

    private static int liveRow(Activity a, String orderNumber) {
        return position(a, R.id.liveservice_list_listview, R.id.item_myappointment_shopname, orderNumber);
    }

    @Test
    public void serviceBookingsAreConfirmedOrRejectedWithAReason() {
        LiveServiceOrderList a = open(LiveServiceOrderList.class);
        waitRows(a, R.id.liveservice_list_listview, 5);
        assertEquals("1", text(a, R.id.liveservice_orderlist_tv_waitconfirm));
        // btn3 rejects: an empty reason is refused and status stays "0", then cancel closes the
        // reason dialog before the next action.
        row(a, R.id.liveservice_list_listview, liveRow(a, "L4001")).findViewById(R.id.item_myappointment_btn3).performClick();
        reason("");
        assertEquals("请输入驳回原因 ", ShadowToast.getTextOfLatestToast());
        assertEquals("0", field("liveOrders", "orderId", "4001", "status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_cancle).performClick();

        // The row is looked up again, since rows can move after a reload; btn2 plus the confirm
        // dialog sets status "1", hides the wait-confirm badge, and the wait-service tab then
        // lists 3 bookings.
        row(a, R.id.liveservice_list_listview, liveRow(a, "L4001")).findViewById(R.id.item_myappointment_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> "1".equals(field("liveOrders", "orderId", "4001", "status")));
        waitFor(() -> a.findViewById(R.id.liveservice_orderlist_tv_waitconfirm).getVisibility() == View.GONE);
        a.findViewById(R.id.liveservice_orderlist_rel_waitservice).performClick();
        waitRows(a, R.id.liveservice_list_listview, 3);
    }

    @Test
    public void aServiceBookingIsStartedSharedAndNavigatedTo() throws Exception {
        LiveServiceOrderDetail a = open(LiveServiceOrderDetail.class, "orderId", "4002");
        waitFor(() -> "待服务".equals(text(a, R.id.liveservice_tv_orderstate)));
        // On a booking that is waiting for service, the right button (after confirmation) starts
        // it: status "2" and the state text changes.
        a.findViewById(R.id.liveservice_tv_btn_right).performClick();
        confirmLatestDialog();
        waitFor(() -> "服务中".equals(text(a, R.id.liveservice_tv_orderstate)));
        assertEquals("2", field("liveOrders", "orderId", "4002", "status"));

        a.findViewById(R.id.topmenu_btn_right).performClick();
        ShareAct share = follow(a, ShareAct.class);
        // An activity accepting plain-text ACTION_SEND is registered in the shadow package manager
        // so the share click has a target to resolve.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.Share");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(wechat, send);
        assertEquals(View.VISIBLE, share.findViewById(R.id.shareact_ll_sms).getVisibility()); // QQ
        assertEquals(View.VISIBLE, share.findViewById(R.id.shareact_ll_weixinfriend).getVisibility());
        share.findViewById(R.id.shareact_ll_weixinfriend).performClick();
        Intent sent;
        do sent = shadowOf(share).getNextStartedActivity(); while (!Intent.ACTION_SEND.equals(sent.getAction())); // after the permission request
        // The shared text ends with the staff link for booking 4002, and copy puts that same link
        // into the clipboard's first item.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/staff/4002"));
        share.findViewById(R.id.shareact_btn_copy).performClick();
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/staff/4002", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // An ACTION_VIEW handler for the geo scheme is registered so that the navigation choice
        // resolves to it.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Navigate");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(maps, geo);
        // The current location is held as longitude,latitude, whereas the geo URI checked below
        // starts with the booking's latitude first, as geo URIs require.
        YYGYContants.CURRENT_LOCATION = "121.40,31.20";
        a.findViewById(R.id.liveservice_ll_addressmsg).performClick();
        // The chooser dialog's content view holds a LinearLayout of choices; entry 0 starts the
        // navigation intent.
        LinearLayout list = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(0).performClick();
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals(maps, nav.getComponent());
        assertTrue(nav.getData().toString().startsWith("geo:31.24,121.48"));
    }

    @Test
    public void aBookingThatFailedToLoadIsNeitherSharedNorNavigated() {
        LiveServiceOrderDetail a = open(LiveServiceOrderDetail.class, "orderId", "4999"); // no such booking
        // Child 1 of the load widget is its message text, which shows the load-failure string once
        // loading ends.
        TextView message = (TextView) ((ViewGroup) a.findViewById(R.id.wid_loaddata)).getChildAt(1);
        waitFor(() -> a.getString(R.string.loadfail).equals(message.getText().toString()));
        a.findViewById(R.id.topmenu_btn_right).performClick();
        // With nothing loaded, share gets an empty-link toast and the address row refuses to
        // navigate.
        assertEquals("分享链接为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.liveservice_ll_addressmsg).performClick();
        assertEquals("该服务商不支持定位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefundIsAgreedFromTheBookingsRefundRow() {
        LiveServiceOrderDetail a = open(LiveServiceOrderDetail.class, "orderId", "4005");
        // The refund row shows the user's cancel request, and tapping it opens the cancel-detail
        // screen with the user's reason.
        waitFor(() -> "用户申请取消订单".equals(text(a, R.id.liveservice_tv_tkDetail)));
        a.findViewById(R.id.liveservice_ll_tuikuan).performClick();
        LiveServiceCancelOrderDetail c = follow(a, LiveServiceCancelOrderDetail.class);
        assertEquals("临时有事", text(c, R.id.liveservice_cancel_reason));
        c.findViewById(R.id.liveservice_tv_btn_surecancel).performClick();
        confirmLatestDialog();
        waitFor(c::isFinishing);
        // Agreeing finishes the screen with result code 2 and stores refundStatus "2" and status
        // "4".
        assertEquals(2, shadowOf(c).getResultCode());
        assertEquals("2", field("liveOrders", "orderId", "4005", "refundStatus"));
        assertEquals("4", field("liveOrders", "orderId", "4005", "status"));
    }

    // ---------------------------------------------------------------- hotel bookings

    private static int hotelRow(Activity a, String orderNumber) {
        return position(a, R.id.hotel_list_listview, R.id.item_hotel_tv_ordernum, orderNumber);
    }

    @Test
    public void hotelBookingsAreConfirmedAndGuestsCheckedOut() {
        HotelOrderList a = open(HotelOrderList.class);
        // All six hotel orders are listed; rows are found by order number in every wait, because
        // each action reloads the list.
        waitRows(a, R.id.hotel_list_listview, 6);
        // btn2 with confirmation moves H3001 from pending to orderState "1" and shows it as
        // awaiting check-in.
        row(a, R.id.hotel_list_listview, hotelRow(a, "H3001")).findViewById(R.id.item_hotel_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> "1".equals(field("hotelOrders", "orderId", "3001", "orderState")));
        waitFor(() -> "待入住".equals(text(row(a, R.id.hotel_list_listview, hotelRow(a, "H3001")), R.id.item_hotel_status)));
        // The same btn2 on H3003 checks the guest out, storing orderState "3".
        row(a, R.id.hotel_list_listview, hotelRow(a, "H3003")).findViewById(R.id.item_hotel_btn2).performClick();
        confirmLatestDialog();
        waitFor(() -> "3".equals(field("hotelOrders", "orderId", "3003", "orderState")));
    }

    @Test
    public void rejectingAHotelBookingNeedsAReason() {
        HotelOrderDetail a = open(HotelOrderDetail.class, "orderId", "3001");
        waitFor(() -> "待确认".equals(text(a, R.id.hotel_detail_tv_state)));
        // On a pending booking the left button rejects it through the reason dialog; an empty
        // reason is refused first.
        a.findViewById(R.id.hotel_detail_tv_btn_left).performClick();
        reason("");
        assertEquals("请输入驳回原因 ", ShadowToast.getTextOfLatestToast());
        reason("满房");
        waitFor(() -> "已取消".equals(text(a, R.id.hotel_detail_tv_state)));
        assertEquals("满房", field("hotelOrders", "orderId", "3001", "rejectReason"));
    }

    @Test
    public void anUnpaidHotelBookingGetsANewPrice() {
        HotelOrderDetail a = open(HotelOrderDetail.class, "orderId", "3005");
        waitFor(() -> "待付款".equals(text(a, R.id.hotel_detail_tv_state)));
        // On an unpaid booking the right button opens the price panel.
        a.findViewById(R.id.hotel_detail_tv_btn_right).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.orderdetail_item4_ll_root).getVisibility());
        ((EditText) a.findViewById(R.id.ordetail_item4_et_price)).setText("50");
        a.findViewById(R.id.orderdetail_item4_btn_sureupdateprice).performClick();
        // After 50 is entered, the paid price redraws as "250.00", the panel hides, and
        // discountPrice is stored as "50.00" with two decimals.
        waitFor(() -> "250.00".equals(text(a, R.id.hotel_detail_payprice)));
        assertEquals(View.GONE, a.findViewById(R.id.orderdetail_item4_ll_root).getVisibility());
        assertEquals("50.00", field("hotelOrders", "orderId", "3005", "discountPrice"));
    }

    @Test
    public void aHotelRefundIsRefusedFromItsRefundScreen() {
        HotelOrderDetail a = open(HotelOrderDetail.class, "orderId", "3006");
        waitFor(() -> "用户申请退款".equals(text(a, R.id.hotel_detail_tv_topmsg)));
        // Hotel refunds open the same cancel-detail screen as service bookings; rejecting stores
        // refundSchedule "3" and returns orderState to "1".
        a.findViewById(R.id.hotel_detail_ll_topmsg).performClick();
        LiveServiceCancelOrderDetail c = follow(a, LiveServiceCancelOrderDetail.class);
        assertEquals("行程有变", text(c, R.id.liveservice_cancel_reason));
        assertEquals("周八", text(c, R.id.liveservice_cancel_contact));
        c.findViewById(R.id.liveservice_tv_btn_reject).performClick();
        confirmLatestDialog();
        waitFor(c::isFinishing);
        assertEquals("3", field("hotelOrders", "orderId", "3006", "refundSchedule"));
        assertEquals("1", field("hotelOrders", "orderId", "3006", "orderState"));
    }

    // ---------------------------------------------------------------- reviews

    private static void reply(Activity a, String text) {
        // Opens the reply editor, types the text, and submits it; callers then wait for the reply
        // to show with its label prefix.
        a.findViewById(R.id.liveservice_comm_single_tv_editreply).performClick();
        ((EditText) a.findViewById(R.id.liveservice_comm_single_et_reply)).setText(text);
        a.findViewById(R.id.liveservice_comm_single_tv_surereply).performClick();
    }

    @Test
    public void aServiceReviewIsAnsweredAndItsPictureShown() {
        LiveServiceCheckCommDetail a = open(LiveServiceCheckCommDetail.class, "shopId", "402", "orderId", "4004", "type", "2");
        waitFor(() -> "师傅很专业".equals(text(a, R.id.liveservice_comm_single_tv_content)));
        reply(a, "感谢好评");
        waitFor(() -> "商家回复：感谢好评".equals(text(a, R.id.liveservice_comm_single_tv_reply)));
        assertEquals("感谢好评", field("serviceComments", "commentId", "8002", "replyContent"));

        // The first child of the dynamic root holds the picture views; tapping picture 0 opens a
        // pager with one page.
        ViewGroup pics = (ViewGroup) ((ViewGroup) a.findViewById(R.id.liveservice_comm_single_dyn_add_root)).getChildAt(0);
        pics.getChildAt(0).performClick();
        PhotoViewPagerActivity p = follow(a, PhotoViewPagerActivity.class);
        assertEquals(1, findPager(p).getAdapter().getCount());
    }

    private static ViewPager findPager(Activity a) {
        return a.findViewById(R.id.photoview_pager);
    }

    @Test
    public void aHotelReviewIsAnsweredAndPagedFromTheTappedPicture() {
        HotelCheckSingleComm a = open(HotelCheckSingleComm.class, "shopId", "302", "orderId", "3004", "type", "1");
        waitFor(() -> "极好".equals(text(a, R.id.reserve_hotel_comm_single_type)));
        reply(a, "欢迎再来");
        waitFor(() -> "酒店回复：欢迎再来".equals(text(a, R.id.reserve_hotel_comm_single_item_tv_reply)));
        ViewGroup pics = (ViewGroup) ((ViewGroup) a.findViewById(R.id.reserve_hotel_comm_single_item_dyn_add_root)).getChildAt(0);
        // Tapping the second picture opens a pager of 2 pages positioned on page 1, the tapped
        // one.
        pics.getChildAt(1).performClick();
        PhotoViewPagerActivity p = follow(a, PhotoViewPagerActivity.class);
        assertEquals(2, findPager(p).getAdapter().getCount());
        assertEquals(1, findPager(p).getCurrentItem());
    }

    // ---------------------------------------------------------------- chosen sources

    @Test
    public void chosenHotelsLimitTheHotelList() {
        // The source grid lists 2 hotel sources; after the item at position 1 is clicked and
        // finish is pressed, the screen returns result code 2 with sourceId "301", and the binding
        // stores groupIds "301".
        BindGroup b = open(BindGroup.class, "type", "2");
        GridView grid = b.findViewById(R.id.productgroup_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        b.findViewById(R.id.productgroup_btn_finish).performClick();
        waitFor(b::isFinishing);
        assertEquals(2, shadowOf(b).getResultCode());
        assertEquals("301", shadowOf(b).getResultIntent().getStringExtra("sourceId"));
        assertEquals("301", Backend.text(Backend.first("sourceBindings", "bindType", "2").get("groupIds")));

        HotelOrderList a = open(HotelOrderList.class);
        // With the binding stored, the hotel list drops from 6 orders to 4.
        waitRows(a, R.id.hotel_list_listview, 4);
        BindGroup again = open(BindGroup.class, "type", "2");
        GridView grid2 = again.findViewById(R.id.productgroup_grid);
        waitFor(() -> grid2.getAdapter() != null && grid2.getAdapter().getCount() == 2);
        // When the grid is reopened, item 1 shows as not selected, in line with the single stored
        // id.
        assertFalse(((cn.cyrenia.mcd.vo.newOrder.OrderSourceVo) grid2.getAdapter().getItem(1)).isSelect());
    }

    // ---------------------------------------------------------------- search

    private static OrderSearch_new search(String type, String keyword) {
        // Opens the search screen for a type and submits the keyword through the base-class search
        // helper.
        OrderSearch_new s = open(OrderSearch_new.class, "type", type);
        search(s, R.id.ordersearch_et_key, keyword);
        return s;
    }

    @Test
    public void searchFindsEachKindAndActsOnTheRow() {
        // Each pair is a type and a keyword, here a phone number, an order id and a name, and each
        // must find exactly one row.
        String[][] cases = {{"1", "13900000003"}, {"3", "9002"}, {"4", "李四"}};
        for (String[] c : cases) {
            OrderSearch_new s = search(c[0], c[1]);
            waitRows(s, R.id.ordersearch_listview, 1);
        }
        OrderSearch_new s = search("2", "L4002");
        waitRows(s, R.id.ordersearch_listview, 1);
        // btn2 on the found booking starts its service: status becomes "2" in the store, and the
        // row then redraws as in service, so the row is read again inside the wait.
        row(s, R.id.ordersearch_listview, 0).findViewById(R.id.item_myappointment_btn2).performClick();
        waitFor(() -> "2".equals(field("liveOrders", "orderId", "4002", "status")));
        waitFor(() -> "服务中".equals(text(row(s, R.id.ordersearch_listview, 0), R.id.item_myappointment_state)));
    }

}
