/*
 * Checks the login row widgets built on a Robolectric activity: AccountField, PasswordField,
 * AgreementCheckbox and VerificationCodeView. Each state-dependent drawable is checked by sampling
 * one pixel of its current bitmap. That pixel is compared with the same pixel of the asset PNG
 * expected for that state, which works because each placeholder is a flat fill. Other checks cover
 * the password toggle's input type and size, the send-code button's text colours per state, and
 * when the clear button shows.
 */
package com.valdevel.sdk.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdevel.sdk.ui.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login rows' state art, clear button and sizes, on the placeholder PNGs from assets. */
@RunWith(RobolectricTestRunner.class)
public class LoginFieldTest {
    /**
     * State sets passed to setState and getColorForState. Both include state_enabled; only PRESSED
     * adds state_pressed.
     */
    private static final int[] PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    private static final int[] NORMAL = {android.R.attr.state_enabled};
    private Activity activity;

    @Before
    public void setUp() {
        // Each test gets a new, fully set-up activity to use as the widgets' Context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The colour at the middle of the top edge: the fill of every placeholder PNG. */
    private static int fill(Drawable drawable) {
        // getCurrent resolves a state-list drawable to the child for its present state. The cast
        // requires that child to be a BitmapDrawable, as a drawable loaded from a PNG is.
        Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
        // The sample point is half way across and a third of the way down. For an 80x48 bitmap
        // that is pixel (40, 16).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 3);
    }

    private static int fillIn(Drawable drawable, int[] state) {
        // The state must be set before sampling, because getCurrent depends on it.
        drawable.setState(state);
        return fill(drawable);
    }

    @Test
    public void stateArtTellsPressedCheckedAndPasswordStatesApart() {
        AccountField account = new AccountField(activity);
        // Each arrow state must resolve to its own PNG. The inequality check makes sure normal and
        // pressed art really differ, so the equality checks cannot pass on two identical fills.
        assertEquals(fill(UiUtils.loadDrawable("base_login_arrow_down_gray.png")), fillIn(account.arrowDownIcon, NORMAL));
        assertEquals(fill(UiUtils.loadDrawable("base_login_arrow_down_gray_pressed.png")), fillIn(account.arrowDownIcon, PRESSED));
        assertEquals(fill(UiUtils.loadDrawable("base_login_arrow_up_gray_pressed.png")), fillIn(account.arrowUpIcon, PRESSED));
        assertTrue(fillIn(account.arrowDownIcon, NORMAL) != fillIn(account.arrowDownIcon, PRESSED));
        // The row icon is set once the field is constructed.
        assertNotNull(account.iconView.getDrawable());

        PasswordField password = new PasswordField(activity);
        // The same background object is read again after the toggle changes, so the state change
        // must show through it without fetching it anew.
        Drawable toggle = password.toggleButton.getBackground();
        int hidden = fill(UiUtils.loadDrawable("base_login_btn_psw_hide.png"));
        int shown = fill(UiUtils.loadDrawable("base_login_btn_psw_show.png"));
        // The hide and show art must differ in fill, or the toggle checks below could not tell
        // them apart.
        assertTrue(hidden != shown);
        assertEquals(hidden, fill(toggle));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputField.getInputType());
        // Checking the toggle both swaps its art to the show PNG and changes the input type from
        // hidden to visible password.
        password.toggleButton.setChecked(true);
        assertEquals(shown, fill(toggle));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputField.getInputType());
        // 36dp high, as wide as the 80x48 art: 60dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) password.toggleButton.getLayoutParams();
        assertEquals(UiUtils.dpToPx(36), params.height);
        assertEquals(UiUtils.dpToPx(60), params.width);

        AgreementCheckbox agreement = new AgreementCheckbox(activity);
        // The check icon is the first child of the agreement row.
        ImageView checkIcon = (ImageView) agreement.agreeRow.getChildAt(0);
        int before = fill(checkIcon.getDrawable());
        // Each toggle changes the check art, and a second toggle restores the first art.
        agreement.toggle();
        assertTrue(before != fill(checkIcon.getDrawable()));
        agreement.toggle();
        assertEquals(before, fill(checkIcon.getDrawable()));
        // loadDrawable gives null for an asset that does not exist rather than throwing.
        assertTrue(UiUtils.loadDrawable("no_such_art.png") == null);
    }

    @Test
    public void sendCodeButtonColoursFollowItsState() {
        VerificationCodeView code = new VerificationCodeView(activity);
        assertTrue(code.sendButton.isEnabled());
        // While enabled, normal text is 0xff63b630 and pressed text is white.
        assertEquals(0xff63b630, code.sendButton.getTextColors().getColorForState(NORMAL, 0));
        assertEquals(0xffffffff, code.sendButton.getTextColors().getColorForState(PRESSED, 0));
        // In the sending state the button is disabled. An empty state set, with no state_enabled,
        // then resolves to grey 0xffcccccc, which is also the current colour.
        code.setState(VerificationCodeView.stateSending);
        assertFalse(code.sendButton.isEnabled());
        assertEquals(0xffcccccc, code.sendButton.getTextColors().getColorForState(new int[]{}, 0));
        assertEquals(0xffcccccc, code.sendButton.getCurrentTextColor());
    }

    @Test
    public void clearButtonShowsForTextUnlessTheListenerTakesTheChange() {
        AccountField field = new AccountField(activity);
        // The clear button is hidden while the field is empty. Setting text shows it, and clicking
        // it empties the field and hides it again.
        assertEquals(View.GONE, field.clearButton.getVisibility());
        field.inputField.setText("player1");
        assertEquals(View.VISIBLE, field.clearButton.getVisibility());
        field.clearButton.performClick();
        assertEquals("", field.inputField.getText().toString());
        assertEquals(View.GONE, field.clearButton.getVisibility());

        // A one-element array lets the anonymous listener count its calls.
        final int[] calls = {0};
        // A listener that returns true takes the change. It is called once for the setText, and
        // the field then leaves the clear button hidden even though there is text.
        field.setInputListener(new LoginField.LoginInputListener() {
            @Override
            public boolean onTextChanged(LoginField changed, CharSequence text) {
                calls[0]++;
                return true;
            }
        });
        field.inputField.setText("player2");
        assertEquals(1, calls[0]);
        assertEquals(View.GONE, field.clearButton.getVisibility());
    }
}
