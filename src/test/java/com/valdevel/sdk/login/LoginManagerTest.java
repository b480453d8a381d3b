/*
 * Drives the SDK's login flows end to end against ServerStandIn. Each test gets a fresh
 * LoginDriver whose start() launches the server, points the SDK at it and runs the game's init,
 * and whose stop() lets pending answers land, logs out, closes the login manager and stops the
 * server. Tests add accounts on the server, then call login, switchUser or logout through
 * ValdeVelSDK and act on the login dialog by its texts and hints. They check the listener's
 * callbacks, the requests the server recorded per path, toasts and the saved accounts. The driver
 * spaces login and switch calls at least 1.6 s apart.
 */
package com.valdevel.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.login.data.AccountStore;
import com.valdevel.sdk.login2.DelayedToast;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.webview.WebViewDialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Login, auto-login, switch, logout, delete and cancel, driven on the screens through the SDK's
 * login calls against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * JUnit builds a new test instance for each test, so every test has its own driver, server and
     * activity.
     */
    private final LoginDriver driver = new LoginDriver();

    @Before
    public void setUp() {
        // The server must be up before init, because init waits for its game_config and
        // registerNumber requests to reach the server.
        driver.start();
    }

    @After
    public void tearDown() {
        // stop() answers the requests that follow a login before it logs out, so no answer arrives
        // after the server is gone.
        driver.stop();
    }

    @Test
    public void loginWithAccountAndPassword() {
        // addAccount returns the suid the server assigned, which the success bundle must carry
        // back unchanged.
        String suid = driver.server.addAccount("alice01", "secret01");
        LoginDriver.Listener listener = driver.loginOnPanel("alice01", "secret01");

        Bundle result = listener.last();
        assertEquals(suid, result.getString("suid"));
        assertEquals("alice01", result.getString("username"));
        // Only access_token is checked for content; timestamp and signStr are checked for presence
        // only.
        assertFalse(result.getString("access_token").isEmpty());
        assertTrue(result.containsKey("timestamp"));
        assertTrue(result.containsKey("signStr"));
        // After a successful login the dialog is either gone or no longer showing.
        assertFalse(LoginManager.getInstance().getDialog() != null
                && LoginManager.getInstance().getDialog().isShowing());
        // One successful login leads to exactly one get_activity request.
        assertEquals(1, driver.server.requests("red/index/get_activity").size());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndEmptyFieldIsRefused() {
        driver.server.addAccount("alice02", "secret02");
        LoginDriver.Listener listener = driver.login();
        driver.awaitShown();

        driver.submitLogin("alice02", "wrong-password");
        // This waits for the request to arrive and then for its answer to be handled, so the
        // checks below see the state after the failure.
        driver.awaitRequest("oauth2/login", 1);
        driver.quiet();
        assertTrue(listener.successes.isEmpty());
        assertTrue(driver.screenShown());
        // The toast shows the server's error text, and the screen stays open for another try.
        driver.awaitToast("用户名或密码错误");

        // An empty username is refused before any request is sent: oauth2/login stays at 1.
        driver.submitLogin("", "secret02");
        driver.awaitToast("请输入用户名");
        assertEquals(1, driver.server.requests("oauth2/login").size());
        assertTrue(listener.successes.isEmpty());
    }

    @Test
    public void nextLoginAutoLogsInAndRevokedTokenFallsBackToTheScreen() {
        String suid = driver.server.addAccount("bob01", "secret01");
        driver.loginOnPanel("bob01", "secret01");

        // The saved token lets the second login succeed without the screen. The server sees one
        // auto_login and no further oauth2/login.
        LoginDriver.Listener again = driver.login();
        driver.awaitSuccess(again, 1);
        assertEquals(suid, again.last().getString("suid"));
        assertEquals(1, driver.server.requests("oauth2/login").size());
        assertEquals(1, driver.server.requests("service/user/auto_login").size());

        // Once the server rejects bob01's token, the third login sends a second auto_login, gets
        // no success and falls back to the screen with its 立即登录 button.
        driver.server.expireAutoLogin("bob01");
        LoginDriver.Listener third = driver.login();
        driver.awaitRequest("service/user/auto_login", 2);
        driver.awaitShown();
        assertTrue(third.successes.isEmpty());
        assertTrue(LoginDriver.has(driver.screen(), "立即登录"));
    }

    @Test
    public void busyAutoLoginCountsDownAndRetries() {
        String suid = driver.server.addAccount("bob02", "secret01");
        driver.loginOnPanel("bob02", "secret01");

        // The server answers the next auto_login as busy once. The SDK sends it again, which gives
        // two auto_login requests and then a success with the same suid.
        driver.server.busyOnce(1);
        LoginDriver.Listener again = driver.login();
        driver.awaitSuccess(again, 1);
        assertEquals(suid, again.last().getString("suid"));
        assertEquals(2, driver.server.requests("service/user/auto_login").size());
    }

    @Test
    public void autoLoginFromALaterActivityShowsItsProgressThereAndItsTip() {
        driver.loginAs("bob04", "secret01");
        // Finishing the activity and running init again gives a new activity, as a game would
        // after recreating it.
        driver.activity.finish();
        driver.init();
        LoginDriver.Listener again = driver.login();
        Dialog progress = null;
        // Keeps the last ProgressDialog in shown order. That dialog must belong to the new
        // activity, not the finished one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            progress = dialog instanceof ProgressDialog ? dialog : progress;
        }
        assertSame(driver.activity, progress.getOwnerActivity());
        driver.awaitSuccess(again, 1);
        List<String> tips = new ArrayList<String>();
        // The tip is a DelayedToast whose text sits in the first child of its view, here the
        // account name followed by ，正在登录.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast instanceof DelayedToast) {
                tips.add(((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString());
            }
        }
        assertTrue(tips.toString(), tips.contains("bob04，正在登录"));
    }

    @Test
    public void errorPageForASavedAccountOnTheScreenIsShownAsAFailure() {
        driver.loginAs("bob03", "secret01");
        LoginDriver.Listener switched = driver.switchUser();
        driver.awaitShown();
        // The failing answer is armed only after the screen shows, so it hits the tap's request.
        // With the saved account filled in, that tap sends auto_login, not oauth2/login.
        driver.server.pageOnce();
        driver.tap(driver.screen(), "立即登录");
        driver.awaitRequest("service/user/auto_login", 1);
        driver.awaitToast("登录失败，请检查网络");
        assertTrue(switched.successes.isEmpty());
    }

    @Test
    public void switchAccountShowsTheScreenAndTellsTheSwitchListener() {
        driver.server.addAccount("carol01", "secret01");
        String other = driver.server.addAccount("carol02", "secret02");
        driver.loginOnPanel("carol01", "secret01");

        LoginDriver.Listener switched = driver.switchUser();
        driver.awaitShown();
        // A switch shows the screen at once: no auto_login is sent even though carol01 is saved.
        assertEquals(0, driver.server.requests("service/user/auto_login").size());
        driver.submitLogin("carol02", "secret02");
        driver.awaitSuccess(switched, 1);
        assertEquals(other, switched.last().getString("suid"));
    }

    @Test
    public void logoutClearsTheSlotsAndTheNextLoginShowsTheScreen() {
        LoginDriver.Listener out = new LoginDriver.Listener();
        // Logging out with nobody logged in gives no onSuccess.
        ValdeVelSDK.getInstance().logout(driver.activity, out);
        assertTrue(out.successes.isEmpty());

        driver.server.addAccount("dave01", "secret01");
        driver.loginOnPanel("dave01", "secret01");
        ValdeVelSDK.getInstance().logout(driver.activity, out);
        // After a login, logout gives one onSuccess with a null bundle and clears both the primary
        // and auto-login slots. The next login therefore shows the screen without any auto_login.
        assertEquals(1, out.successes.size());
        assertNull(out.last());
        AccountStore store = new AccountStore(driver.activity);
        assertNull(store.getUser(AccountStore.PRIMARY_KEY));
        assertNull(store.getUser(AccountStore.KEY_AUTO_LOGIN));

        LoginDriver.Listener next = driver.login();
        driver.awaitShown();
        assertTrue(next.successes.isEmpty());
        assertEquals(0, driver.server.requests("service/user/auto_login").size());
    }

    @Test
    public void deleteASavedAccountFromTheList() {
        driver.server.addAccount("erin01", "secret01");
        driver.loginOnPanel("erin01", "secret01");
        // The logout between the two logins leaves both accounts saved, so the dropdown lists
        // erin01 and erin02.
        ValdeVelSDK.getInstance().logout(driver.activity, null);
        driver.server.addAccount("erin02", "secret02");
        driver.loginOnPanel("erin02", "secret02");

        driver.switchUser();
        driver.awaitShown();
        driver.openAccountList();
        driver.tapDelete("erin02");
        driver.confirmAlert();
        assertFalse(LoginDriver.has(driver.screen(), "erin02"));
        // loadAll yields plain objects, cast to UserInfo here to read the username.
        for (Object user : new AccountStore(driver.activity).loadAll()) {
            assertFalse("erin02".equals(((com.valdevel.sdk.login.data.UserInfo) user).username));
        }
    }

    @Test
    public void portraitPanelLiesWithinTheScreen() {
        driver.login();
        driver.awaitShown();
        View panel = LoginManager.getInstance().getContentLayout();
        int[] at = new int[2];
        panel.getLocationOnScreen(at);
        // The test screen is portrait, and the panel's on-screen rectangle must fit in both width
        // and height.
        assertTrue(UiUtils.screenHeight > UiUtils.screenWidth);
        assertTrue(at[0] >= 0 && at[0] + panel.getWidth() <= UiUtils.screenWidth);
        assertTrue(at[1] >= 0 && at[1] + panel.getHeight() <= UiUtils.screenHeight);
    }

    @Test
    public void serviceAndAgreementLinksOpenTheirPages() {
        driver.login();
        driver.awaitShown();
        driver.tap(driver.screen(), "客服");
        // Both links load into the shared WebViewDialogHelper.webView, so each read sees the page
        // just opened. The service page carries client_id=1001 from init's InitInfo.
        String service = shadowOf(WebViewDialogHelper.webView).getLastLoadedUrl();
        assertTrue(service, service.startsWith(SdkConstants.kefuPageUrl + "?"));
        assertTrue(service, service.contains("client_id=1001"));

        driver.tap(driver.screen(), SdkConstants.agreementText);
        String agreement = shadowOf(WebViewDialogHelper.webView).getLastLoadedUrl();
        assertTrue(agreement, agreement.startsWith(SdkConstants.agreementUrl + "?"));
    }

    @Test
    public void twoBackPressesCancel() {
        LoginDriver.Listener listener = driver.login();
        driver.awaitShown();
        // The first back press does not cancel; the second gives exactly one onCancel and drops
        // the login dialog.
        driver.pressBack();
        assertEquals(0, listener.cancels);
        driver.pressBack();
        assertEquals(1, listener.cancels);
        assertFalse(LoginManager.getInstance().getDialog() != null);
    }

    @Test
    public void clockOffByMoreThan300sRefusesLogin() {
        driver.server.addAccount("fred01", "secret01");
        // With the server's Date 600 s ahead, the clock check refuses the login before any
        // oauth2/login is sent, leaving only the 登录出错啦 toast.
        driver.server.setDateSkewSeconds(600);
        LoginDriver.Listener listener = driver.login();
        driver.awaitShown();
        driver.submitLogin("fred01", "secret01");
        driver.awaitToast("登录出错啦");
        assertEquals(0, driver.server.requests("oauth2/login").size());
        assertTrue(listener.successes.isEmpty());
    }
}
