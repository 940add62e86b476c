/*
 * Loads game_config.properties from the assets of MasterAPI's current activity, reading the file
 * again on every call.
 */
package com.sp.sdk.core;

import com.sp.sdk.utils.XCommUtil;

import java.util.Properties;

public class MainSDK {
    public static Properties getGameConfig() {
        return XCommUtil.getAssetPropConfig(MasterAPI.getInstance().mActivity, "game_config.properties");
    }
}
