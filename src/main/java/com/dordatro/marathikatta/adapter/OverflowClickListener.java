/*
 * Opens the favorites popup for a card, reading the holder's adapter position at click time.
 * MessageAdapter stores that position as selectedPosition, and RemoveFavouriteListener later acts
 * on it.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

class OverflowClickListener implements View.OnClickListener{
    final MessageAdapter adapter;

    final MessageViewHolder holder;

    OverflowClickListener(MessageAdapter adapter, MessageViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        adapter.showPopupMenu(holder.overflowButton, holder.getAdapterPosition());
    }
}
