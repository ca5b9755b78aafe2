/*
 * Switches the home MaterialViewPager to page index 19 when the header's rashi image is clicked.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

class OpenPageListener implements View.OnClickListener{
    final HomeAdapter adapter;

    OpenPageListener(HomeAdapter adapter){
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.viewPager.getViewPager().setCurrentItem(19);
    }
}
