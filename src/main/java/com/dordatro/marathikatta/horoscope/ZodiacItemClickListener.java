/*
 * Opens BhaivishyaDetails for the tapped zodiac tile and passes that tile's sign key as the "sign"
 * extra. The tap position indexes ZodiacListFragment.signNames, so that list must stay in the same
 * order as the grid items.
 */
package com.dordatro.marathikatta.horoscope;

import android.content.Intent;
import android.view.View;

import com.dordatro.marathikatta.BhaivishyaDetails;
import com.dordatro.marathikatta.utils.OnItemClickListener;

class ZodiacItemClickListener implements OnItemClickListener {
    final ZodiacListFragment fragment;

    ZodiacItemClickListener(ZodiacListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Launch the zodiac sign details
        Intent intent = new Intent(fragment.getContext(),
                BhaivishyaDetails.class);
        // Concatenating with "" turns the raw list element into a String extra. For example,
        // position 4 sends "sinha".
        intent.putExtra("sign", "" + fragment.signNames.get(position));
        fragment.startActivity(intent);
    }
}
