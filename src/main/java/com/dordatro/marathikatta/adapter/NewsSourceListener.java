/*
 * Holds one FeedItem. A tap builds an ACTION_VIEW intent from the item's link and starts it from
 * the adapter's context.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dordatro.marathikatta.feed.FeedItem;

/**
 * Opens a news item's own page, its link, in the browser.
 */
class NewsSourceListener implements View.OnClickListener {
    final NewsAdapter newsAdapter;

    final FeedItem newsItem;

    NewsSourceListener(NewsAdapter newsAdapter, FeedItem newsItem) {
        this.newsAdapter = newsAdapter;
        this.newsItem = newsItem;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.getLink()));
        // NEW_TASK is required when an activity is started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newsAdapter.context.startActivity(intent);
    }
}
