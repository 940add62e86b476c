/*
 * Robolectric tests of the launcher, web pages and channel flows, run against the local test
 * server. setUp starts the server, clears the shared EVENTS list and resets the channel's static
 * lastClickTime to 0 so every test starts from the same state. Tests read and set private static
 * channel fields through field. Most checks compare the whole EVENTS sequence, so any change in
 * callback order or count fails them.
 */
package com.sp.example;

import static android.content.DialogInterface.*;
import static com.sp.example.ExampleRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sp.channel.SPChannelAPI;
import com.sp.sdk.activity.*;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.logic.*;
import com.sp.sdk.utils.*;
import com.sp.server.SdkServer;
import com.vivo.unionsdk.open.*;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final MasterAPI mApi = MasterAPI.getInstance();

    @Before
    public void setUp() throws Exception {
        SdkServer.start(18090);
        EVENTS.clear();
        // Reset because SPChannelAPI holds it statically, so an earlier test's value would
        // otherwise carry into this one.
        field(SPChannelAPI.class, "lastClickTime").set(null, 0L);
    }

    /**
     * Makes a private field accessible; for a static field, get(null) and set(null, v) read and
     * write it.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Builds and starts a web activity for url, running WebViewActivity's onCreate path.
     */
    private static SPWebviewActivity web(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPWebviewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(SPWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void agreedGameLogsInPaysAndExits() throws Exception {
        new ExampleRun().run();
        // Index 2 is the login line; its session id changes per run, so only its 36-character
        // shape is checked before it is removed, leaving the fixed events.
        assertTrue(EVENTS.remove(2).matches("login 1 [0-9a-f-]{36}"));
        assertEquals("[privacy box shown true, init 1 初始化成功, pay 7 下单成功, pay 404 支付失败[-1], exit 1 确认退出]", EVENTS.toString());
        // The role set in GameActivity is expected to have reached the channel SDK unchanged.
        VivoRoleInfo role = (VivoRoleInfo) field(VivoUnionSDK.class, "sRoleInfo").get(null);
        assertEquals("10001 勇者 12", role.roleId + " " + role.roleName + " " + role.level);
        // With sPaid set, the next pay is expected to report 7 then 1; the flag is cleared again
        // so later tests see the default.
        field(VivoUnionSDK.class, "sPaid").set(null, true);
        mApi.pay("1", "10001", "sp_30", "300元宝", order -> log("paid " + order.getStatus()));
        waitFor(() -> EVENTS.size() > 6);
        field(VivoUnionSDK.class, "sPaid").set(null, false);
        // After the removal five events remain, so the two new pay replies sit at indexes 5 and 6.
        assertEquals("[paid 7, paid 1]", EVENTS.subList(5, 7).toString());
    }

    @Test
    public void launcherLinksRefusesAndSkipsWhenAgreedOrSchemeOff() throws Exception {
        AgreeDialogActivity activity = launch();
        // The content's second ClickableSpan is the privacy agreement link, following the link
        // order in XCommUtil.
        TextView content = view(activity, "sp_tv_privacy_content");
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[1].onClick(content);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/h5/privacy_agreement.html", page.getStringExtra("url"));
        // Refusing shows a dialog; confirming it is expected to close the dialog and leave the
        // launcher running.
        view(activity, "btn_refuse").performClick();
        assertFalse(answerDialog(BUTTON_POSITIVE).isShowing() || activity.isFinishing());
        // With the start-up scheme off, the launcher is expected to start the game directly; the
        // flag is restored at once for later launches.
        SdkServer.sStartUpScheme = 0;
        Activity off = launch();
        SdkServer.sStartUpScheme = 1;
        assertEquals(GameActivity.class.getName(), shadowOf(off).getNextStartedActivity().getComponent().getClassName());
        // After agreeing on the first launcher, a fresh launch is expected to finish at once.
        view(activity, "btn_agree").performClick();
        assertTrue(launch().isFinishing());
    }

    @Test
    public void pageAsksPortraitInBothLayouts() {
        // Runs once per orientation qualifier so both layouts are checked.
        for (String qualifiers : new String[]{"port", "land"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            SPWebviewActivity activity = web("http://127.0.0.1/page");
            new JSMethod(activity).wv_change_orientation("portrait");
            idle();
            // Left plus top of 0 means the container sits at the origin after the switch to
            // portrait.
            assertEquals(0, view(activity, "sp_fl_pay_webview").getLeft() + view(activity, "sp_fl_pay_webview").getTop());
            // GONE is 8, VISIBLE 0 and INVISIBLE 4, so the AND equals GONE only when both views
            // are GONE: 8 & 0 gives 0.
            assertEquals(View.GONE, view(activity, "sp_view_occupy").getVisibility() & view(activity, "sp_tv_close").getVisibility());
            // 1 is the platform's SCREEN_ORIENTATION_PORTRAIT.
            assertEquals(1, activity.getRequestedOrientation());
        }
    }

    @Test
    public void pageRegisterResultCancelAndBackOnLoginPage() throws Exception {
        // The game activity is set up first so the SDK has an activity and a login callback for
        // the page's results.
        Robolectric.buildActivity(GameActivity.class).setup();
        SPWebviewActivity activity = web("http://127.0.0.1/register");
        // The second call's methodName carries extra script; the check below expects the last
        // evaluated script to be the first call's, with resultStr passed as one quoted JSON
        // string.
        new JSMethod(activity).h5_result_register("onRegister", "{\"ok\":\"1%22\"}", "tom");
        new JSMethod(activity).h5_result_register("alert(1);x", "r", "tom");
        idle();
        String script = shadowOf((WebView) view(activity, "sp_webview")).getLastEvaluatedJavascript();
        assertEquals("onRegister(\"{\\\"ok\\\":\\\"1%22\\\"}\")", script);
        // Expects at least one file in the pictures directory whose name starts with "sp_"
        // followed by the username.
        assertNotEquals(0, new File(FileManagerUtils.IMG_FILE_PATH).list((dir, name) -> name.startsWith("sp_tom_")).length);
        // The cancel broadcast is expected to finish the page.
        new JSMethod(activity).cancel_play("");
        idle();
        assertTrue(activity.isFinishing());
        // The expected list holds init and two login results of status 202 with a null session id,
        // the shape LoginCallback.onFailure builds.
        web(Constant.BASE_URL + Constant.LOGIN).onBackPressed();
        assertEquals("[init 1 初始化成功, login 202 null, login 202 null]", EVENTS.toString());
    }

    @Test
    public void loginCancelRepeatLogoutCertificationExitAndLifecycle() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Declining the first dialog shows up as login 404 in the expected list.
        answerDialog(BUTTON_NEGATIVE);
        // Two more logins are each confirmed, yet the expected list holds a single "again 1".
        for (int i = 0; i < 2; i++) {
            mApi.login(result -> log("again " + result.getStatus()));
            answerDialog(BUTTON_POSITIVE);
        }
        Thread.sleep(500);
        // Sleeps, then polls until at least four events have arrived.
        waitFor(() -> EVENTS.size() > 3);
        mApi.setLogoutListener(() -> log("logout"));
        // The logout call and the channel SDK's account-logout callback are each expected to add
        // one "logout" event.
        mApi.logout();
        ((VivoAccountCallback) field(VivoUnionSDK.class, "sAccountCallback").get(null)).onVivoAccountLogout(0);
        // Expected to report type 11 and age 18 with the adult message.
        mApi.getCertificationInfo((type, age, msg) -> log(type + " " + age + " " + msg));
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming another activity is expected to make the exit dialog use that activity.
        mApi.onResume(other);
        mApi.exit((code, msg) -> log(code + msg));
        // Declining exit is expected to give code 404 with the cancel message.
        answerDialog(BUTTON_NEGATIVE);
        assertEquals("[init 1 初始化成功, login 404 null, again 1, logout, logout, 11 18 已成年, 404取消退出]", EVENTS.toString());
        // The dialog's context wraps the activity passed to onResume, not the game activity.
        assertSame(other, ((ContextWrapper) ShadowAlertDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
