/*
 * Treats the keyboard's Done action in the phone field as a tap on the next button, so it passes
 * through the same agreement check; Done is consumed and every other action is passed on.
 */
package com.valdevel.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    final PhoneRegisterView registerView;

    PhoneEditorActionListener(PhoneRegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            registerView.nextButton.performClick();
            return true;
        }
        return false;
    }
}
