/*
 * Declares no methods; it is only passed through extendMethod to the channel.
 */
package com.sp.sdk.core.callback;

public interface ExtendCallback {
}
