/*
 * Static bitmap helpers: decoding a bitmap from a file, resolving a content Uri to a file path
 * through MediaStore, writing bitmaps to the cache folder or to a given path, shrinking a bitmap
 * by JPEG quality and sample size, measuring bitmap memory and launching the system image picker.
 * The methods keep no shared state; compressImage calls getBitmapMemorySize only to build its log
 * lines, and logging goes through Log43Util, which prints only when its flags are on.
 */
package com.welvaren.common.compatible.tool.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welvaren.common.compatible.tool.file.FileUtils;
import com.welvaren.common.compatible.tool.log.Log43Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /**
     * Skipping null and already recycled bitmaps lets callers call this repeatedly without checks.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    public static Bitmap convertToBitmap(String cacheName){
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheName);
            // A missing file is caught and gives null; undecodable data also makes decodeStream
            // return null.
            bitmap  = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fis);
        }
        return bitmap;
    }



    public static String getPathByUri(Activity activity, Uri uri) {
        String imagePath = "";
        String[] proj = { MediaStore.Images.Media.DATA };
        // 通过媒体数据库查询文件路径
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                // getColumnIndex returns -1 when the provider lacks the DATA column, leaving
                // imagePath empty.
                if (columnIndex > -1) {
                    imagePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        // 查询不到有效路径时使用uri自身的路径
        if (imagePath == null || !new File(imagePath).exists()) {
            imagePath = uri.getPath();
        }
        return imagePath;
    }


    public static Uri bitmapToUri(Context context, Bitmap bmp){

        String savePath = context.getExternalCacheDir() +  File.separator
                + System.currentTimeMillis() + ".jpg";
        File file = new File(savePath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The boolean result of compress is not checked, so a failed encode still returns a
            // Uri.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Closing before measuring ensures the logged size reflects all written bytes; the
            // second close in finally is harmless.
            out.close();
            Log43Util.common_i(TAG, "file size = " +  FileUtils.formatFileSize(FileUtils.getFileSize(file), FileUtils.SIZETYPE_MB) + "MB");
            return Uri.fromFile(file);
        } catch ( Exception e) {
            Log43Util.common_exception(e);
            return null;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * Returns whether the bitmap was written to path.
     */
    public static boolean saveBitmapToLocal(String path, Bitmap bitmap, int quality, Bitmap.CompressFormat compressFormat){
        // An empty path or null bitmap returns false without touching the disk.
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            FileOutputStream fOut = null;
            try {
                File f = new File(path);
                if (!f.exists()) {
                    FileUtils.makeDirs(f.getPath());
                    f.createNewFile();
                }
                fOut = new FileOutputStream(f);
                boolean saved;
                if (compressFormat != null) {
                    saved = bitmap.compress(compressFormat, quality, fOut);
                }else{
                    // A null format falls back to PNG, which is lossless, so quality has no effect
                    // on it.
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, quality, fOut);
                }
                fOut.flush();
                fOut.close();
                // The result is what compress reported; any exception leads to false.
                return saved;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(fOut);
            }
        }
        return false;
    }
    
    /**
     * 图片压缩<br>
     **/
    public static Bitmap compressImage(Bitmap originBitmap, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode at quality 100 is the baseline size that the loop compares with maxKb.
        originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Log43Util.common_i(TAG, "图片压缩前文件大小：" + baos.toByteArray().length / 1024 + "KB");
        Log43Util.common_i(TAG, "图片压缩前内存大小：" + getBitmapMemorySize(originBitmap, FileUtils.SIZETYPE_MB) + "MB");
        // 设置压缩系数
        int options = 90;
        while (baos.toByteArray().length / 1024 > maxKb && options > 0) {
            baos.reset();// 重置baos即清空baos
            if (options <= 10) {
                options--;
            } else {
                options -= 10;// 每次都减少10
            }
            originBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            Log43Util.common_i(TAG, "图片压缩后文件大小：" + baos.toByteArray().length / 1024 + "KB");
            Log43Util.common_i(TAG, "图片压缩后内存大小：" + getBitmapMemorySize(originBitmap, FileUtils.SIZETYPE_MB) + "MB");
        }
        Log43Util.common_i(TAG, "图片处理完成后的文件大小：" + baos.toByteArray().length / 1024 + "KB");
        Log43Util.common_i(TAG, "图片处理完成后的内存大小：" + getBitmapMemorySize(originBitmap, FileUtils.SIZETYPE_MB) + "MB");
        ByteArrayInputStream bis = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops transparency.
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmapOptions.inJustDecodeBounds = false;
        // Decode an input stream into a bitmap. If the input stream is null, or cannot be decoded into a bitmap, the function returns null. The stream's position will be where ever it was after the encoded data was read.
        // 从一个输入流解码一个bitmap，如果输入流是null，或不能被解码成一个bitmap，则返回null；
        // 流的位置将在编码数据读取后所在位置。
        Log43Util.common_i(TAG, "图片宽度：" + originBitmap.getWidth() + "，图片高度：" + originBitmap.getHeight());
        // The sample size depends on the larger dimension with thresholds 1920, 3840 and 7680,
        // e.g. width 4000 exceeds 3840 and gives 4, decoding a 1000-pixel-wide bitmap.
        bitmapOptions.inSampleSize = 1;
        if (originBitmap.getWidth() > 8 * 960 || originBitmap.getHeight() > 8 * 960) {
            bitmapOptions.inSampleSize = 8;
        } else if (originBitmap.getWidth() > 4 * 960 || originBitmap.getHeight() > 4 * 960) {
            bitmapOptions.inSampleSize = 4;
        } else if (originBitmap.getWidth() > 2 * 960 || originBitmap.getHeight() > 2 * 960) {
            bitmapOptions.inSampleSize = 2;
        }
        Log43Util.common_i(TAG, "图片尺寸压缩比例：1/" + bitmapOptions.inSampleSize);
        // Returns null if the JPEG bytes cannot be decoded.
        return BitmapFactory.decodeStream(bis, null, bitmapOptions);
    }
    
    /**
     * 获取Bitmap占用的内存。内存单位是B/KB/M/G可选。
     * @param bitmap 获取宽高的Bitmap
     * @param sizeType 获取内存的单位
     * @return 返回目标bitmap的缓存大小
     */
    public static double getBitmapMemorySize(Bitmap bitmap, int sizeType) {
        // getByteCount covers the pixel data only; from KitKat getAllocationByteCount is used,
        // which can be larger when the bitmap reuses a bigger buffer.
        long memorySize = bitmap.getByteCount();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            memorySize = bitmap.getAllocationByteCount();
        }
        double result = memorySize;
        if (sizeType == FileUtils.SIZETYPE_B) {
            return result;
        }
        if (sizeType == FileUtils.SIZETYPE_KB) {
            return result / 1024;
        }
        if (sizeType == FileUtils.SIZETYPE_MB) {
            return result / 1024 / 1024;
        } else if (sizeType == FileUtils.SIZETYPE_GB) {
            return result / 1024 / 1024 / 1024;
        }
        // An unrecognised sizeType returns the value in bytes.
        return result;
    }
    
    /**
     * <p>打开用户相册，选择一张图像</p>
     * @param activity 当前Activity
     * @param requestCode 回调标记
     */
    public static void openImageSelector(Activity activity, int requestCode) {
        Intent intent;
        // Before KitKat a GET_CONTENT intent filtered by image MIME type is used; later a PICK
        // intent on the external images table; the result comes back in the activity's
        // onActivityResult with requestCode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
