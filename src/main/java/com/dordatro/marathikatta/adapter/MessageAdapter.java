package com.dordatro.marathikatta.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.models.Message;

import java.util.ArrayList;

/**
 * A complicated RecyclerView adapter that can represent items in multiple views
 */
public class MessageAdapter extends RecyclerView.Adapter {

    private static String TAG = "MyRecyclerViewAdapter";

    /**
     * Holds Message objects shared by reference with the caller and with the click listeners that
     * index into it.
     */
    ArrayList messages; // this is a list of values

    private boolean enabled = false;

    Context context;

    /**
     * Position whose overflow menu was opened last. RemoveFavouriteListener reads it when the
     * remove item is clicked.
     */
    int selectedPosition = 0;

    // Provide a suitable constructor (depends on the kind of DataObject you choose)
    public MessageAdapter(Context context, ArrayList myDataset) {
        this.messages = myDataset;
        this.context = context;
    }


    void showPopupMenu(View view, int position) {

        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_fav_message, popup.getMenu());
        popup.setOnMenuItemClickListener(new RemoveFavouriteListener(this));
        popup.show();
        // The remove handler uses this field, not the view, to find which message to delete.
        selectedPosition = position;

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every position returns type 0, so createHolder builds a BigMessageHolder from
        // list_item_card_big for every row.
        int MSMALLCARD = 0;

        switch (position)
        {
            default:
                return MSMALLCARD;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMessage((MessageViewHolder) viewHolder, position);
    }

    /**
     * Create an MessageViewholder object given the view type (i.e. whether it's a small or big card)
     *
     * @param parent The parent view that the new views will attach themselves too
     * @param type   The type of card to create
     * @return A new MessageViewHolder, or null for an unknown type
     */
    public MessageViewHolder createHolder(ViewGroup parent, int type) {

        MessageViewHolder holder = null;
        View itemView = null;

        // Because there are two distinct types of cards we need to work out which one to inflate
        switch (type) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_big, parent, false);

                holder = new BigMessageHolder(this, itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);

                holder = new SmallMessageHolder(this, itemView);
                break;
        }

        return holder;
    }

    /**
     * Rebinds every listener on each call, because a recycled holder still carries the previous
     * row's listeners.
     */
    public void bindMessage(final MessageViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case 0:
            case 1:
            default:

                // The background cycles every four rows: 0, 4, 8 get repeat_drawable, 1 gets
                // repeate_drawable3, 2 gets repeate_drawable4 and 3 gets repeate_drawable2.
                if (position % 4 == 0) {

                    holder.cardBack.setBackgroundResource(R.drawable.repeat_drawable);

                } else if (position % 4 == 1) {

                    holder.cardBack.setBackgroundResource(R.drawable.repeate_drawable3);

                } else if (position % 4 == 3) {

                    holder.cardBack.setBackgroundResource(R.drawable.repeate_drawable2);

                } else {
                    holder.cardBack.setBackgroundResource(R.drawable.repeate_drawable4);
                }



                // The listener captures this bind's position. It stays correct only while the list
                // is not shifted before the next rebind.
                holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, position, holder));
                holder.overflowButton.setOnClickListener(new OverflowClickListener(this, holder));


                // The tag mirrors the icon's drawable id. FavoriteClickListener reads the tag to
                // learn the current state, so image and tag must change together.
                if (((Message) messages.get(position)).isFavorite()) {

                    holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_checked);
                    holder.favoriteIcon.setTag(R.drawable.ic_favorite_checked);


                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_unchecked);
                    holder.favoriteIcon.setTag(R.drawable.ic_favorite_unchecked);

                }


                holder.messageText.setText(((Message) messages.get(position)).getContent());


                final String messageContent = ((Message) messages.get(position)).getContent();

                // Copy Text
                holder.copyIcon.setOnClickListener(new CopyClickListener(this, messageContent));

                // Share Text to other apps
                holder.shareIcon.setOnClickListener(new ShareTextListener(this,messageContent));

                holder.whatsappIcon.findViewById(R.id.whatsapp)
                        .setOnClickListener(new WhatsappShareListener(this, messageContent));


                // Share with friends on hike
                holder.hikeIcon.findViewById(R.id.hike)
                        .setOnClickListener(new HikeShareListener(this, messageContent));


        }


    }

    /**
     * Removing shifts every later item down by one index.
     */
    public void removeItem(int position) {
        messages.remove(position);
        notifyItemRemoved(position);

    }


}
