/*
 * Sends the NewsAdapter's flip view back to its first page when clicked.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {

    final NewsAdapter newsAdapter;

    ScrollToTopListener(NewsAdapter newsAdapter) {
        this.newsAdapter = newsAdapter;
    }

    public void onClick(View v) {

        // Move user to top of the list.
        newsAdapter.flipView.setSelection(0);

    }
}
