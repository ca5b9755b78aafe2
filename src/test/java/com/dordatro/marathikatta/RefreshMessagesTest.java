/*
 * Drives the toolbar refresh and the pull-down refresh against the StubServer and checks what they
 * change. New messages must land in the database, and the per-category counts must go both to
 * SharedPreferences and to the MapHolder map. The home grid's badges must show those counts, and
 * an open category list must reload. A non-null MapHolder map is the sign that a refresh has
 * finished, so each test clears the map first and waits for it to be set. With no server, nothing
 * may change.
 */
package com.dordatro.marathikatta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDebug;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordatro.marathikatta.database.MessageDatabaseHelper;
import com.dordatro.marathikatta.utils.MapHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RefreshMessagesTest {
    private StubServer server;
    private MainActivity activity;
    private SharedPreferences prefs;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The shared MapHolder map is cleared after setup, because waitFor below treats a non-null map
     * as the end of a refresh.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        MapHolder.getInstance().setMap(null);
    }

    private int storedMessages() {
        return new MessageDatabaseHelper(activity).getAllMessages().size();
    }

    /**
     * Reads the counter text on the home grid row at this adapter position; in these tests
     * position 1 is trending and 6 is love.
     */
    private String badge(int position) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.mainRecyclerView);
        return ((TextView) TestSupport.row(grid, position).findViewById(R.id.counter)).getText().toString();
    }

    @Test
    public void refreshStoresNewMessagesRaisesBadgesAndReloadsTheOpenList() throws Exception {
        server = TestSupport.startServer();
        start();

        activity.findViewById(R.id.action_refresh).performClick();
        TestSupport.waitFor(() -> MapHolder.getInstance().getMap() != null);
        TestSupport.idle();
        // Every database connection that the refresh and the reload opened is closed again.
        assertEquals(0, SQLiteDebug.getDatabaseInfo().dbStats.size());

        // The count goes from the five bundled messages to ten: the stub feed adds five, three in
        // love and two in trending.
        assertEquals(10, storedMessages());
        assertEquals(3, prefs.getInt("love", 0));
        assertEquals(2, prefs.getInt("trending", 0));
        Map counts = MapHolder.getInstance().getMap();
        assertEquals(3, counts.get("love"));
        assertEquals(2, counts.get("trending"));
        assertEquals("2", badge(1));
        assertEquals("3", badge(6));
        // Page 1 (trending) is open beside the home menu: its newest message now comes first.
        RecyclerView list = (RecyclerView) TestSupport.page(activity, 1).getView().findViewById(R.id.recyclerView);
        assertEquals("परीक्षेत पास होण्यासाठी अभ्यास लागतो, हे उशिरा कळलं.",
                ((TextView) TestSupport.row(list, 0).findViewById(R.id.messageContent)).getText().toString());

        // A second refresh against the same feed must not store the messages twice or raise the
        // counts again.
        MapHolder.getInstance().setMap(null);
        activity.findViewById(R.id.action_refresh).performClick();
        TestSupport.waitFor(() -> MapHolder.getInstance().getMap() != null);
        assertEquals(10, storedMessages());
        assertEquals(3, prefs.getInt("love", 0));
        assertEquals("3", badge(6));
    }

    @Test
    public void refreshWithTheServerDownChangesNothing() throws Exception {
        start();
        activity.findViewById(R.id.action_refresh).performClick();
        // Fifty rounds of idling with 20 ms sleeps give the failing request about a second to run
        // its course before the checks.
        for (int i = 0; i < 50; i++) {
            TestSupport.idle();
            Thread.sleep(20);
        }
        assertEquals(5, storedMessages());
        assertNull(MapHolder.getInstance().getMap());
        assertEquals(0, prefs.getInt("love", 0));
    }

    @Test
    public void pullingDownACategoryListRefreshesAndStopsItsSpinner() throws Exception {
        server = TestSupport.startServer();
        start();
        TestSupport.pager(activity).setCurrentItem(1, false);
        TestSupport.idle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) TestSupport.page(activity, 1).getView()
                .findViewById(R.id.activity_main_swipe_refresh_layout);

        TestSupport.pullDown(swipe);

        TestSupport.waitFor(() -> prefs.getInt("trending", 0) == 2);
        // Advancing the main clock three seconds lets delayed main-thread work run, so the spinner
        // must have stopped by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(swipe.isRefreshing());
    }
}
