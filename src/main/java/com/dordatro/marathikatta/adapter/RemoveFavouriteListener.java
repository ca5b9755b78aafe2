/*
 * Handles the favorites popup menu. For the remove entry it takes the message at the adapter's
 * selectedPosition, drops it from the list and deletes its database row by id through
 * MessageDatabaseHelper.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.database.MessageDatabaseHelper;
import com.dordatro.marathikatta.models.Message;

class RemoveFavouriteListener implements PopupMenu.OnMenuItemClickListener {

    final MessageAdapter adapter;

    public RemoveFavouriteListener(MessageAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_remove_favourite:

                try {

                    // The message is fetched before removeItem because the removal shifts later
                    // entries into its index.
                    Message message = (Message) adapter.messages.get(adapter.selectedPosition);

                    adapter.removeItem(adapter.selectedPosition);

                    // The stored dbFilePath preference is read only for the log line below.
                    String dbFilePath = adapter.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                            .getString("dbFilePath", null);

                    Log.e("restoredText", "restoredText" + dbFilePath);

                    MessageDatabaseHelper helper = new MessageDatabaseHelper(adapter.context);
                    helper.deleteMessage(message.getId());
                    helper.closeDatabase();

                    adapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    ex.printStackTrace();

                }

                // The toast is shown even when the try block failed.
                Toast.makeText(adapter.context, "Message Removed",
                        Toast.LENGTH_SHORT).show();

                return true;
        }
        // Returning false for any other menu id tells the popup that the click was not handled
        // here.
        return false;
    }
}
