/*
 * Gathers helpers the tests call instead of working Robolectric directly: starting the StubServer,
 * pumping the main looper, and reaching the pager, its fragments, list rows and the
 * pull-to-refresh control. Work that runs off the main thread is not driven by the looper, so
 * waitFor mixes looper runs with short sleeps until a condition holds.
 */
package com.dordatro.marathikatta;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.github.florent37.materialviewpager.MaterialViewPager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Helpers shared by the tests: the server replacement on the app's own address, and waiting for
 * the app's background work.
 */
public final class TestSupport {

    public static StubServer startServer() throws Exception {
        // The port comes from the app's own server_url resource, so the stub answers where the app
        // already sends its requests; its files are read from stubs/data, relative to the working
        // directory.
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        return StubServer.start(android.net.Uri.parse(url).getPort(), new File("stubs/data"));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep each make up the ten seconds, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The row at this adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets the layout pass bind the row; findViewByPosition returns
        // null for a position that has not been laid out.
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger's tap on the row, delivered to the list as the touch screen would. */
    public static void tap(RecyclerView list, View row) {
        // The row's left and top are relative to the list, so the centre point is already in the
        // list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * A pull on the list: the spinner's release ends in an animation that Robolectric does not
     * draw, so the listener that the app registered, which that end calls, is called here.
     */
    public static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set refreshing first, so it is in the state a real pull leaves it in when
        // the listener runs.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    public static ViewPager pager(MainActivity activity) {
        return ((MaterialViewPager) activity.findViewById(R.id.materialViewPager)).getViewPager();
    }

    /** The page that the pager shows. */
    public static Fragment shownPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment with a true user-visible hint counts as the shown page; null
            // comes back when no fragment has it.
            if (fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    /** The fragment of a pager page that has been created. */
    public static Fragment page(MainActivity activity, int position) {
        // Asking the adapter for the item again is how the fragment already created at that
        // position is reached.
        return (Fragment) pager(activity).getAdapter().instantiateItem(pager(activity), position);
    }
}
