/*
 * Shared keys, relative server paths, a log tag and the web broadcast action; every path is used
 * with BASE_URL in front.
 */
package com.sp.sdk.logic;

public class Constant {
    public static final String TAG = "SPSDK";
    public static final String isAgreeLoginScheme = "isAgreeLoginScheme";
    public static final String LOGIN = "h5/login.html";
    public static final String URL_CONFIG = "api/config";
    public static final String URL_LOGIN = "api/login";
    public static final String URL_ORDER = "api/order";
    public static final String ACTION_WEB = "com.sp.sdk.action.WEB";
    /**
     * Not final: InitSdkUrl.reset fills it from sdk_url in game config on each init.
     */
    public static String BASE_URL = "";
}
