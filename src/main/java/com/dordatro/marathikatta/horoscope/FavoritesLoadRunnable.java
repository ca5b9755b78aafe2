package com.dordatro.marathikatta.horoscope;

import com.dordatro.marathikatta.adapter.MessageAdapter;

class FavoritesLoadRunnable implements Runnable {
    final FavoritesFragment fragment;

    FavoritesLoadRunnable(FavoritesFragment favoritesFragment) {
        fragment = favoritesFragment;
    }

    @Override
    public void run() {
        fragment.adapter = new MessageAdapter(
                fragment.h(),
                fragment.loadFavorites());

        fragment.recyclerView.setAdapter(fragment.adapter);
        com.github.florent37.materialviewpager.q
                .a(fragment.h(),
                        fragment.recyclerView);
        fragment.adapter.c();

        fragment.swipeRefresh.setRefreshing(false);
    }
}
