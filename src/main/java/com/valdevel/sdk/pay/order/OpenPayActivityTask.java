/*
 * Runnable that launches the given pay intent from the given activity through ActivityLauncher,
 * tagged "openPayActivity"; PayDispatcherImpl posts it to the activity's decor view to run 200 ms
 * later.
 */
package com.valdevel.sdk.pay.order;

import android.app.Activity;
import android.content.Intent;

import com.valdevel.sdk.activity.ActivityLauncher;

class OpenPayActivityTask implements Runnable {
    final PayDispatcherImpl dispatcher;
    final Activity activity;
    final Intent intent;
    OpenPayActivityTask(PayDispatcherImpl dispatcher, Activity activity, Intent intent){
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        ActivityLauncher.launch(activity, intent, "openPayActivity");
    }

}
