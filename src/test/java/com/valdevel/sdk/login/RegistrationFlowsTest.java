/*
 * Runs account, one-tap and phone registration and password recovery through the login dialog
 * against ServerStandIn. start() launches the server, sets its limits with the is_account flag,
 * runs init, which polls the registration settings anew, and sets the shared register listener.
 * There is no @Before: each test calls start itself, so its flag is in place before init. Tests
 * tap links by text and type by hint, then compare the login listener, the register listener and
 * the requests recorded per path.
 */
package com.valdevel.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.valdevel.sdk.ValdeVelSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/**
 * Account, one-tap and phone registration and the forgotten password, each driven on the login
 * screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowsTest {
    private final LoginDriver driver = new LoginDriver();
    private final LoginDriver.Listener registered = new LoginDriver.Listener();

    /** Starts with the given is_account flag and a register listener set. */
    private void start(int isAccount) {
        driver.startServer();
        // The limits are set between startServer and init, so the settings requests made during
        // init already see them.
        driver.server.setLimits(isAccount, 0, 0, 0, 1);
        driver.init();
        // The register listener is told of new accounts alongside the login listener, and both
        // must carry the same suid.
        ValdeVelSDK.getInstance().setRegisterListener(registered);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void accountRegistrationLogsInAndRefusesATakenName() {
        // is_account 1 gives the account form here, while 0 gives the phone form in the phone
        // test.
        start(1);
        LoginDriver.Listener listener = driver.login();
        driver.awaitShown();
        driver.tap(driver.screen(), "帐号注册");
        driver.quiet();
        View screen = driver.screen();
        // The hints are matched by prefix, so 用户名（ picks the registration field and not the login
        // form's plain 用户名 hint.
        driver.type(screen, "用户名（", "newuser01");
        driver.type(screen, "密码（", "secret01");
        driver.tap(screen, "完成注册");
        driver.awaitSuccess(listener, 1);

        assertEquals("newuser01", listener.last().getString("username"));
        assertEquals(1, registered.successes.size());
        assertEquals(listener.last().getString("suid"), registered.last().getString("suid"));
        // A registration also reports itself through an addNumber request.
        driver.awaitRequest("api/checkreg/addNumber", 1);

        LoginDriver.Listener again = driver.switchUser();
        driver.awaitShown();
        driver.tap(driver.screen(), "帐号注册");
        driver.quiet();
        screen = driver.screen();
        driver.type(screen, "用户名（", "newuser01");
        driver.type(screen, "密码（", "secret02");
        driver.tap(screen, "完成注册");
        // Registering a taken name only shows the toast: the switch listener gets nothing and the
        // register count stays at 1.
        driver.awaitToast("用户名已被注册");
        assertTrue(again.successes.isEmpty());
        assertEquals(1, registered.successes.size());
    }

    @Test
    public void oneTapRegistrationFillsInTheAccountAndLogsIn() {
        start(1);
        // The pictures folder is made beforehand so that one-tap registration can save its
        // credentials picture there.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        LoginDriver.Listener listener = driver.login();
        driver.awaitShown();
        driver.tap(driver.screen(), "一键注册");
        driver.awaitSuccess(listener, 1);

        // random_reg carries a did, and the account it creates is then logged in through a single
        // oauth2/login.
        Map<String, String> created = driver.server.requests("oauth2/random_reg").get(0);
        assertTrue(created.containsKey("did"));
        String name = listener.last().getString("username");
        assertFalse(name.isEmpty());
        assertEquals(1, registered.successes.size());
        assertEquals(name, registered.last().getString("username"));
        assertEquals(1, driver.server.requests("oauth2/login").size());
        boolean written = false;
        for (String file : pictures.list()) {
            // The picture's name is 游戏账号： plus the username plus an underscore, and it ends in
            // .png.
            written |= file.startsWith("游戏账号：" + name + "_") && file.endsWith(".png");
        }
        assertTrue("credentials picture", written);

        LoginDriver.Listener again = driver.switchUser();
        driver.awaitShown();
        // A second one-tap tap logs the same account in again without a new register callback.
        driver.tap(driver.screen(), "一键注册");
        driver.awaitSuccess(again, 1);
        assertEquals(name, again.last().getString("username"));
        assertEquals(1, registered.successes.size());
    }

    @Test
    public void phoneRegistrationWithTheSmsCode() {
        // With is_account 0 the account is the phone number, and the code is read from the SMS the
        // server recorded for it.
        start(0);
        LoginDriver.Listener listener = driver.login();
        driver.awaitShown();
        driver.tap(driver.screen(), "帐号注册");
        driver.quiet();
        View screen = driver.screen();
        driver.type(screen, "请输入手机号", "13800000000");
        driver.tap(screen, "下一步");
        driver.awaitText("请输入短信验证码");
        driver.quiet();
        screen = driver.screen();
        driver.type(screen, "请输入短信验证码", driver.server.lastSmsCode("13800000000"));
        driver.type(screen, "请设定密码", "secret01");
        driver.tap(screen, "完成注册");
        driver.awaitSuccess(listener, 1);

        Bundle result = listener.last();
        assertEquals("13800000000", result.getString("username"));
        assertEquals(1, registered.successes.size());
    }

    /** An account with the phone; the forgotten-password form open with the name typed in. */
    private LoginDriver.Listener openRecoverForm(String user, String phone) {
        start(1);
        driver.server.addAccount(user, "oldpass01");
        driver.server.setPhone(user, phone);
        LoginDriver.Listener listener = driver.login();
        driver.awaitShown();
        driver.tap(driver.screen(), "忘记密码");
        driver.quiet();
        // The username is typed on the recover form, which must have focus-free fields found by
        // the 请输入用户名 hint.
        driver.type(driver.screen(), "请输入用户名", user);
        return listener;
    }

    /** On the code page that 申请找回 opens: the code and a new password, then 完成. */
    private void submitRecoverCode(String code) {
        driver.awaitText("请输入短信验证码");
        driver.quiet();
        View screen = driver.screen();
        driver.type(screen, "请输入短信验证码", code);
        driver.type(screen, "请设定密码", "newpass01");
        driver.tap(screen, "完成");
    }

    @Test
    public void forgottenPasswordIsReplacedWithAnSmsCode() {
        LoginDriver.Listener listener = openRecoverForm("gina01", "13900000000");
        View screen = driver.screen();
        driver.type(screen, "请输入手机号", "13900000000");
        driver.tap(screen, "申请找回");
        // The code is read only once the code page shows, i.e. once the stand-in has sent it.
        driver.awaitText("请输入短信验证码");
        submitRecoverCode(driver.server.lastSmsCode("13900000000"));
        driver.awaitRequest("oauth2/phone_recover", 1);
        driver.awaitText("立即登录");
        driver.quiet();
        assertEquals("13900000000", driver.server.requests("oauth2/phone_recover").get(0).get("phone"));

        // The old password is still sent once as oauth2/login but brings no success. The new
        // password, typed on the same screen, then logs in.
        driver.submitLogin("gina01", "oldpass01");
        screen = driver.screen();
        driver.awaitRequest("oauth2/login", 1);
        driver.quiet();
        assertTrue(listener.successes.isEmpty());
        driver.type(screen, "密码", "newpass01");
        driver.tap(screen, "立即登录");
        driver.awaitSuccess(listener, 1);
        assertEquals("gina01", listener.last().getString("username"));
    }

    @Test
    public void forgottenPasswordFormsSendNothingWhileTheirInputIsRefused() {
        openRecoverForm("gina02", "13900000002");
        // An empty phone shows a toast and sends no phone_code. A two-digit code is refused as
        // badly formed, so no phone_recover is sent.
        View screen = driver.screen();
        driver.type(screen, "请输入手机号", "");
        driver.tap(screen, "申请找回");
        driver.awaitToast("请输入手机号");
        driver.quiet();
        assertEquals(0, driver.server.requests("oauth2/phone_code").size());

        driver.type(screen, "请输入手机号", "13900000002");
        driver.tap(screen, "申请找回");
        submitRecoverCode("12");
        driver.awaitToast("短信验证码格式不对");
        driver.quiet();
        assertEquals(0, driver.server.requests("oauth2/phone_recover").size());
    }
}
