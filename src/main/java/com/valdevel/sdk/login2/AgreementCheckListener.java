/*
 * Copies the agreement checkbox's new checked state into the static flag PhoneRegisterView.agreed,
 * which the next button's click handler reads before it submits.
 */
package com.valdevel.sdk.login2;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneRegisterView registerView;

    AgreementCheckListener(PhoneRegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PhoneRegisterView.setAgreed(isChecked);
    }
}
