/*
 * Runs the delayed reload that updateVisibility schedules after a swipe. It replaces the
 * fragment's adapter with one over freshly loaded favorites, re-registers the list with the header
 * helper and ends the refresh spinner. Unlike FavoritesUpdateRunnable, it does not change which
 * views are visible.
 */
package com.dordatro.marathikatta.horoscope;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.dordatro.marathikatta.adapter.MessageAdapter;

class FavoritesLoadRunnable implements Runnable {
    final FavoritesFragment fragment;

    FavoritesLoadRunnable(FavoritesFragment favoritesFragment) {
        fragment = favoritesFragment;
    }

    @Override
    public void run() {
        // The reload is dropped when the screen was left during the delay.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.adapter = new MessageAdapter(
                fragment.getContext(),
                fragment.loadFavorites());

        fragment.recyclerView.setAdapter(fragment.adapter);
        MaterialViewPagerHelper
                .registerRecyclerView(fragment.getContext(),
                        fragment.recyclerView);
        fragment.adapter.notifyDataSetChanged();

        // This is the only place the spinner is cleared, so a pull that never reaches this line
        // keeps spinning.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
