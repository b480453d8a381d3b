/*
 * Shows a spinner above a status label, centred in the row's root. setStatusText updates the label
 * and shows the cover, and close hides it again.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdevel.sdk.ui.UiUtils;

/**
 * The busy cover over the panel: a spinner and a status line.
 */
public class LoadingPage extends BaseRow {
	private final TextView statusView;

	public LoadingPage(Context context) {
		super(context);
		UiUtils.init(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ProgressBar(context));
		statusView = new TextView(context);
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16));
		statusView.setTextColor(0xFF666666);
		statusView.setGravity(Gravity.CENTER);
		layout.addView(statusView);
		// Wrap-content sizing with centre gravity keeps the spinner and text as a small block in
		// the middle of the cover.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		root.addView(layout, params);
	}

	public void setStatusText(String text) {
		statusView.setText(text);
		root.setVisibility(View.VISIBLE);
	}

	public void close() {
		// GONE hides the cover but keeps its text; the next setStatusText overwrites it.
		root.setVisibility(View.GONE);
	}
}
