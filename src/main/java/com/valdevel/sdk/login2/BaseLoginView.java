/*
 * Builds a page inside the row's root as a RelativeLayout. Its header has a back label on the
 * left, a centred title and a service label on the right, and the content column sits below the
 * header. Subclasses fill contentLayout, set the title and reveal the hidden back and service
 * views when needed.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdevel.sdk.ui.UiUtils;

/**
 * A page of the login panel: a header (back, title, service) over a vertical content column.
 */
public class BaseLoginView extends BaseRow {
	/**
	 * Panel sizes in dp.
	 */
	public static float LANDSCAPE_WIDTH = 400.0F;
	public static float LANDSCAPE_HEIGHT = 330.0F;
	public static float PORTRAIT_WIDTH = 340.0F;
	public static float PORTRAIT_HEIGHT = 360.0F;
	/**
	 * The header height sizes the three header views and is also the content's top margin, so
	 * content starts just below the header.
	 */
	private static final float HEADER_HEIGHT = 45.0F;

	final RelativeLayout rootView;
	final TextView titleView;
	final TextView headerServiceButton;
	public final View backView;
	final LinearLayout contentLayout;
	float marginLeft = 20.0F;
	float marginRight = 20.0F;

	BaseLoginView(Context context) {
		super(context);
		// This runs before the dpToPx conversions that follow.
		UiUtils.init(context);
		rootView = new RelativeLayout(context);
		root.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		int headerHeight = UiUtils.dpToPx(HEADER_HEIGHT);
		TextView back = new TextView(context);
		back.setText("返回");
		back.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16));
		back.setTextColor(0xFF999999);
		back.setGravity(Gravity.CENTER_VERTICAL);
		// The left padding equals the content's left margin, so the back label lines up with the
		// column below.
		back.setPadding(UiUtils.dpToPx(marginLeft), 0, UiUtils.dpToPx(10), 0);
		// GONE takes no space, so the header shows only the title until a subclass reveals this
		// label.
		back.setVisibility(View.GONE);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, headerHeight);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rootView.addView(back, backParams);
		backView = back;

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20));
		titleView.setTextColor(0xFF333333);
		titleView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, headerHeight);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootView.addView(titleView, titleParams);

		headerServiceButton = new TextView(context);
		headerServiceButton.setGravity(Gravity.CENTER_VERTICAL);
		// The right padding mirrors marginRight, so the service label ends in line with the
		// content's right edge.
		headerServiceButton.setPadding(UiUtils.dpToPx(10), 0, UiUtils.dpToPx(marginRight), 0);
		headerServiceButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams serviceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, headerHeight);
		serviceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rootView.addView(headerServiceButton, serviceParams);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// marginLeft and marginRight are read only here, in the constructor, so changing them
		// later does not move the content.
		contentParams.topMargin = headerHeight;
		contentParams.leftMargin = UiUtils.dpToPx(marginLeft);
		contentParams.rightMargin = UiUtils.dpToPx(marginRight);
		contentLayout.setLayoutParams(contentParams);
		rootView.addView(contentLayout);
	}

	void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * Focuses the field and opens the keyboard for it.
	 */
	void requestInputFocus(EditText field) {
		// Focus comes first so the keyboard request targets this field. Flags 0 asks for a normal
		// show, not a forced one.
		field.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(field, 0);
	}
}
