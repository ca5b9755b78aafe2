/*
 * Message card holder that MessageAdapter builds for view type 1, over the small card layout.
 */
package com.dordatro.marathikatta.adapter;

import android.view.View;

class SmallMessageHolder extends MessageViewHolder {

    final MessageAdapter adapter;

    SmallMessageHolder(MessageAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }
}
