/*
 * Overrides no ItemDecoration methods, so adding it to a RecyclerView changes neither item offsets
 * nor drawing, whatever the constructor receives.
 */
package com.dordatro.marathikatta.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.github.florent37.materialviewpager.MaterialViewPager;

/**
 * Decoration of the home menu grid. The grid's header card is an ordinary row (HomeAdapter's
 * position 0), so it adds no offsets or drawing of its own.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    public HeaderItemDecoration(Context context, RecyclerView recyclerView, int layoutResource,
                                MaterialViewPager viewPager) {
    }
}
