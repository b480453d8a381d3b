/*
 * Builds a horizontal row with a tappable check icon and label, followed by a separate agreement
 * link. One AgreementClickListener handles both targets and tells them apart by comparing the
 * clicked view. The checked state is a static field, so every instance shares it and it outlives
 * any one widget. Callers add the view from getRootView to their layout and read the state through
 * isChecked.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ui.UiUtils;

public class AgreementCheckbox {
	LinearLayout agreeRow;
	TextView agreementLink;
	private TextView agreeText;
	private LinearLayout root;
	private ImageView checkIcon;
	/**
	 * Static and true by default. setChecked only changes the value; the icons of existing
	 * instances are updated only by buildLayout at construction and by toggle.
	 */
	private static boolean checked = true;
	/**
	 * This field is initialized before the constructor body runs, so it already exists when
	 * buildLayout attaches it to agreeRow and agreementLink.
	 */
	private View.OnClickListener clickListener = new AgreementClickListener(this);
	final String agreementUrl = SdkConstants.agreementUrl;
	Context context;

	public AgreementCheckbox(Context context) {
		this.context = context;
		buildLayout();
	}

	public static void setChecked(boolean checked) {
		AgreementCheckbox.checked = checked;
	}

	private void buildLayout() {
		this.root = new LinearLayout(this.context);
		this.root.setOrientation(LinearLayout.HORIZONTAL);
		this.agreeRow = new LinearLayout(this.context);
		this.agreeRow.setOrientation(LinearLayout.HORIZONTAL);
		this.checkIcon = new ImageView(this.context);
		// The icon shows the shared state at construction time; for example, after
		// setChecked(false) a new instance starts unchecked.
		if (checked) {
			this.checkIcon.setImageDrawable(UiUtils.loadDrawable("base_login_icon_checked.png"));
		} else {
			this.checkIcon
					.setImageDrawable(UiUtils
							.loadDrawable("base_login_icon_uncheck.png"));
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = UiUtils.dpToPx(15.0F);
		layoutParams.height = UiUtils.dpToPx(15.0F);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		this.agreeRow.addView(this.checkIcon, layoutParams);
		this.agreeText = new TextView(this.context);
		// The size is given in raw pixels converted from 15 dp, so the system font scale is not
		// applied to this label or to the link below.
		this.agreeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils
				.dpToPx(15.0F));
		this.agreeText.setTextColor(LoginField.themeColor);
		this.agreeText.setText("同意");
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.gravity = Gravity.CENTER_VERTICAL;
		layoutParams2.setMargins(UiUtils.dpToPx(4.0F), 0, 0,
				0);
		this.agreeRow.addView(this.agreeText, layoutParams2);
		// Only the row gets the listener, so a tap on either the icon or the label toggles the
		// state.
		this.agreeRow.setOnClickListener(this.clickListener);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
		this.root.addView(this.agreeRow, layoutParams3);
		this.agreementLink = new TextView(this.context);
		this.agreementLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils
				.dpToPx(15.0F));
		this.agreementLink.setTextColor(LoginField.themeColor);
		this.agreementLink.setText("《用户协议守则》");
		this.agreementLink.setOnClickListener(this.clickListener);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams4.gravity = Gravity.CENTER_VERTICAL;
		this.root.addView(this.agreementLink, layoutParams4);
	}

	/**
	 * Flips the shared state and swaps the icon to match. It is called by AgreementClickListener
	 * when agreeRow is tapped.
	 */
	final void toggle() {
		checked = !checked;
		if (checked) {
			this.checkIcon.setImageDrawable(UiUtils.loadDrawable("base_login_icon_checked.png"));
		} else {
			this.checkIcon.setImageDrawable(UiUtils.loadDrawable("base_login_icon_uncheck.png"));
		}
	}

	public View getRootView() {
		return this.root;
	}

	public void setVisibility(int visibility) {
		getRootView().setVisibility(visibility);
	}

	public boolean isChecked() {
		return checked;
	}
}
