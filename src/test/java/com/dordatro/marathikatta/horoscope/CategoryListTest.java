/*
 * Opens the love category page, pager position 6, and checks its list against the bundled
 * database: two messages, newest first. It checks each card's copy, share, WhatsApp, Hike and
 * overflow buttons, and the heart that sets the favourite flag. It also checks the page restored
 * after the activity is recreated, and the interstitial request at every tenth row. The database
 * is shared by all pages, so a heart set on one page shows on the favourites page and back again.
 */
package com.dordatro.marathikatta.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
    private static final int LOVE_PAGE = 6;

    private MainActivity activity;

    /**
     * Switches without smooth scrolling and idles, so the page's fragment and its view exist
     * before the list is looked up.
     */
    private RecyclerView openLovePage() {
        TestSupport.pager(activity).setCurrentItem(LOVE_PAGE, false);
        TestSupport.idle();
        return (RecyclerView) TestSupport.page(activity, LOVE_PAGE).getView().findViewById(R.id.recyclerView);
    }

    private static String text(View card) {
        return ((TextView) card.findViewById(R.id.messageContent)).getText().toString();
    }

    @Test
    public void categoryPageListsItsMessagesNewestFirstAndItsCardButtonsWork() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openLovePage();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("तुझ्या आठवणीत दिवस कसा सरतो कळतच नाही.", text(TestSupport.row(list, 0)));
        View card = TestSupport.row(list, 1);
        String message = text(card);
        assertEquals("प्रेम म्हणजे दोन मनांचा सुंदर संवाद.", message);

        card.findViewById(R.id.copytext).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the card's text on the clipboard and show a toast saying so.
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Message Copied.", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.sharetext).performClick();
        // The share chooser is recorded on the application rather than the activity, so it is read
        // from there.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(message, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // As on a phone without them, starting WhatsApp or Hike finds no activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so these toasts show that the card handles that case.
        card.findViewById(R.id.whatsapp).performClick();
        assertEquals("WhatsApp have not been installed.", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.hike).performClick();
        assertEquals("Hike have not been installed.", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.overflow).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aRecreatedCategoryPageListsTheSameCategory() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        openLovePage();
        // Recreating tears the activity down and builds it again from saved state, so the
        // fragments found below are new instances.
        activity = controller.recreate().get();

        // The system brings the page back through its empty constructor.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The page is found by a fragment tag ending in ":6", and its adapter must again hold
            // the two love messages.
            if (fragment.getTag().endsWith(":" + LOVE_PAGE)) {
                assertEquals(2, ((RecyclerViewFragment) fragment).adapter.getItemCount());
                return;
            }
        }
        fail("the love page was not restored");
    }

    @Test
    public void heartSavesTheFlagAndKeepsTheCardInTheCategory() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openLovePage();

        View heart = TestSupport.row(list, 1).findViewById(R.id.favorite);
        heart.performClick();

        // The heart's tag records which drawable it shows; the card stays in the list, and the
        // favourites now number two, the bundled one plus this one.
        assertEquals(R.drawable.ic_favorite_checked, heart.getTag());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, new MessageDatabaseHelper(activity).getFavoriteMessages().size());
        // Reopened after the favourites page, the card is still hearted.
        TestSupport.pager(activity).setCurrentItem(20, false);
        TestSupport.idle();
        RecyclerView favourites = (RecyclerView) TestSupport.page(activity, 20).getView().findViewById(R.id.favoriteRecyclerView);
        assertEquals(2, favourites.getAdapter().getItemCount());
        // Back on the love page the row is fetched again, so its checked heart has to come from
        // the stored flag.
        list = openLovePage();
        assertEquals(R.drawable.ic_favorite_checked, TestSupport.row(list, 1).findViewById(R.id.favorite).getTag());
    }

    @Test
    public void reachingEveryTenthRowAsksForTheInterstitial() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twelve more love messages with rising created times make fourteen rows, enough to scroll
        // past row ten.
        ArrayList more = new ArrayList();
        for (int i = 0; i < 12; i++) {
            Message message = new Message();
            message.setId(200 + i);
            message.setContent("संदेश " + i);
            message.setCreatedAt(String.valueOf(1600000000 + i));
            message.setCategory("love");
            more.add(message);
        }
        new MessageDatabaseHelper(activity).insertMessages(more);
        RecyclerView list = openLovePage();
        RecyclerViewFragment fragment = (RecyclerViewFragment) TestSupport.page(activity, LOVE_PAGE);

        // Steps of 10 px cannot skip a row, so the loop stops exactly when row 10 becomes the last
        // visible one, which is where lastAdPosition must have been set.
        while (fragment.lastVisibleItem < 10) {
            list.scrollBy(0, 10);
        }
        assertEquals(10, fragment.lastVisibleItem);
        assertEquals(10, fragment.lastAdPosition);
        // One more step must leave lastAdPosition at 10, so the same position does not ask twice.
        list.scrollBy(0, 10);
        assertTrue(fragment.lastVisibleItem >= 10);
        assertEquals(10, fragment.lastAdPosition);
    }
}
