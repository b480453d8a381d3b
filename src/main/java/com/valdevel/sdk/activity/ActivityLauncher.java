package com.valdevel.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Body of an SDK screen. LauncherActivity is the one activity the SDK declares; it builds the body
 * that the intent's key names and hands it its lifecycle.
 */
public class ActivityLauncher {
    static final String EXTRA_KEY = "activity_launcher_key";

    private final Activity activity;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public static void launch(Context context, Intent intent, String key) {
        prepareIntent(context, intent, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void prepareIntent(Context context, Intent intent, String key) {
        intent.setClass(context, LauncherActivity.class);
        intent.putExtra(EXTRA_KEY, key);
    }
}
