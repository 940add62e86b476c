/*
 * Receives login results; onFailure wraps a bare status code in an otherwise empty LoginResult and
 * passes it to onResult.
 */
package com.sp.sdk.core.callback;

import com.sp.sdk.entity.LoginResult;

public interface LoginCallback {
    void onResult(LoginResult pLoginResult);

    default void onFailure(int code) {
        LoginResult result = new LoginResult();
        result.setStatus(code);
        onResult(result);
    }
}
