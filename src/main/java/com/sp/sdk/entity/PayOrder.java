/*
 * Payment order outcome parsed from a JSON server reply; status and msg can be overwritten
 * afterwards through the setters.
 */
package com.sp.sdk.entity;

import org.json.JSONObject;

public class PayOrder {
    private int status;
    private String msg;
    private String orderid;
    private String result;

    /**
     * Missing keys give 0 or an empty string, so the network-failure object from MainModel becomes
     * status 0 with the error text in msg and empty orderid and result.
     */
    public PayOrder(JSONObject json) {
        status = json.optInt("status");
        msg = json.optString("msg");
        orderid = json.optString("orderid");
        result = json.optString("result");
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getResult() {
        return result;
    }
}
