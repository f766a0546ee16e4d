package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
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
import cn.cyrenia.yygy_ass.activity.newOrder.UserCommList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayDataTipsAct;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayShopList;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayShopQRCode;

/** The takeaway shop (moduleType 7) through its screens; Robolectric's Bluetooth shadows are the printer. */
public class TakeawayTest extends StubTestBase {

    private BluetoothDevice printer;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void pairPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        HQCHApplication.mService = null;
        printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Adapter rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        return lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private static void waitRows(Activity a, int listId, int n) {
        waitFor(() -> rows(a, listId) != null && rows(a, listId).getCount() == n);
    }

    /** The row bound to position, with its click listeners. */
    private static View row(Activity a, int listId, int position) {
        return rows(a, listId).getView(position, null, a.findViewById(listId));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
    }

    private static String order(String orderId, String field) {
        return Backend.text(Backend.first("takeaway_orders", "orderId", orderId).get(field));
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

    private String printedText() throws IOException {
        synchronized (printed) { return printed.toString("GBK"); }
    }

    private static TextView rowStatus(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.print_tv_status);
    }

    @Test
    public void pairsAPrinterFoundByDiscoveryAndConnectsOnTap() throws IOException {
        PrinterSetting screen = open(PrinterSetting.class);
        ListView list = screen.findViewById(R.id.print_listview);
        assertEquals(1, list.getAdapter().getCount());

        BluetoothDevice found = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(found).setName("PT-210");
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        waitFor(() -> list.getAdapter().getCount() == 2);

        shadowOf(list).performItemClick(0);
        waitFor(() -> "已连接".equals(rowStatus(list, 0).getText().toString()));
        assertEquals(3, HQCHApplication.mService.getState());
        assertEquals("00:11:22:33:44:55", com.blankj.utilcode.util.SPUtils.getInstance().getString("deviceAddress"));

        readPrinter();
        HQCHApplication.mService.write(Command.ESC_Align);
        waitFor(() -> printed.size() == 3);
        assertArrayEquals(Command.ESC_Align, printed.toByteArray());
    }

    // ---------------------------------------------------------------- 1. shop hub

    @Test
    public void anotherShopIsFoundAndChosen() {
        TakeawayShopList a = open(TakeawayShopList.class);
        waitRows(a, R.id.shop_change_listview, 2);
        EditText search = a.findViewById(R.id.shop_change_et_search);
        search.setText("二店");
        search.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        waitRows(a, R.id.shop_change_listview, 1);
        assertEquals("示例外卖二店", text(row(a, R.id.shop_change_listview, 0), R.id.takeaway_shoplist_item_tv_name));
        shadowOf((ListView) a.findViewById(R.id.shop_change_listview)).performItemClick(1);
        assertEquals("702", com.blankj.utilcode.util.SPUtils.getInstance().getString("takeawayShopId"));
        assertEquals(true, a.isFinishing());
    }

    // ---------------------------------------------------------------- 3. couriers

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

    // ---------------------------------------------------------------- 5. reviews

    @Test
    public void reviewsAreFilteredByStarsAndRepliedTo() {
        UserCommList a = open(UserCommList.class, "shopId", "701");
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

    // ---------------------------------------------------------------- 6. QR code

    @Test
    public void theShopQrCodeIsDrawnAndSaved() {
        TakeawayShopQRCode a = open(TakeawayShopQRCode.class, "shopQRCodeUrl", "http://shop.example/takeaway/701");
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
    }

    private static int[] pixels(android.graphics.Bitmap bmp) {
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return px;
    }
}
