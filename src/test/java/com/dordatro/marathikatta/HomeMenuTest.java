/*
 * Robolectric tests of the home menu grid inside MainActivity. They cover badge display from
 * MyPrefsFile, the tap that clears a badge and switches the pager, and the two header pictures.
 * Row positions line up with pager pages, so row p and page p name the same category.
 */
package com.dordatro.marathikatta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordatro.marathikatta.activities.ItemListActivity;
import com.dordatro.marathikatta.horoscope.RecyclerViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Test
    public void tappingACategoryClearsItsBadgeAndShowsItsPage() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Stored before the activity is built, so the grid reads a count of 4 for love when it
        // first binds.
        prefs.edit().putInt("love", 4).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.mainRecyclerView);
        // 19 rows: the header card at position 0 and the 18 categories after it.
        assertEquals(19, grid.getAdapter().getItemCount());

        // Row 2 is the second category, status. With no stored count its badge is hidden rather
        // than showing 0.
        View status = TestSupport.row(grid, 2);
        assertEquals(activity.getString(R.string.status), ((TextView) status.findViewById(R.id.sgvText)).getText().toString());
        assertEquals(View.GONE, status.findViewById(R.id.counter).getVisibility());
        // Row 6 corresponds to pager page 6, whose title is CATEGORY_TITLES[5], R.string.love.
        View love = TestSupport.row(grid, 6);
        TextView badge = (TextView) love.findViewById(R.id.counter);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());

        TestSupport.tap(grid, love);

        // The tap writes 0 back to the stored count and moves the pager to the page with the same
        // index as the row.
        assertEquals(0, prefs.getInt("love", -1));
        assertEquals(6, TestSupport.pager(activity).getCurrentItem());
        assertEquals("love", ((RecyclerViewFragment) TestSupport.shownPage(activity)).categoryKey());
    }

    @Test
    public void headerImagesOpenTheHoroscopePageAndTheNews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.mainRecyclerView);

        // batmya opens the news list as a new activity, while rashi stays in this activity and
        // selects page 19, the sign list (18 categories + 1).
        TestSupport.row(grid, 0).findViewById(R.id.batmya).performClick();
        assertEquals(ItemListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.row(grid, 0).findViewById(R.id.rashi).performClick();
        TestSupport.idle();
        assertEquals(19, TestSupport.pager(activity).getCurrentItem());
    }
}
