package com.welvaren.common.compatible.tool.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.exception.file.SsjjFileException;
import com.welvaren.common.compatible.tool.file.core.WelvarenFile;
import com.welvaren.common.compatible.tool.file.core.enums.WelvarenFileTypeEnum;
import com.welvaren.common.compatible.tool.log.Log43Util;

import java.io.File;

public class FilePathUtils {

    //TAG
    private static final String TAG = "FilePathUtils";


    /**
     * 将路径转换为合法的绝对路径
     *
     * @param path 文件路径
     * @return 转换后的路径，失败时返回原路径
     */
    public static String transformPathToLegal(Context context, String path) {
        // Any failure returns the input path unchanged, so the result is never null unless the
        // input was.
        try {
            WelvarenFile file = new WelvarenFile(context, path);
            return file.getTransformAbsolutePath();
        } catch (SsjjFileException e) {
        }
        return path;
    }

    /**
     *  根据相对路径获取合法的全路径. 需要开启分区存储,
     *
     * @param context 上下文
     * @param relativePath 相对路径
     * @return 全路径
     */
    public static Uri getFullPathByRelativePath(Context context, String relativePath, WelvarenFileTypeEnum fileTypeEnum) {
            // Returns null when the file cannot be built from the relative path and type.
            try {
                //创建文件
                WelvarenFile welvarenFile = new WelvarenFile(context, relativePath, fileTypeEnum);
                //返回文件Uri
                return welvarenFile.getFileUri();
            } catch (SsjjFileException e) {
            }
            return null;
    }

    /**
     *  根据(绝对/相对)路径获取合法的Uri. 需要开启分区存储,
     *
     * @param context 上下文
     * @param path (绝对/相对)路径
     * @return 全路径
     */
    public static Uri getFullPathByPath(Context context, String path) {
        // Accepts an absolute or relative path; returns null on failure.
        try {
            //创建文件
            WelvarenFile welvarenFile = new WelvarenFile(context, path);
            //返回文件Uri
            return welvarenFile.getFileUri();
        } catch (SsjjFileException e) {
        }
        return null;
    }


    /**
     * 获取外部储存器的根目录
     */
    public static String getExStorageRootPath(Context context){
        //返回sd卡的根路径："/mnt/sdcard"
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // The public storage root is normally non-empty, so the app-directory fallbacks below only
        // run when it is empty.
        if(!TextUtils.isEmpty(rootPath)){
            return rootPath;
        }

        // new ：获取外部存储的根路径，类似: storage/emulated/0/Android/data/packageName/files/
        String appDirPath = null;
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            appDirPath = externalFilesDir.getAbsolutePath();
            if (!TextUtils.isEmpty(appDirPath) && appDirPath.contains("Android/data")) {
                // Cuts before "Android/data" and drops the separator ahead of it, e.g.
                // "/storage/emulated/0/Android/data/pkg/files" gives "/storage/emulated/0".
                return appDirPath.substring(0, appDirPath.indexOf("Android/data") - 1);
            }
        }

