/*
 * Drives the runtime permission flow under Robolectric and checks what the result listener
 * receives. Each test starts the flow, either through PermissionUtils or a PermissionControl
 * builder. It then steps through the reason dialog, the started FNGrantActivity and the
 * go-to-settings dialog by clicking buttons and calling onRequestPermissionsResult by hand. Every
 * listener call is flattened into one string in results, so the list shows both what was reported
 * and how often. setUp builds a fresh resumed host activity before each test and passes it to
 * Ut.init.
 */
package com.welvaren.common.compatible.tool.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.welvaren.common.compatible.Ut;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.core.activity.FNGrantActivity;
import com.welvaren.common.compatible.tool.permission.listener.IPermissionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A runtime permission request with its rationale, through the reason dialog, FNGrantActivity
 * and the go-to-settings dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    private Activity activity;
    /**
     * JUnit 4 makes a new test instance per test method, so this list starts empty each time;
     * comparing the whole list makes any second report fail the test.
     */
    private final List<String> results = new ArrayList<>();
    private final IPermissionListener listener = new IPermissionListener() {
        @Override
        public void onResult(boolean isAllGrant, List<String> grant, List<String> denied) {
            // List.toString gives the brackets, so a denied read becomes "false []
            // [android.permission.READ_EXTERNAL_STORAGE]".
            results.add(isAllGrant + " " + grant + " " + denied);
        }
    };

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the activity can show dialogs and start other
        // activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ut.init(activity);
    }

    private AlertDialog latestDialog() {
        // Idling runs tasks queued on the main looper, so a dialog that was posted rather than
        // shown directly exists before it is looked up; the result is null when no dialog was
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void click(AlertDialog dialog, int which) {
        // which is a DialogInterface.BUTTON_* constant; idling afterwards lets work posted by the
        // click handler run before the caller checks anything.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Agrees to the reason dialog and returns the started FNGrantActivity, after its request was denied. */
    private ActivityController<FNGrantActivity> agreeAndDeny() {
        PermissionUtils.requestReadAndWritePermission(activity, listener);
        AlertDialog reason = latestDialog();
        // The reason text must name storage and its purpose ("save data"), and the positive button
        // must read "agree".
        assertTrue(message(reason).contains("存储:保存数据"));
        assertEquals("同意", reason.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(reason, DialogInterface.BUTTON_POSITIVE);

        // getNextStartedActivity consumes the intent, so each call yields the following started
        // activity; here it must be the grant screen with request code 1001 and only READ.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FNGrantActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1001, started.getIntExtra("per_request_code", -1));
        assertEquals(Collections.singletonList(READ), started.getStringArrayListExtra("per_request_content"));

        // Building the screen from the captured intent lets its shadow record the
        // requestPermissions call made during setup.
        ActivityController<FNGrantActivity> grant = Robolectric.buildActivity(FNGrantActivity.class, started).setup();
        assertEquals(Collections.singletonList(READ),
                Arrays.asList(shadowOf(grant.get()).getLastRequestedPermission().requestedPermissions));
        // -1 is PackageManager.PERMISSION_DENIED; nothing is reported yet because the flow goes on
        // to the settings dialog.
        grant.get().onRequestPermissionsResult(1001, new String[]{READ}, new int[]{-1});
        assertTrue(results.isEmpty());
        return grant;
    }

    @Test
    public void deniedRequestEndsThroughCancelOfTheSettingsDialog() {
        ActivityController<FNGrantActivity> grant = agreeAndDeny();
        AlertDialog rational = latestDialog();
        assertEquals("去设置", rational.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancelling the settings dialog is the step that reports the denial once and finishes the
        // grant screen.
        click(rational, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(Collections.singletonList("false [] [" + READ + "]"), results);
        assertTrue(grant.get().isFinishing());
    }

    @Test
    public void grantInSettingsIsReportedOnReturn() {
        ActivityController<FNGrantActivity> grant = agreeAndDeny();
        // The positive button opens the app's details settings from the grant screen; nothing is
        // reported while the user is away.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(grant.get()).getNextStartedActivity().getAction());
        assertTrue(results.isEmpty());

        // Granting in the shadow application, then pausing and resuming the grant screen, imitates
        // returning from settings; the re-check on resume reports the grant.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        grant.pause().resume();
        assertEquals(Collections.singletonList("true [" + READ + "] []"), results);
    }

    @Test
    public void refusingTheReasonReportsOnceWithoutRequest() {
        PermissionUtils.requestReadAndWritePermission(activity, listener);
        // Refusing the reason reports the denial at once and starts no grant screen.
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);

        assertEquals(Collections.singletonList("false [] [" + READ + "]"), results);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backgroundLocationScreenAnswersAfterTheFirstScreenIsDestroyed() {
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        String background = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
        // The reason listener agrees immediately by invoking the agree callback with a null
        // dialog, so no reason dialog has to be found.
        new PermissionControl().permission(activity, fine, background).setIsNeedExplainPerReason(true)
                .setReasonListener((agree, refuse, permissions) -> agree.onClick(null, DialogInterface.BUTTON_POSITIVE))
                .setResultListener(listener).build().runPermissionTask();
        ActivityController<FNGrantActivity> first =
                Robolectric.buildActivity(FNGrantActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(activity.getApplication()).grantPermissions(fine);
        // 0 is PERMISSION_GRANTED; granting fine location makes the flow start a second grant
        // screen, with code 1002, for the background permission.
        first.get().onRequestPermissionsResult(1001, new String[]{fine}, new int[]{0});

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1002, next.getIntExtra("per_request_code", -1));
        ActivityController<FNGrantActivity> second = Robolectric.buildActivity(FNGrantActivity.class, next).setup();
        // The first screen is destroyed before the second answers; the single final report must
        // still combine both results, fine granted and background denied.
        first.pause().stop().destroy();
        second.get().onRequestPermissionsResult(1002, new String[]{background}, new int[]{-1});
        assertEquals(Collections.singletonList("false [" + fine + "] [" + background + "]"), results);
    }

    @Test
    public void undeclaredInstallPermissionIsReportedDeniedOnce() {
        String install = Manifest.permission.REQUEST_INSTALL_PACKAGES;
        // The install permission is reported denied synchronously, exactly once.
        new PermissionControl().permission(activity, install).installFile(new File("game.apk"))
                .setResultListener(listener).build().runInstallPermissionTask();
        assertEquals(Collections.singletonList("false [] [" + install + "]"), results);
    }

    @Test
    public void grantedPermissionIsReportedWithoutDialogOrActivity() {
        // With READ already granted, the result comes back synchronously, with no dialog and no
        // started activity.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        PermissionUtils.requestReadAndWritePermission(activity, listener);

        assertEquals(Collections.singletonList("true [" + READ + "] []"), results);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void declaredGrantActivityIsFound() {
        // The true result relies on FNGrantActivity being declared in the manifest the test runs
        // with; a null context gives false.
        assertTrue(PermissionUtils.hasPermissionActivity(activity));
        assertFalse(PermissionUtils.hasPermissionActivity(null));
    }
}
