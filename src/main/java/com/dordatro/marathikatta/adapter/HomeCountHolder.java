/*
 * Category cell holder that HomeAdapter creates for every position after the header.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

class HomeCountHolder extends NewsViewHolder {


    final HomeAdapter adapter;

    HomeCountHolder(HomeAdapter adapter, View v) {
        super(adapter, v);
        this.adapter = adapter;
    }
}
