/*
 * Singleton facade the game calls for init, login, payment, exit and lifecycle events. onCreate
 * has to come first: it stores the activity, sets Constant.BASE_URL from game config, creates the
 * SPChannelAPI channel and records the game activity. Login, logout, pay, exit, game data and
 * lifecycle calls are then forwarded to that channel. platformLogin and channelPayOrder post to
 * the SDK server through MainModel and wrap the JSON reply in LoginResult or PayOrder, keeping the
 * latest order for getPayOrder.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.channel.SPChannelAPI;
import com.sp.sdk.core.callback.*;
import com.sp.sdk.entity.*;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.InitSdkUrl;
import com.sp.sdk.master.IChannelAPI;

import org.json.JSONObject;

public class MasterAPI {
    private static MasterAPI sInstance;
    /**
     * Set by init. MainModel posts replies on its UI thread, and MainSDK reads game config through
     * its assets.
     */
    public Activity mActivity;
    public MainModel mMainModel = new MainModel();
    /**
     * Written by MainModel.requestConfig from the config reply; 0 until that reply arrives.
     */
    public int isOpenStartUpScheme;
    private IChannelAPI mChannelAPI;
    private GameParams mGameParams = new GameParams();
    private LoginCallback mLoginCallback;
    private PayOrder mPayOrder;

    public static MasterAPI getInstance() {
        if (sInstance == null) {
            sInstance = new MasterAPI();
        }
        return sInstance;
    }

    /**
     * orientation and isDebug are not used. mActivity is assigned before reset because reset reads
     * sdk_url through MainSDK, which uses mActivity. The channel is made only once and survives
     * later init calls.
     */
    public void init(Activity pActivity, int orientation, boolean isDebug) {
        mActivity = pActivity;
        InitSdkUrl.getInstance().reset();
        if (mChannelAPI == null) {
            mChannelAPI = new SPChannelAPI();
        }
    }

    /**
     * Returns the shared instance, so values set on it change what the next platformLogin sends.
     */
    public GameParams getGameParams() {
        return mGameParams;
    }

    public LoginCallback getLoginCallback() {
        return mLoginCallback;
    }

    /**
     * Null until the first channelPayOrder reply has arrived.
     */
    public PayOrder getPayOrder() {
        return mPayOrder;
    }

    /**
     * Adds referer and ad_param from mGameParams to the caller's own map, replacing those keys if
     * present; both are empty strings unless set.
     */
    public void platformLogin(CPParams pParams, final LoginCallback pCallback) {
        pParams.put("referer", mGameParams.getReferer());
        pParams.put("ad_param", mGameParams.getAd_param());
        MainModel.post(Constant.URL_LOGIN, pParams, new MainModel.HttpCallback() {
            @Override
            public void onResult(JSONObject json) {
                pCallback.onResult(new LoginResult(json));
            }
        });
    }

    /**
     * Sends cp_name from game config plus the role, product and session fields. mPayOrder is
     * replaced before the callback runs, so getPayOrder inside the callback already returns this
     * order.
     */
    public void channelPayOrder(String server_id, String role_id, String product_id, String title, String role_name,
                                String session_id, final PayCallback pCallback) {
        CPParams params = new CPParams((String) MainSDK.getGameConfig().get("CP_NAME"));
        params.put("server_id", server_id);
        params.put("role_id", role_id);
        params.put("product_id", product_id);
        params.put("title", title);
        params.put("role_name", role_name);
        params.put("session_id", session_id);
        MainModel.post(Constant.URL_ORDER, params, new MainModel.HttpCallback() {
            @Override
            public void onResult(JSONObject json) {
                mPayOrder = new PayOrder(json);
                pCallback.onResult(mPayOrder);
            }
        });
    }

    public void onCreate(Activity pActivity, Bundle savedInstanceState, InitCallback pCallback) {
        // Uses the activity's requested orientation and debug off.
        init(pActivity, pActivity.getRequestedOrientation(), false);
        MainController.getInstance().mGameActivity = pActivity;
        // Hands the channel a new empty ConfigParams; the channel reports init status and message
        // through pCallback.
        mChannelAPI.onCreate(pActivity, savedInstanceState, new ConfigParams(), pCallback);
    }

    public void login(LoginCallback pCallback) {
        // Kept so getLoginCallback can return it to code that reports a login result outside this
        // call.
        mLoginCallback = pCallback;
        mChannelAPI.login(pCallback);
    }

    public void logout() {
        mChannelAPI.logout();
    }

    public void setLogoutListener(LogoutCallback pCallback) {
        mChannelAPI.setLogoutListener(pCallback);
    }

    public void pay(String server_id, String role_id, String product_id, String title, PayCallback pCallback) {
        mChannelAPI.pay(server_id, role_id, product_id, title, pCallback);
    }

    public void getCertificationInfo(CertificationInfoCallback pCallback) {
        mChannelAPI.getCertificationInfo(pCallback);
    }

    public void exit(ExitListener pListener) {
        mChannelAPI.exit(pListener);
    }

    public void setGameData(GameData pGameData) {
        mChannelAPI.setGameData(pGameData);
    }

    public void extendMethod(Activity pActivity, String method, JSONObject jsonData, ExtendCallback pCallback) {
        mChannelAPI.extendMethod(pActivity, method, jsonData, pCallback);
    }

    /**
     * This and the remaining methods pass their arguments unchanged to the channel.
     */
    public void onActivityResult(Activity pActivity, int requestCode, int resultCode, Intent data) {
        mChannelAPI.onActivityResult(pActivity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity pActivity, int requestCode, String[] permissions, int[] grantResults) {
        mChannelAPI.onRequestPermissionsResult(pActivity, requestCode, permissions, grantResults);
    }

    public void onStart(Activity pActivity) {
        mChannelAPI.onStart(pActivity);
    }

    public void onResume(Activity pActivity) {
        mChannelAPI.onResume(pActivity);
    }

    public void onPause(Activity pActivity) {
        mChannelAPI.onPause(pActivity);
    }

    public void onStop(Activity pActivity) {
        mChannelAPI.onStop(pActivity);
    }

    public void onRestart(Activity pActivity) {
        mChannelAPI.onRestart(pActivity);
    }

    public void onNewIntent(Activity pActivity, Intent intent) {
        mChannelAPI.onNewIntent(pActivity, intent);
    }

    public void onBackPressed(Activity pActivity) {
        mChannelAPI.onBackPressed(pActivity);
    }

    public void onDestroy(Activity pActivity) {
        mChannelAPI.onDestroy(pActivity);
    }
}
