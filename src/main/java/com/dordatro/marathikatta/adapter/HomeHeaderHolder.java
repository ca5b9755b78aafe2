/*
 * Header holder that HomeAdapter creates for position 0, using CircleHeaderHolder's image lookups.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

class HomeHeaderHolder extends CircleHeaderHolder {

    final HomeAdapter adapter;
    HomeHeaderHolder(HomeAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }
}
