/*
 * Handles a file download for AnnouncementView. When the download finishes, it moves the
 * downloaded file to newPath and asks the owner to load the image that belongs to the source url.
 */
package com.valdevel.sdk.suspendbox;

import android.util.Log;

import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack{
     final AnnouncementView owner;
     final String newPath;
     final String url;
     DownloadCallback(AnnouncementView o,String path,String url){
         this.owner=o;
         this.newPath =path;
         this.url=url;
     }
    @Override
    public void onStart() {
        super.onStart();
        Log.d("download----","开始下载");
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d("download----","下载错误"+e+s);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // With a file download, the result is the File that was written to disk.
        File result = (File) responseInfo.result;
        String oldPath = result.getPath();
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        // The rename moves the file to the path where loadContentImage expects to find it.
        oldFile.renameTo(newFile);
        // If the old path no longer exists after the move, an empty file is created there.
        if (!oldFile.exists()) {
            try {
                oldFile.createNewFile();
            } catch (Exception ign) {
                ign.printStackTrace();
            }
        }
        // The url is passed back so the owner can match this download to its cached image.
        owner.loadContentImage(url);
        Log.d("download----","下载完成"+oldPath);
    }
}
