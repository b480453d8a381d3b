/*
 * Runs UpdateChecker.check against a ServerStandIn on the local host and reads each answer from
 * calls. The listener records either a success's version, url and content or a failure's error
 * code. One test takes the server through states in order: no version set, the device's own
 * version, a newer forced version, then stopped. check clears calls before each request and waits
 * until an entry arrives, so each assertion sees only that request's answer.
 */
package com.valdevel.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.valdevel.sdk.MainLooperWait;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.server.ServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** ValdeVelSDK.checkUpdate's answers and the update notice. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private ServerStandIn server;
    private final List<String> calls = new ArrayList<>();
    private final SdkListener listener = new SdkListener() {
        @Override
        public void onSuccess(Bundle data) {
            // The three bundle values are joined with spaces so that a success compares against a
            // single literal.
            calls.add(data.getString("version") + " " + data.getString("url") + " " + data.getString("content"));
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            calls.add(String.valueOf(errorCode));
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @After
    public void stopServer() {
        // The test stops the server itself and sets the field to null, so this guard avoids a
        // second stop.
        if (server != null) {
            server.stop();
        }
    }

    private String check(Activity activity) throws InterruptedException {
        calls.clear();
        UpdateChecker.getInstance().check(activity, listener);
        // The answer comes asynchronously; MainLooperWait runs the main looper until the predicate
        // holds.
        MainLooperWait.until(() -> !calls.isEmpty());
        return calls.toString();
    }

    @Test
    public void answersByVersionAndShowsTheNotice() throws Exception {
        server = ServerStandIn.start();
        server.pointSdkAtMe();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no version configured, check reports -2.
        assertEquals("[-2]", check(activity));

        String current = DeviceInfo.getInstance(activity).appVersion;
        // The server offers the installed version, or 0 when appVersion is null; an equal version
        // gives -3.
        server.setVersion(current == null ? "0" : current, "http://127.0.0.1/app.apk", "same", false);
        assertEquals("[-3]", check(activity));

        // The last argument marks the update as forced, which hides the notice's negative button.
        server.setVersion("99.1", "http://127.0.0.1/app.apk", "new things", true);
        assertEquals("[99.1 http://127.0.0.1/app.apk new things]", check(activity));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("new things", shadowOf(notice).getMessage().toString());
        // Forced: no "稍后".
        assertEquals(android.view.View.GONE, notice.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The positive button starts an ACTION_VIEW intent for the download URL from the activity.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/app.apk", opened.getDataString());

        server.stop();
        server = null;
        // Once the server is stopped the request cannot connect and check reports -1, apart from
        // the two codes the server answers with.
        assertEquals("[-1]", check(activity));
    }
}
