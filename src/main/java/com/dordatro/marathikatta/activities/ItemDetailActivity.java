/*
 * This activity has no layout of its own; the detail fragment fills android.R.id.content.
 */
package com.dordatro.marathikatta.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dordatro.marathikatta.horoscope.HoroscopeDetailFragment;

/**
 * News detail: hosts HoroscopeDetailFragment, whose arguments are this intent's extras.
 */
public class ItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the fragment it already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            HoroscopeDetailFragment fragment = new HoroscopeDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
