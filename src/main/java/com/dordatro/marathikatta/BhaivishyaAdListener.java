/*
 * Keeps a reference to the horoscope detail screen, so that every closed interstitial calls that
 * screen's requestAd and one listener serves all later ads.
 */
package com.dordatro.marathikatta;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial listener of the horoscope detail screen: once an interstitial is closed, the next
 * one is requested.
 */
class BhaivishyaAdListener extends AdListener {
    final BhaivishyaDetails activity;

    BhaivishyaAdListener(BhaivishyaDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.requestAd();
    }
}
