/*
 * Callback that hands one String result to its implementer through onResult.
 */
package com.dordatro.marathikatta.callbacks;

public interface ResultCallback {
    void onResult(String value);
}
