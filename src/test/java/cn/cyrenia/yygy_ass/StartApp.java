package cn.cyrenia.yygy_ass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.cyrenia.stub.Backend;

/**
 * The README's start command (not a test; run with -Dtest=StartApp): brings up the chat server and the backend
 * stand-in, launches the
 * manifest's launcher activity, follows the screens it opens, saves a PNG of the screen shown and prints its visible
 * texts; with -Dstart.user and -Dstart.password it logs in through the login screen and does the same for the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Relative to the working directory; show creates it on first use.
     */
    private static final File OUT = new File("target/start");

    @Test
    public void run() throws Exception {
        if (new ProcessBuilder("stubs/xmpp/start.sh").inheritIO().start().waitFor() != 0)
            throw new IllegalStateException("the chat server (stubs/xmpp/start.sh) did not start");
        System.out.println("chat server: " + HQCHApplication.XMPP_SERVER + ":" + HQCHApplication.XMPP_PORT);
        Backend.start();
        HQCHApplication.IP = Backend.baseUrl();
        YYGYContants.refInterfaceUrl();
        System.out.println("backend stand-in: " + Backend.baseUrl());

        // Restricted to this app's package, so only its own launcher entries are resolved.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) throw new IllegalStateException("the manifest declares no launcher activity");
        // If several launchers match, only the first is used; asSubclass throws ClassCastException
        // if the named class is not an Activity.
        Class<? extends Activity> first = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup drives create, start and resume; settle then follows any screen this one opens,
        // such as a splash handing over to the login.
        Activity screen = settle(Robolectric.buildActivity(first, launch).setup().get());
        show(screen, "start");

        String user = System.getProperty("start.user"), password = System.getProperty("start.password");
        // Without start.user only the first screen is captured; a missing password becomes an
        // empty field.
        if (user == null) return;
        ((EditText) screen.findViewById(R.id.login_et_username)).setText(user);
        ((EditText) screen.findViewById(R.id.login_et_passowrd)).setText(password == null ? "" : password);
        screen.findViewById(R.id.login_btn).performClick();
        // settle begins from the login screen and returns whichever screen it ends on.
        show(settle(screen), "main");
    }

    /** Lets the screen run (timers, replies from the stand-in) and follows the screens it opens; returns the last one. */
    private static Activity settle(Activity screen) throws InterruptedException {
        // quiet counts rounds without a new screen and is reset to 0 on each new one; one switch
        // at round 5 gives 5 + 1 + 30 = 36 rounds, each about 100 ms of looper time and 50 ms of
        // real sleep.
        for (int quiet = 0; quiet < 30; quiet++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without an explicit component are ignored.
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    // The previous screen is left as it is; only the newest one is watched from
                    // here on.
                    screen = Robolectric.buildActivity(type, next).setup().get();
                    quiet = 0;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("screen not in the build: " + next.getComponent().getClassName(), e);
                }
            }
        }
        return screen;
    }

    /** Saves the screen (and a dialog over it) as OUT/name.png and prints its visible texts. */
    private static void show(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView().getRootView();
        // createBitmap throws for a zero width or height, so the decor view must already have been
        // laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // getLatestDialog is the last dialog created in the run and may belong to an earlier
        // screen, so it is drawn only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Centres the dialog: at 360x640 dp and xhdpi the root is 720x1280 px, so a 600x400 px
            // dialog is drawn at an offset of 60, 440.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            texts.add("-- dialog --");
            collect(d, texts);
        }
        OUT.mkdirs();
        File png = new File(OUT, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + png.getAbsolutePath());
        for (String t : texts) System.out.println("  " + t);
    }

    /** Texts of the views on screen (a password as dots, an empty field as its [hint], a picture as its (description)). */
    private static void collect(View v, List<String> texts) {
        // The return comes before the recursion, so a hidden or off-screen view drops its whole
        // subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() == 0) {
                // An empty plain TextView adds nothing; an empty EditText adds its hint, for
                // example "[用户名]".
                if (v instanceof EditText && t.getHint() != null) texts.add("[" + t.getHint() + "]");
            } else if (t.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // Each character becomes a dot, so "abc" prints as "•••"; the regex "." does not
                // match line terminators.
                texts.add(t.getText().toString().replaceAll(".", "•"));
            } else {
                texts.add(t.getText().toString());
            }
        } else if (v.getContentDescription() != null) {
            texts.add("(" + v.getContentDescription() + ")");
        }
        // Depth-first in child order, so the printed texts follow the layout order.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
