/*
 * Toggles the favorite flag of the message at a fixed list position, shows the new state on the
 * heart icon, writes it through MessageDatabaseHelper and then removes that entry from the
 * adapter's list. The current state is read from the icon's tag, which MessageAdapter.bindMessage
 * sets to the drawable id it displays.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.database.MessageDatabaseHelper;
import com.dordatro.marathikatta.models.Message;

class FavoriteClickListener implements View.OnClickListener{
    final MessageAdapter adapter;

    /**
     * This is the position captured when the row was bound; it is not read again at click time.
     */
    final int position;
    final MessageViewHolder holder;

    FavoriteClickListener(MessageAdapter adapter, int position, MessageViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v) {

        Message message = (Message) adapter.messages.get(position);

        Integer tagVal = (Integer) holder.favoriteIcon.getTag();
        // A view with no tag yet becomes 0. That matches neither drawable id, so it falls to the
        // default branch and resets the message to unfavorited.
        tagVal = tagVal == null ? 0 : tagVal;

        // Set the View of the icon, and the heart icon in database.
        switch (tagVal) {
            case R.drawable.ic_favorite_checked:

                message.setFavorite(false);

                // Change the View of the icon.
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_unchecked);
                holder.favoriteIcon.setTag(R.drawable.ic_favorite_unchecked);

                break;
            case R.drawable.ic_favorite_unchecked:

                // Change the View of the icon.
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_checked);
                holder.favoriteIcon.setTag(R.drawable.ic_favorite_checked);

                message.setFavorite(true);

                break;

            default:

                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_unchecked);
                holder.favoriteIcon.setTag(R.drawable.ic_favorite_unchecked);

                message.setFavorite(false);

        }



        try {
            // A helper is opened and closed on each click. The list changes only after the
            // database update returns, so if the update throws, the row stays in place even though
            // its icon has already changed.
            MessageDatabaseHelper helper = new MessageDatabaseHelper(adapter.context);
            helper.updateFavorite(message); // Update the favorite flag in database
            helper.closeDatabase();

            // Set the current message in the list.

            adapter.messages.set(position, message);

            // The row leaves the list whichever way the flag was toggled. notifyDataSetChanged
            // then rebinds the remaining rows, which gives later rows new listeners carrying their
            // shifted indexes.
            adapter.removeItem(position);

            adapter.notifyDataSetChanged();

        } catch (Exception sqlException) {

            sqlException.printStackTrace();
        }
    }
}
