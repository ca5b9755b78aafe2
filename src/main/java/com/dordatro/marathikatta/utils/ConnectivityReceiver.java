/*
 * Forwards every broadcast it receives to one Refreshable without reading the intent, so the
 * filter used at registration decides which broadcasts arrive.
 */
package com.dordatro.marathikatta.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app's "new messages" broadcast and tells the registered screen to refresh. The
 * listener is static, so it is shared by every instance, including the one that is registered.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private static Refreshable listener;

    public void setListener(Refreshable refreshable) {
        listener = refreshable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts received before setListener is first called are ignored, and each later
        // setListener call replaces the previous listener.
        if (listener != null) {
            listener.refresh();
        }
    }
}
