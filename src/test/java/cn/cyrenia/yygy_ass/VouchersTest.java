/*
 * Drives the voucher-order, consume-code, QR-scan and lesson-order screens under Robolectric
 * against the stub Backend, checking both what each screen shows and what ends up stored. Each
 * test opens a screen or reaches it by a click and follow. It then waits for a list or a text to
 * settle, acts through clicks and confirmation dialogs, and reads the Backend record the action
 * should change. The lesson tests set the static HQCHApplication.IS_VERSION_TC to 1 before opening
 * any screen, so that flag is state shared between tests. The two scan tests feed ScanActivity a
 * generated QR picture as the result of its picker.
 */
package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.ScanActivity;
import cn.cyrenia.yygy_ass.activity.ValidateConsumptionCode;
import cn.cyrenia.yygy_ass.activity.girl.VirtualOrderCodeConsumeAct;
import cn.cyrenia.yygy_ass.activity.lesson.LessonOrderDetailAct;
import cn.cyrenia.yygy_ass.activity.lesson.LessonOrderListAct;
import cn.cyrenia.yygy_ass.activity.lesson.LessonShopReceiveListAct;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderDetail;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderSearch;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderVirtualList;
import cn.cyrenia.mcd.widget.dialog.DialogWithEditText;

/** Voucher orders and consume codes (moduleType 2), the QR scan, and lesson orders (moduleTypes 12, 13) through their screens. */
public class VouchersTest extends StubTestBase {

    /** The status tab at index i. */
    private static View tab(Activity a, int typesId, int i) {
        // Tabs are the children of the LinearLayout with the given id, in order, so i is a plain
        // child index. In the voucher list, 2 is the unused tab, 3 the used one and 5 the refund
        // one, as the labels beside those calls note. Each tab is a cell: its own button
        // (orderlist_cell_btn) takes the click and its orderlist_cell_tv_number shows the count.
        return ((LinearLayout) a.findViewById(typesId)).getChildAt(i);
    }

