/*
 * Sends one message as plain text through an ACTION_SEND intent limited to a single named package.
 * When no activity in that package can handle it, a toast reports that the app is not installed.
 */
package com.dordatro.marathikatta.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class HikeShareListener implements View.OnClickListener {
    final MessageAdapter adapter;

    final String message;

    HikeShareListener(MessageAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View v) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.bsb.hike");
        // Concatenating with "" turns a null message into the text "null" instead of putting a
        // null extra.
        intent.putExtra(Intent.EXTRA_TEXT, "" + message);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "Hike have not been installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
