/*
 * Looks up resource ids by name at run time in the app's own package, for the layout, id and anim
 * types. getIdentifier returns 0 when nothing has that name, so callers such as findViewById then
 * find nothing.
 */
package com.sp.sdk.utils;

import android.content.Context;

public class XResourceUtil {
    public static int getLayoutId(Context pContext, String name) {
        return pContext.getResources().getIdentifier(name, "layout", pContext.getPackageName());
    }

    public static int getId(Context pContext, String name) {
        return pContext.getResources().getIdentifier(name, "id", pContext.getPackageName());
    }

    public static int getAnimId(Context pContext, String name) {
        return pContext.getResources().getIdentifier(name, "anim", pContext.getPackageName());
    }
}
