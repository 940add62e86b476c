/*
 * Shows a privacy consent screen at startup before the game's own activity. If consent was saved
 * earlier, it starts the game at once. Otherwise it initializes MasterAPI with this activity,
 * requests the remote config, and shows the privacy box only when isOpenStartUpScheme is 1.
 * Agreeing saves the consent flag and starts the game. Refusing opens a confirmation dialog whose
 * "确定" button ends the process.
 */
package com.sp.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sp.sdk.core.MainController;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.InitSdkUrl;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.utils.XCommUtil;
import com.sp.sdk.utils.XPreferenceUtil;
import com.sp.sdk.utils.XResourceUtil;
import com.sp.sdk.view.AlertDialog;

public class AgreeDialogActivity extends Activity implements View.OnClickListener {
    private TextView spTvPrivacyContent;
    private LinearLayout spLlPrivacyBox;
    private Button btnAgree, btnRefuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XResourceUtil.getLayoutId(this, "sp_agreement_activity"));
        //用户已同意隐私协议，直接进游戏
        boolean isAgreeScheme = XPreferenceUtil.getPreference(this, Constant.isAgreeLoginScheme, false);
        // With consent saved, the views and listeners are never bound; only the consent path below
        // uses them.
        if (isAgreeScheme) {
            startGame();
        } else {
            //初始化sdk
            MasterAPI instance = MasterAPI.getInstance();
            // MasterAPI and MainController hold this activity until the real game activity starts,
            // so SDK init and the config request have a live activity to work with.
            instance.mActivity = this;//保存新的activity引用
            // Resets InitSdkUrl before init, so the config request starts from a fresh state.
            InitSdkUrl.getInstance().reset();
            instance.init(this, getRequestedOrientation(), true);
            MainController.getInstance().mGameActivity = this;
            instance.mMainModel.requestConfig(this, new InitCallback() {
                @Override
                public void onResult(int code, String msg) {
                    // Any value other than 1 skips the consent box and goes straight to the game.
                    if (instance.isOpenStartUpScheme != 1) {
                        //弹窗关闭，直接进游戏
                        startGame();
                        return;
                    }

                    //显示隐私弹窗
                    spLlPrivacyBox.setVisibility(View.VISIBLE);

                }
            });
            // The views are bound right after the config request is sent; the callback's
            // spLlPrivacyBox depends on this binding.
            findViewById();
            setListener();
        }
    }

    protected void findViewById() {
        spTvPrivacyContent = findViewById(XResourceUtil.getId(this, "sp_tv_privacy_content"));
        spLlPrivacyBox = findViewById(XResourceUtil.getId(this, "sp_ll_privacy_box"));
        XCommUtil.setStartUpPrivacyTv(this, spTvPrivacyContent, Tips.TIPS_AGREE_STARTUP_PRIVACY);
        btnAgree = findViewById(XResourceUtil.getId(this, "btn_agree"));
        btnRefuse = findViewById(XResourceUtil.getId(this, "btn_refuse"));
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the closing animation, so the switch to the game activity shows no transition.
        overridePendingTransition(0, 0);
    }

    protected void setListener() {
        btnRefuse.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The clicked view is matched against resource ids looked up by name at runtime, because
        // the layout comes from XResourceUtil rather than from R fields.
        if (view.getId() == XResourceUtil.getId(this, "btn_agree")) {
            //同意隐私协议按钮
            //保存隐私弹窗，下次不再弹出
            XPreferenceUtil.savePreference(this, Constant.isAgreeLoginScheme, true);
            startGame();
        }

        if (view.getId() == XResourceUtil.getId(this, "btn_refuse")) {
            //不同意隐私协议
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The negative "确定" button quits the app and the positive "取消" button only closes the
            // dialog, so the user can go back to the consent screen.
            builder.content("确定取消《用户协议》和《隐私协议》的授权吗，取消授权您将无法继续进行游戏，\n请确认是否取消授权并退出游戏。")
                    .cancelable(false)
                    .title("温馨提示")
                    .negativeText("确定")
                    .positiveText("取消")
                    .onNegative(new AlertDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(AlertDialog dialog, AlertDialog.DialogAction which) {
                            System.exit(0);
                        }
                    })
                    .onPositive(new AlertDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(AlertDialog dialog, AlertDialog.DialogAction which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    private void startGame() {
        // The game activity's class name comes from "game_activity" in
        // assets/game_config.properties.
        String activity = (String) XCommUtil.getAssetPropConfig(this, "game_config.properties").get("game_activity");
        Log.i("activity=", activity);
        Class<?> mainActivity = null;
        // Any failure, such as an unknown class name, is only printed; the consent activity then
        // stays open.
        try {
            mainActivity = Class.forName(activity);
            Intent intent = new Intent(this, mainActivity);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
