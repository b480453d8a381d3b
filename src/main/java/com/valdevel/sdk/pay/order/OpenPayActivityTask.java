package com.valdevel.sdk.pay.order;

import android.app.Activity;
import android.content.Intent;

import com.valdevel.sdk.activity.ActivityLauncher;

/**
 * Holds the activity and intent until the delayed launch runs.
 */
class OpenPayActivityTask implements Runnable {
    final PayDispatcherImpl model;
    final Activity pay;
    final Intent aty;
    OpenPayActivityTask(PayDispatcherImpl model, Activity pay, Intent aty){
        this.model = model;
        this.pay = pay;
        this.aty = aty;
    }

    @Override
    public void run() {
        ActivityLauncher.launch(pay, aty, "openPayActivity");
    }

}
