/*
 * Request parameter map whose constructor puts cp_name with the given name.
 */
package com.sp.sdk.entity;

import java.util.HashMap;

public class CPParams extends HashMap<String, String> {
    public CPParams(String cpName) {
        put("cp_name", cpName);
    }
}
