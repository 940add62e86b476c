// Stand-in for vivo's union SDK: login and exit are dialogs for the player; billing always answers unpaid.
package com.vivo.unionsdk.open;

import android.app.*;
import android.content.DialogInterface;
import android.os.*;

import java.util.UUID;

/**
 * Login makes up a random name, openId and authToken instead of signing in to a vivo account, and
 * payV2 ignores the pay info and shows no payment screen, unlike vivo's SDK.
 */
public class VivoUnionSDK {
    private static VivoAccountCallback sAccountCallback;
    private static boolean sPaid;
    private static VivoRoleInfo sRoleInfo;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void login(Activity activity) {
        dialog(activity, "vivo账号登录", "登录", (dialog, which) -> {
            String openId = UUID.randomUUID().toString();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                sAccountCallback.onVivoAccountLogin("vivo_" + openId.substring(0, 6), openId, UUID.randomUUID().toString());
            } else {
                sAccountCallback.onVivoAccountLoginCancel();
            }
        });
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult("");
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        int code = sPaid ? 0 : -1;
        new Handler(Looper.getMainLooper()).post(() -> callback.onVivoPayResult(code, new OrderResultInfo()));
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        dialog(activity, "确定退出游戏吗？", "退出", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                callback.onExitConfirm();
            } else {
                callback.onExitCancel();
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        sRoleInfo = roleInfo;
    }

    private static void dialog(Activity activity, String title, String positive, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setCancelable(false)
                .setPositiveButton(positive, listener).setNegativeButton("取消", listener).show();
    }
}
