package com.aphidmobile.flip;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Stand-in for the FlipView library (not served): shows the adapter's pages one at a time,
 * without the library's page-flip animation. setSelection moves to a page.
 */
public class FlipViewController extends FrameLayout {
    private Adapter adapter;
    private View page;

    public FlipViewController(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setSelection(0);
    }

    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        View recycled = page;
        removeAllViews();
        page = adapter.getView(position, recycled, this);
        addView(page);
    }
}
