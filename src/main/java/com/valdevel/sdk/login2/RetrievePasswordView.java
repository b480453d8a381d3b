/*
 * Builds a retrieve-password form: a bordered box with a username row, a separator and a
 * phone-number row, followed by an orange submit button and a clickable appeal line. Every click
 * goes through one RetrieveClickListener, which calls back into submit or into the
 * RetrieveListener, so the listener field and the two clickable view fields are shared with it.
 * submit reads the typed phone number and username and passes them to onSubmit. resetPhoneField
 * lets the caller redraw the phone row later.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdevel.sdk.ui.UiUtils;

public final class RetrievePasswordView extends BaseLoginView
{
	/**
	 * onSubmit receives the phone number before the account, the reverse of the on-screen row
	 * order.
	 */
	public static interface RetrieveListener
	{
		public void onSubmit(RetrievePasswordView self, String phoneNumber, String account);
		
		public void onAppeal(RetrievePasswordView self);
	}
	
	public final VerificationCodeView phoneField;
	public AccountField usernameField;
	
	private View.OnClickListener clickListener;
	
	/**
	 * Package-private so RetrieveClickListener can call onAppeal and the submit path can reach it.
	 */
	RetrieveListener listener;
	
	final TextView appealView;
	final Button submitButton;
	
	public RetrievePasswordView(Context context, RetrieveListener listener)
	{
		super(context);
		
		// Built before the null check; a null listener then throws IllegalArgumentException and
		// the rest of the form is never built.
		clickListener = new RetrieveClickListener(this);
		
		if (null == listener)
		{
			throw new IllegalArgumentException("Error! listener should not be null!");
		}
		
		this.listener = listener;
		
		// Runs before the first UiUtils.dpToPx call below, so keep it ahead of all sizing work.
		UiUtils.init(context);
		
		backView.setVisibility(View.VISIBLE);
		setTitleText("找回密码");
		
		{
			// built and styled, but never added to the layout
			TextView keyView = new TextView(context);
			
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			l.topMargin = UiUtils.dpToPx(10.0f);
			
			keyView.setLayoutParams(l);
			// Pixel units, because UiUtils.dpToPx already returns a pixel value.
			keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16.0f));
			keyView.setTextColor(UiUtils.colorStateList(LoginField.themeColor, LoginField.themeColor));
			keyView.setText("用手机号注册的玩家，手机号即用户名");
			keyView.setPadding(0, 0, toPixels(5.0f), 0);
		}
		
		{
			LinearLayout boxView = new LinearLayout(context);
			
			LinearLayout.LayoutParams layout_boxView_LinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			boxView.setLayoutParams(layout_boxView_LinearLayout);
			boxView.setOrientation(LinearLayout.VERTICAL);
			boxView.setGravity(Gravity.CENTER);
			// Set after setLayoutParams but still applied, since the view holds this same params
			// object.
			layout_boxView_LinearLayout.topMargin = toPixels(15.0f);
			
			// Both gradient stops are transparent, so only the stroke is drawn.
			GradientDrawable boxBkgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
			boxBkgDrawable.setCornerRadius(UiUtils.dpToPx(3.0f));
			boxBkgDrawable.setStroke(UiUtils.dpToPx(1.0f), LoginField.themeColor);
			boxView.setBackgroundDrawable(boxBkgDrawable);
			
			contentLayout.addView(boxView);
			
			{
				usernameField = new AccountField(context);
				usernameField.inputField.setHint("请输入用户名");
				
				// The dropdown button is hidden, and RetrieveClickListener acts only on
				// submitButton and appealView, so a click routed here would do nothing.
				usernameField.dropdownButton.setOnClickListener(clickListener);
				usernameField.dropdownButton.setVisibility(View.GONE);
				
				boxView.addView(usernameField.rowLayout);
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
				phoneField = new VerificationCodeView(context);
				phoneField.inputField.setHint("请输入手机号");
				// setFilters replaces the field's whole filter array, so the 11-character cap is
				// the only filter left on this input.
				phoneField.inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
				
				// As with the dropdown button, the send button is attached to the shared listener
				// but hidden, and that listener ignores it.
				phoneField.sendButton.setOnClickListener(clickListener);
				phoneField.sendButton.setVisibility(View.GONE);
				
				boxView.addView(phoneField.rowLayout);
			}
		}
		
		{
			Button button = new Button(context);
			
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45.0f));
			l2.topMargin = UiUtils.dpToPx(20.0f);
			button.setLayoutParams(l2);
			
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20.0f));
			button.setTextColor(Color.WHITE);
			button.setText("申请找回");
			button.setPadding(0, 0, 0, 0);
			
			GradientDrawable statePressedBkg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffff7800, 0xffff7800});
			// pressedSelector takes the normal look first: 0xffff7800 shows normally, the darker
			// 0xffe66c00 while pressed, as on the other orange buttons.
			GradientDrawable stateNormalBkg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffe66c00, 0xffe66c00});
			statePressedBkg.setCornerRadius(UiUtils.dpToPx(3.0f));
			stateNormalBkg.setCornerRadius(UiUtils.dpToPx(3.0f));
			
			button.setBackgroundDrawable(UiUtils.pressedSelector(statePressedBkg, stateNormalBkg));
			
			// The field must reference this exact button, because RetrieveClickListener matches
			// clicks to it by identity.
			submitButton = button;
			
			submitButton.setOnClickListener(clickListener);
			
			contentLayout.addView(submitButton);
		}
		
		{
			RelativeLayout relativeLayout = new RelativeLayout(context);
			TextView textView = new TextView(context);
			
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15.0f));
			textView.setTextColor(UiUtils.colorStateList(0xff2ab5f5, 0xff0082be));
			
			SpannableString format = new SpannableString("使用 人工申诉 找回密码");
			// The string has 12 characters: 0-2 is the first word, 2-7 the space-padded middle
			// phrase, 7-12 a space plus the last word. The two spans paint 0-2 and 7-12 in the
			// theme color, so only the middle phrase keeps the view's own two-color state list.
			format.setSpan(new ForegroundColorSpan(LoginField.themeColor), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			format.setSpan(new ForegroundColorSpan(LoginField.themeColor), 7, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			textView.setText(format);
			
			textView.setPadding(0, 0, toPixels(5.0f), 0);
			// The whole text view, not just the highlighted phrase, is the click target that leads
			// to onAppeal.
			appealView = textView;
			
			appealView.setOnClickListener(clickListener);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Pins the appeal text to the left edge of the full-width row.
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			relativeLayout.addView(appealView, params);
			
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margin travels with the params given to addView and places the row 13dp below
			// the submit button.
			l2.topMargin = UiUtils.dpToPx(13.0f);
			contentLayout.addView(relativeLayout, l2);
		}
	}
	
	/**
	 * Hides the keyboard, then reads both inputs without validation or trimming; empty fields
	 * reach onSubmit as empty strings, and the typed phone number is capped at 11 characters by
	 * its filter.
	 */
	final void submit()
	{
		hideKeyboard(phoneField.inputField);
		
		if (listener != null)
		{
			String phoneNumber = phoneField.inputField.getText().toString();
			String username = usernameField.inputField.getText().toString();
			
			listener.onSubmit(this, phoneNumber, username);
		}
	}
	
	/**
	 * Only asks the phone row to redraw from its current state; it changes neither that state nor
	 * the typed number.
	 */
	public void resetPhoneField()
	{
		phoneField.refreshState();
	}
}
