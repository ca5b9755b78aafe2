/*
 * Opens ItemListActivity when the header's batmya image is clicked. The context taken from the
 * holder's batmyaImage view is used both to build the intent and to start it.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Intent;
import android.view.View;

import com.dordatro.marathikatta.activities.ItemListActivity;

class ItemListClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    final CircleHeaderHolder holder;

    ItemListClickListener(HomeAdapter adapter, CircleHeaderHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {

        Intent intent = new Intent(holder.batmyaImage.getContext(), ItemListActivity.class);
        holder.batmyaImage.getContext().startActivity(intent);
    }
}
