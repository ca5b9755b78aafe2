/*
 * Builds <server_url>/rss, downloads it on a background thread and parses the bytes with
 * RssParser. The same item list is then stored in the FeedCache singleton and, on the main thread,
 * handed to the flip view's adapter. The flip view is the entire content view and stays empty
 * until that adapter arrives.
 */
package com.dordatro.marathikatta.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.aphidmobile.flip.FlipViewController;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.adapter.NewsAdapter;
import com.dordatro.marathikatta.feed.FeedCache;
import com.dordatro.marathikatta.feed.RssParser;
import com.dordatro.marathikatta.utils.HoroscopeFetcher;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * News: downloads the news server's RSS feed off the main thread, keeps its items in FeedCache
 * and shows them one page at a time. When the feed can't be had, no page is shown.
 */
public class ItemListActivity extends AppCompatActivity {

    /**
     * Created in onCreate and given an adapter only after the feed has been parsed.
     */
    FlipViewController flipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flipView = new FlipViewController(this);
        setContentView(flipView);

        final String url = Uri.parse(getString(R.string.server_url)).buildUpon()
                .appendPath("rss").build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Download and parsing both run on this thread; the UI is touched only in the
                    // runnable posted below.
                    final ArrayList items = new RssParser().parse(new ByteArrayInputStream(HoroscopeFetcher.download(url)));
                    FeedCache.getInstance().setItems(items);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setAdapter runs on the main thread through runOnUiThread.
                            flipView.setAdapter(new NewsAdapter(ItemListActivity.this, flipView, items));
                        }
                    });
                } catch (Exception e) {
                    // An HTTP error, timeout or parse failure leaves the flip view without an
                    // adapter, and nothing retries.
                    Log.e("ItemListActivity", "feed failed: " + e);
                }
            }
        }).start();
    }
}
