/*
 * Web page host built on WebViewActivity, used for the SDK's H5 login and payment pages. onCreate
 * keeps the orientation seen at creation; changeOrientation later uses it to pick the
 * layout-parameter type when it forces portrait and clears the margins. setJSMethod attaches the
 * JSMethod bridge. Broadcasts can end the login with code 202, or save a screenshot of the page
 * and pass the result back into a named page script function. Pressing back while on the SDK login
 * URL also reports login failure 202.
 */
package com.sp.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.JSMethod;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.utils.FileManagerUtils;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XResourceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SPWebviewActivity extends WebViewActivity {
    private Configuration configuration;//获取设置的配置信息
    private int orientation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = mContext.getResources().getConfiguration();
        // Captured once after the base onCreate; changeOrientation relies on this value, not the
        // current configuration.
        orientation = configuration.orientation;
    }


    @Override
    public void changeOrientation() {
        LogUtil.d(Constant.TAG, "当前为横屏");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//横竖屏切换
        // The cast must match the layout that holds mFlPayWebview: LinearLayout params when
        // created in landscape, RelativeLayout params otherwise. A mismatched parent would throw
        // ClassCastException.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlPayWebview.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mFlPayWebview.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFlPayWebview.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mFlPayWebview.setLayoutParams(params);

            FrameLayout.LayoutParams wbfParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
            wbfParams.setMargins(0, 0, 0, 0);
            wbfParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            wbfParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mWebView.setLayoutParams(wbfParams);
        }
        if (null != viewOccupy) {
            viewOccupy.setVisibility(View.GONE);
        }
        if (null != mTvClose) {
            mTvClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void setJSMethod() {
        //添加JS方法
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // The page-facing name of the first bridge comes from the "Javascript_Interface" extra.
        // The second JSMethod instance is added through the web view's addJavascriptObject with a
        // null name.
        String interfaceName = getIntent().getStringExtra("Javascript_Interface");
        mWebView.addJavascriptInterface(new JSMethod(this), interfaceName);
        mWebView.addJavascriptObject(new JSMethod(this), null);
    }

    @Override
    public void onBroadcastReceiver(Intent intent) {
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // cancel_play reports login failure 202 to the login callback, if any, and closes the
            // page.
            if ("cancel_play".equals(type)) {
                if (MasterAPI.getInstance().getLoginCallback() != null) {
                    MasterAPI.getInstance().getLoginCallback().onFailure(202);
                }
                finish();
            } else if ("h5_result_register".equals(type)) {
                final String methodName = intent.getStringExtra("methodName");
                final String resultStr = intent.getStringExtra("resultStr");
                String username = intent.getStringExtra("username");
                // The screenshot is saved before the method name is checked, so a rejected name
                // still produces the saved image.
                saveAccountPic(username);
                // Only a dotted identifier is accepted as the function to call: "window.onResult"
                // passes, while "a(1)" or a null name stops here.
                if (!isJsFunctionName(methodName)) {
                    return;
                }
                // Posted to the web view's thread, because evaluateJavascript must run there.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        //结果作为JS字符串字面量传入，避免拼接注入
                        String script = methodName + "(" + JSONObject.quote(resultStr) + ")";
                        mWebView.evaluateJavascript(script, null);
                    }
                });
            }
        }
    }

    private static boolean isJsFunctionName(String name) {
        // One identifier that starts with a letter, "_" or "$", followed by any number of
        // ".identifier" parts.
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    private void saveAccountPic(String username) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // The bitmap takes the full display size, so any area the view does not cover stays
        // transparent in the saved image.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        File dir = new File(FileManagerUtils.IMG_FILE_PATH);
        // mkdir creates only the last directory. If its parent is missing, the folder still does
        // not exist and the image goes to the external storage root instead.
        if (!dir.exists()) {
            dir.mkdir();
        }
        String path = "";
        if (dir.exists()) {
            // File name pattern: "sp_" + username + "_" + a 14-digit yyyyMMddHHmmss time + ".png";
            // a null username appears as "null".
            path = FileManagerUtils.IMG_FILE_PATH + "/sp_" + username + "_" + sdf.format(date) + ".png";
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sp_" + username + "_" + sdf.format(date) + ".png";
        }

        //获取截屏
        View view = findViewById(XResourceUtil.getId(this, "sp_webvew_background"));
        //使用参数相同的大小
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        //保存图片
        File file = new File(path);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.clientToastShort(this, Tips.TIPS_ERR_NOTFILE);
            return;
        }
        boolean compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (compress) {
            ToastUtils.clientToastShort(this, Tips.TIPS_SAVEPIC);
        } else {
            // A failed PNG compression shows the permission-error toast.
            ToastUtils.clientToastShort(this, Tips.TIPS_ERR_NOTPERMISSION);
        }

    }


    @Override
    protected void OrientationChanged(int orientation) {
        // Reads the current configuration instead of the parameter, and only logs it.
        int currentOrientation = mContext.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.d(Constant.TAG, "当前为横屏");
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.d(Constant.TAG, "当前为竖屏");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the login callback gets failure 202 only when the
        // current URL contains both Constant.LOGIN and Constant.BASE_URL.
        if (!TextUtils.isEmpty(mWebView.getUrl()) && mWebView.getUrl().contains(Constant.LOGIN) && mWebView.getUrl().contains(Constant.BASE_URL)) {
            // 取消登录
            if (MasterAPI.getInstance().getLoginCallback() != null) {
                MasterAPI.getInstance().getLoginCallback().onFailure(202);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the SDK's own enter and exit animations, which the resource names give at runtime.
        overridePendingTransition(XResourceUtil.getAnimId(this, "sp_activity_anim_enter"), XResourceUtil.getAnimId(this, "sp_activity_anim_exit"));
    }

    public class MyJSMethod {

        public MyJSMethod(Context context) {
        }

        @JavascriptInterface
        public void wv_change_orientation(String orientation) {
            Log.e("wv_change_orientation", "----wv_change_orientation");
        }
    }

    @Override
    protected void loadViewLayout() {
        // The "weblayout" extra names the layout resource; a missing or empty value falls back to
        // sp_webview_common.
        webLayoutID = getIntent().getStringExtra("weblayout");
        if (TextUtils.isEmpty(webLayoutID)) {
            setContentView(XResourceUtil.getLayoutId(this, "sp_webview_common"));
        } else {
            setContentView(XResourceUtil.getLayoutId(this, webLayoutID));
        }
    }
}
