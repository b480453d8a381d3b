/*
 * Drives a full login through LoginDriver, lets the game call floatWindow, then creates the
 * FloatingService the SDK asked to start and inspects its static views: floatView, boxImage,
 * FloatingManager.boxView and MoreBoxManager.moreLayout. setUp clears FloatingService.floatView
 * before the driver starts, so no box from an earlier test is still attached. The helpers depend
 * on order: showBox must run before tapBox, touch or click, because those read views that exist
 * only once the service has been created. Touches are synthetic MotionEvents sent straight to
 * boxImage, and dialogs opened from the More list are found through Robolectric's ShadowDialog.
 */
package com.valdevel.sdk.suspendbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.login.LoginDriver;
import com.valdevel.sdk.login2.BindPhoneDialog;
import com.valdevel.sdk.login2.RealNameDialog;
import com.valdevel.sdk.login2.UnbindPhoneDialog;
import com.valdevel.sdk.ui.ResourceUtil;
import com.valdevel.sdk.utils.webview.WebViewDialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The floating box that ValdeVelSDK.floatWindow starts after a login, its panel and its More rows.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBoxTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own
     * LoginDriver.
     */
    private final LoginDriver driver = new LoginDriver();
    /**
     * Counts onSwitchUser calls on the listener given to floatWindow; only the last test reads it,
     * and it expects zero.
     */
    private int switches;

    @Before
    public void setUp() {
        // floatView is static, so without this reset a box from an earlier test would survive and
        // the null check in the last test could fail.
        FloatingService.floatView = null;
        driver.start();
    }

    @After
    public void tearDown() {
        // WebViewDialogHelper holds static dialog state, so it is reset after every test, before
        // the driver stops.
        WebViewDialogHelper.reset();
        driver.stop();
    }

    private void login(String user) {
        driver.loginAs(user, "secret01");
        driver.quiet();
    }

    /** Logs in and lets the game call floatWindow; the service the SDK starts is created. */
    private void showBox(String user) {
        login(user);
        ValdeVelSDK.getInstance().floatWindow(driver.activity, new FloatWindowListener() {
            @Override
            public void onSwitchUser() {
                switches++;
            }
        });
        // floatWindow only asks for the service to start, and Robolectric does not run started
        // services; the test takes the next started Intent and builds FloatingService from it so
        // that onCreate runs.
        Robolectric.buildService(FloatingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // Lets work posted during service creation run before the caller asserts.
        driver.idle();
    }

    private void tapBox() {
        // A DOWN and an UP at the same point with no MOVE between them count as a tap, which the
        // first test shows swaps boxImage for the panel.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
    }

    private void touch(int action, float x, float y) {
        // The same uptime serves as both down time and event time, and dispatching to boxImage
        // skips the window entirely.
        long now = SystemClock.uptimeMillis();
        FloatingService.boxImage.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void click(String id) {
        // The view is looked up by resource name. The idle afterwards lets handlers posted by the
        // click finish before the caller checks anything.
        FloatingService.floatView.findViewById(ResourceUtil.getId(id)).performClick();
        driver.idle();
    }

    /** Taps the More row and waits for a new dialog of the type. */
    private void tapRowFor(ListView list, int row, final Class<? extends Dialog> type) {
        // The dialog showing before the tap is kept so that the wait succeeds only on a new
        // dialog, not on one that was already the latest.
        final Dialog before = ShadowDialog.getLatestDialog();
        // A null view with id equal to the position runs the list's item-click listener as a real
        // tap on that row would.
        list.performItemClick(null, row, row);
        driver.await(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != before && type.isInstance(dialog) && dialog.isShowing();
            }
        });
        // Dismissing the new dialog here means the next tapRowFor starts with no dialog open.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void boxShowsAndItsPanelNamesTheAccount() {
        showBox("boxuser1");
        ViewGroup decor = (ViewGroup) driver.activity.getWindow().getDecorView();
        // The box is added directly to the activity's decor view.
        assertTrue(FloatingService.floatView.getParent() == decor);
        assertEquals(View.VISIBLE, FloatingService.boxImage.getVisibility());
        assertEquals(View.GONE, FloatingManager.boxView.getVisibility());

        tapBox();
        assertEquals(View.VISIBLE, FloatingManager.boxView.getVisibility());
        assertEquals(View.GONE, FloatingService.boxImage.getVisibility());
        TextView account = (TextView) FloatingService.floatView.findViewById(ResourceUtil.getId("box_account"));
        // The label shows a fixed prefix followed by the logged-in user name.
        assertEquals("账号：boxuser1", account.getText().toString());
    }

    @Test
    public void aDragMovesTheBoxAndSnapsItToTheNearerSide() {
        showBox("boxuser6");
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        // For a screen 1000 wide, x is 600, past the middle, so on release the box must snap to
        // the right and leftMargin must exceed 750. The finger moves from y 5 to 105, so topMargin
        // ends at initialY + 100.
        int x = FloatingService.screenWidth * 6 / 10;
        touch(MotionEvent.ACTION_MOVE, x, 105);
        touch(MotionEvent.ACTION_UP, x, 105);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) FloatingService.floatView.getLayoutParams();
        assertTrue(params.leftMargin > FloatingService.screenWidth * 3 / 4);
        assertEquals(FloatingService.initialY + 100, params.topMargin);
        // A drag is not a tap, so the panel stays hidden.
        assertEquals(View.GONE, FloatingManager.boxView.getVisibility());
    }

    @Test
    public void customerServiceOpensTheWebDialog() {
        showBox("boxuser3");
        tapBox();
        click("box_service");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(WebViewDialogHelper.webView).getLastLoadedUrl().startsWith(SdkConstants.kefuPageUrl));
    }

    @Test
    public void moreListsTheAccountRowsAndOpensTheirDialogs() {
        showBox("boxuser4");
        Robolectric.buildService(FloatingService.class).create();
        tapBox();
        click("box_user_center");
        assertEquals(View.VISIBLE, MoreBoxManager.moreLayout.getVisibility());
        ListView list = (ListView) FloatingService.floatView.findViewById(ResourceUtil.getId("more_list"));
        // A fresh user has four rows. Rows 1 to 3 open RealNameDialog, BindPhoneDialog and
        // UnbindPhoneDialog, and the last row's value is empty.
        assertEquals(4, list.getAdapter().getCount());
        String[][] rows = {{"账号", "boxuser4"}, {"实名认证", "未认证"}, {"绑定手机", "未绑定"}, {"解绑手机", ""}};
        for (int i = 0; i < 4; i++) {
            MoreItem item = (MoreItem) list.getAdapter().getItem(i);
            assertEquals(rows[i][0], item.getTitle());
            assertEquals(rows[i][1], item.getValue());
        }

        tapRowFor(list, 1, RealNameDialog.class);
        tapRowFor(list, 2, BindPhoneDialog.class);
        // The server records a phone for this user only before the unbind row is tapped; the
        // values above were read before the change.
        driver.server.setPhone("boxuser4", "13800000004");
        tapRowFor(list, 3, UnbindPhoneDialog.class);
    }

    @Test
    public void loginBeforeAnyBoxShowsNothingAndDoesNotFail() {
        login("boxuser5");
        // Login alone never creates the box, and no switch-user callback fires.
        assertTrue(FloatingService.floatView == null);
        assertEquals(0, switches);
    }
}
