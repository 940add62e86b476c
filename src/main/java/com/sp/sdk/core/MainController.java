/*
 * Lazily created singleton that keeps the game's activity, which MasterAPI.onCreate stores in
 * mGameActivity.
 */
package com.sp.sdk.core;

import android.app.Activity;

public class MainController {
    private static MainController sInstance;
    public Activity mGameActivity;

    public static MainController getInstance() {
        if (sInstance == null) {
            sInstance = new MainController();
        }
        return sInstance;
    }
}
