/*
 * Common base for login UI rows. Each row wraps a FrameLayout root, keeps its Context and an
 * optional parent row, and gives subclasses dp conversion and keyboard hiding.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valdevel.sdk.ui.UiUtils;

public class BaseRow {
	private Object payload = null;
	final FrameLayout root;
	private BaseRow parent = null;

	BaseRow(Context context) {
		this.context = context;
		FrameLayout frame = new FrameLayout(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		root = frame;
		// Tagging the root with its row lets code that holds only the view get back to the BaseRow
		// through getTag.
		root.setTag(this);
	}

	private Context context;

	Context getContext() {
		return context;
	}

	int toPixels(float f) {
		return UiUtils.dpToPx(f);
	}

	void hideKeyboard(EditText v) {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the given field's window token, so the field must be
		// attached to a window for this to have any effect.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Empty hook; subclasses override it to clear their own state.
	 */
	public void onReset() {
	}

	public void setParent(BaseRow parent) {
		this.parent = parent;
	}

	public ViewGroup getRoot() {
		return root;
	}

	public BaseRow getParent() {
		return parent;
	}
}
