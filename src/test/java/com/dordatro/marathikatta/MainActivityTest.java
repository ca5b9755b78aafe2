/*
 * Starts MainActivity under Robolectric and checks the first launch. The message database file
 * must have been copied into the folder stored under "dbFilePath" in MyPrefsFile. The pager must
 * hold 21 pages, whose first, twentieth and last pages show the home menu, the zodiac list and the
 * favourites.
 */
package com.dordatro.marathikatta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.dordatro.marathikatta.horoscope.FavoritesFragment;
import com.dordatro.marathikatta.horoscope.MainMenuFragment;
import com.dordatro.marathikatta.horoscope.ZodiacListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCopiesTheDatabaseAndShowsTheTwentyOnePages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        String folder = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("dbFilePath", null);
        assertTrue(new File(folder, "MessageManager.db").isFile());
        ViewPager pager = TestSupport.pager(activity);
        assertEquals(21, pager.getAdapter().getCount());
        assertTrue(TestSupport.shownPage(activity) instanceof MainMenuFragment);
        // Switching without smooth scrolling and then idling lets the pager attach the page at
        // once, so shownPage already sees its visible hint.
        pager.setCurrentItem(19, false);
        TestSupport.idle();
        assertTrue(TestSupport.shownPage(activity) instanceof ZodiacListFragment);
        pager.setCurrentItem(20, false);
        TestSupport.idle();
        assertTrue(TestSupport.shownPage(activity) instanceof FavoritesFragment);
    }
}
