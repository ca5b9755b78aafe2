/*
 * Handles taps on the main menu. Any position but 0 zeroes that category's stored count, rebuilds
 * the menu so it shows the zero, and moves the pager to the page with the same index.
 */
package com.dordatro.marathikatta.horoscope;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.dordatro.marathikatta.adapter.HomeAdapter;
import com.dordatro.marathikatta.utils.OnItemClickListener;

class MainMenuClickListener implements OnItemClickListener {
    final MainMenuFragment fragment;

    MainMenuClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != 0) {

            // reset the counter of the clicked category
            SharedPreferences sharedPref = fragment.viewPager.getContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // The position indexes categoryKeys directly, e.g. position 2 zeroes "status".
            editor.putInt((String) fragment.categoryKeys.get(position), 0);
            // commit() writes before returning, so buildItems below already reads the zero.
            editor.commit();
            fragment.adapter = new HomeAdapter(fragment.getContext(), fragment.buildItems(), fragment.viewPager);

            fragment.recyclerView.setAdapter(fragment.adapter);

            MaterialViewPagerHelper.registerRecyclerView(fragment.getContext(), fragment.recyclerView);
            fragment.adapter.notifyDataSetChanged();

            // The pager's page index equals the menu position.
            fragment.viewPager.getViewPager().setCurrentItem(position);
        }
    }

}
