/*
 * Builds the account-name row of the login form on top of LoginField. It sets the user icon in
 * iconView, appends a square arrow button to rowLayout and limits input to 20 characters. Both
 * arrow drawables are created up front and kept in fields, and only the down arrow is applied at
 * construction, so other code can swap the button image without loading the files again.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdevel.sdk.ui.UiUtils;

public class AccountField extends LoginField {
	final ImageButton dropdownButton;
	final Drawable arrowUpIcon;
	final Drawable arrowDownIcon;

	protected AccountField(Context context) {
		super(context);
		Drawable userIcon = UiUtils
				.loadDrawable("base_login_icon_user.png");
		this.iconView.setImageDrawable(userIcon);
		ImageButton imageButton = new ImageButton(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int verticalPadding = UiUtils.dpToPx(10);
		int horizontalPadding = UiUtils.dpToPx(10);
		// These values replace the MATCH_PARENT and WRAP_CONTENT given above, so the button is a
		// fixed 40 dp square. With 10 dp of padding on each side, the arrow is drawn in the inner
		// 20 dp.
		layoutParams.width = UiUtils.dpToPx(40);
		layoutParams.height = UiUtils.dpToPx(40);
		imageButton.setLayoutParams(layoutParams);
		imageButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		this.arrowUpIcon = UiUtils.createPressedDrawable(
				"base_login_arrow_up_gray.png",
				"base_login_arrow_up_gray_pressed.png");
		this.arrowDownIcon = UiUtils.createPressedDrawable(
				"base_login_arrow_down_gray.png",
				"base_login_arrow_down_gray_pressed.png");
		imageButton.setImageDrawable(this.arrowDownIcon);
		// Clearing the background removes the default button frame, so only the arrow image shows,
		// stretched by FIT_XY to fill the padded area.
		imageButton.setBackgroundDrawable(null);
		imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
		this.dropdownButton = imageButton;
		this.rowLayout.addView(this.dropdownButton);
		this.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
	}
}
