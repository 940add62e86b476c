/*
 * Connects the game's channel interface to VivoUnionSDK: initialization, login, logout, payment,
 * role reporting, exit and the age query all go through it. onCreate must run first, because
 * initChannel registers the one account callback that delivers every later login, logout and
 * cancel result. A union login is passed on to MasterAPI.platformLogin, which fills sessionId, and
 * openId is kept from the login callback itself. pay then sends both, with the role name from
 * setGameData, when it asks the server for an order and again when it starts the union payment.
 * Each lifecycle hook only refreshes the stored activity, so later union calls always use the
 * newest one.
 */
package com.sp.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.entity.CPParams;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.master.IChannelAPI;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SPChannelAPI implements IChannelAPI {
    private Activity mGameActivity;

    /**
     * onCreate calls initChannel only while this is false.
     */
    private boolean isChannelInit = false;
    private ConfigParams mConfigParams;
    private InitCallback mChInitCallback;
    private PayCallback mChPayCallback;
    private LoginCallback mChLoginCallback;
    //注销监听
    private LogoutCallback mChLogoutCallback;
    private GameData mXGameData;
    private Map<String, Long> mOrderCache = new HashMap<>();
    /**
     * Starts empty and is filled from the platformLogin result; a pay before any login sends "" as
     * the session.
     */
    private String sessionId = "";
    /**
     * Set on each accepted union login and sent as the payer's extUid in pay.
     */
    private String openId;

    @Override
    public void onCreate(Activity pActivity, Bundle savedInstanceState, ConfigParams pConfigParams, InitCallback pCallback) {
        mGameActivity = pActivity;
        mConfigParams = pConfigParams;
        mChInitCallback = pCallback;
        if (!isChannelInit) {
            initChannel();
        }
    }

    private void initChannel() {
        // Init success is reported to the caller before the account callback is registered, so the
        // result never depends on union SDK state.
        mChInitCallback.onResult(1, "初始化成功");
        VivoUnionSDK.registerAccountCallback(mGameActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String vivoOpenId, String authToken) {
                //登录成功
                if (isFastClick()) {
                    VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                        @Override
                        public void onReadResult(String clickId) {
                            // Attribution is applied only when clickId is non-empty and the
                            // vivo_channel config is not "0"; the platform login below does not
                            // wait for this read.
                            String vivoChannel = (String) MainSDK.getGameConfig().get("vivo_channel");
                            if (!TextUtils.isEmpty(clickId) && !"0".equals(vivoChannel)) {
                                MasterAPI.getInstance().getGameParams().setReferer(vivoChannel);
                                MasterAPI.getInstance().getGameParams().setAd_param(clickId);
                            }
                        }
                    });
                    openId = vivoOpenId;
                    // The union authToken travels to the platform login inside CPParams, which is
                    // keyed by the configured CP_NAME.
                    CPParams cpParams = new CPParams((String) MainSDK.getGameConfig().get("CP_NAME"));
                    cpParams.put("authtoken", authToken);
                    MasterAPI.getInstance().platformLogin(cpParams, new LoginCallback() {
                        @Override
                        public void onResult(LoginResult pLoginResult) {
                            // The session is stored before the result is forwarded, so a pay
                            // started from the login callback already has it.
                            sessionId = pLoginResult.getSession_id();
                            if (mChLoginCallback != null) {
                                mChLoginCallback.onResult(pLoginResult);
                            }
                        }
                    });
                }

            }

            @Override
            public void onVivoAccountLogout(int code) {
                //退出成功
                if (mChLogoutCallback != null) {
                    // Forwards the union logout to the listener given through setLogoutListener,
                    // if one has been set.
                    mChLogoutCallback.onResult();
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                //取消登录
                if (mChLoginCallback != null) {
                    // A cancelled login is reported as a LoginResult with status 404, so callers
                    // handle it like any failed login.
                    LoginResult pLoginResult = new LoginResult();
                    pLoginResult.setMsg("用户取消登录");
                    pLoginResult.setStatus(404);
                    mChLoginCallback.onResult(pLoginResult);
                }
            }
        });

    }

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * lastClickTime is static, so the throttle is shared by every instance. Example: it starts at
     * 0, so the first call passes; a call 400 ms later returns false; a call 1000 ms or more after
     * the last accepted one returns true and moves the mark.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    @Override
    public void login(LoginCallback pCallback) {
        mChLoginCallback = pCallback;
        // The union login is started on the UI thread, and its result arrives only through the
        // callback registered in initChannel.
        mGameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.login(mGameActivity);
            }
        });
    }

    @Override
    public void logout() {
        // Only notifies the logout listener; the union SDK is not asked to log out here.
        if (mChLogoutCallback != null) {
            mChLogoutCallback.onResult();
        }
    }

    @Override
    public void setLogoutListener(LogoutCallback pCallback) {
        mChLogoutCallback = pCallback;
    }

    @Override
    public void pay(String server_id, String role_id, final String product_id, final String title, final PayCallback pCallback) {
        // Overwritten on every pay call, so the union payment result always goes to the callback
        // of the latest pay.
        mChPayCallback = pCallback;
        final String vivoAppId = (String) MainSDK.getGameConfig().get("appid");
        CPParams params = new CPParams((String) MainSDK.getGameConfig().get("CP_NAME"));
        params.put("appId", vivoAppId);
        params.put("orderTitle", title);
        params.put("orderDesc", title);
        params.put("product", title);
        // setGameData must have run before pay, because the role name is read from mXGameData
        // here.
        MasterAPI.getInstance().channelPayOrder(server_id, role_id, product_id, title, mXGameData.getRoleName(), sessionId, new PayCallback() {
            @Override
            public void onResult(PayOrder pOrder) {
                // Only a server order with status 7 starts the union payment. Every order,
                // whatever its status, is also passed to pCallback below.
                if (pOrder.getStatus() == 7) {
                    JSONObject object;
                    String notifyUrl = "";
                    String vivoSignature = "";
                    int amount = 0;
                    try {
                        // If parsing fails, the defaults stay in place: empty signature, empty
                        // notify URL and amount 0.
                        object = new JSONObject(pOrder.getResult());
                        vivoSignature = object.optString("vivoSignature");
                        notifyUrl = object.optString("notifyUrl");
                        // The server amount is multiplied by 100 before it is sent; for example 6
                        // becomes "600". A missing key gives 0.
                        amount = object.optInt("amount") * 100;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    VivoPayInfo v2PayInfo = new VivoPayInfo.Builder()
                            .setAppId(vivoAppId)
                            .setCpOrderNo(pOrder.getOrderid())
                            .setProductName(title)
                            .setProductDesc(title)
                            .setOrderAmount(String.valueOf(amount))
                            .setVivoSignature(vivoSignature)
                            .setNotifyUrl(notifyUrl)
                            .setExtUid(openId)
                            .build();
                    VivoUnionSDK.payV2(mGameActivity, v2PayInfo, new VivoPayCallback() {
                        @Override
                        public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                            if (code == 0) {

                                if (mChPayCallback != null) {
                                    // Reuses MasterAPI's current PayOrder object and only changes
                                    // its status and message: 1 on code 0, otherwise 404 with the
                                    // code in the text, e.g. code 3 gives 支付失败[3].
                                    PayOrder pOrder = MasterAPI.getInstance().getPayOrder();
                                    pOrder.setStatus(1);
                                    pOrder.setMsg("支付成功");
                                    mChPayCallback.onResult(pOrder);
                                }
                            } else {
                                if (mChPayCallback != null) {
                                    PayOrder pOrder = MasterAPI.getInstance().getPayOrder();
                                    pOrder.setStatus(404);
                                    pOrder.setMsg("支付失败[" + code + "]");
                                    mChPayCallback.onResult(pOrder);
                                }
                            }
                        }
                    });
                }
                // pCallback is the same object stored in mChPayCallback, so after a status-7 order
                // it can receive both this order and the union payment result.
                if (pCallback != null) {
                    pCallback.onResult(pOrder);
                }
            }
        });
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback pCallback) {
        // Always returns the same fixed adult result, whatever the user.
        if (pCallback != null) {
            pCallback.onResult(11, 18, "已成年");
        }
    }

    @Override
    public void exit(final ExitListener chExitListener) {
        // Shows the union exit dialog; cancel reaches the listener as 404 and confirm as 1.
        VivoUnionSDK.exit(mGameActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                chExitListener.onExit(404, "取消退出");
            }

            @Override
            public void onExitConfirm() {
                chExitListener.onExit(1, "确认退出");
            }
        });
    }

    @Override
    public void onActivityResult(Activity pActivity, int requestCode, int resultCode, Intent data) {
        // This and the lifecycle hooks below only refresh mGameActivity, so the union calls in
        // login, pay and exit use the newest activity.
        mGameActivity = pActivity;
    }

    @Override
    public void onRequestPermissionsResult(Activity pActivity, int requestCode, String[] permissions, int[] grantResults) {
        mGameActivity = pActivity;
    }

    @Override
    public void onStart(Activity pActivity) {
        mGameActivity = pActivity;
    }

    @Override
    public void onResume(Activity pActivity) {
        mGameActivity = pActivity;
    }

    @Override
    public void onPause(Activity pActivity) {
        mGameActivity = pActivity;
    }

    @Override
    public void onStop(Activity pActivity) {
        mGameActivity = pActivity;
    }

    @Override
    public void onRestart(Activity pActivity) {
        mGameActivity = pActivity;
    }

    @Override
    public void onNewIntent(Activity pActivity, Intent intent) {
        mGameActivity = pActivity;
    }

    @Override
    public void onBackPressed(Activity pActivity) {
        mGameActivity = pActivity;
    }

    @Override
    public void onDestroy(Activity pActivity) {
        mGameActivity = pActivity;
    }


    @Override
    public void setGameData(GameData pGameData) {
        mXGameData = pGameData;
        // Stores the game data that pay reads, and reports role id, level and name to the union
        // SDK with "0" for the last two fields.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(mXGameData.getRoleId(), mXGameData.getLevel(), mXGameData.getRoleName(), "0", "0"));
    }

    /**
     * Ignores every extended call; pCallback is not invoked.
     */
    @Override
    public void extendMethod(Activity pActivity, String method, JSONObject jsonData, ExtendCallback pCallback) {
    }

}
