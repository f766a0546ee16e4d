// Stand-in for the Umeng share SDK (not served): hands the link on to the platform's app through Android's share intent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    /** ACTION_SEND of the title, description and link to the platform's app; onError when it isn't installed. */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.appPackage);
        intent.putExtra(Intent.EXTRA_SUBJECT, web != null ? web.getTitle() : text);
        intent.putExtra(Intent.EXTRA_TEXT, web == null ? text : (web.getDescription() == null ? "" : web.getDescription() + "\n") + web.getUrl());
        if (listener != null) listener.onStart(platform);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) listener.onError(platform, new IllegalStateException("未安装" + platform.name()));
            return;
        }
        activity.startActivity(intent);
        if (listener != null) listener.onResult(platform);
    }
}
