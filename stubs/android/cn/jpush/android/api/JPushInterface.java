// Stand-in for the JPush SDK (not served): keeps the alias and tags on the device; pushes reach MyReceiver only as broadcasts a test sends.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The members the app calls. The alias and tags are kept in the shared preferences file "jpush" (keys "alias",
 * "tags"), which is what the real SDK registers with its push server.
 */
public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).putStringSet("tags", new HashSet<>(tags)).commit();
        if (callback != null) callback.gotResult(0, alias, tags);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).commit();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").commit();
    }

    /** Removes the notifications the app shows. */
    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
