/*
 * Resolves a file on shared external storage through plain file-system paths, creates it with
 * java.io.File and exposes it as a file Uri. convertFilePath turns a relative input path into an
 * absolute one by prefixing the external storage root and the folder of the chosen file type, then
 * stores it in mTransformAbsolutePath. getFileUri reads that field, so it gives a usable Uri only
 * after convertFilePath has run. createFile works on mInputPath and creates any missing parent
 * directories before the file itself.
 */
package com.welvaren.common.compatible.tool.file.core;

import android.content.Context;
import android.net.Uri;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.exception.file.SsjjFileException;
import com.welvaren.common.compatible.tool.file.FilePathUtils;
import com.welvaren.common.compatible.tool.file.core.enums.WelvarenFileTypeEnum;
import com.welvaren.common.compatible.tool.log.Log43Util;

import java.io.File;

/**
 * <p>  分区存储不启用的情况下的文件操作</p>
 */
public class UnScopeStorageFile extends WelvarenBaseFile {
    UnScopeStorageFile(Context context, String relativePath) throws SsjjFileException  {
        super(context, relativePath);
    }
    
    UnScopeStorageFile(Context context, String fileName, WelvarenFileTypeEnum fileType) throws SsjjFileException {
        super(context, fileName, fileType);
    }
    
    @Override
    protected void convertFilePath() {
        // 判断inputPath是否是绝对路径
        if (!FilePathUtils.isAbsolutePath(mContext, mInputPath)) {
            spliceAbsolutePath();
        }
        // Both fields end up holding the same path; an empty input leaves spliceAbsolutePath
        // without effect, and the empty path is copied as is.
        mTransformAbsolutePath = mInputPath;
    }
    
    /**
     * <p>创建文件</p>
     */
    @Override
    protected boolean createFile() {
        // An existing file counts as success, so it is never re-created or truncated here.
        if (isExist()) {
            return true;
        }
        return createFile(mInputPath);
    }
    
    /**
     * 根据路径创建文件
     * @param path 文件全路径
     */
    private boolean createFile(String path) {
        // 获取文件路径
        String dirName = path.substring(0, path.lastIndexOf(File.separator));
        // The path is split at its last separator, e.g. "/sdcard/Download/a.txt" gives dirName
        // "/sdcard/Download" and fileName "a.txt"; the path must contain a separator, since this
        // runs before the try block.
        String fileName = path.substring(path.lastIndexOf(File.separator) + 1);
        Log43Util.i("WelvarenFile", "dirName = " + dirName);
        Log43Util.i("WelvarenFile", "fileName = " + fileName);
        try {
            File dir = new File(dirName);
            boolean dirExists = true;
            if (!dir.exists()) {
                // If mkdirs fails the file is not attempted and the method falls through to return
                // false.
                dirExists = dir.mkdirs();
            }
            if (dirExists) {
                // 判断文件是否存在
                File file = new File(dir, fileName);
                if (!file.exists()) {
                    // createNewFile returns false if the file appeared in the meantime; an
                    // IOException is caught below and also yields false.
                    return file.createNewFile();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * <p>分区存储不启用的情况下的文件获取Uri</p>
     */
    @Override
    protected Uri getFileUri() {
        return Uri.fromFile(new File(mTransformAbsolutePath));
    }
    
    /**
     * 拼接绝对路径
     */
    private void spliceAbsolutePath() {
        if (StringUtils.isStringEmpty(mInputPath)) {
            return;
        }
        // A leading separator is forced so the folder name and the input do not run together, e.g.
        // "a/b.png" becomes "/a/b.png" and then root + "/" + type folder + "/a/b.png".
        if (mInputPath.indexOf(File.separator) != 0) {
            mInputPath = File.separator + mInputPath;
        }
        mInputPath = FilePathUtils.getExStorageRootPath(mContext)
                + File.separator + SsjjMediaStore.getFileDirectory(mFileType) + mInputPath;
    }
}
