/*
 * Builds a NewsAdapter from the fragment's context, loadItems() result, bannerAd and
 * nativeAdsManager. It stores the adapter in the fragment's adapter field, attaches it to the
 * fragment's recyclerView, then registers that view with MaterialViewPagerHelper.
 */
package com.dordatro.marathikatta.horoscope;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.dordatro.marathikatta.NewsAdapter;

class InitAdapterRunnable implements Runnable {
    final RecyclerViewFragment fragment;

    InitAdapterRunnable(RecyclerViewFragment recyclerViewFragment) {
        this.fragment = recyclerViewFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter = new NewsAdapter(this.fragment.getContext(), this.fragment.loadItems(), this.fragment.bannerAd, fragment.nativeAdsManager);
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);

        MaterialViewPagerHelper.registerRecyclerView(fragment.getContext(), fragment.recyclerView);
    }
}
