/*
 * Opens ItemDetailActivity for one news page. Before starting it, the adapter's whole feed list is
 * published to FeedCache, and the page index is passed with the item's title, description and link
 * as extras.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Intent;
import android.view.View;

import com.dordatro.marathikatta.activities.ItemDetailActivity;
import com.dordatro.marathikatta.feed.FeedItem;
import com.dordatro.marathikatta.feed.FeedCache;

class NewsDetailListener implements View.OnClickListener {
    final NewsAdapter newsAdapter;

    /**
     * This is the page's index in newsItems as getView passed it, not an id from the feed.
     */
    final int itemId;
    final FeedItem newsItem;

    NewsDetailListener(NewsAdapter newsAdapter, int itemId, FeedItem newsItem) {
        this.newsAdapter = newsAdapter;
        this.itemId = itemId;
        this.newsItem = newsItem;
    }

    public void onClick(View v) {
        // The whole list goes to the FeedCache singleton. item_id is this page's index into
        // that list.
        FeedCache.getInstance().setItems(newsAdapter.newsItems);
        Intent newsDetailIntent = new Intent(newsAdapter.inflater.getContext(), ItemDetailActivity.class);
        newsDetailIntent.putExtra("item_id", itemId);
        newsDetailIntent.putExtra("item_title", newsItem.getTitle());
        newsDetailIntent.putExtra("item_content", newsItem.getDescription());
        newsDetailIntent.putExtra("item_link", newsItem.getLink());

        // NEW_TASK lets the start succeed even when the adapter's stored context is not an
        // Activity.
        newsDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        newsAdapter.context.startActivity(newsDetailIntent);

    }
}
