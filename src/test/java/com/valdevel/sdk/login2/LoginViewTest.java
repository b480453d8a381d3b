/*
 * Opens the login screen through LoginDriver with no saved account and checks it by searching the
 * view tree for texts. Two EditTexts are found by the texts "用户名" and "密码", each in a row with its
 * icon. Also checked are the login button and the agreement checkbox, whose starting state equals
 * LoginView.savePassword. The driver is started before each test and stopped after it.
 */
package com.valdevel.sdk.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.login.LoginDriver;
import com.valdevel.sdk.ui.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen as the game's login opens it, with no saved account. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {
    /**
     * Each test instance has its own driver, started and stopped around the test.
     */
    private final LoginDriver driver = new LoginDriver();

    @Before
    public void setUp() {
        driver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The row's icon is the placeholder PNG of that name. */
    private static void assertRowIcon(View input, String png) {
        // The icon is the first child of the row that holds the input.
        ImageView icon = (ImageView) ((ViewGroup) input.getParent()).getChildAt(0);
        // sameAs compares pixel data, so the row must show exactly the asset bitmap. The PNG name
        // is the failure message.
        assertTrue(png, icon.isShown() && ((BitmapDrawable) icon.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) UiUtils.loadDrawable(png)).getBitmap()));
    }

    @Test
    public void loginShowsAccountAndPasswordRowsLoginButtonAndAgreementBox() {
        // awaitShown must return before the screen is read, since login shows it asynchronously.
        driver.login();
        driver.awaitShown();
        View screen = driver.screen();

        // true here and false for the button and the agreement are the driver's own search flag.
        View account = LoginDriver.find(screen, "用户名", true);
        View password = LoginDriver.find(screen, "密码", true);
        assertTrue(account instanceof EditText && account.isShown());
        assertTrue(password instanceof EditText && password.isShown());
        assertRowIcon(account, "base_login_icon_user.png");
        assertRowIcon(password, "base_login_icon_locker.png");
        View button = LoginDriver.find(screen, "立即登录", false);
        assertTrue(button instanceof Button && button.isShown());
        View agreement = LoginDriver.find(screen, SdkConstants.agreementText, false);
        // The checkbox is the first child of the agreement text's parent.
        View box = ((ViewGroup) agreement.getParent()).getChildAt(0);
        assertTrue(box instanceof CheckBox && box.isShown());
        assertEquals(LoginView.savePassword, ((CheckBox) box).isChecked());
    }
}
