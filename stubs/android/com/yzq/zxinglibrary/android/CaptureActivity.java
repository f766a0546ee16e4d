// Stand-in for the yzq zxing library's capture screen (not served): with no camera here, it asks Android for a picture in place of camera frames and decodes it with zxing core.
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Started with the extra "zxingConfig" (a ZxingConfig; defaults when absent). It asks for a picture
 * (ACTION_GET_CONTENT, image/*), reads a QR code (and bar codes when the config says so) in it, beeps and
 * shakes as configured and hands the result to handleDecode. A picture without a code is asked for again;
 * no picture closes the screen.
 */
public class CaptureActivity extends AppCompatActivity {
    private static final int REQUEST_PICTURE = 1;
    private ZxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) config = new ZxingConfig();
        if (savedInstanceState == null) askPicture();
    }

    private void askPicture() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Result result = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            int w = bmp.getWidth(), h = bmp.getHeight();
            int[] pixels = new int[w * h];
            bmp.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            if (!config.isDecodeBarCode()) hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (Exception e) { // unreadable picture, or no code in it
        }
        if (result == null) {
            Toast.makeText(this, "抱歉，解析失败,换个图片试试.", Toast.LENGTH_SHORT).show();
            askPicture();
            return;
        }
        if (config.isPlayBeep()) new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        if (config.isShake()) ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        handleDecode(result);
    }

    /** The scanned code: returned to the caller as the result's "codedContent". */
    public void handleDecode(Result rawResult) {
        setResult(RESULT_OK, new Intent().putExtra("codedContent", rawResult.getText()));
        finish();
    }
}
