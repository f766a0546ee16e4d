/*
 * Drives the errands screens in Robolectric against the errands_order table of Backend and checks
 * what they show: the index figures, the order list filtered by status tab and keyword, one
 * order's detail, and the cancel screen with its effect on the row, the detail, the list and the
 * figures. Screens are reached the way the app reaches them where possible: a view is clicked, and
 * the intent its shadow records as next started is fed to a newly built activity. The wait helpers
 * hold each test until the loading view and the list's pull-down header are gone, so the asserts
 * read loaded rows. The expected counts and sums depend on the orders held in that table, seven in
 * all.
 */
package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.errands.ErrandsIndexAct;
import cn.cyrenia.yygy_ass.activity.errands.ErrandsOrderCancelAct;
import cn.cyrenia.yygy_ass.activity.errands.ErrandsOrderDetailAct;
import cn.cyrenia.yygy_ass.activity.errands.ErrandsOrderListAct;

/** Errands (module 14): figures, order list by tab and keyword, detail, cancel; against the stand-in's errands.json. */
public class ErrandsTest extends StubTestBase {

    /**
     * Must keep the order of the tab cells inside ll_type, because tab() turns a name into a child
     * index with indexOf. A name missing here gives -1, getChildAt returns null and the click
     * fails with a NullPointerException.
     */
    private static final List<String> TABS = Arrays.asList("全部", "待付款", "待接单", "待取件", "取件中", "送件中", "已完成", "已取消");

    @Test
    public void figuresAreCountedFromTheOrders() {
        // openIndex returns only after the income figure has text, so every figure below has been
        // filled from the same load.
        ErrandsIndexAct index = openIndex();
        // made today and paid: 18.50 + 20.00 + 10.00; four orders under way
        assertEquals("48.50", text(index, R.id.tv_todayincome));
        // Before any cancel no refund or cancelled order counts toward today; the cancel test
        // shows these figures after one cancel.
        assertEquals("0.00", text(index, R.id.tv_todayrefund));
        assertEquals("0", text(index, R.id.tv_todaycancel));
        // The badge count is shown and also made visible when orders are under way.
        assertEquals("4", text(index, R.id.order_num));
        assertEquals(View.VISIBLE, index.findViewById(R.id.order_num).getVisibility());
    }

