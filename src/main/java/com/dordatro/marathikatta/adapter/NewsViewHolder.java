/*
 * Looks up the title, badge and picture views once, when the cell is created, so binding a row
 * only sets their contents. It also keeps the HomeAdapter that created it, which the holder can
 * reach later.
 */
package com.dordatro.marathikatta.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatro.marathikatta.R;

/**
 * Holds the views of one row_grid_item cell of the home menu.
 */
public class NewsViewHolder extends RecyclerView.ViewHolder {
    final HomeAdapter adapter;

    public TextView titleText; // category name
    public TextView counterText; // unread badge
    public ImageView imageView; // category picture

    public NewsViewHolder(HomeAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        titleText = v.findViewById(R.id.sgvText);
        counterText = v.findViewById(R.id.counter);
        imageView = v.findViewById(R.id.imgView);
    }
}
