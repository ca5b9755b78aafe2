/*
 * Runs the immediate reload posted by refreshFromUiThread. It loads favorites, builds a new
 * MessageAdapter, shows either the list or the empty view based on the fresh count, and only then
 * attaches the adapter. It touches the fragment's views directly, so it must run on the UI thread
 * after onViewCreated has set them.
 */
package com.dordatro.marathikatta.horoscope;

import android.util.Log;
import android.view.View;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.dordatro.marathikatta.adapter.MessageAdapter;

class FavoritesUpdateRunnable implements Runnable {
    final FavoritesFragment fragment;

    FavoritesUpdateRunnable(FavoritesFragment favoritesFragment) {
        fragment = favoritesFragment;
    }

    @Override
    public void run() {
        fragment.adapter = new MessageAdapter(
                fragment.getContext(),
                fragment.loadFavorites());

        // The check reads fragment.favorites, which loadFavorites has just refilled, so the choice
        // reflects the current database contents.
        if (fragment.favorites.isEmpty()) {
            Log.i("getDataSet", " null");
            fragment.swipeRefresh.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.swipeRefresh.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.recyclerView.setAdapter(fragment.adapter);

        MaterialViewPagerHelper
                .registerRecyclerView(fragment.getContext(), fragment.recyclerView);
    }
}
