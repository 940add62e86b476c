/*
 * Contract for a distribution channel's implementation, which MasterAPI creates once and forwards
 * game calls to. It covers initialization, account login and logout, payment, certification
 * lookup, exit, role data and a free-form extendMethod that takes a method name and JSON data. It
 * also receives activity lifecycle, result, permission, new-intent and back-press events. Results
 * come back through the callback objects passed in, since every method returns void.
 */
package com.sp.sdk.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.*;
import com.sp.sdk.entity.*;

import org.json.JSONObject;

public interface IChannelAPI {
    void onCreate(Activity pActivity, Bundle savedInstanceState, ConfigParams pConfigParams, InitCallback pCallback);

    void login(LoginCallback pCallback);

    void logout();

    void setLogoutListener(LogoutCallback pCallback);

    void pay(String server_id, String role_id, String product_id, String title, PayCallback pCallback);

    void getCertificationInfo(CertificationInfoCallback pCallback);

    void exit(ExitListener chExitListener);

    void onActivityResult(Activity pActivity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity pActivity, int requestCode, String[] permissions, int[] grantResults);

    void onStart(Activity pActivity);

    void onResume(Activity pActivity);

    void onPause(Activity pActivity);

    void onStop(Activity pActivity);

    void onRestart(Activity pActivity);

    void onNewIntent(Activity pActivity, Intent intent);

    void onBackPressed(Activity pActivity);

    void onDestroy(Activity pActivity);

    void setGameData(GameData pGameData);

    void extendMethod(Activity pActivity, String method, JSONObject jsonData, ExtendCallback pCallback);
}
