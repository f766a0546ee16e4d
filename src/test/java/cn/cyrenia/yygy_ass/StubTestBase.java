package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.vertify.network.request.NetWorkRequest;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.activity.MainNew;

/**
 * Base of the screen tests: starts the backend stand-in, resets its store to the seed, points the app at it
 * and logs the owner in through its login method, storing the user as LoginActivity and MainNew do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTestBase {

    protected ClientPersionInfo info;

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        HQCHApplication.IP = Backend.baseUrl(); // the set port, unless another run holds it
        YYGYContants.refInterfaceUrl();
        info = new ClientPersionInfo(RuntimeEnvironment.getApplication());
        loginAs("owner", "123456");
    }

    /** Logs in through the stand-in's login and stores the user and its first app as current. */
    protected void loginAs(String userName, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        AtomicReference<String> reply = new AtomicReference<>();
        WebServicePool ws = new WebServicePool(reply::set, reply::set, "json", PublicUtil.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_WS, "login");
        ws.doRequest(ws);
        waitFor(() -> reply.get() != null);
        try {
            JSONObject user = new JSONObject(reply.get());
            info.updateUserId(user.getString("userId"));
            info.updateUserNikeName(user.optString("userName"));
            info.updateUserType(user.getString("userType"));
            String appId = Backend.text(((java.util.List<?>) Backend.first("users", "userName", userName).get("appIds")).get(0));
            info.updateCurrentAppId(appId);
            info.updateCurrentAppName(Backend.text(Backend.first("apps", "appId", appId).get("appName")));
            HQCHApplication.CURRENT_APP_FLAG = appId;
        } catch (org.json.JSONException e) {
            throw new AssertionError("login failed: " + reply.get(), e);
        }
    }

    /** Idles the main looper until the condition holds (replies arrive on worker threads); fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Launches the screen with string extras given as name, value, name, value... */
    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the given one started next; fails if it started another. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Pulls the list down past the release distance and lets go, as a user's refresh. */
    protected static void pullDown(ListView lv) {
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    /** The list's own adapter (without the pull-down header and footer), null before one is set. */
    protected static Adapter rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        return lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
    }

    protected static void waitRows(Activity a, int listId, int n) {
        waitFor(() -> rows(a, listId) != null && rows(a, listId).getCount() == n);
    }

    /** The row bound to position, with its click listeners. */
    protected static View row(Activity a, int listId, int position) {
        return rows(a, listId).getView(position, null, a.findViewById(listId));
    }

    protected static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
    }

    /** The text a URL of the stand-in serves. */
    protected static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A small PNG file to hand back from Android's picture picking. */
    protected static File picture(String name) throws IOException {
        File f = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Types into a MyEditText2 and presses the keyboard's search key. */
    protected static void search(Activity a, int fieldId, String keyword) {
        EditText key = (EditText) ((ViewGroup) a.findViewById(fieldId)).getChildAt(0);
        key.setText(keyword);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The main screen once its app list, figures and module grid have arrived. */
    protected static MainNew openMain() {
        MainNew main = open(MainNew.class);
        waitFor(() -> tiles(main).size() > 0 && text(main, R.id.main_new_tv_regnum).length() > 0);
        return main;
    }

    /** The grid's tiles: name and badge ("" when none), in order. */
    protected static List<String> tiles(MainNew main) {
        GridView grid = main.findViewById(R.id.main_new_gridview);
        List<String> out = new ArrayList<>();
        if (grid.getAdapter() == null) return out;
        for (int i = grid.getNumColumns(); i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView num = cell.findViewById(R.id.main_new_grid_item_tv_num);
            out.add(((TextView) cell.findViewById(R.id.main_new_grid_item_tv)).getText()
                    + (num.getVisibility() == View.VISIBLE ? " " + num.getText() : ""));
        }
        return out;
    }

    /** Taps the tile with the given name; returns the screen it starts. */
    protected static Intent tap(MainNew main, String name) {
        List<String> names = tiles(main);
        for (int i = 0; i < names.size(); i++)
            if (names.get(i).split(" ")[0].equals(name)) {
                GridView grid = main.findViewById(R.id.main_new_gridview);
                grid.performItemClick(null, i + grid.getNumColumns(), 0);
                return shadowOf(main).getNextStartedActivity();
            }
        throw new AssertionError("no tile " + name + " in " + names);
    }
}
