/*
 * Singleton whose reset copies sdk_url from game_config.properties into Constant.BASE_URL; reading
 * the config needs MasterAPI.mActivity to be set first.
 */
package com.sp.sdk.logic;

import com.sp.sdk.core.MainSDK;

public class InitSdkUrl {
    private static InitSdkUrl sInstance;

    public static InitSdkUrl getInstance() {
        if (sInstance == null) {
            sInstance = new InitSdkUrl();
        }
        return sInstance;
    }

    public void reset() {
        Constant.BASE_URL = (String) MainSDK.getGameConfig().get("sdk_url");
    }
}
