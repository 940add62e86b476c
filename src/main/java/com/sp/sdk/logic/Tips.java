/*
 * User-facing messages for the privacy consent prompt and for saving a screenshot, including the
 * storage-permission failure.
 */
package com.sp.sdk.logic;

public class Tips {
    public static final String TIPS_AGREE_STARTUP_PRIVACY = "请阅读《用户协议》和《隐私协议》，同意后开始游戏。";
    public static final String TIPS_ERR_NOTFILE = "保存失败";
    public static final String TIPS_SAVEPIC = "截图已保存";
    public static final String TIPS_ERR_NOTPERMISSION = "保存失败，请检查存储权限";
}
