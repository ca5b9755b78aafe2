/*
 * Builds the fragment's NewsAdapter from its database messages, banner ad and native ad manager,
 * and stores it on the fragment.
 */
package com.dordatro.marathikatta.horoscope;

import com.dordatro.marathikatta.NewsAdapter;

class AdapterInitializer implements Runnable {
    final RecyclerViewFragment fragment;

    AdapterInitializer(RecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter = new NewsAdapter(fragment.getContext(), fragment.loadItems(),fragment.bannerAd,fragment.nativeAdsManager);
    }
}
