/*
 * Gives a RealNameDialog button pressed feedback: its background color changes on touch down and
 * goes back to the resting color on touch up.
 */
package com.valdevel.sdk.login2;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class ButtonTouchListener implements View.OnTouchListener {
    final RealNameDialog dialog;
    final Button button;

    ButtonTouchListener(final RealNameDialog dialog, final Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Returning false lets the click listener still fire.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // This is the same color setupButton in RealNameDialog applies, so releasing restores
            // the resting look.
            button.setBackgroundColor(Color.parseColor("#FF6100"));
        }
        // Other actions, such as ACTION_MOVE or ACTION_CANCEL, leave the color as it is.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundColor(Color.parseColor("#FF4122"));
        }
        return false;
    }
}
