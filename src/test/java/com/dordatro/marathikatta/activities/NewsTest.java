/*
 * Covers the news screens fed by the StubServer's RSS feed: opening the list from the home menu,
 * and the flip view that shows one item per page. It checks the share, source, first-page and
 * detail buttons on a page, and the detail screen's HTML with its text size taken from the
 * settings. A final case checks that nothing shows when no server answers. Robolectric records
 * started activities instead of starting them, so each next screen is built by hand from the
 * recorded intent.
 */
package com.dordatro.marathikatta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.ListPreference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatro.marathikatta.MainActivity;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.TestSupport;
import com.dordatro.marathikatta.adapter.NewsAdapter;
import com.dordatro.marathikatta.feed.FeedCache;
import com.dordatro.marathikatta.feed.FeedItem;
import com.dordatro.marathikatta.horoscope.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The news list as the home menu's batmya image opens it, once its feed has arrived. */
    private static ItemListActivity openNews(MainActivity main) throws Exception {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.mainRecyclerView);
        TestSupport.row(grid, 0).findViewById(R.id.batmya).performClick();
        ItemListActivity news = Robolectric.buildActivity(ItemListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> news.flipView.getChildCount() == 1);
        return news;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void newsPagesShowTheFeedOneAtATime() throws Exception {
        server = TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ItemListActivity news = openNews(main);

        // The stub feed yields three items; the first page shows item 0 of the shared FeedCache.
        assertEquals(3, FeedCache.getInstance().getItems().size());
        View page = news.flipView.getChildAt(0);
        FeedItem first = (FeedItem) FeedCache.getInstance().getItems().get(0);
        assertEquals("पुण्यात पावसाची जोरदार हजेरी", text(page, R.id.title));
        // The date line is compared with the adapter's own formatter, so the check does not depend
        // on how long ago the item's time is.
        assertEquals(NewsAdapter.formatRelativeTime(first.getPubDate().getTime(), news), text(page, R.id.tvNewsDate));
        ImageView picture = (ImageView) page.findViewById(R.id.imgView);
        // The picture comes from the stub server after the page is drawn, so the test waits for a
        // BitmapDrawable.
        TestSupport.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

        page.findViewById(R.id.newsshare).performClick();
        Intent chooser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("पुणे शहरात आज दुपारी जोरदार पाऊस झाला."));
        page.findViewById(R.id.source).performClick();
        Intent browser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/marathi/pune/10101.html", browser.getDataString());

        // Item 2 has a long description: the page is expected to cut it to 282 characters ending
        // in two dots and to show the item_down drawable in the picture's place.
        news.flipView.setSelection(2);
        page = news.flipView.getChildAt(0);
        assertEquals("नाशिकच्या द्राक्षांना परदेशात मागणी", text(page, R.id.title));
        String description = text(page, R.id.description);
        assertEquals(282, description.length());
        assertTrue(description.startsWith("नाशिकच्या द्राक्ष उत्पादकांना") && description.endsWith(".."));
        assertEquals(R.drawable.item_down, shadowOf(((ImageView) page.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId());

        // The first-page button jumps back to item 0; its detail button then starts
        // ItemDetailActivity with the item's index and link as extras.
        page.findViewById(R.id.firstpage).performClick();
        assertEquals("पुण्यात पावसाची जोरदार हजेरी", text(news.flipView.getChildAt(0), R.id.title));
        news.flipView.getChildAt(0).findViewById(R.id.wikipedia).performClick();
        Intent details = shadowOf(news).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, details.getIntExtra("item_id", -1));
        assertEquals("https://news.example/marathi/pune/10101.html", details.getStringExtra("item_link"));
    }

    @Test
    public void newsDetailShowsTheItemAtTheSettingsTextSize() throws Exception {
        server = TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The text_size list preference is set to 20 through the real settings screen, and the
        // detail page's HTML below must then carry a 20pt font.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        TestSupport.idle();
        SettingsFragment settings = (SettingsFragment) main.getFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) settings.findPreference("text_size")).setValue("20");

        ItemListActivity news = openNews(main);
        // Item 1's link is a show?id= address, which the browser menu item opens unchanged.
        news.flipView.setSelection(1);
        news.flipView.getChildAt(0).findViewById(R.id.wikipedia).performClick();
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();

        assertEquals("मुंबईत नवीन मेट्रो मार्ग सुरू", detail.getSupportActionBar().getTitle().toString());
        // The WebView's content is read back from the shadow's last loadDataWithBaseURL call, so
        // no page is actually rendered.
        String html = shadowOf((WebView) detail.findViewById(R.id.desc)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("font-size:20pt"));
        assertTrue(html.contains("<h3>मुंबईत नवीन मेट्रो मार्ग सुरू</h3>"));
        assertTrue(html.contains("/images/news2.png"));
        // Its content:encoded has no marker to cut at, so all of it shows.
        assertTrue(html.contains("<p>नवीन मेट्रो मार्गामुळे प्रवासाचा वेळ अर्धा होईल.</p>"));

        shadowOf(detail).clickMenuItem(R.id.action_showInBrowser);
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/marathi/show?id=20202", browser.getDataString());
    }

    @Test
    public void serverDownShowsNoPages() throws Exception {
        // No server is started here, so the feed request fails; after about a second of looping
        // the flip view must still have no page.
        ItemListActivity news = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        for (int i = 0; i < 50; i++) {
            TestSupport.idle();
            Thread.sleep(20);
        }
        assertEquals(0, news.flipView.getChildCount());
    }
}
