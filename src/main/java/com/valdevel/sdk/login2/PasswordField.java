/*
 * Builds the password row on top of LoginField: a lock icon, masked input limited to 20
 * characters, and a ToggleButton appended to rowLayout. Checking the button shows the text through
 * PasswordToggleListener.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.valdevel.sdk.ui.UiUtils;

public class PasswordField extends LoginField {
	final ToggleButton toggleButton;
	int visibilityState = 0;

	protected PasswordField(Context context) {
		super(context);
		Drawable lockIcon = UiUtils.loadDrawable("base_login_icon_locker.png");
		this.iconView.setImageDrawable(lockIcon);
		ToggleButton toggleButton = new ToggleButton(context);
		// One drawable holds both images and switches between them on the checked state, which is
		// why the on and off texts are set to empty strings below.
		Drawable toggleDrawable = UiUtils.createStateDrawable("base_login_btn_psw_hide.png",
				"base_login_btn_psw_show.png",
				android.R.attr.state_checked);
		LinearLayout.LayoutParams layoutParams = UiUtils
				.createLayoutParams(toggleDrawable, 36.0F);
		layoutParams.leftMargin = UiUtils.dpToPx(2.0F);
		layoutParams.rightMargin = UiUtils.dpToPx(1.0F);
		toggleButton.setLayoutParams(layoutParams);
		toggleButton.setBackgroundDrawable(toggleDrawable);
		toggleButton.setTextOn("");
		toggleButton.setTextOff("");
		this.toggleButton = toggleButton;
		this.rowLayout.addView(this.toggleButton);
		this.toggleButton.setChecked(false);
		// The masked password type matches the unchecked
		// toggle set just above.
		this.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The listener is attached after setChecked(false), so building the field does not trigger
		// it.
		this.toggleButton
				.setOnCheckedChangeListener(new PasswordToggleListener(this));
		this.inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}
}
