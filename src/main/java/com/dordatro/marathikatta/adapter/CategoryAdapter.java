/*
 * Fills a RecyclerView grid with CategoryItem entries. Each row inflates row_grid_item into a
 * CategoryGridHolder, and onBindViewHolder then copies the item's name, image resource and count
 * into that holder's views. The list given to the constructor is held by reference and read on
 * every getItemCount and bind call, so the caller must notify the adapter after changing it.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.models.CategoryItem;

import java.util.ArrayList;

/**
 * @ This class is used to show create adapter for New Category Grid
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    private static String TAG = "MyRecyclerViewAdapter";

    private ArrayList items; // this is a list of values

    private boolean enabled = false;

    private Context context;

    // Provide a suitable constructor (depends on the kind of DataObject you choose)
    public CategoryAdapter(Context context,ArrayList items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so onCreateViewHolder never branches on viewType
        // and always builds a grid cell.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_item, parent, false);
        return new CategoryGridHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        Log.e("onBindViewHolder", "getCategoryName"+((CategoryItem)items.get(position)).getCategoryName());

        final CategoryItem item = (CategoryItem) items.get(position);
        final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

        Log.e("PPPP",""+item.getCount());

        // A zero count hides the badge with GONE so it takes no space. Any other value, for
        // example 5, shows the badge with the text "5". Both branches set visibility explicitly
        // because a holder may be reused for a different position.
        if (item.getCount() != 0) {

            holder.counter.setVisibility(View.VISIBLE);
            holder.counter.setText( ""+item.getCount());

        } else {
            holder.counter.setVisibility(View.GONE);
        }

        holder.image.setBackgroundResource(item.getImageResource());
        holder.title.setText(item.getCategoryName());


    }



}
