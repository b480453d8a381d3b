/*
 * Calls WebViewDialogHelper.showUrl on the driver's activity before every test, then inspects the
 * helper's static fields: dialog, webView, topBar, bottomBar and refreshButton. override calls
 * shouldOverrideUrlLoading on a new client with the helper's webView, so tests can feed special
 * URLs straight to the client. Robolectric's WebView shadow records loads, back and reload calls,
 * which the tests read in place of real page behaviour. tearDown resets the helper and clears
 * BoxManager.suspendboxListener, because both are static and one test sets the listener.
 */
package com.valdevel.sdk.utils.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valdevel.sdk.login.LoginDriver;
import com.valdevel.sdk.suspendbox.BoxManager;
import com.valdevel.sdk.suspendbox.FloatWindowListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The web dialog as showUrl opens it, its bar, and the special URLs its client handles.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {
    private final LoginDriver driver = new LoginDriver();
    private static final String URL = "http://127.0.0.1:1/page";
    private int switches;

    @Before
    public void setUp() {
        driver.start();
        // Running in setUp means every test starts with the dialog already showing.
        WebViewDialogHelper.showUrl(driver.activity, URL, "T");
        driver.idle();
    }

    @After
    public void tearDown() {
        WebViewDialogHelper.reset();
        BoxManager.suspendboxListener = null;
        driver.stop();
    }

    /**
     * A new client is made for each call; the result is true when the client handles the URL
     * itself.
     */
    private boolean override(String url) {
        return new WebViewDialogHelper.ValdeVelWebViewClient().shouldOverrideUrlLoading(WebViewDialogHelper.webView, url);
    }

    /**
     * Searches the view tree depth-first for a TextView whose text matches exactly; any other view
     * that is not a group yields false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showUrlOpensTheDialogWithTitleAndBar() {
        assertTrue(WebViewDialogHelper.dialog.isShowing());
        assertTrue(hasText(WebViewDialogHelper.topBar, "T"));
        assertEquals(URL, shadowOf(WebViewDialogHelper.webView).getLastLoadedUrl());
        assertNotNull(WebViewDialogHelper.bottomBar.getParent());
        assertTrue(WebViewDialogHelper.dialog.findViewById(100001).getLayoutParams().width > 0);
        assertNotNull(WebViewDialogHelper.refreshButton.getDrawable().getCurrent());

        shadowOf(WebViewDialogHelper.webView).setCanGoBack(true);
        // canGoBack is set first so that clicking the bottom bar's view with id 1 produces exactly
        // one goBack.
        WebViewDialogHelper.bottomBar.findViewById(1).performClick();
        assertEquals(1, shadowOf(WebViewDialogHelper.webView).getGoBackInvocations());

        WebViewDialogHelper.refreshButton.performClick();
        // Refresh both starts an animation on the button and reloads the page once.
        assertNotNull(WebViewDialogHelper.refreshButton.getAnimation());
        assertEquals(1, shadowOf(WebViewDialogHelper.webView).getReloadInvocations());

        WebViewDialogHelper.topBar.findViewById(5).performClick();
        // The top bar's view with id 5 closes the dialog, after which the helper's dialog field is
        // null.
        assertNull(WebViewDialogHelper.dialog);
    }

    @Test
    public void aWebViewBuiltWithAStyleSlidesTheBarOnASwipe() {
        // A view built with null attributes and style 0 is bound to the top bar. After scrolling
        // to 10, a finger moving up from y 100 to 50 counts as a swipe, and the bottom bar gets an
        // animation.
        ProgressWebView view = new ProgressWebView(driver.activity, null, 0);
        view.bindContentView(WebViewDialogHelper.topBar);
        view.scrollTo(0, 10);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 50, 0));
        // The view's timers are stopped before the check, so none keep running after the test.
        view.stopTimers();
        assertNotNull(WebViewDialogHelper.bottomBar.getAnimation());
    }

    @Test
    public void closeAndBindPhoneCloseUrlsCloseTheDialog() {
        assertTrue(override("welvaren://close"));
        assertNull(WebViewDialogHelper.dialog);

        WebViewDialogHelper.showUrl(driver.activity, URL, "T");
        // The bind-phone close URL also closes the dialog, and it stores 1 under bindphonecancel
        // in the welvaren_infos preferences.
        assertTrue(override("4399://bindphone_close"));
        assertNull(WebViewDialogHelper.dialog);
        assertEquals("1", driver.activity.getSharedPreferences("welvaren_infos", 0).getString("bindphonecancel", ""));
    }

    @Test
    public void logoutAsksAndTelOpensTheDialer() {
        // Logout is not carried out at once: an alert with positive and negative buttons appears,
        // and the negative one closes only the alert, leaving the web dialog open.
        assertTrue(override("welvaren://logout"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注销", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.idle();
        assertFalse(alert.isShowing());
        assertTrue(WebViewDialogHelper.dialog.isShowing());

        // A tel: URL is handled by starting an ACTION_VIEW intent with the same URI.
        assertTrue(override("tel:1"));
        Intent dial = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:1", dial.getDataString());
    }

    @Test
    public void linksAndDownloadsNoAppHandlesLeaveTheDialogOpen() {
        // checkActivities(true) makes starting an activity fail when nothing resolves the intent.
        // sms, mailto and the download still count as handled, and the dialog stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(override("sms:1"));
        assertTrue(override("mailto:a@b.c"));
        shadowOf(WebViewDialogHelper.webView).getDownloadListener().onDownloadStart(URL + ".apk", "", "", "", 1);
        assertTrue(WebViewDialogHelper.dialog.isShowing());
    }

    @Test
    public void passwordChangeLogsInAgainThroughTheBoxListener() {
        BoxManager.suspendboxListener = new FloatWindowListener() {
            @Override
            public void onSwitchUser() {
                switches++;
            }
        };
        // A URL carrying m_type=change_pwd shows an alert. Confirming it calls onSwitchUser once
        // on the box listener and closes the dialog. The return value is not checked.
        override("http://127.0.0.1:1/user?m_type=change_pwd");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
        assertEquals(1, switches);
        assertNull(WebViewDialogHelper.dialog);
    }
}
