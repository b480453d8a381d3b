/*
 * Decodes a drawable resource into a bitmap, redraws it into a new ARGB_4444 bitmap of the same
 * size, and then posts a SetBackgroundTask to the main looper. That task installs the new bitmap
 * as the view's background. The decoding runs on whatever thread executes this Runnable.
 */
package com.valdevel.sdk.suspendbox;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

class BackgroundDecodeTask implements Runnable{
    final View view;
    final int resId;
    final AnnouncementView owner;
    BackgroundDecodeTask(AnnouncementView owner,int r,View v){
        this.owner=owner;
        this.resId=r;
        this.view=v;
    }
    @Override
    public void run() {
        Resources resources = owner.getActivity().getResources();
        // decodeResource returns null when the id does not point to a bitmap, and the getWidth
        // call below would then throw.
        Bitmap oldBitmap = BitmapFactory.decodeResource(resources, resId);
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        Bitmap.Config config = oldBitmap.getConfig();
        // ARGB_4444 uses 2 bytes per pixel, so a 100x100 image needs 20,000 bytes instead of the
        // 40,000 that ARGB_8888 would need.
        Bitmap newBitmap =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint=new Paint();
        paint.setColor(Color.RED);
        Matrix matrix =new Matrix();
        canvas.drawBitmap(oldBitmap,matrix,paint);
        // A View may only be changed on the UI thread, so the background is applied through a
        // Handler bound to the main looper.
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(new SetBackgroundTask(this,newBitmap));
    }
}
