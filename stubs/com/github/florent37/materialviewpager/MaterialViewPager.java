package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the MaterialViewPager library (not served): a plain view holding a ViewPager,
 * without the library's animated header.
 */
public class MaterialViewPager extends FrameLayout {
    private final ViewPager viewPager;

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Fragment pages are added to their container by id.
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
