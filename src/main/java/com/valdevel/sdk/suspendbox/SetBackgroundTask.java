/*
 * Sets a decoded bitmap as the target view's background. BackgroundDecodeTask posts it to the main
 * looper, so the view is changed on the UI thread.
 */
package com.valdevel.sdk.suspendbox;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class SetBackgroundTask implements Runnable{
    final Bitmap bitmap;
    final BackgroundDecodeTask owner;
    SetBackgroundTask(BackgroundDecodeTask owner,Bitmap b){
        this.owner=owner;
        this.bitmap=b;
    }

    @Override
    public void run() {
        owner.view.setBackground(new BitmapDrawable(bitmap));
    }
}
