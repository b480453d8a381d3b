/*
 * Swaps the given button's background between a darker pressed orange on touch down and the normal
 * orange on touch up.
 */
package com.valdevel.sdk.login2;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class UnbindButtonTouchListener implements View.OnTouchListener {
    final UnbindPhoneDialog dialog;
    final Button button;

    UnbindButtonTouchListener(UnbindPhoneDialog dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_UP)
            this.button.setBackgroundColor(Color.parseColor("#FF6100"));
        if(event.getAction()== MotionEvent.ACTION_DOWN)
            this.button.setBackgroundColor(Color.parseColor("#FF4122"));
        // Returning false leaves the event unconsumed, so the button's click handling still runs.
        return false;
    }
}
