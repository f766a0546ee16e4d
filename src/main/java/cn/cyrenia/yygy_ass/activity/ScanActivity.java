package cn.cyrenia.yygy_ass.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.cyrenia.yygy_ass.activity.girl.VirtualOrderCodeConsumeAct;

import com.google.zxing.Result;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫: the library's capture screen, opened by MainNew with the extra "zxingConfig". The scanned text
 * is an order's consume QR code, {"type":"<orderType>","orderId":"<orderId>"}; that order is opened in
 * VirtualOrderCodeConsumeAct to be consumed.
 */
public class ScanActivity extends CaptureActivity {

    @Override
    public void handleDecode(Result rawResult) {
        try {
            JSONObject code = new JSONObject(rawResult.getText());
            Intent intent = new Intent(this, VirtualOrderCodeConsumeAct.class);
            intent.putExtra("type", code.getString("type"));
            intent.putExtra("orderId", code.getString("orderId"));
            startActivity(intent);
        } catch (JSONException e) {
            Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