        // old : 获取外部存储的根路径，类似: storage/emulated/0/Android/data/packageName/cache/
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            appDirPath = externalCacheDir.getAbsolutePath();
            if (!TextUtils.isEmpty(appDirPath) && appDirPath.contains("Android/data")) {
                return appDirPath.substring(0, appDirPath.indexOf("Android/data") - 1);
            }
        }

        // Reached only when rootPath is empty and neither app directory helped, so the empty value
        // is returned.
        return rootPath;
    }

    /**
     * 获取外部下载的根目录 sdcard/Download/
     */
    public static String getExDownloadStoragePath(Context context){
        // Example: a root of "/storage/emulated/0" gives "/storage/emulated/0/Download".
        return getExStorageRootPath(context) + File.separator + Environment.DIRECTORY_DOWNLOADS;
    }

    public static boolean isPrivatePath(Context context, String path) {
        // True when the path lies in either the internal or the external app-private directories.
        return isInternalPrivatePath(context, path) || isExternalPrivatePath(context, path);
    }

    /**
     * 是否为绝对路径
     */
    public static boolean isAbsolutePath(Context context, String path) {
        // A null context or an empty path counts as not absolute.
        if (context == null || StringUtils.isStringEmpty(path)) {
            return false;
        }

        //内部私有存储的路径为绝对路径，包含为cache、files
        if (isInternalPrivatePath(context, path)) {
            Log43Util.i(TAG, path + "，该路径为内部存储绝对路径");
            return true;
        } else {
            String rootPath = FilePathUtils.getExStorageRootPath(context);
            // External paths are recognised by a plain string prefix match on the storage root.
            if (path.startsWith(rootPath)) {
                Log43Util.i(TAG, path + "，该路径为外部存储绝对路径");
                return true;
            } else {
                Log43Util.i(TAG, path + "，该路径为相对路径");
                return false;
            }
        }
    }

    /**
     * 是否为 <br/>
     * /data/user/0/com.ss/cache/  或 <br/>
     * /data/user/0/com.ss/files/ <br/>
     * 内部私有目录
     */
    public static boolean isInternalPrivatePath(Context context, String path) {
        // Any exception, such as a null path, is treated as not private.
        try {
            return path.startsWith(context.getFilesDir().getAbsolutePath())
                    || path.startsWith(context.getCacheDir().getAbsolutePath());
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * 是否为 <br/>
     * /storage/emulated/0/Android/data/com.ss/cache/ 或 <br/>
     * /storage/emulated/0/Android/data/com.ss/files/ <br/>
     * 外部部私有目录
     */
    public static boolean isExternalPrivatePath(Context context, String path) {
        // The external directories can be null when external storage is unavailable; the resulting
        // exception yields false.
        try {
            return path.startsWith(context.getExternalFilesDir("").getAbsolutePath())
                    || path.startsWith(context.getExternalCacheDir().getAbsolutePath());
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * 根据路径（绝对路径或相对路径）获取相对路径，不含文件名称<br/>
     * filePath example: <br/>
     * if filePath is absolute path, return  /welvaren/download <br/>
     * if filePath is relative path, return  /welvaren/download/MarsSSOBaseBrandUtils.java  =>   /welvaren/download <br/>
     */
    public static String convertRelativePath(Context context, String filePath) {
        try {
            if (isAbsolutePath(context, filePath)) {
                //绝对 ，截取完包含文件名称，转换成相对路径 /sdcard/welvaren/download =>  welvaren/download/MarsSSOBaseBrandUtils.java
                String externalRootPath = getAbsoluteRootPath(context, filePath);
                // The +1 skips the separator after the root, e.g.
                // "/storage/emulated/0/welvaren/download/a.txt" gives "welvaren/download/a.txt".
                String relativePath = filePath.substring(externalRootPath.length() + 1);
                //相对路径，去除文件名称
                //截取文件名称
                String fileName = FileUtils.getFileName(filePath);
                // welvaren/download/MarsSSOBaseBrandUtils.java  =>  welvaren/download
                if (!StringUtils.isStringEmpty(relativePath) && !relativePath.equals(fileName)) {
                    // Drops the file name and its preceding separator, e.g.
                    // "welvaren/download/a.txt" gives "welvaren/download"; a bare file name gives "".
                    filePath = relativePath.substring(0, relativePath.lastIndexOf(fileName) - 1);
                } else {
                    filePath = "";
                }
            } else {
                //相对路径,去除文件名称
                int lastSeparator = filePath.lastIndexOf(File.separator);
                // A relative path with no separator makes lastIndexOf return -1, so substring
                // throws and the catch returns null.
                filePath = filePath.substring(0, lastSeparator);
            }
        } catch (Exception e) {
            Log43Util.common_exception(e);
            // Every failure in this method returns null rather than the original path.
            filePath = null;
        }
        return filePath;
    }

    /**
     * 根据路径（绝对路径或相对路径）获取相对路径， 含文件名称
     */
    public static String convertRelativePathWithFileName(Context context, String filePath) {
        // Empty or relative paths are returned unchanged, including the file name.
        if (!StringUtils.isStringEmpty(filePath) && isAbsolutePath(context, filePath)) {
            //绝对 ，截取完包含文件名称，转换成相对路径 /sdcard/welvaren/download =>  welvaren/download/MarsSSOBaseBrandUtils.java
            String externalRootPath = getAbsoluteRootPath(context, filePath);
            // Strips the root and its separator, keeping the file name.
            filePath = filePath.substring(externalRootPath.length() + 1);
        }
        return filePath;
    }

    /**
     * The folder an absolute path is counted from: the app's data folder for an internal private
     * path, e.g. "/data/user/0/com.ss/files/a.txt" gives "files/a.txt", else the storage root.
     */
    private static String getAbsoluteRootPath(Context context, String path) {
        return isInternalPrivatePath(context, path) ? context.getFilesDir().getParent() : getExStorageRootPath(context);
    }

    /**
     * 通过全路径截取文件名称，包含后缀
     */
    public static String getFileName(String path) {
        // A path with no separator gives "" rather than the whole string; a null path throws.
        if (path.contains(File.separator)) {
            return path.substring(path.lastIndexOf(File.separator) + 1);
        }
        return "";
    }

    //获取sd
    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
