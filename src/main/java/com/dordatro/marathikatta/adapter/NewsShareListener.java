/*
 * Fixes the page's text when the listener is created; a tap passes it to ShareTextListener.share
 * with the adapter's context.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

/**
 * Shares a news page's text through the system chooser.
 */
class NewsShareListener implements View.OnClickListener {
    final NewsAdapter newsAdapter;

    final String shareText;

    NewsShareListener(NewsAdapter newsAdapter, String shareText) {
        this.newsAdapter = newsAdapter;
        this.shareText = shareText;
    }

    public void onClick(View v) {
        ShareTextListener.share(newsAdapter.context, shareText);
    }
}
