/*
 * Reads and writes boolean flags in the private "sp_sdk" preference file. savePreference uses
 * apply, so the disk write happens in the background while later reads in the process already see
 * the new value.
 */
package com.sp.sdk.utils;

import android.content.Context;

public class XPreferenceUtil {
    public static boolean getPreference(Context pContext, String key, boolean defValue) {
        return pContext.getSharedPreferences("sp_sdk", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void savePreference(Context pContext, String key, boolean value) {
        pContext.getSharedPreferences("sp_sdk", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
