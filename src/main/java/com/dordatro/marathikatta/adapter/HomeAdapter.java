/*
 * Drives the home screen RecyclerView. Position 0 becomes a header with two circular image
 * shortcuts, and every later position becomes a category cell with a name, an image and an
 * optional count badge. getItemViewType separates the two kinds, onCreateViewHolder inflates a
 * different layout for each type, and onBindViewHolder casts the holder to match. The
 * MaterialViewPager passed in is kept so the header's OpenPageListener can switch pages.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.models.CategoryItem;

import java.util.ArrayList;

/**
 * @ This class is used to show create adapter for New Category Grid
 */
public class HomeAdapter extends RecyclerView.Adapter {

    private static String TAG = "MyRecyclerViewAdapter";

    private ArrayList items; // this is a list of values

    private boolean enabled = false;
    /**
     * This field is package-visible so that OpenPageListener can reach the pager.
     */
    MaterialViewPager viewPager;

    private Context context;

    // Provide a suitable constructor (depends on the kind of DataObject you choose)
    public HomeAdapter(Context context, ArrayList items, MaterialViewPager viewPager) {
        this.items = items;
        this.viewPager = viewPager;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the first item is the header. The list must still hold a CategoryItem at index 0,
        // because bind casts and logs it even though the header shows none of its fields.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // create a new view
        if (viewType == 0) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
            // HomeHeaderHolder is a CircleHeaderHolder and HomeCountHolder is a NewsViewHolder;
            // the casts in onBindViewHolder rely on this.
            vh = new HomeHeaderHolder(this, itemView);
        } else {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_item, parent, false);
            vh = new HomeCountHolder(this, itemView);
        }

        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        Log.e("onBindViewHolder", "getCategoryName" + ((CategoryItem) items.get(position)).getCategoryName());

        final CategoryItem item = (CategoryItem) items.get(position);

        switch (getItemViewType(position)) {
            case 0:

                final CircleHeaderHolder holder = (CircleHeaderHolder) viewHolder;

                // New listeners are created on every bind and replace any left by an earlier bind
                // of the same holder.
                holder.batmyaImage.setOnClickListener(new ItemListClickListener(this, holder));

                holder.rashiImage.setOnClickListener(new OpenPageListener(this));

                Log.e("PPPP", "" + item.getCount());

                break;
            default:

                final NewsViewHolder holderItem = (NewsViewHolder) viewHolder;

                Log.e("PPPP", "" + item.getCount());

                // A zero count hides the badge. Otherwise the count, say 3, is shown as "3". Both
                // cases set visibility because holders are recycled.
                if (item.getCount() != 0) {

                    holderItem.counterText.setVisibility(View.VISIBLE);
                    holderItem.counterText.setText("" + item.getCount());

                } else {
                    holderItem.counterText.setVisibility(View.GONE);
                }

                holderItem.imageView.setBackgroundResource(item.getImageResource());
                holderItem.titleText.setText(item.getCategoryName());

        }


    }


}
