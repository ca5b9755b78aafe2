package com.dordatro.marathikatta.horoscope;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dordatro.marathikatta.MainActivity;

/**
 * Scroll listener that copies the item count and the last visible position from the layout manager
 * into the fragment on every scroll event, and shows an interstitial ad when that position reaches
 * a new multiple of ten.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerViewFragment fragment;

    final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(RecyclerViewFragment recyclerViewFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = recyclerViewFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.totalCount = this.layoutManager.getItemCount();
        fragment.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        Log.e("lastVisibleItem", "lastVisibleItem"+fragment.lastVisibleItem);
        // Show an interstitial ad once for every tenth item reached
        if(fragment.lastVisibleItem%10 == 0 && fragment.lastVisibleItem != 0 && fragment.lastAdPosition != fragment.lastVisibleItem){
            ((MainActivity)fragment.recyclerView.getContext()).showInterstitialAd();
            // Storing the position stops the ad from showing again on later scroll events that report
            // the same multiple of ten.
            fragment.lastAdPosition = fragment.lastVisibleItem;
        }

    }
}
