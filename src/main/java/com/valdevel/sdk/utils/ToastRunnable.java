package com.valdevel.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one short toast. It is posted through runOnUiThread, so it runs on the UI thread.
 */
final class ToastRunnable implements Runnable {
    final Context context;
    final String text;

    ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
