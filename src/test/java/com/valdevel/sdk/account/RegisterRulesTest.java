/*
 * Checks that registration and login refuse to go ahead when the device's registration limit is
 * reached or an agreement box is unticked. Each test sets the server's limits before driver.init
 * so that init picks them up. It then works the login and register screens, and reads the toasts
 * and the server's request counts. Each refusal must leave the matching oauth2 request unsent.
 */
package com.valdevel.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valdevel.sdk.login.LoginDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules registration and login rest on: the device registration limit polled at init and the
 * agreement boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {
    /**
     * The toast text that one-tap and account registration both show once the device limit is
     * reached.
     */
    private static final String LIMIT = "该设备的用户名注册数量已达到上限";
    private final LoginDriver driver = new LoginDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    /** On the shown login screen: 帐号注册, name and password, 完成注册. */
    private void registerAccount(String name) {
        driver.tap(driver.screen(), "帐号注册");
        // screen() is read again after quiet because the register form replaces the login screen.
        driver.quiet();
        View screen = driver.screen();
        driver.type(screen, "用户名（", name);
        driver.type(screen, "密码（", "secret01");
        driver.tap(screen, "完成注册");
    }

    @Test
    public void deviceLimitRefusesOneTapAndAccountRegistration() {
        driver.startServer();
        // The first account registration goes through and is reported by addNumber. The second
        // init polls the count again, after which both kinds of registration show LIMIT.
        driver.server.setLimits(1, 1, 0, 0, 1);
        driver.init();
        driver.login();
        driver.awaitShown();
        registerAccount("limit01");
        driver.awaitRequest("api/checkreg/addNumber", 1);
        driver.init();

        driver.switchUser();
        driver.awaitShown();
        driver.tap(driver.screen(), "一键注册");
        driver.awaitToast(LIMIT);
        registerAccount("limit02");
        driver.awaitToast(LIMIT);
        driver.quiet();
        // The server saw no one-tap registration and just the one account registration from before
        // the limit.
        assertEquals(0, driver.server.requests("oauth2/random_reg").size());
        assertEquals(1, driver.server.requests("oauth2/reg").size());
    }

    /** The login screen, with is_account as given, an account, and its agreement box unticked. */
    private CheckBox loginScreenNotAgreed(int isAccount, String user) {
        driver.startServer();
        driver.server.setLimits(isAccount, 0, 0, 0, 1);
        driver.init();
        driver.server.addAccount(user, "secret01");
        driver.login();
        driver.awaitShown();
        // The first checkbox on the login screen is its agreement box; the click flips it so it is
        // unticked, as the tests need.
        CheckBox agree = driver.first(driver.screen(), CheckBox.class);
        agree.performClick();
        return agree;
    }

    @Test
    public void uncheckedAgreementRefusesLoginAndRegistration() {
        CheckBox agree = loginScreenNotAgreed(1, "kate01");
        View screen = driver.screen();
        driver.submitLogin("kate01", "secret01");
        // The login is refused with the agreement toast, and one-tap registration then sends
        // nothing either, as the zero counts show.
        driver.awaitToast("请先阅读并同意游戏通行证用户协议");
        driver.tap(screen, "一键注册");
        driver.quiet();
        assertEquals(0, driver.server.requests("oauth2/login").size());
        assertEquals(0, driver.server.requests("oauth2/random_reg").size());
        // Ticking the login box again limits the next refusal to the register screen's own
        // agreement.
        agree.performClick();

        driver.tap(screen, "帐号注册");
        driver.quiet();
        screen = driver.screen();
        driver.tap(screen, "同意");
        driver.type(screen, "用户名（", "kate02");
        driver.type(screen, "密码（", "secret01");
        driver.tap(screen, "完成注册");
        // The register form is refused with its own agreement toast, sends no reg request, and the
        // SDK screen stays shown.
        driver.awaitToast("请您确认是否同意《用户协议守则》");
        assertEquals(0, driver.server.requests("oauth2/reg").size());
        assertTrue(driver.screenShown());
    }

    @Test
    public void keyboardDoneKeepsToTheAgreementBoxes() {
        CheckBox agree = loginScreenNotAgreed(0, "kate03");
        View screen = driver.screen();
        driver.type(screen, "用户名", "kate03");
        driver.type(screen, "密码", "secret01");
        ((EditText) LoginDriver.find(screen, "密码", true)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        driver.awaitToast("请先阅读并同意游戏通行证用户协议");
        agree.performClick();

        driver.tap(screen, "帐号注册");
        driver.quiet();
        screen = driver.screen();
        CheckBox phoneAgree = driver.first(screen, CheckBox.class);
        // The register screen's own agreement box is clicked before and after Done on the phone
        // field; neither a login nor a phone code request may reach the server.
        phoneAgree.performClick();
        driver.type(screen, "请输入手机号", "13800000003");
        ((EditText) LoginDriver.find(screen, "请输入手机号", true)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        phoneAgree.performClick();
        driver.quiet();
        assertEquals(0, driver.server.requests("oauth2/login").size());
        assertEquals(0, driver.server.requests("oauth2/phone_code").size());
    }
}
