/*
 * Tells the main menu's two-column grid how many columns each position takes. It asks the
 * fragment's current adapter for the view type at layout time, so swapping in a new adapter needs
 * no new lookup.
 */
package com.dordatro.marathikatta.horoscope;

import android.support.v7.widget.GridLayoutManager;

class MainMenuSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MainMenuFragment fragment;

    MainMenuSpanLookup(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // view type 0 spans the whole row, view type 1 a single column
        switch (fragment.adapter.getItemViewType(position)) {
            case 0:
                return fragment.layoutManager.getSpanCount();
            case 1:
                return 1;
            default:
                return -1;
        }
    }

}
