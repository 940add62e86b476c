/*
 * Receives the channel's initialization result as a code and message.
 */
package com.sp.sdk.core.callback;

public interface InitCallback {
    void onResult(int code, String msg);
}
