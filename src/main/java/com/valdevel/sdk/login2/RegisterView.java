/*
 * Builds the SMS registration form on top of BaseLoginView: a hint line, a bordered panel holding
 * the SMS code row and the password row, and a submit button. Taps on the send and submit buttons
 * go to RegisterClickListener, and Done on the password field goes to
 * RegisterEditorActionListener; both end in the RegisterListener given to the constructor.
 * setAccountName supplies the account, and setState drives the SMS panel's countdown.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevel.sdk.ui.UiUtils;

public final class RegisterView extends BaseLoginView
{
    public final VerificationCodeView smsPanel;
    public final PasswordField passwordPanel;
    /**
     * Set by setAccountName, and read by submit and by the send-button path in
     * RegisterClickListener.
     */
    String accountName;
    String password;
    String verifyCode;
    private TextView.OnEditorActionListener editorActionListener;
    private View.OnClickListener clickListener;
    private RegisterListener listener;
    final Button submitButton;
    final TextView hintView;
    /**
     * The same object as the constructor argument; the click and editor paths call through this
     * field and check it for null.
     */
    RegisterListener activeListener;
    
    public RegisterView(final Context context, final RegisterListener listener) {
        super(context);
        this.accountName = "";
        this.editorActionListener = new RegisterEditorActionListener(this);
        this.clickListener = new RegisterClickListener(this);
        // The listener is required: null throws IllegalArgumentException before this class adds
        // any view.
        if (listener == null) {
            throw new IllegalArgumentException("Error! listener should not be null!");
        }
        this.listener = listener;
        this.activeListener = listener;
        // UiUtils is initialized with the context before any dpToPx call below.
        UiUtils.init(context);
        this.backView.setVisibility(View.VISIBLE);
        this.setTitleText("用户注册");
        this.hintView = new TextView(context);
        final LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = UiUtils.dpToPx(0.0f);
        this.hintView.setLayoutParams(hintParams);
        // Pixel units, so sizes passed this way are already converted by
        // dpToPx.
        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16.0f));
        this.hintView.setTextColor(UiUtils.colorStateList(LoginField.themeColor, LoginField.themeColor));
        this.hintView.setSingleLine();
        // A marquee scrolls only while the view is focused or selected, hence the focusable and
        // clickable settings that follow.
        this.hintView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.hintView.setFocusableInTouchMode(true);
        this.hintView.setFocusable(true);
        this.hintView.setClickable(true);
        this.hintView.setText("已向您手机发送短信验证码，请查收");
        this.hintView.setPadding(0, 0, this.toPixels(0.0f), 0);
        this.contentLayout.addView(this.hintView);
        final LinearLayout linearLayout = new LinearLayout(context);
        final LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        panelParams.topMargin = UiUtils.dpToPx(10.0f);
        linearLayout.setLayoutParams(panelParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // A transparent fill with a 1 dp themeColor stroke and 3 dp corners draws a border around
        // the SMS and password rows.
        final GradientDrawable backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.TRANSPARENT, Color.TRANSPARENT });
        backgroundDrawable.setCornerRadius(UiUtils.dpToPx(3.0f));
        backgroundDrawable.setStroke(UiUtils.dpToPx(1.0f), LoginField.themeColor);
        linearLayout.setBackgroundDrawable(backgroundDrawable);
        this.contentLayout.addView(linearLayout);
        (this.smsPanel = new VerificationCodeView(context)).iconView.setImageDrawable(UiUtils.loadDrawable("base_login_icon_sms.png"));
        // Send taps go to RegisterClickListener, which calls onRegisterVerified rather than
        // submit.
        this.smsPanel.sendButton.setOnClickListener(this.clickListener);
        this.smsPanel.inputField.setHint("请输入短信验证码");
        // A numeric keypad is shown for the code.
        this.smsPanel.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        linearLayout.addView(this.smsPanel.rowLayout);
        final View view = new View(context);
        // A 1 dp themeColor line separates the SMS row from the password row inside the border.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(1.0f)));
        view.setBackgroundColor(LoginField.themeColor);
        linearLayout.addView(view);
        (this.passwordPanel = new PasswordField(context)).inputField.setHint("请设定密码（6-20个字符）");
        // Only the password field gets the editor listener, so Done there submits, while the SMS
        // field keeps default handling.
        this.passwordPanel.inputField.setOnEditorActionListener(this.editorActionListener);
        this.passwordPanel.visibilityState = 6;
        this.passwordPanel.toggleButton.setChecked(true);
        linearLayout.addView(this.passwordPanel.rowLayout);
        final Button submitButton = new Button(context);
        final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45.0f));
        buttonParams.topMargin = UiUtils.dpToPx(20.0f);
        submitButton.setLayoutParams(buttonParams);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setText("完成注册");
        submitButton.setPadding(0, 0, 0, 0);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20.0f));
        // Two solid fills with 3 dp corners; pressedSelector chooses between them by pressed
        // state.
        final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -34816, -34816 });
        final GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1676288, -1676288 });
        gradientDrawable.setCornerRadius(UiUtils.dpToPx(3.0f));
        gradientDrawable2.setCornerRadius(UiUtils.dpToPx(3.0f));
        submitButton.setBackgroundDrawable(UiUtils.pressedSelector(gradientDrawable, gradientDrawable2));
        (this.submitButton = submitButton).setOnClickListener(this.clickListener);
        this.contentLayout.addView(this.submitButton);
    }
    
    /**
     * Hides the keyboard, then reads the password and SMS code text at call time and passes them
     * with accountName to onRegister. The text is passed as typed, with no normalizing.
     */
    final void submit() {
        this.hideKeyboard(this.smsPanel.inputField);
        if (this.activeListener != null) {
            final String passwordText = this.passwordPanel.inputField.getText().toString();
            final String smsCode = this.smsPanel.inputField.getText().toString();
            this.activeListener.onRegister(this, this.accountName, passwordText, smsCode);
        }
    }
    
    public String getAccountName() {
        return this.accountName;
    }
    
    /**
     * n == 1 only turns on needSmsApp. Any other value starts the countdown if the panel is in
     * stateResend or stateIdle and otherwise changes nothing, so setState(0) during a countdown
     * only refreshes. refreshState runs in every case.
     */
    public void setState(final int n) {
        if (1 == n) {
            this.smsPanel.setNeedSmsApp(true);
        }
        else if (this.smsPanel.getState() == VerificationCodeView.stateResend || this.smsPanel.getState() == VerificationCodeView.stateIdle) {
            this.smsPanel.setNeedSmsApp(false);
            this.smsPanel.setState(VerificationCodeView.stateCountdown);
        }
        this.smsPanel.refreshState();
    }
    
    /**
     * Replaces the hint line text set in the constructor.
     */
    public void setHintText(final CharSequence text) {
        this.hintView.setText(text);
    }
    
    public void setAccountName(final String accountName) {
        this.accountName = accountName;
    }
    
    public interface RegisterListener
    {
        /**
         * submit passes accountName as phoneNumber, followed by the typed password and SMS code.
         */
        void onRegister(final RegisterView registerView, final String phoneNumber, final String password, final String smsCode);
        
        /**
         * RegisterClickListener fills the four values with accountName, password, verifyCode and
         * the panel's isNeedSmsApp, in that order.
         */
        void onRegisterVerified(final RegisterView registerView, final String number, final String content, final String hint, final boolean retry);
    }
}
