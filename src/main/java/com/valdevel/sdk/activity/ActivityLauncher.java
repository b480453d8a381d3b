package com.valdevel.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

    /**
     * Adds a "关闭" button that finishes the screen at the end of the row.
     */
    protected void addCloseButton(LinearLayout row) {
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        row.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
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
