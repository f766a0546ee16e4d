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
import cn.cyrenia.yygy_ass.activity.girl.VirtualOrderCodeConsumeAct;
import cn.cyrenia.yygy_ass.activity.lesson.LessonOrderDetailAct;

/** Voucher orders and consume codes (moduleType 2), the QR scan, and lesson orders (moduleTypes 12, 13) through their screens. */
public class VouchersTest extends StubTestBase {

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
    }

    /** Opens the scan screen as MainNew's QR button does and hands it a picture of a QR code holding the text. */
    private static ScanActivity scan(String text) throws Exception {
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(true);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("zxingConfig", config)).setup().get();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            ImgUtil.createQRCodeBitmap(text, 300, 300, "UTF-8", ErrorCorrectionLevel.H, 2, Color.BLACK, Color.WHITE)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return scan;
    }

    // ---------------------------------------------------------------- job 3: scan an order's QR code and consume it

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedOrderIsConsumed() throws Exception {
        ScanActivity scan = scan("{\"type\":\"1\",\"orderId\":\"701\"}");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(VirtualOrderCodeConsumeAct.class.getName(), next.getComponent().getClassName());
        VirtualOrderCodeConsumeAct consume = Robolectric.buildActivity(VirtualOrderCodeConsumeAct.class, next).setup().get();
        waitFor(() -> "待核销".equals(text(consume, R.id.tv_order_status)));
        assertEquals("消费码:70100001", text(consume, R.id.tv_product_code));

        consume.findViewById(R.id.btn_order_consume).performClick();
        confirmLatestDialog();
        waitFor(() -> "已核销".equals(text(consume, R.id.tv_order_status)));
        assertEquals(View.GONE, consume.findViewById(R.id.btn_order_consume).getVisibility());
        assertEquals("30", Backend.text(Backend.first("girlHoodOrders", "orderId", "701").get("status")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void codeOfNoOrderOpensNothing() throws Exception {
        ScanActivity scan = scan("http://www.example.com/");
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(scan).getNextStartedActivity()) != null; )
            assertNull(started.getComponent());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void cancelledOrderCannotBeConsumed() {
        VirtualOrderCodeConsumeAct consume = open(VirtualOrderCodeConsumeAct.class, "type", "1", "orderId", "702");
        waitFor(() -> "已取消".equals(text(consume, R.id.tv_order_status)));
        assertEquals(View.GONE, consume.findViewById(R.id.btn_order_consume).getVisibility());
    }

    // ---------------------------------------------------------------- job 5: one lesson order: confirm, finish, cancel (TC build)

    @Test
    public void lessonOrderIsConfirmedThenFinished() {
        HQCHApplication.IS_VERSION_TC = 1;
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
        LessonOrderDetailAct detail = open(LessonOrderDetailAct.class, "orderId", "802");
        waitFor(() -> "已预约".equals(text(detail, R.id.lesson_order_detail_text_status)));
        detail.findViewById(R.id.lesson_order_detail_btn_cancel).performClick();
        confirmLatestDialog();
        waitFor(() -> "已取消".equals(text(detail, R.id.lesson_order_detail_text_status)));
        assertEquals("-1", Backend.text(Backend.first("lessonOrders", "id", "802").get("status")));
    }
}
