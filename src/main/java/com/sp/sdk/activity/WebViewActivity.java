/*
 * Base screen that hosts a JavaScript-enabled web view for SDK pages. onCreate lets the subclass
 * inflate its layout, then finds the container, web view, spacer and close label by resource name.
 * It enables JavaScript and lets the subclass add its bridge methods, then registers for the web
 * action broadcast and loads the "url" extra. Broadcasts, configuration changes and page
 * orientation requests are handed to abstract hooks that the subclass implements.
 */
package com.sp.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sp.sdk.logic.Constant;
import com.sp.sdk.utils.XResourceUtil;

import wendu.dsbridge.DWebView;

public abstract class WebViewActivity extends Activity {
    protected Context mContext;
    protected String webLayoutID;
    protected FrameLayout mFlPayWebview;
    protected DWebView mWebView;
    protected View viewOccupy;
    protected TextView mTvClose;
    /**
     * Registered in onCreate and unregistered in onDestroy; JSMethod's cancel_play and
     * h5_result_register broadcasts reach onBroadcastReceiver through it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceiver(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run first: the subclass sets the content view here, and each findViewById below
        // finds nothing until it has.
        loadViewLayout();
        mFlPayWebview = findViewById(XResourceUtil.getId(this, "sp_fl_pay_webview"));
        mWebView = findViewById(XResourceUtil.getId(this, "sp_webview"));
        viewOccupy = findViewById(XResourceUtil.getId(this, "sp_view_occupy"));
        mTvClose = findViewById(XResourceUtil.getId(this, "sp_tv_close"));
        // The close label finishes the activity directly, without any broadcast.
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // JavaScript is enabled and the bridge added before loadUrl, so the page can call the
        // bridge as soon as its scripts run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        setJSMethod();
        // Only intents with the ACTION_WEB action reach the receiver.
        registerReceiver(mReceiver, new IntentFilter(Constant.ACTION_WEB));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new Configuration.orientation value to the subclass.
        OrientationChanged(newConfig.orientation);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * JSMethod calls this on the UI thread when the page asks to change orientation.
     */
    public abstract void changeOrientation();

    public abstract void setJSMethod();

    /**
     * Gets each ACTION_WEB intent; when JSMethod sent it, its "type" extra is "cancel_play" or
     * "h5_result_register".
     */
    public abstract void onBroadcastReceiver(Intent intent);

    protected abstract void OrientationChanged(int orientation);

    protected abstract void loadViewLayout();
}