    /** Opens the scan screen as MainNew's QR button does and hands it a picture of a QR code holding the text. */
    private static ScanActivity scan(String text) throws Exception {
        // The config travels under the extra key zxingConfig, with full-screen scanning switched
        // on before the screen is built.
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(true);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("zxingConfig", config)).setup().get();
        // setup() must leave a started-for-result pick intent behind, and the assertion requires
        // it to be ACTION_GET_CONTENT. The same intent is passed to receiveResult below so the
        // result is matched to that request.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Encodes the text as a 300 by 300 QR code in UTF-8 with high (H) error correction,
            // black on white. It is written losslessly as PNG into the app's cache directory so it
            // can be handed over as a file URI.
            ImgUtil.createQRCodeBitmap(text, 300, 300, "UTF-8", ErrorCorrectionLevel.H, 2, Color.BLACK, Color.WHITE)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picture as the pick's RESULT_OK, with the file URI as data. The screen's
        // reaction (starting the next screen, toasting, finishing) is what the callers then
        // inspect.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return scan;
    }

    // ---------------------------------------------------------------- voucher orders by tab and search; a row's detail with its codes

    @Test
    public void voucherTabsFilterAndARowShowsItsCodes() {
        OrderVirtualList a = open(OrderVirtualList.class);
        // Waiting for all six rows first means the tab counts are read only after the list has
        // loaded.
        waitRows(a, R.id.buy_ordermanager_listview, 6);
        assertEquals("2", text(tab(a, R.id.orderlist_ll_type, 2), R.id.orderlist_cell_tv_number)); // 未使用
        assertEquals("1", text(tab(a, R.id.orderlist_ll_type, 5), R.id.orderlist_cell_tv_number)); // 申请退款
        // Clicking the used tab narrows the same list to its one order. Switching to the unused
        // tab then gives its two orders, matching the count of 2 read above.
        tab(a, R.id.orderlist_ll_type, 3).findViewById(R.id.orderlist_cell_btn).performClick(); // 已使用
        waitRows(a, R.id.buy_ordermanager_listview, 1);
        assertEquals("已使用", text(row(a, R.id.buy_ordermanager_listview, 0), R.id.buy_ordermanager_item_tv_pay));
        tab(a, R.id.orderlist_ll_type, 2).findViewById(R.id.orderlist_cell_btn).performClick();
        waitRows(a, R.id.buy_ordermanager_listview, 2);
        // Row 1 of the unused tab reads 2张可用, the number of codes still open on that order.
        assertEquals("2张可用", text(row(a, R.id.buy_ordermanager_listview, 1), R.id.buy_ordermanager_item_tv_pay));

        ((ListView) a.findViewById(R.id.buy_ordermanager_listview)).performItemClick(null, 3, 0); // 2 headers
        // Position 3 minus the two header rows is data row 1, the order showing 2张可用, so its
        // detail must list exactly two codes.
        OrderDetail d = follow(a, OrderDetail.class);
        ViewGroup codes = d.findViewById(R.id.orderdetail_virtual_consume_code_root);
        // The code cells appear only after loading, so the test waits until both exist before
        // reading the first one, 61020001, which is still unused.
        waitFor(() -> codes.getChildCount() == 2);
        assertEquals("61020001", text(codes.getChildAt(0), R.id.virtual_consumption_cell_code));
        assertEquals("未使用", text(codes.getChildAt(0), R.id.virtual_consumption_cell_use_state));
    }

    @Test
    public void voucherSearchRefusesAnEmptyKeywordThenFindsByCode() {
        OrderVirtualList a = open(OrderVirtualList.class);
        waitRows(a, R.id.buy_ordermanager_listview, 6);
        // The top-right button leads to the separate OrderSearch screen, which has its own key
        // field and list.
        a.findViewById(R.id.topmenu_btn_right).performClick();
        OrderSearch s = follow(a, OrderSearch.class);
        // A lone space is refused with a toast, so the keyword is judged after trimming.
        search(s, R.id.ordersearch_et_key, " ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // Code 61050001 belongs to order 105, which is in refund; aCodeOfAnOrderInRefundIsNotUsed
        // tries to consume that same code.
        search(s, R.id.ordersearch_et_key, "61050001");
        waitRows(s, R.id.ordersearch_listview, 1);
        assertEquals("申请退款", text(row(s, R.id.ordersearch_listview, 0), R.id.refund_tv_state));
    }

    // ---------------------------------------------------------------- look up a typed consume code and use it

    @Test
    public void aTypedCodeIsLookedUpAndUsed() {
        OrderVirtualList a = open(OrderVirtualList.class);
        waitRows(a, R.id.buy_ordermanager_listview, 6);
        // virtual_ordersearch_et_key is a container, not the field itself: the EditText is its
        // first child.
        EditText key = (EditText) ((ViewGroup) a.findViewById(R.id.virtual_ordersearch_et_key)).getChildAt(0);
        key.setText("61020002");
        a.findViewById(R.id.virtual_ordersearch_btn_confirmation).performClick();
        ValidateConsumptionCode v = follow(a, ValidateConsumptionCode.class);
        // The lookup screen lists the typed code first and one related code of the same order
        // after it, hence two rows.
        waitRows(v, R.id.virtual_ll_listview, 2);
        View first = row(v, R.id.virtual_ll_listview, 0);
        assertEquals("消费码:61020002", text(first, R.id.buy_ordermanager_item_tv_standard));
        assertEquals("相关消费码", text(first, R.id.buy_ordermanager_item_tv_space));

        // Using a code asks for confirmation. Only after confirmLatestDialog is the change sent,
        // and the row's button then reads 已使用.
        first.findViewById(R.id.buy_ordermanager_item_btn_use).performClick();
        confirmLatestDialog();
        waitFor(() -> "已使用".equals(text(row(v, R.id.virtual_ll_listview, 0), R.id.buy_ordermanager_item_btn_use)));
        // The stored order 102 must change as well as the row: its numberCode reads 1 afterwards.
        assertEquals("1", Backend.text(Backend.first("orders", "orderId", "102").get("numberCode")));
        // Tapping a used code again gives a toast instead of a second use.
        row(v, R.id.virtual_ll_listview, 0).findViewById(R.id.buy_ordermanager_item_btn_use).performClick();
        assertEquals("消费码已使用", ShadowToast.getTextOfLatestToast());
        // the used row's view, recycled for the unused related code, offers it for use again
        View recycled = rows(v, R.id.virtual_ll_listview).getView(1, row(v, R.id.virtual_ll_listview, 0), v.findViewById(R.id.virtual_ll_listview));
        // Checks that the adapter sets the button label from the item at position 1, instead of
        // keeping the 已使用 text left on the reused view.
        assertEquals("使用", text(recycled, R.id.buy_ordermanager_item_btn_use));
    }

    @Test
    public void aCodeOfAnOrderInRefundIsNotUsed() {
        // Opens the lookup screen directly, with the code in the code extra, without going through
        // the list.
        ValidateConsumptionCode v = open(ValidateConsumptionCode.class, "code", "61050001");
        waitRows(v, R.id.virtual_ll_listview, 1);
        row(v, R.id.virtual_ll_listview, 0).findViewById(R.id.buy_ordermanager_item_btn_use).performClick();
        confirmLatestDialog();
        // The consume is refused for an order in refund. The failure toast is awaited rather than
        // read at once.
        waitFor(() -> "使用失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The first consumption code of order 105 keeps isUse 0, so the refused use stored
        // nothing.
        assertEquals("0", Backend.text(((java.util.Map<?, ?>) ((java.util.List<?>) Backend.first("orders", "orderId", "105")
                .get("consumptionCode")).get(0)).get("isUse")));
    }

    // ---------------------------------------------------------------- lesson orders received by the shop, search and remark (TC build)

    @Test
    public void shopLessonOrdersAreSearchedAndRemarked() {
        // IS_VERSION_TC is static, so it is set before the screen is opened and stays set for
        // later tests in the same run.
        HQCHApplication.IS_VERSION_TC = 1;
        LessonShopReceiveListAct a = open(LessonShopReceiveListAct.class);
        waitRows(a, R.id.lesson_shop_receive_list_listview, 2);
        a.findViewById(R.id.topmenu_btn_right).performClick();
        // Two spaces are refused with string id_402, the same trimming rule as the voucher search.
        search(a, R.id.lesson_shop_receive_list_et_search, "  ");
        assertEquals(a.getString(R.string.id_402), ShadowToast.getTextOfLatestToast());
        // The keyword narrows the two received orders to one, whose remark reads 带毛笔.
        search(a, R.id.lesson_shop_receive_list_et_search, "书法");
        waitRows(a, R.id.lesson_shop_receive_list_listview, 1);
        assertEquals("带毛笔", text(row(a, R.id.lesson_shop_receive_list_listview, 0), R.id.lesson_shop_receive_item_text_remark));

        // The remark icon opens a DialogWithEditText. The new text is typed into et_dialog and
        // confirmed with dialog_et_yes, after which both the row and lesson order 812 in Backend
        // hold it.
        row(a, R.id.lesson_shop_receive_list_listview, 0).findViewById(R.id.lesson_shop_receive_item_image_remark).performClick();
        DialogWithEditText dialog = (DialogWithEditText) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("自带毛笔和宣纸");
        dialog.findViewById(R.id.dialog_et_yes).performClick();
        waitFor(() -> "自带毛笔和宣纸".equals(text(row(a, R.id.lesson_shop_receive_list_listview, 0), R.id.lesson_shop_receive_item_text_remark)));
        assertEquals("自带毛笔和宣纸", Backend.text(Backend.first("lessonOrders", "id", "812").get("remark")));
    }

    // ---------------------------------------------------------------- lesson orders by tab and search; a row opens its detail (TC build)

    @Test
    public void lessonOrdersFilterByTabAndSearchAndOpenTheirDetail() {
        HQCHApplication.IS_VERSION_TC = 1;
        LessonOrderListAct a = open(LessonOrderListAct.class);
        // Four orders load. A search for 美术 leaves one, and cancelling the search brings all four
        // back.
        waitRows(a, R.id.lesson_order_list_listview, 4);
        a.findViewById(R.id.topmenu_btn_right).performClick();
        search(a, R.id.lesson_order_list_et_search, "美术");
        waitRows(a, R.id.lesson_order_list_listview, 1);
        assertEquals("少儿美术", text(row(a, R.id.lesson_order_list_listview, 0), R.id.lesson_order_item_text_productName));
        a.findViewById(R.id.lesson_order_list_btn_cancel).performClick();
        waitRows(a, R.id.lesson_order_list_listview, 4);

        // Tab 1 is the unconfirmed tab, holding one order, whose detail names the student 小明.
        tab(a, R.id.lesson_order_list_ll_type, 1).findViewById(R.id.orderlist_cell_btn).performClick(); // 未确认
        waitRows(a, R.id.lesson_order_list_listview, 1);
        ((ListView) a.findViewById(R.id.lesson_order_list_listview)).performItemClick(null, 1, 0);
        LessonOrderDetailAct d = follow(a, LessonOrderDetailAct.class);
        waitFor(() -> "小明".equals(text(d, R.id.lesson_contact_text_student_name)));
    }

    // ---------------------------------------------------------------- scan an order's QR code and consume it

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedOrderIsConsumed() throws Exception {
        // NATIVE graphics lets the QR picture be drawn and decoded as real pixels. The JSON text
        // carries type 1 and orderId 701, and must make the scan screen start
        // VirtualOrderCodeConsumeAct.
        ScanActivity scan = scan("{\"type\":\"1\",\"orderId\":\"701\"}");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(VirtualOrderCodeConsumeAct.class.getName(), next.getComponent().getClassName());
        // Building the consume screen from the captured intent keeps the extras the scan screen
        // put on it.
        VirtualOrderCodeConsumeAct consume = Robolectric.buildActivity(VirtualOrderCodeConsumeAct.class, next).setup().get();
        waitFor(() -> "待核销".equals(text(consume, R.id.tv_order_status)));
        assertEquals("消费码:70100001", text(consume, R.id.tv_product_code));

        // Consuming is confirmed through a dialog. Afterwards the status reads 已核销, the button is
        // hidden and order 701 is stored with status 30.
        consume.findViewById(R.id.btn_order_consume).performClick();
        confirmLatestDialog();
        waitFor(() -> "已核销".equals(text(consume, R.id.tv_order_status)));
        assertEquals(View.GONE, consume.findViewById(R.id.btn_order_consume).getVisibility());
        assertEquals("30", Backend.text(Backend.first("girlHoodOrders", "orderId", "701").get("status")));
    }

    /**
     * A plain URL is not an order code, so the screen must toast, start no screen of the app and
     * finish.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void codeOfNoOrderOpensNothing() throws Exception {
        ScanActivity scan = scan("http://www.example.com/");
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        // Loops until no started intent is left. Each must lack a component, so anything started
        // was an implicit intent and no app screen was opened.
        for (Intent started; (started = shadowOf(scan).getNextStartedActivity()) != null; )
            assertNull(started.getComponent());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void cancelledOrderCannotBeConsumed() {
        // Order 702 is already cancelled, so the screen shows 已取消 and hides the consume button
        // from the start.
        VirtualOrderCodeConsumeAct consume = open(VirtualOrderCodeConsumeAct.class, "type", "1", "orderId", "702");
        waitFor(() -> "已取消".equals(text(consume, R.id.tv_order_status)));
        assertEquals(View.GONE, consume.findViewById(R.id.btn_order_consume).getVisibility());
    }

    // ---------------------------------------------------------------- one lesson order: confirm, finish, cancel (TC build)

    @Test
    public void lessonOrderIsConfirmedThenFinished() {
        HQCHApplication.IS_VERSION_TC = 1;
        // Order 801 starts unconfirmed; confirming moves it to 已预约 and hides the confirm button.
        // Finishing then moves it to 已完成, hides the whole button row and stores status 3.
        LessonOrderDetailAct detail = open(LessonOrderDetailAct.class, "orderId", "801");
        waitFor(() -> "未确认".equals(text(detail, R.id.lesson_order_detail_text_status)));
        detail.findViewById(R.id.lesson_order_detail_btn_confirm).performClick();
        confirmLatestDialog();
        waitFor(() -> "已预约".equals(text(detail, R.id.lesson_order_detail_text_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.lesson_order_detail_btn_confirm).getVisibility());

        detail.findViewById(R.id.lesson_order_detail_btn_finish).performClick();
        confirmLatestDialog();
        waitFor(() -> "已完成".equals(text(detail, R.id.lesson_order_detail_text_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.lesson_order_detail_ll_btn).getVisibility());
        assertEquals("3", Backend.text(Backend.first("lessonOrders", "id", "801").get("status")));
    }

    @Test
    public void bookedLessonOrderIsCancelled() {
        HQCHApplication.IS_VERSION_TC = 1;
        // Order 802 starts booked, and cancelling it shows 已取消 and stores status -1.
        LessonOrderDetailAct detail = open(LessonOrderDetailAct.class, "orderId", "802");
        waitFor(() -> "已预约".equals(text(detail, R.id.lesson_order_detail_text_status)));
        detail.findViewById(R.id.lesson_order_detail_btn_cancel).performClick();
        confirmLatestDialog();
        waitFor(() -> "已取消".equals(text(detail, R.id.lesson_order_detail_text_status)));
        assertEquals("-1", Backend.text(Backend.first("lessonOrders", "id", "802").get("status")));
    }
}
