/*
 * Notified, with no arguments, when the account logs out.
 */
package com.sp.sdk.core.callback;

public interface LogoutCallback {
    void onResult();
}
