/*
 * Gives a button press feedback by swapping its background color when a touch goes down and when
 * it comes up.
 */
package com.valdevel.sdk.login2;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class BindButtonTouchListener implements View.OnTouchListener {
	final BindPhoneDialog dialog;
	final Button button;

	BindButtonTouchListener(BindPhoneDialog dialog, Button button) {
		this.dialog = dialog;
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_UP restores the normal color; ACTION_DOWN sets the darker pressed color.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.button.setBackgroundColor(Color.parseColor("#FF6100"));
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.button.setBackgroundColor(Color.parseColor("#FF4122"));
		}
		// Returning false leaves the event unconsumed, so the button's click listener still fires
		// after the color change.
		return false;
	}
}
