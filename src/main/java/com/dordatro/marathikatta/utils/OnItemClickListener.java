/*
 * Callback for row taps; RecyclerItemClickListener calls it with the tapped row and position.
 */
package com.dordatro.marathikatta.utils;

import android.view.View;

/**
 * Receives a tap on a RecyclerView row, with the row's adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
