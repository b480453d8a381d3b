/*
 * Clears the Announcement folder in external storage once it holds more than 20 entries. At 21
 * entries every one of them is deleted, not only the oldest.
 */
package com.valdevel.sdk.suspendbox;

import android.os.Environment;

import com.welvaren.common.compatible.Ut;

import java.io.File;

class OldFileCleaner implements Runnable {
    final AnnouncementView owner;
    OldFileCleaner(AnnouncementView owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String subDir = "/Announcement";
        String fullPath = basePath + subDir;
        // The raw external-storage path is passed through Ut.transformPathToLegal with the owner's
        // context before it is used.
        String legalPath = Ut.transformPathToLegal(owner.context, fullPath);
        File file = new File(legalPath);
        if(file.isDirectory()){
            // listFiles returns null on an I/O error, which the check below treats as nothing to
            // delete.
            File[] files = file.listFiles();
            if(files != null && files.length > 20){
                for(File f:files){
                    // File.delete fails for a subdirectory that is not empty, and that entry is
                    // left in place.
                    f.delete();
                }
            }
        }
    }
}
