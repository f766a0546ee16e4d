package cn.cyrenia.mcd.util.imge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Images: camera capture, reading picked images, scaling, saving, QR codes, rounded views.
 */
public class ImgUtil {

    /** Request codes the chat screen handles: camera 5001 (5002 gallery, 5003 crop). */
    private static final int REQUEST_CAMERA = 5001;

    /** Where the camera writes the photo of the last openCameraImage. */
    public static Uri imageUriFromCamera;
    /** The cropped image of the last crop (none is started here). */
    public static Uri cropImageUri;

    public static void openCameraImage(Activity activity) {
        imageUriFromCamera = activity.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** The file path of a picked image; null when it has none. */
    public static String getPath(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c == null) return null;
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public static Bitmap getBitmapFromUri(Uri uri, Activity activity) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The image at path scaled down to at most `width` pixels wide, at the JPEG quality given. */
    public static Bitmap compressBywidth(String path, int width, int quality) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= width) o.inSampleSize *= 2;
        Bitmap bmp = BitmapFactory.decodeFile(path, o);
        if (bmp != null && bmp.getWidth() > width) {
            bmp = Bitmap.createScaledBitmap(bmp, width, bmp.getHeight() * width / bmp.getWidth(), true);
        }
        if (bmp != null && quality < 100) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bmp = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        }
        return bmp;
    }

    /** Writes the bitmap to dir/name (PNG when ext is ".png", else JPEG); returns the file path. */
    public static String saveMyBitmap(Bitmap bmp, String dir, String name, String ext) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bmp.compress(".png".equalsIgnoreCase(ext) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /** Writes the bitmap as a picture the user keeps and tells the media scanner about it. */
    public static void saveMyBitmap(Bitmap bmp, String dir, String name, Activity activity) throws IOException {
        String path = saveMyBitmap(bmp, dir, name, name.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** Writes the bitmap as dir/name.jpg; returns the file path. */
    public static String saveMyBitmap4Path(Bitmap bmp, String dir, String name) throws IOException {
        return saveMyBitmap(bmp, dir, name + ".jpg", ".jpg");
    }

    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset,
                                            ErrorCorrectionLevel level, int margin, int colorBlack, int colorWhite) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, charset);
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] row = new int[width]; // a row at a time: a print-sized code outgrows the heap as one array
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    row[x] = m.get(x, y) ? colorBlack : colorWhite;
                }
                bitmap.setPixels(row, 0, width, 0, y, width, 1);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Clips the view (and its background) to rounded corners of the radius (px). */
    public static void clipViewCornerByDp(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
