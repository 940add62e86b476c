/*
 * Shows a short toast with the given message; Toast needs to be called from a thread with a
 * Looper.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void clientToastShort(Context pContext, String msg) {
        Toast.makeText(pContext, msg, Toast.LENGTH_SHORT).show();
    }
}
