// Stand-in for the Phoenix picker SDK (not served): entry point and result reader over Android's ACTION_GET_CONTENT reply.
package com.guoxiaoxing.phoenix.picker;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Phoenix {
    private static Context context;

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    public static void remember(Context c) {
        context = c.getApplicationContext();
    }

    /** The pictures Android returned, each as a local file (content URIs are copied to the cache). */
    public static List<MediaEntity> result(Intent data) {
        List<MediaEntity> list = new ArrayList<>();
        if (data == null) return list;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(list, clip.getItemAt(i).getUri());
        } else {
            add(list, data.getData());
        }
        return list;
    }

    private static void add(List<MediaEntity> list, Uri uri) {
        if (uri == null) return;
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(uri);
        if (path == null) return;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        list.add(new MediaEntity(path, new File(path).length(), o.outWidth, o.outHeight));
    }

    private static String copy(Uri uri) {
        File out = new File(context.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
