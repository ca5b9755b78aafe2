/*
 * Message card holder that MessageAdapter builds for view type 0, over the big card layout.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

class BigMessageHolder extends MessageViewHolder {

    final MessageAdapter adapter;

    BigMessageHolder(MessageAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }
}