    @Test
    public void ordersAreListedByTabAndKeyword() {
        ErrandsOrderListAct list = openList();
        // rows() reads the wrapped adapter, so the pull-down header is not counted among the seven
        // orders.
        assertEquals(7, rows(list).size());
        assertEquals("餐食 · 2公斤|送件中", rows(list).get(0)); // newest first

        // Switching tabs replaces the rows with that status only; the single cancelled order is
        // what remains.
        tab(list, "已取消");
        assertEquals(Arrays.asList("药品 · 1公斤|已取消"), rows(list));
        // The wrapped adapter is used so position 0 is the first order and not the header.
        View row = ((HeaderViewListAdapter) listView(list).getAdapter()).getWrappedAdapter().getView(0, null, listView(list));
        // A cancelled order's row shows its refund status view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.errands_order_item_tv_refund_status).getVisibility());

        tab(list, "全部");
        // The keyword matches orders whose titles do not contain it, so the search covers fields
        // other than the title shown in the row.
        search(list, "王芳");
        assertEquals(Arrays.asList("文件 · 1公斤|待付款", "钥匙 · 1公斤|取件中"), rows(list));
        tab(list, "取件中"); // the keyword stays
        assertEquals(Arrays.asList("钥匙 · 1公斤|取件中"), rows(list));
        // No completed order matches the keyword, so the list shows its empty view instead of
        // rows.
        tab(list, "已完成");
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aPullRefreshHidesTheEmptyViewOnceOrdersCome() {
        // The rows are copied first because the table itself is emptied on the next line, and the
        // copy is what gets put back.
        List<Map<String, Object>> orders = new ArrayList<>(Backend.table("errands_order"));
        Backend.table("errands_order").clear();
        ErrandsOrderListAct list = openList();
        // With the table empty the first page has no rows and the empty view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        Backend.table("errands_order").addAll(orders);
        // Only a pull-down refresh reloads the list here; the rows added to the table are not seen
        // before it.
        pullDown(listView(list));
        waitForPage(list);
        assertEquals(7, rows(list).size());
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void detailShowsPricesPayTypeRiderAndScore() {
        // The newest order sits at row 0; openDetailFromList shifts it by one to skip the header.
        ErrandsOrderDetailAct detail = openDetailFromList(0); // 9005, delivering
        assertEquals("餐食 · 2公斤", text(detail, R.id.tv_goods_info));
        assertEquals("送件中", text(detail, R.id.tv_status));
        // The parts add up to the total: 9.00 delivery + 2.00 tip − 0 coupon − 1.00 points =
        // 10.00.
        assertEquals("10.00", text(detail, R.id.tv_total_price));
        assertEquals("¥9.00", text(detail, R.id.tv_delivery_price));
        assertEquals("¥2.00", text(detail, R.id.tv_tip_price));
        // The coupon amount shows as "-¥0" without decimals, unlike the other prices.
        assertEquals("-¥0", text(detail, R.id.tv_coupon_price));
        assertEquals("-¥1.00", text(detail, R.id.tv_point_price));
        assertEquals("微信支付", text(detail, R.id.tv_pay_type));
        assertEquals("骑手小刘", text(detail, R.id.tv_staff_name));
        assertEquals("满意度：98%", text(detail, R.id.tv_staff_score));
        // Only contains is checked because the receive code is shown inside a longer text.
        assertTrue(text(detail, R.id.tv_receive_code).contains("4821"));
        // An order being delivered can still be cancelled, so the button is visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void cancellingWithFullRefundShowsInDetailListAndFigures() {
        ErrandsOrderDetailAct detail = openDetailFromList(2); // 9002, waiting to be accepted, paid 18.50
        // The same intent is used to build the cancel screen and, later, as the request that the
        // detail receives a result for.
        Intent it = startedBy(detail, R.id.btn_cancel);
        ErrandsOrderCancelAct cancel = Robolectric.buildActivity(ErrandsOrderCancelAct.class, it).setup().get();
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("用户改约");
        // Clicking the type icon chooses a full refund, which hides the amount row, so no amount
        // is typed.
        cancel.findViewById(R.id.iv_type).performClick(); // full refund: no amount asked
        assertEquals(View.GONE, cancel.findViewById(R.id.ll_refund_price).getVisibility());
        cancel.findViewById(R.id.btn_yes).performClick();
        // The screen finishes only after the cancel request has come back, so the result code and
        // the table are read after this wait.
        waitFor(cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        Map<String, Object> o = Backend.first("errands_order", "orderId", "9002");
        assertEquals("6", Backend.text(o.get("status")));
        // A full refund stores the whole paid amount, 18.50, as the refund price.
        assertEquals("18.50", o.get("refundPrice"));

        // The detail reloads only when it receives the result, so the return to it is played here.
        shadowOf(detail).receiveResult(it, Activity.RESULT_OK, null);
        waitFor(() -> "已取消".equals(text(detail, R.id.tv_status)));
        assertEquals("用户改约", text(detail, R.id.tv_cancel_reason));
        // Once cancelled, the order can no longer be cancelled, so the button is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());

        ErrandsOrderListAct list = openList();
        tab(list, "已取消");
        assertTrue(rows(list).contains("鲜花 · 2公斤|已取消"));
        ErrandsIndexAct index = openIndex();
        // Income drops by the refund: 48.50 − 18.50 = 30.00; one refund of 18.50, one cancel, and
        // the orders under way fall from 4 to 3.
        assertEquals("30.00", text(index, R.id.tv_todayincome));
        assertEquals("18.50", text(index, R.id.tv_todayrefund));
        assertEquals("1", text(index, R.id.tv_todaycancel));
        assertEquals("3", text(index, R.id.order_num));
    }

    @Test
    public void cancellingWithoutAReasonIsRefusedByTheScreen() {
        // The cancel screen is built straight from an intent with only the orderId extra.
        Intent it = new Intent().putExtra("orderId", "9002");
        ErrandsOrderCancelAct cancel = Robolectric.buildActivity(ErrandsOrderCancelAct.class, it).setup().get();
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("   ");
        ((EditText) cancel.findViewById(R.id.et_refund_price)).setText("5");
        // A reason made only of spaces counts as empty, so the typed refund amount does not matter
        // and the screen refuses.
        cancel.findViewById(R.id.btn_yes).performClick();
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        // The refusal is made on the screen before any request, so it stays open and the order
        // keeps status "0".
        assertFalse(cancel.isFinishing());
        assertEquals("0", Backend.text(Backend.first("errands_order", "orderId", "9002").get("status")));
    }

    // ---------------------------------------------------------------- helpers

    private ErrandsIndexAct openIndex() {
        ErrandsIndexAct index = Robolectric.buildActivity(ErrandsIndexAct.class).setup().get();
        waitFor(() -> !text(index, R.id.tv_todayincome).isEmpty());
        return index;
    }

    /** The list as the index screen's order row opens it, first page loaded. */
    private ErrandsOrderListAct openList() {
        // The list is opened through the index screen's order row so it gets the same intent
        // extras the app gives it.
        Intent it = startedBy(openIndex(), R.id.ll_order);
        ErrandsOrderListAct list = Robolectric.buildActivity(ErrandsOrderListAct.class, it).setup().get();
        // The list is loaded once the loading view wid_loaddata is hidden.
        waitFor(() -> list.findViewById(R.id.wid_loaddata).getVisibility() == View.GONE);
        return list;
    }

    /** The detail as a click on a list row opens it, loaded. */
    private ErrandsOrderDetailAct openDetailFromList(int row) {
        ErrandsOrderListAct list = openList();
        // ListView positions count the header, so data row n is clicked as position n + 1.
        listView(list).performItemClick(null, row + 1, 0); // the pull-down header is position 0
        Intent it = shadowOf(list).getNextStartedActivity();
        ErrandsOrderDetailAct detail = Robolectric.buildActivity(ErrandsOrderDetailAct.class, it).setup().get();
        waitFor(() -> detail.findViewById(R.id.wid_loaddata).getVisibility() == View.GONE);
        return detail;
    }

    private static Intent startedBy(Activity a, int viewId) {
        // If the click starts no activity, getNextStartedActivity returns null and so does this
        // helper.
        a.findViewById(viewId).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks a status tab and waits until its page has replaced the rows (the pull-down header hides). */
    private static void tab(ErrandsOrderListAct list, String name) {
        LinearLayout types = list.findViewById(R.id.ll_type);
        // Each tab cell holds its own orderlist_cell_btn, and the click goes to that button, not
        // to the cell.
        types.getChildAt(TABS.indexOf(name)).findViewById(R.id.orderlist_cell_btn).performClick();
        waitForPage(list);
    }

    /** Types a keyword and presses the search key. */
    private static void search(ErrandsOrderListAct list, String keyword) {
        // The typing and the search key are done by the base class overload that takes the field's
        // id.
        search(list, R.id.et_search, keyword);
        waitForPage(list);
    }

    private static void waitForPage(ErrandsOrderListAct list) {
        // The header view is taken once from the full adapter, where position 0 is the header, and
        // its visibility is then read on each check of the wait.
        View header = listView(list).getAdapter().getView(0, null, listView(list));
        // Both must hold: a hidden header means the refresh ended, and a hidden loading view means
        // the page request ended.
        waitFor(() -> header.getVisibility() == View.GONE && list.findViewById(R.id.wid_loaddata).getVisibility() == View.GONE);
    }

    private static ListView listView(ErrandsOrderListAct list) {
        return list.findViewById(R.id.listview);
    }

    /** The rows as the adapter draws them: "title|status". */
    private static List<String> rows(ErrandsOrderListAct list) {
        // The wrapped adapter holds only the orders, without the header at position 0.
        android.widget.ListAdapter adapter = ((HeaderViewListAdapter) listView(list).getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build and bind a new row for
            // each position.
            View row = adapter.getView(i, null, listView(list));
            out.add(((TextView) row.findViewById(R.id.errands_order_item_tv_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.errands_order_item_tv_status)).getText());
        }
        return out;
    }
}
