/*
 * Picks an ActivityLauncher body from the intent's key extra, calls its onCreate and forwards
 * onDestroy to it. An unknown or missing key finishes the activity at once.
 */
package com.valdevel.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valdevel.sdk.pay.H5PayView;
import com.valdevel.sdk.pay.PayView;
import com.valdevel.sdk.suspendbox.AnnouncementLauncher;
import com.valdevel.sdk.suspendbox.AnnouncementView;

import java.util.List;

/**
 * Hosts the ActivityLauncher body that the intent's key names.
 */
public class LauncherActivity extends Activity {
    private ActivityLauncher body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(ActivityLauncher.EXTRA_KEY);
        // An empty-string key selects the H5 cashier. A missing extra gives null, which matches
        // none of the keys.
        if ("".equals(key)) {
            body = new H5PayView(this);
        }
        if ("openAnnouncement".equals(key)) {
            body = new AnnouncementView(this, (List) getIntent().getSerializableExtra(AnnouncementLauncher.annListDataKey));
        }
        if ("openPayActivity".equals(key)) {
            body = new PayView(this);
        }
        // With no body the activity finishes, and onDestroy then skips the forward.
        if (body == null) {
            finish();
            return;
        }
        body.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (body != null) {
            body.onDestroy();
        }
        super.onDestroy();
    }
}
