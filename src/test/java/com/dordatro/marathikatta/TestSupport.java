package com.dordatro.marathikatta;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.github.florent37.materialviewpager.MaterialViewPager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Helpers shared by the tests: the server replacement on the app's own address, and waiting for
 * the app's background work.
 */
final class TestSupport {

    static StubServer startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        return StubServer.start(android.net.Uri.parse(url).getPort(), new File("stubs/data"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static ViewPager pager(MainActivity activity) {
        return ((MaterialViewPager) activity.findViewById(R.id.materialViewPager)).getViewPager();
    }
}
