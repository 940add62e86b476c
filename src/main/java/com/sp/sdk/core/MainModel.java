/*
 * Sends form-encoded POST requests to the SDK server and delivers the parsed JSON reply on the UI
 * thread. post builds the body from a parameter map, prefixes the path with Constant.BASE_URL and
 * reads the whole response on a new thread. On any exception it substitutes a JSON object that
 * holds only a "msg" text. requestConfig uses it to fetch server configuration and store the
 * start-up scheme flag in MasterAPI.
 */
package com.sp.sdk.core;

import android.app.Activity;

import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.entity.CPParams;
import com.sp.sdk.logic.Constant;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class MainModel {
    interface HttpCallback {
        void onResult(JSONObject json);
    }

    /**
     * Sends only cp_name from game config. isOpenStartUpScheme is copied into MasterAPI before the
     * caller hears status and msg, so the flag is already set when InitCallback runs; a failed
     * request gives 0 for both.
     */
    public void requestConfig(Activity pActivity, final InitCallback pCallback) {
        post(Constant.URL_CONFIG, new CPParams((String) MainSDK.getGameConfig().get("CP_NAME")), new HttpCallback() {
            @Override
            public void onResult(JSONObject json) {
                MasterAPI.getInstance().isOpenStartUpScheme = json.optInt("isOpenStartUpScheme");
                pCallback.onResult(json.optInt("status"), json.optString("msg"));
            }
        });
    }

    /**
     * Each call starts its own thread, so replies to separate calls can arrive in any order.
     * MasterAPI.mActivity must be set by init before the reply is delivered, because the callback
     * is posted through its runOnUiThread.
     */
    static void post(final String path, final Map<String, String> params, final HttpCallback pCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Values are URL-encoded in UTF-8 and keys are not; every pair ends in
                        // '&', so {cp_name=demo} gives "cp_name=demo&". Pairs follow the map's
                        // iteration order.
                        form.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
                    }
                    URLConnection conn = new URL(Constant.BASE_URL + path).openConnection();
                    // setDoOutput makes an HTTP connection send the body as a POST.
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
                    // The "\\A" delimiter makes next() return the whole stream as one token; an
                    // empty or non-JSON body throws and lands in the catch.
                    json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    // The failure object has no "status", so readers using optInt("status") get 0,
                    // and msg carries the exception text after the prefix.
                    json = new JSONObject(Collections.singletonMap("msg", "网络请求失败：" + e));
                }
                // Copied into a final local so the UI-thread runnable can capture it.
                final JSONObject result = json;
                MasterAPI.getInstance().mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pCallback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
