/*
 * When run, calls setRefreshing(false) on the fragment's refreshLayout to end its refreshing
 * state.
 */
package com.dordatro.marathikatta.horoscope;

class StopRefreshRunnable implements Runnable {
    final RecyclerViewFragment fragment;

    StopRefreshRunnable(RecyclerViewFragment recyclerViewFragment) {
        this.fragment = recyclerViewFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
