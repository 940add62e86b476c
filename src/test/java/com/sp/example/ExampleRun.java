/*
 * Robolectric scenario that drives the SDK end to end against a local test server. run starts the
 * server, opens the privacy launcher, agrees, and answers two dialogs. GameActivity chains init,
 * login, role data, payment and exit through nested callbacks. Each step appends a line to the
 * shared EVENTS list, which SdkTest reads and clears in setUp.
 */
package com.sp.example;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.View;

import com.sp.sdk.activity.AgreeDialogActivity;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.utils.XResourceUtil;
import com.sp.server.SdkServer;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

// The start: the launcher, then the game named in game_config.properties; the player answers the dialogs.
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Static so SdkTest, which imports these helpers, sees the same list; nothing in this class
     * clears it.
     */
    static final List<String> EVENTS = new ArrayList<>();

    static void log(String event) {
        System.out.println(event);
        EVENTS.add(event);
    }

    /**
     * Runs the tasks queued on the main looper, such as the runOnUiThread callbacks posted by
     * MainModel.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, running queued main-thread work
     * between checks so background replies get delivered. On timeout it just returns and leaves
     * the failure to a later assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /**
     * Clicks the button on the most recently shown dialog and runs the resulting callbacks; the
     * dialog is returned so callers can check whether it still shows.
     */
    static AlertDialog answerDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
        return dialog;
    }

    static <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(XResourceUtil.getId(activity, name));
    }

    /**
     * Returns once the privacy box shows or the launcher is finishing, or when the poll limit runs
     * out.
     */
    static AgreeDialogActivity launch() throws Exception {
        AgreeDialogActivity activity = Robolectric.buildActivity(AgreeDialogActivity.class).setup().get();
        waitFor(() -> view(activity, "sp_ll_privacy_box").isShown() || activity.isFinishing());
        return activity;
    }

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            MasterAPI api = MasterAPI.getInstance();
            // onCreate must come before login, because it creates the channel that login forwards
            // to.
            api.onCreate(this, savedInstanceState, (code, msg) -> log("init " + code + " " + msg));
            api.login(result -> {
                log("login " + result.getStatus() + " " + result.getSession_id());
                // Status 1 counts as a successful login; only then are role data sent and a
                // payment started.
                if (result.getStatus() == 1) {
                    api.setGameData(new GameData("10001", "勇者", "12"));
                    api.pay("1", "10001", "sp_6", "60元宝", order -> {
                        log("pay " + order.getStatus() + " " + order.getMsg());
                        // Status 7 skips exit, so exit is asked only on a later reply; in SdkTest
                        // the first reply is 7 and the second 404, so exit runs once.
                        if (order.getStatus() != 7) {
                            api.exit((code, msg) -> log("exit " + code + " " + msg));
                        }
                    });
                }
            });
        }
    }

    @Test
    public void run() throws Exception {
        SdkServer.start(18090);
        AgreeDialogActivity launcher = launch();
        log("privacy box shown " + view(launcher, "sp_ll_privacy_box").isShown());
        view(launcher, "btn_agree").performClick();
        // Builds GameActivity from the intent the launcher queued after the agree click.
        Robolectric.buildActivity(GameActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        // Answers the first game dialog positively; SdkTest answers it negatively to get login
        // status 404 instead.
        answerDialog(BUTTON_POSITIVE);
        // Five events: privacy box, init, login and the two pay replies; the exit dialog is
        // answered only after them.
        waitFor(() -> EVENTS.size() >= 5);
        answerDialog(BUTTON_POSITIVE);
    }
}
