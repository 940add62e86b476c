/*
 * Login outcome, parsed from a JSON reply or built empty and filled through the setters.
 */
package com.sp.sdk.entity;

import org.json.JSONObject;

public class LoginResult {
    private int status;
    private String msg;
    private String session_id;

    /**
     * Leaves msg and session_id null and status 0; LoginCallback.onFailure uses this form.
     */
    public LoginResult() {
    }

    /**
     * Missing keys give status 0 and empty strings, so the network-failure object yields status 0
     * with the error text in msg.
     */
    public LoginResult(JSONObject json) {
        status = json.optInt("status");
        msg = json.optString("msg");
        session_id = json.optString("session_id");
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSession_id() {
        return session_id;
    }
}
