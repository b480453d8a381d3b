/*
 * Builds a forgot-password form and adds it to the inherited contentLayout: a hint line, then a
 * bordered box with an SMS code row, a separator and a password row, then an orange submit button.
 * Clicks go through ForgetClickListener, and the password keyboard's Done action goes through
 * ForgetEditorActionListener. Both read this view's package-private fields, so those fields are
 * the shared state. The caller supplies userName and phoneNumber through the setters and calls
 * updateSmsState as the SMS request moves on. Submitting hands the encoded password and the raw
 * SMS code to the ForgetListener.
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
import com.valdevel.sdk.utils.InputUtils;

public final class ForgetPasswordView extends BaseLoginView
{
	/**
	 * Two callbacks: onSubmit for the finished form, and onSubmitWithState when the SMS send
	 * button is pressed.
	 */
	public static interface ForgetListener
	{
		public void onSubmit(ForgetPasswordView self, String account, String phoneNumber, String password, String sms);
		
		public void onSubmitWithState(ForgetPasswordView self, String username, String phoneNumber, String sessionId, String sessionToken, boolean needSmsApp);
	}
	
	public final VerificationCodeView smsField;
	public final PasswordField passwordField;
	
	private TextView.OnEditorActionListener editorActionListener;
	private View.OnClickListener clickListener;
	
	/**
	 * Package-private so the listener classes can reach it; the constructor rejects null, yet
	 * submit and the click listener still check before calling.
	 */
	ForgetListener listener;
	
	/**
	 * Both start as empty strings, so getters and callbacks see "" rather than null until a setter
	 * runs; the setters store whatever they get, null included.
	 */
	String userName = "";
	String phoneNumber = "";
	
	/**
	 * Passed unchanged to onSubmitWithState; both hold null until something in the package assigns
	 * them.
	 */
	String sessionId;
	String sessionToken;
	
	final TextView hintView;
	
	final Button submitButton;
	
	public ForgetPasswordView(Context context, ForgetListener listener)
	{
		super(context);
		
		// Both helper listeners are built before the null check below, so a null listener ends
		// construction with IllegalArgumentException only after they exist.
		editorActionListener = new ForgetEditorActionListener(this);
		clickListener = new ForgetClickListener(this);
		
		if (null == listener)
		{
			throw new IllegalArgumentException("Error! listener should not be null!");
		}
		
		this.listener = listener;
		
		// Must run before the dpToPx calls that size every child below.
		UiUtils.init(context);
		
		backView.setVisibility(View.VISIBLE);
		setTitleText("忘记密码");
		
		{
			
			hintView = new TextView(context);
			
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			l.topMargin = UiUtils.dpToPx(0.0f);
			
			hintView.setLayoutParams(l);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16.0f));
			hintView.setTextColor(UiUtils.colorStateList(LoginField.themeColor, LoginField.themeColor));
			hintView.setSingleLine();
			// A marquee scrolls only while the view is focused or selected, which is why the next
			// lines make it focusable and clickable.
			hintView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			hintView.setFocusableInTouchMode(true);
			hintView.setFocusable(true);
			hintView.setClickable(true);
			hintView.setText("已向您手机发送短信验证码，请查收");
			hintView.setPadding(0, 0, toPixels(0.0f), 0);
			
			contentLayout.addView(hintView);
		}
		
		{
			LinearLayout boxView = new LinearLayout(context);
			
			LinearLayout.LayoutParams layout_boxView_LinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			boxView.setLayoutParams(layout_boxView_LinearLayout);
			boxView.setOrientation(LinearLayout.VERTICAL);
			boxView.setGravity(Gravity.CENTER);
			// The margin is set after setLayoutParams but still applies, because the view keeps
			// this same params object.
			layout_boxView_LinearLayout.topMargin = UiUtils.dpToPx(10.0f);
			
			// Two transparent stops leave only the themed 1dp stroke and the 3dp rounded corners
			// visible, which gives the box its outline.
			GradientDrawable boxBkgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
			boxBkgDrawable.setCornerRadius(UiUtils.dpToPx(3.0f));
			boxBkgDrawable.setStroke(UiUtils.dpToPx(1.0f), LoginField.themeColor);
			boxView.setBackgroundDrawable(boxBkgDrawable);
			
			contentLayout.addView(boxView);
			
			{
				smsField = new VerificationCodeView(context);
				smsField.iconView.setImageDrawable(UiUtils.loadDrawable("base_login_icon_sms.png"));
				
				// Shares clickListener with the submit button; ForgetClickListener tells the two
				// apart by identity and routes this one to onSubmitWithState.
				smsField.sendButton.setOnClickListener(clickListener);
				
				smsField.inputField.setHint("请输入短信验证码");
				// Number input type brings up a numeric keyboard for the code.
				smsField.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
				
				boxView.addView(smsField.rowLayout);
			}
			
			{
				//separator view
				View separatorView = new View(context);
				
				LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(1.0f));
				separatorView.setLayoutParams(l2);
				
				separatorView.setBackgroundColor(LoginField.themeColor);
				
				boxView.addView(separatorView);
			}
			
			{
				passwordField = new PasswordField(context);
				passwordField.inputField.setHint("请设定密码（6-20个字符）");
				
				// Pressing Done on the password keyboard calls submit, the same as tapping the
				// submit button.
				passwordField.inputField.setOnEditorActionListener(editorActionListener);
				
				passwordField.visibilityState = 6;
				passwordField.toggleButton.setChecked(true);
				
				boxView.addView(passwordField.rowLayout);
			}
		}
		
		{
			Button button;
			button = new Button(context);
			
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45.0f));
			l2.topMargin = UiUtils.dpToPx(20.0f);
			button.setLayoutParams(l2);
			
			button.setTextColor(Color.WHITE);
			button.setText("完成");
			button.setPadding(0, 0, 0, 0);
			
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20.0f));
			
			GradientDrawable statePressedBkg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffff7800, 0xffff7800});
			GradientDrawable stateNormalBkg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffe66c00, 0xffe66c00});
			statePressedBkg.setCornerRadius(UiUtils.dpToPx(3.0f));
			stateNormalBkg.setCornerRadius(UiUtils.dpToPx(3.0f));
			
			// UiUtils.pressedSelector combines the two rounded shapes into a background that
			// changes when the button is pressed.
			button.setBackgroundDrawable(UiUtils.pressedSelector(statePressedBkg, stateNormalBkg));
			
			// Assigned before the listener is attached; ForgetClickListener compares clicks
			// against this field, so it must hold this exact button.
			submitButton = button;
			
			submitButton.setOnClickListener(clickListener);
			
			contentLayout.addView(submitButton);
		}
	}
	
	/**
	 * Hides the keyboard, then reads both inputs without validation, so empty fields arrive as
	 * empty strings; userName and phoneNumber come from the setters, not from any input on this
	 * screen.
	 */
	final void submit()
	{
		hideKeyboard(smsField.inputField);
		
		if (listener != null)
		{
			String password = passwordField.inputField.getText().toString();
			String sms = smsField.inputField.getText().toString();
			
			// The listener receives the password already run through InputUtils.encode. The SMS
			// code is sent as typed.
			password = InputUtils.encode(password);
			
			listener.onSubmit(this, userName, phoneNumber, password, sms);
		}
	}

	public String getUserName()
	{
		return userName;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}
	
	/**
	 * A state of 1 only raises the SMS-app flag. Any other value starts a countdown, but only from
	 * stateResend or stateIdle: the flag is cleared and the field moves to stateCountdown, while a
	 * field in any other state is left alone. Either way refreshState then redraws the field from
	 * its current state.
	 */
	public void updateSmsState(int state)
	{
		if (1 == state)
		{
			smsField.setNeedSmsApp(true);
		}
		else
		{
			if (smsField.getState() == VerificationCodeView.stateResend || smsField.getState() == VerificationCodeView.stateIdle)
			{
				smsField.setNeedSmsApp(false);
				smsField.setState(VerificationCodeView.stateCountdown);
			}
		}
		
		smsField.refreshState();
	}

	/**
	 * Replaces the default text of the hint line at the top of the form.
	 */
	public void setHintText(CharSequence text)
	{
		hintView.setText(text);
	}
	
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}
}
