/*
 * Bridge object whose methods the page's JavaScript can call. Orientation requests run on the UI
 * thread against the activity directly. Cancel and register results go out as ACTION_WEB
 * broadcasts with a "type" extra, which the activity's receiver hands to onBroadcastReceiver.
 */
package com.sp.sdk.logic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.sp.sdk.activity.WebViewActivity;

public class JSMethod {
    private WebViewActivity mActivity;

    public JSMethod(WebViewActivity pActivity) {
        mActivity = pActivity;
    }

    @JavascriptInterface
    public void wv_change_orientation(String orientation) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.changeOrientation();
            }
        });
    }

    @JavascriptInterface
    public void cancel_play(String msg) {
        // The msg argument is not forwarded; only the type reaches the receiver.
        mActivity.sendBroadcast(new Intent(Constant.ACTION_WEB).putExtra("type", "cancel_play"));
    }

    @JavascriptInterface
    public void h5_result_register(String methodName, String resultStr, String username) {
        // All three page values travel as string extras next to the type.
        Intent intent = new Intent(Constant.ACTION_WEB).putExtra("type", "h5_result_register");
        intent.putExtra("methodName", methodName).putExtra("resultStr", resultStr).putExtra("username", username);
        mActivity.sendBroadcast(intent);
    }
}
