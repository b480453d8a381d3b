/*
 * Works through the account dialogs that follow a login, against the server that LoginDriver
 * starts. It finds each dialog by its title, fills it in and taps it. It then checks the requests
 * the server received and the stored state: PrefsUtils for the phone binding, SdkState for
 * real-name status, and LoginManager for the red-packet role.
 */
package com.valdevel.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.account.PhoneVerifyHelper;
import com.valdevel.sdk.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * What follows a login: the bind-phone and real-name dialogs, the unbind dialog and the
 * red-packet activity, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
    private final LoginDriver driver = new LoginDriver();

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * The popup is looked up again after the wait, so the caller gets the view that shows the
     * title.
     */
    private View awaitPopup(final String title) {
        driver.await("dialog " + title, () -> LoginDriver.has(driver.popup(), title));
        return driver.popup();
    }

    @Test
    public void bindAndUnbindAPhoneWithSmsCodes() {
        driver.start();
        driver.loginAs("hank01", "secret01");
        View bind = awaitPopup("绑定手机");
        driver.type(bind, "请输入手机号", "13700000000");
        driver.tap(bind, "获取验证码");
        driver.awaitRequest("oauth2/phone_code", 1);
        driver.type(bind, "请输入短信验证码", "000000");
        driver.tap(bind, "确认");
        // The code 000000 is refused with the wrong-code toast and nothing is bound; the code the
        // server last sent for the number is then accepted.
        driver.awaitToast("验证码输入错误，请重新输入");
        assertFalse(PrefsUtils.isBound(driver.activity));
        driver.type(bind, "请输入短信验证码", driver.server.lastSmsCode("13700000000"));
        driver.tap(bind, "确认");
        driver.await("bound", () -> PrefsUtils.isBound(driver.activity));

        driver.allowNextSmsCode();
        // Once the phone is bound, the same helper opens the 解绑手机 dialog instead of the bind one.
        PhoneVerifyHelper.showPhoneBindDialog(driver.activity);
        View unbind = awaitPopup("解绑手机");
        driver.type(unbind, "请输入手机号", "13700000000");
        driver.tap(unbind, "获取验证码");
        // The count is cumulative: the second phone_code request comes from the unbind dialog.
        driver.awaitRequest("oauth2/phone_code", 2);
        driver.type(unbind, "请输入短信验证码", driver.server.lastSmsCode("13700000000"));
        driver.tap(unbind, "确认");
        driver.await("unbound", () -> !PrefsUtils.isBound(driver.activity));
        assertEquals(1, driver.server.requests("oauth2/unbind_phone").size());
    }

    @Test
    public void realNameDialogWhenTheServerRequiresIt() {
        driver.startServer();
        // With these limits, the bind-phone popup comes first; dismissing it with 放弃 brings up the
        // 实名认证 dialog.
        driver.server.setLimits(1, 0, 0, 1, 1);
        driver.init();
        driver.loginAs("ivan01", "secret01");
        driver.tap(awaitPopup("绑定手机"), "放弃");
        View dialog = awaitPopup("实名认证");

        // The hints start with two spaces and must match exactly for type() to find the fields.
        driver.type(dialog, "  请输入真实姓名", "张三");
        driver.type(dialog, "  请输入身份证号码", "12345");
        driver.tap(dialog, "确认");
        driver.quiet();
        // The short id number 12345 is refused before any request; the 18-character number is sent
        // as idcard, and isRealNameVerified is then set.
        assertEquals(0, driver.server.requests("api/game/bind_idcard").size());

        driver.type(dialog, "  请输入身份证号码", "11010519491231002X");
        driver.tap(dialog, "确认");
        driver.awaitRequest("api/game/bind_idcard", 1);
        Map<String, String> sent = driver.server.requests("api/game/bind_idcard").get(0);
        assertEquals("11010519491231002X", sent.get("idcard"));
        driver.await("verified", () -> SdkState.isRealNameVerified);
    }

    @Test
    public void redPacketActivityFollowsTheRole() {
        driver.startServer();
        driver.server.setRedOpen(true);
        driver.init();
        driver.loginAs("jack01", "secret01");
        // With setRedOpen(true), the login must leave the red-packet activity open.
        assertTrue(LoginManager.getInstance().isRedPacketOpen());

        Bundle role = new Bundle();
        role.putString("roleId", "r-77");
        role.putString("roleName", "Knight");
        role.putString("serverId", "s1");
        // CREATE_ROLE sends join_activity and stores the role id in LoginManager.roleId.
        ValdeVelSDK.getInstance().log(driver.activity, ValdeVelSDK.CREATE_ROLE, role);
        driver.awaitRequest("red/index/join_activity", 1);
        driver.await("role stored", () -> "r-77".equals(LoginManager.roleId));

        // The same bundle is reused with a level added, and LEVEL_UP sends it as the grade in
        // up_grade.
        role.putString("level", "10");
        ValdeVelSDK.getInstance().log(driver.activity, ValdeVelSDK.LEVEL_UP, role);
        driver.awaitRequest("red/index/up_grade", 1);
        assertEquals("10", driver.server.requests("red/index/up_grade").get(0).get("grade"));
    }
}
