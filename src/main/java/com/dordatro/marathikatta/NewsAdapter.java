/*
 * Binds the message cards of a category page by extending MessageAdapter. After the base class
 * binds a row, it installs its own heart listener. A tap flips the Message's favourite flag in
 * memory, swaps the icon and writes the flag through a short-lived database helper, while the row
 * stays in place.
 */
package com.dordatro.marathikatta;

import android.content.Context;
import android.view.View;

import com.dordatro.marathikatta.adapter.MessageAdapter;
import com.dordatro.marathikatta.adapter.MessageViewHolder;
import com.dordatro.marathikatta.database.MessageDatabaseHelper;
import com.dordatro.marathikatta.models.Message;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

/**
 * Message cards of one category page. The cards are MessageAdapter's; here the heart only flips
 * and saves the favourite flag, and the message stays in the list. The page's ads add no rows.
 */
public class NewsAdapter extends MessageAdapter {

    private final Context context;
    /**
     * This is the same list handed to the superclass, so a position refers to the same Message in
     * both classes.
     */
    private final ArrayList items;

    public NewsAdapter(Context context, ArrayList items, NativeBannerAd bannerAd, NativeAdsManager nativeAdsManager) {
        super(context, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public void bindMessage(final MessageViewHolder holder, int position) {
        // The base binding runs first, so the listener set below replaces whatever the base class
        // put on the heart.
        super.bindMessage(holder, position);
        final Message message = (Message) items.get(position);
        holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setFavorite(!message.isFavorite());
                int icon = message.isFavorite() ? R.drawable.ic_favorite_checked : R.drawable.ic_favorite_unchecked;
                holder.favoriteIcon.setImageResource(icon);
                // The tag mirrors the drawable id, so the icon's current state can be read back
                // from the view.
                holder.favoriteIcon.setTag(icon);
                // One helper is opened and closed per tap, and the write runs on the main thread.
                MessageDatabaseHelper helper = new MessageDatabaseHelper(context);
                helper.updateFavorite(message);
                helper.closeDatabase();
            }
        });
    }
}
