/*
 * Opens the exit dialog through ExitDialogs.show on a new activity and records each SdkListener
 * callback as a line of text. The test presses each button and checks which single callback
 * arrives. The main looper is idled before each check so that posted callbacks have run. A null
 * activity must fail at once with code -1.
 */
package com.valdevel.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.valdevel.sdk.SdkListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The exit dialog as ValdeVelSDK.showExitDialog opens it. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogsTest {

    /**
     * Callbacks as text; onSuccess prints its bundle, so the null bundle sent on exit reads
     * "success null".
     */
    private final List<String> calls = new ArrayList<>();
    private final SdkListener listener = new SdkListener() {
        @Override
        public void onSuccess(Bundle data) {
            calls.add("success " + data);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            calls.add("failure " + errorCode);
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    /**
     * Each call builds a new activity, so every opened dialog starts fresh, and checks the
     * 确定退出游戏吗？ message before returning the dialog.
     */
    private AlertDialog open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitDialogs.show(activity, listener);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void exitConfirmsOnceAndCancelOrBackCancels() {
        AlertDialog dialog = open();
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancelling the dialog after 退出 has closed it adds nothing, so exit is reported once.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success null]", calls.toString());

        calls.clear();
        open().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", calls.toString());

        calls.clear();
        // The back key cancels the dialog just as the negative button does.
        open().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", calls.toString());
    }

    @Test
    public void noActivityFails() {
        // With no activity, onFailure(-1) arrives without any idling.
        ExitDialogs.show(null, listener);
        assertEquals("[failure -1]", calls.toString());
    }
}
