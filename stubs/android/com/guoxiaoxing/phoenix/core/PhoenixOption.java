// Stand-in for the Phoenix picker SDK (not served): the picker options; start() hands on to Android's ACTION_GET_CONTENT.
package com.guoxiaoxing.phoenix.core;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.List;

public class PhoenixOption {
    public static final int THEME_DEFAULT = 0;

    private int maxPickNumber = 1;

    public PhoenixOption theme(int theme) { return this; }

    public PhoenixOption fileType(int fileType) { return this; }

    public PhoenixOption maxPickNumber(int maxPickNumber) {
        this.maxPickNumber = maxPickNumber;
        return this;
    }

    public PhoenixOption minPickNumber(int minPickNumber) { return this; }

    public PhoenixOption spanCount(int spanCount) { return this; }

    public PhoenixOption enablePreview(boolean enable) { return this; }

    public PhoenixOption enableCamera(boolean enable) { return this; }

    public PhoenixOption enableAnimation(boolean enable) { return this; }

    public PhoenixOption enableCompress(boolean enable) { return this; }

    public PhoenixOption compressPictureFilterSize(int kb) { return this; }

    public PhoenixOption thumbnailHeight(int height) { return this; }

    public PhoenixOption thumbnailWidth(int width) { return this; }

    public PhoenixOption enableClickSound(boolean enable) { return this; }

    public PhoenixOption pickedMediaList(List<?> picked) { return this; }

    /** Opens Android's own picture picking; the result comes back to the fragment's onActivityResult. */
    public void start(Fragment fragment, int type, int requestCode) {
        Phoenix.remember(fragment.getContext());
        // This stub opens Android's ACTION_GET_CONTENT chooser for images, honouring only
        // maxPickNumber as a multiple-pick flag and ignoring the other options. The Phoenix
        // library starts its own picker screen instead.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPickNumber > 1);
        fragment.startActivityForResult(intent, requestCode);
    }
}
