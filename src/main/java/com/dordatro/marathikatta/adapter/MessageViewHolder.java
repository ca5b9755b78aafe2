/*
 * Looks up, once per inflated message card, the views that MessageAdapter.bindMessage fills: the
 * text, the favorite heart, the overflow button, the share, copy and two app-specific share icons,
 * and the card background whose drawable bindMessage cycles by position modulo 4.
 */
package com.dordatro.marathikatta.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatro.marathikatta.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    final MessageAdapter adapter;

    public TextView messageText; // message text view
    public ImageView favoriteIcon; // favorite toggle icon
    public ImageView overflowButton; // overflow menu button
    public ImageView whatsappIcon; // whatsapp Image
    public ImageView hikeIcon; // hike Image
    public ImageView shareIcon; // share Image
    public ImageView copyIcon; // copy Image
    public LinearLayout cardBack;

    MenuItem addFavouriteItem;

    public MessageViewHolder(MessageAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        messageText = v.findViewById(R.id.messageContent);
        favoriteIcon = v.findViewById(R.id.favorite);
        overflowButton = v.findViewById(R.id.overflow);
        addFavouriteItem = (MenuItem) v.findViewById(R.id.action_add_favourite);
        // The text view's width is forced to WRAP_CONTENT through its existing layout params, so
        // the inflated layout must already give it params when this runs.
        messageText.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        whatsappIcon = v.findViewById(R.id.whatsapp);
        hikeIcon = v.findViewById(R.id.hike);
        shareIcon = v.findViewById(R.id.sharetext);
        copyIcon = v.findViewById(R.id.copytext);
        cardBack = v.findViewById(R.id.cardBack);


    }

}
