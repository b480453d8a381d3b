/*
 * Handles a back button click by recording an "onClickBack" event, then asking the LoginController
 * to step back one panel.
 */
package com.valdevel.sdk.account;

import android.view.View;

import com.valdevel.sdk.track.event.EventTracker;

class BackClickListener implements View.OnClickListener {
    final LoginController controller;
    BackClickListener(LoginController controller) {
        this.controller = controller;
    }
    @Override
    public void onClick(View view) {
        EventTracker.track("onClickBack", false);
        controller.goBack();
    }
}
