/*
 * Copies one message's text to the system clipboard on click and confirms with a short toast,
 * using the adapter's context for both.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyClickListener implements View.OnClickListener{
    final MessageAdapter adapter;

    final String message;

    CopyClickListener(MessageAdapter adapter, String message){
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View v) {
        try{

            // Below API 11 only the older android.text clipboard exists, so that one is used
            // there; newer releases set a plain-text ClipData labelled "Copied Text".
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager clipboard = (ClipboardManager)adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(message);
                Toast.makeText(adapter.context, "Message Copied.",
                        Toast.LENGTH_SHORT).show();

            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", message);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(adapter.context, "Message Copied.",
                        Toast.LENGTH_SHORT).show();

            }

        }catch (Exception ex){
            // Any failure here, such as a null clipboard service, is printed, and no toast is
            // shown because the toast comes after the copy.
            ex.printStackTrace();
        }
    }
}
