/*
 * Shows a shop's QR code built from a link passed in the intent, and saves it as a PNG at one of
 * three printed sizes. onCreate binds the views and then runs initWidget, which draws a fixed
 * on-screen copy and selects size 8. onCreate then asks for storage permissions and closes the
 * screen if they are refused. The size buttons change only qrCodeWidth and the button styling. The
 * save button draws the code again at that pixel width and writes it to external storage, and does
 * nothing when shopQrCode is null because no link was given.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.file.StorageAllocator;
import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;

/**
 * 店铺二维码信息
 */
public class TakeawayShopQRCode extends BaseAct implements View.OnClickListener {

    /**
     * The bound views below stay null until ButterKnife.bind in onCreate fills them through the
     * generated binding class, so initWidget must run after that call.
     */
    @BindView(R.id.topmenu_btn_left)
    ImageView btn_back;

    @BindView(R.id.takeaway_qr_img)
    ImageView img_qr;

    @BindView(R.id.takeaway_qr_tv_tip)
    TextView tv_tip;

    @BindView(R.id.takeaway_qr_ll_8)
    LinearLayout ll_8;

    @BindView(R.id.takeaway_qr_ll_15)
    LinearLayout ll_15;

    @BindView(R.id.takeaway_qr_ll_50)
    LinearLayout ll_50;

    @BindView(R.id.takeaway_qr_tv_8)
    TextView tv_8;

    @BindView(R.id.takeaway_qr_tv_15)
    TextView tv_15;

    @BindView(R.id.takeaway_qr_tv_50)
    TextView tv_50;

    @BindView(R.id.takeaway_qr_tv_save)
    TextView tv_save;


    /**
     * Read once in initWidget from the intent extra of the same name; when it is null or empty no
     * code is drawn.
     */
    private String shopQRCodeUrl; //二维码链接


    /**
     * Only the on-screen copy; saving draws a new bitmap rather than scaling this one.
     */
    private Bitmap shopQrCode;//二维码生成后的图

    /**
     * Starts as 256 in dp and is used that way only for the on-screen copy. From the end of
     * initWidget on it holds a pixel count set by changeSelectSize, which the save branch passes
     * straight to the encoder.
     */
    private int qrCodeWidth = 256;

    private int currentSelectSize = 8;  //当前二维码选择的大小


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.takeawayshop_qrcode);

        ButterKnife.bind(this);

        initWidget();

        // 申请读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 123 is not checked in onRequestPermissionsResult. Below M the callback
            // never comes, so the screen stays open.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
    }

    private void initWidget() {

        shopQRCodeUrl = getIntent().getStringExtra("shopQRCodeUrl");

        // The toast and the generation branch below both treat null and empty links alike.
        if (StringUtil.isNull(shopQRCodeUrl))
            initToast("二维码链接未设置, 请在后台设置", 1);

        btn_back.setOnClickListener(this);


        ll_8.setOnClickListener(this);
        ll_15.setOnClickListener(this);
        ll_50.setOnClickListener(this);

        tv_save.setOnClickListener(this);


        // The on-screen copy is 256 dp square with a 1 dp margin and level H error correction,
        // drawn before qrCodeWidth switches to millimetre-based pixels below.
        if (!StringUtil.isNull(shopQRCodeUrl)) {
            // 生成二维码
            shopQrCode = ImgUtil.createQRCodeBitmap(shopQRCodeUrl, PublicUtil.dip2px(qrCodeWidth),
                    PublicUtil.dip2px(qrCodeWidth), "UTF-8", ErrorCorrectionLevel.H, PublicUtil.dip2px(1), Color.BLACK, Color.WHITE);

            tv_tip.setVisibility(View.GONE);
            img_qr.setImageBitmap(shopQrCode);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }

        // Converts 80 mm to pixels through the display's xdpi (value × xdpi / 25.4);
        // changeSelectSize(8) right after computes the same 10 × 8 mm.
        qrCodeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 80, getResources().getDisplayMetrics());

        // Marks the 8 button as chosen so the styling matches the starting width.
        changeSelectSize(8);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topmenu_btn_left:
                finish();
                break;
            case R.id.takeaway_qr_ll_8:
                changeSelectSize(8);
                break;
            case R.id.takeaway_qr_ll_15:
                changeSelectSize(15);
                break;
            case R.id.takeaway_qr_ll_50:
                changeSelectSize(50);
                break;
            case R.id.takeaway_qr_tv_save:
                // The file goes under the external storage root, and the millisecond timestamp in
                // its name gives each save its own file unless two saves fall in the same
                // millisecond.
                String path = StorageAllocator.getExternalStoragePath() + "/";
                if (shopQrCode != null) {

                    try {
                        // Drawn again at the chosen size; the view keeps its smaller copy in its fixed
                        // frame, as 500 mm is too large a bitmap to draw.
                        ImgUtil.saveMyBitmap(ImgUtil.createQRCodeBitmap(shopQRCodeUrl, qrCodeWidth, qrCodeWidth, "UTF-8",
                                ErrorCorrectionLevel.H, PublicUtil.dip2px(1), Color.BLACK, Color.WHITE), path, "img" + System.currentTimeMillis() + ".png", this);
                        initToast("保存成功", 0);
                    } catch (IOException e) {
                        // Only an IOException from encoding or writing is caught, and it shows the
                        // failure toast instead of the success one.
                        initToast("保存失败", 0);
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 改变选择
     */
    private void changeSelectSize(int currentSelects) {
        // The width in pixels is 10 × the chosen number, in mm. At an xdpi of 320, 8 gives 80 mm ≈
        // 1007 px, 15 gives 150 mm ≈ 1889 px and 50 gives 500 mm ≈ 6299 px per side.
        qrCodeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 10 * currentSelects, getResources().getDisplayMetrics());

        // All three buttons are first reset to the outlined look with blue text, so only the
        // branch below fills one. A value other than 8, 15 or 50 still changes the width but
        // highlights none.
        ll_8.setBackgroundResource(R.drawable.shape_blue_14cornor_line);
        ll_15.setBackgroundResource(R.drawable.shape_blue_14cornor_center_line);
        ll_50.setBackgroundResource(R.drawable.shape_blue_14cornor_rightline);

        tv_8.setTextColor(getResources().getColor(R.color.sys_blue));
        tv_15.setTextColor(getResources().getColor(R.color.sys_blue));
        tv_50.setTextColor(getResources().getColor(R.color.sys_blue));

        if (currentSelects == 8) {
            ll_8.setBackgroundResource(R.drawable.shape_blue_14cornor);
            tv_8.setTextColor(getResources().getColor(R.color.white));

        } else if (currentSelects == 15) {
            ll_15.setBackgroundResource(R.color.sys_blue);
            tv_15.setTextColor(getResources().getColor(R.color.white));

        } else if (currentSelects == 50) {
            ll_50.setBackgroundResource(R.drawable.shape_blue_14cornor_right);
            tv_50.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request returns an empty array and closes the screen just like a refusal.
        // Only the first result, write storage, is checked.
        if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }
}
