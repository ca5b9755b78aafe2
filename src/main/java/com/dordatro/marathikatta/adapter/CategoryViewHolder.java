/*
 * Holds the title, count badge and image views of one category cell. They are looked up by id
 * once, in the constructor, so CategoryAdapter can rebind them without searching the layout again.
 */
package com.dordatro.marathikatta.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatro.marathikatta.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    final CategoryAdapter adapter;

    public TextView title; // title text view
    public TextView counter; // item count badge
    public ImageView image; // category image


    public CategoryViewHolder(CategoryAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        title = v.findViewById(R.id.sgvText);
        counter = v.findViewById(R.id.counter);
        image = v.findViewById(R.id.imgView);
    }
}
