/*
 * Sends a fixed text directly to the com.whatsapp package instead of opening a chooser.
 */
package com.dordatro.marathikatta.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Sends a message's text to WhatsApp, or says that it is not installed.
 */
class WhatsappShareListener implements View.OnClickListener {
    final MessageAdapter adapter;

    final String message;

    WhatsappShareListener(MessageAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits the intent to that one app. When the app is absent, startActivity
        // throws ActivityNotFoundException, and the catch below turns it into a short toast.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "WhatsApp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
