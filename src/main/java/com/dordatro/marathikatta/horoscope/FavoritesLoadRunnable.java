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
        fragment.adapter = new MessageAdapter(
                fragment.getContext(),
                fragment.loadFavorites());

        fragment.recyclerView.setAdapter(fragment.adapter);
        MaterialViewPagerHelper
                .registerRecyclerView(fragment.getContext(),
                        fragment.recyclerView);
        fragment.adapter.notifyDataSetChanged();

        fragment.swipeRefresh.setRefreshing(false);
    }
}
