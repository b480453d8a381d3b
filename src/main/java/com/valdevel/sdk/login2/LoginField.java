/*
 * Builds a horizontal row of an icon, a weighted edit field and a clear button. A text watcher
 * shows the clear button only while the field has text. An optional input listener sees each
 * change first and can take over the clear button's visibility by returning true.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdevel.sdk.ui.UiUtils;

/**
 * One input row: icon, text field and a clear button; subclasses add their own button at the end
 * of rowLayout.
 */
public class LoginField {
	/**
	 * Grey of the strokes, dividers and grey texts.
	 */
	public static int themeColor = 0xFFCCCCCC;
	/**
	 * Height of a row, in dp.
	 */
	public static float spacingDp = 45.0F;

	public interface LoginInputListener {
		/**
		 * Returning true keeps the clear button as it is.
		 */
		boolean onTextChanged(LoginField field, CharSequence text);
	}

	public final EditText inputField;
	final ImageView iconView;
	final LinearLayout rowLayout;
	final View clearButton;
	boolean edited = false;
	private LoginInputListener inputListener;

	protected LoginField(Context context) {
		UiUtils.init(context);
		rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Each row is spacingDp tall, and that value is read when the row is built.
		rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(spacingDp)));

		iconView = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(20), UiUtils.dpToPx(20));
		iconParams.leftMargin = UiUtils.dpToPx(12);
		iconParams.rightMargin = UiUtils.dpToPx(8);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		rowLayout.addView(iconView, iconParams);

		inputField = new EditText(context);
		// A null background removes the EditText's default underline and its built-in padding.
		inputField.setBackgroundDrawable(null);
		inputField.setSingleLine();
		inputField.setPadding(0, 0, 0, 0);
		inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16));
		inputField.setTextColor(0xFF333333);
		inputField.setHintTextColor(themeColor);
		inputField.addTextChangedListener(new Watcher());
		// Width 0 with weight 1 gives the field all the space left after the icon, the clear
		// button and any button a subclass appends.
		rowLayout.addView(inputField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

		ImageView clear = new ImageView(context);
		int padding = UiUtils.dpToPx(12);
		clear.setPadding(padding, padding, padding, padding);
		clear.setImageDrawable(UiUtils.loadDrawable("base_login_btn_del.png"));
		clear.setOnClickListener(new ClearTextListener(this));
		// The clear button stays hidden until the watcher sees text, so an empty field shows none.
		clear.setVisibility(View.GONE);
		clearButton = clear;
		rowLayout.addView(clearButton, new LinearLayout.LayoutParams(UiUtils.dpToPx(40), LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void setInputListener(LoginInputListener listener) {
		inputListener = listener;
	}

	private class Watcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A listener that returns true leaves visibility to itself. False, or no listener,
			// falls through to the default rule below.
			if (inputListener != null && inputListener.onTextChanged(LoginField.this, s)) {
				return;
			}
			// Example: typing "a" gives length 1 and shows the button; deleting it gives length 0
			// and hides it again.
			clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
