package com.github.florent37.materialviewpager.header;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the MaterialViewPager library (not served). The library's decorator leaves room
 * above a list for its animated header; the stand-in pager has none, so it leaves none.
 */
public class MaterialViewPagerHeaderDecorator extends RecyclerView.ItemDecoration {
}
