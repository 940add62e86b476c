/*
 * Receives a certification lookup result as a type, an age and a message.
 */
package com.sp.sdk.core.callback;

public interface CertificationInfoCallback {
    void onResult(int type, int age, String msg);
}
