/*
 * Single-method callback that ConnectivityReceiver invokes for each broadcast it receives.
 */
package com.dordatro.marathikatta.utils;

/**
 * A screen that redraws itself when new messages have been stored.
 */
public interface Refreshable {
    void refresh();
}
