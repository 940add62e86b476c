/*
 * Mutable attribution values that platformLogin adds to each login request; both start as empty
 * strings and are never null unless set so.
 */
package com.sp.sdk.entity;

public class GameParams {
    private String referer = "";
    private String ad_param = "";

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getAd_param() {
        return ad_param;
    }

    public void setAd_param(String ad_param) {
        this.ad_param = ad_param;
    }
}
