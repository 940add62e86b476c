/*
 * Asset and text helpers. getAssetPropConfig loads a properties file from assets and returns an
 * empty Properties when the file cannot be read. setStartUpPrivacyTv turns the two agreement
 * titles in a message into links that open SPWebviewActivity on the matching page under BASE_URL.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sp.sdk.activity.SPWebviewActivity;
import com.sp.sdk.logic.Constant;

import java.io.IOException;
import java.util.Properties;

public class XCommUtil {
    public static Properties getAssetPropConfig(Context pContext, String fileName) {
        Properties properties = new Properties();
        try {
            properties.load(pContext.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    public static void setStartUpPrivacyTv(final Context pContext, TextView pTextView, String content) {
        // Pairs of link text and page path: the loop steps by 2, reading the text at i and its
        // page at i + 1.
        String[] links = {"《用户协议》", "h5/user_agreement.html", "《隐私协议》", "h5/privacy_agreement.html"};
        SpannableString text = new SpannableString(content);
        for (int i = 0; i < links.length; i += 2) {
            final String page = links[i + 1];
            // Only the first occurrence of each title is linked; in the startup privacy tip the
            // user agreement comes first, so span 0 opens the user agreement page and span 1 the
            // privacy page.
            int start = content.indexOf(links[i]);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // BASE_URL is read when the link is tapped, not when the span is made, so a
                    // later init changes the target.
                    Intent intent = new Intent(pContext, SPWebviewActivity.class).putExtra("url", Constant.BASE_URL + page);
                    pContext.startActivity(intent.putExtra("Javascript_Interface", "SPJSMethod"));
                }
            }, start, start + links[i].length(), 0);
        }
        pTextView.setText(text);
        // LinkMovementMethod makes the ClickableSpans respond to taps.
        pTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
