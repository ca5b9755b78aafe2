/*
 * Forwards the swipe-to-refresh gesture to the fragment's updateVisibility, which schedules the
 * delayed reload.
 */
package com.dordatro.marathikatta.horoscope;

import android.support.v4.widget.SwipeRefreshLayout;

class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavoritesFragment fragment;

    FavoritesRefreshListener(FavoritesFragment favoritesFragment) {
        fragment = favoritesFragment;
    }

    @Override
    public void onRefresh() {
        fragment.updateVisibility();
    }
}
