package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the MaterialViewPager library (not served). The library ties a list's scrolling
 * to its animated header; the stand-in pager has no such header, so there is nothing to tie.
 */
public class MaterialViewPagerHelper {

    public static void registerRecyclerView(Context context, RecyclerView recyclerView) {
    }
}
