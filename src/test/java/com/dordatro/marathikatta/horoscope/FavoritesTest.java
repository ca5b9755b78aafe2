/*
 * Opens the favourites page, pager position 20, and checks it against the bundled database, where
 * one message is a favourite. It covers the list and the empty text, the reload on a pull-down,
 * and leaving the screen before that reload runs. It also covers removing a card with its heart or
 * through its overflow menu. setFavourite writes the flag straight to the database, so the page
 * sees it only on first opening or after a reload.
 */
package com.dordatro.marathikatta.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordatro.marathikatta.MainActivity;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.TestSupport;
import com.dordatro.marathikatta.database.MessageDatabaseHelper;
import com.dordatro.marathikatta.models.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private static final int FAVOURITES_PAGE = 20;

    private MainActivity activity;
    private MessageDatabaseHelper database;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        database = new MessageDatabaseHelper(activity);
    }

    private FavoritesFragment openFavourites() {
        TestSupport.pager(activity).setCurrentItem(FAVOURITES_PAGE, false);
        TestSupport.idle();
        return (FavoritesFragment) TestSupport.page(activity, FAVOURITES_PAGE);
    }

    /**
     * A Message with only its id and its flag set is enough for updateFavorite here.
     */
    private void setFavourite(int id, boolean favourite) {
        Message message = new Message();
        message.setId(id);
        message.setFavorite(favourite);
        database.updateFavorite(message);
    }

    @Test
    public void favouritesPageListsFavouritesAndReloadsOnPullDown() throws Exception {
        start();
        FavoritesFragment page = openFavourites();
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, page.emptyView.getVisibility());

        // Message 1 becomes a favourite behind the page's back; the list keeps showing one card
        // until the pull-down reloads it.
        setFavourite(1, true);
        TestSupport.pullDown(page.swipeRefresh);
        // Two seconds on the main clock let any delayed reload and the stopping of the spinner
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(2, page.recyclerView.getAdapter().getItemCount());
        assertFalse(page.swipeRefresh.isRefreshing());
    }

    @Test
    public void leavingRightAfterAPullDownDropsTheReload() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestSupport.pullDown(openFavourites().swipeRefresh);
        // The activity is destroyed before the main clock advances; the test passes as long as the
        // pending reload then runs into no error.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void emptyFavouritesShowTheEmptyText() {
        start();
        // Clearing message 2, the bundled favourite, before the page opens leaves the list empty:
        // the empty text shows and the swipe container is hidden.
        setFavourite(2, false);
        FavoritesFragment page = openFavourites();
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(View.GONE, page.swipeRefresh.getVisibility());
    }

    @Test
    public void unheartingRemovesTheCardAndClearsTheFlag() {
        start();
        FavoritesFragment page = openFavourites();
        TestSupport.row(page.recyclerView, 0).findViewById(R.id.favorite).performClick();

        // Unhearting removes the card and clears the flag but keeps the message, so all five
        // remain.
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
        assertTrue(database.getFavoriteMessages().isEmpty());
        assertEquals(5, database.getAllMessages().size());
    }

    @Test
    public void removeInTheOverflowMenuDeletesTheMessage() {
        start();
        FavoritesFragment page = openFavourites();
        TestSupport.row(page.recyclerView, 0).findViewById(R.id.overflow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // The first popup entry is the remove action; unlike unhearting, it deletes the message,
        // leaving four.
        items.performItemClick(items.getChildAt(0), 0, 0);

        assertEquals("Message Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(4, database.getAllMessages().size());
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
    }
}
