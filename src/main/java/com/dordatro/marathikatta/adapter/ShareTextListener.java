/*
 * Shares a fixed text when tapped. share is static, so NewsShareListener sends its text through
 * the same chooser code without a MessageAdapter.
 */
package com.dordatro.marathikatta.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordatro.marathikatta.R;

/**
 * Shares a message's text through the system chooser.
 */
class ShareTextListener implements View.OnClickListener {
    final MessageAdapter adapter;

    final String message;

    ShareTextListener(MessageAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View v) {
        share(adapter.context, message);
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser titled R.string.share_using.
     * FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an activity.
     */
    static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_using));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
