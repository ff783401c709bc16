package com.talderen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talderen.mobile.activity.DPIndexActivity;
import com.talderen.mobile.activity.DPStartActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the replacement server for each test, with the state of data.json, and clears what the
 * app keeps in static fields between tests.
 */
public abstract class ServerTestBase {

    protected ShopServer server;
    private String proxyPort;

    @Before
    public void startServer() throws Exception {
        CacheConfig.instance = null;
        server = ShopServer.start();
        proxyPort = System.getProperty("http.proxyPort");
    }

    /** Cuts the network (true) or brings it back: while cut, every request fails to connect */
    protected void offline(boolean cut) {
        System.setProperty("http.proxyPort", cut ? "1" : proxyPort);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, as the requests' listeners run on it */
    protected static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        fail("timed out waiting");
    }

    /** The intent the launcher sends: the manifest's MAIN/LAUNCHER activity */
    protected static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Starts the app as the launcher does and lets the 5 s splash pass: the home screen */
    protected static DPIndexActivity openHome() {
        DPStartActivity start = Robolectric.buildActivity(DPStartActivity.class, launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(DPIndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        return Robolectric.buildActivity(DPIndexActivity.class, next).setup().get();
    }

    /** Caches the server's user as a login does */
    protected void loginAs(String uid) {
        DPUserInfo user = DPUserInfo.getUserInfo(ShopServer.publicUser(server.find("users", "uid", uid)).toString());
        CacheConfig.getInstance().setUserId(uid);
        CacheConfig.getInstance().setApprove(user.getApprove());
        CacheConfig.getInstance().setUserInfo(user);
    }

    /** Taps the view showing text under root: the click reaches it or its nearest clickable parent */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a control as a user does: scrolled into view where it sits in a scroller, it must show with a size */
    protected static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(view + " is not on screen", view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() > 4 && shown.height() > 4);
        view.performClick();
    }

    /** Clicks the item showing text in the dialog shown last (ActionSheetDialog, SexDialog...) */
    protected static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The shown view under view that shows text, or null */
    protected static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Drags a finger up (load more) or down (refresh) over the part of the screen a
     * PullToRefreshView shows, through its window as a touch comes, then lets its 500 ms pass
     */
    protected static void pull(View refreshView, boolean up) {
        Rect shown = new Rect();
        assertTrue("the refresh view is not on screen", refreshView.getGlobalVisibleRect(shown) && shown.height() > 40);
        View window = refreshView.getRootView();
        scrollToEnd(refreshView, up ? 1 : -1);
        long t = SystemClock.uptimeMillis();
        float x = shown.centerX(), from = up ? shown.bottom - 10 : shown.top + 10, to = up ? shown.top + 10 : shown.bottom - 10;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the lists under view to their end (1) or top (-1), as a user does before a pull */
    private static void scrollToEnd(View view, int direction) {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < 100 && list.canScrollVertically(direction); i++) {
                list.scrollListBy(direction * list.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i), direction);
            }
        }
    }

    /** The view with the id that is shown: tabs keep their hidden fragments' views, with the same ids */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T shown(android.app.Activity activity, int id) {
        return (T) shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
