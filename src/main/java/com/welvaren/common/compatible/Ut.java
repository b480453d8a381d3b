/*
 * Static facade for the library. Most methods forward to the permission, file and path helpers.
 * init sets up logging and the media store, then logs the library version. Only
 * readTxtContentByFile adds logic of its own, checking read permission before it reads.
 */
package com.welvaren.common.compatible;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.welvaren.common.compatible.tool.file.FilePathUtils;
import com.welvaren.common.compatible.tool.file.FileUtils;
import com.welvaren.common.compatible.tool.file.core.SsjjMediaStore;
import com.welvaren.common.compatible.tool.file.core.enums.WelvarenFileTypeEnum;
import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionUtils;
import com.welvaren.common.compatible.tool.permission.listener.IPermissionListener;

import java.io.InputStream;

public class Ut {

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // The logger is initialised first, so the version line written at the end of init goes
        // through it.
        Log43Util.init(context);
        SsjjMediaStore.init(context);
        Log43Util.common_i("Ut lib version :" + UtConfig.VERSION);
    }

    public static boolean isOpenLog() {
        return Log43Util.isOpenLog();
    }

    /**
     * Passes the listener ahead of the permissions array, which is the order
     * PermissionUtils.checkPermission takes them in.
     */
    public static void checkPermission(Activity context, String[] permissions, IPermissionListener listener) {
        PermissionUtils.checkPermission(context, listener, permissions);
    }

    /**
     * showExplain and qx are passed through unchanged; their effect is decided inside
     * PermissionUtils.
     */
    public static void checkPermission(Activity context, String[] permissions, boolean showExplain, boolean qx, IPermissionListener listener) {
        PermissionUtils.checkPermission(context, listener, showExplain, qx, permissions);
    }

    //--判断是否有所有权限
    public static boolean hasRWSdCardPermission(Context context) {
        return PermissionUtils.hasRWSdCardPermission(context);
    }

    //--判断是否有权限
    public static boolean hasPermissions(Context context, String permission) {
        // This overload checks a single permission with the singular helper; the overload below
        // takes an array.
        return PermissionUtils.hasPermission(context, permission);
    }

    //--判断是否有多个权限
    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    /******File********/

    //--判断是否开启Android 10的分区存储
    public static boolean isOpenScopeStorage(Context context) {
        return FileUtils.isOpenScopeStorage(context);
    }

    public static Uri createFileForUri(Context context, String filePath) {
        // Forwards to createAbsoluteFileForUri, not to a helper with the same name as this method.
        return FileUtils.createAbsoluteFileForUri(context, filePath);
    }

    //--判断外部存储卡的读写权限
    public static boolean isExternalStorageWritable() {
        return FileUtils.isExternalStorageWritable();
    }

    //--判断外部存储卡的读取权限
    public static boolean isExternalStorageReadable() {
        return FileUtils.isExternalStorageReadable();
    }


    //--判断文件是否存在
    public static boolean isFileExist(String absoluteFilePath) {
        return FileUtils.isFileExist(absoluteFilePath);
    }

    /**
     * 读取SD卡下的文本文件
     */
    public static String readTxtContentByFile(Context context, String absoluteFilePath, String encoding) {
        // When READ_EXTERNAL_STORAGE is not granted, the file is never touched. The method logs
        // under UtConfig.TAG and returns null, so callers must handle null.
        if (hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return FileUtils.readTxtContentByFile(absoluteFilePath, encoding);
        } else {
            Log43Util.i(UtConfig.TAG, "没有读取外部存储卡权限...");
            return null;
        }
    }

    //--从sd卡读取对象流
    public static InputStream readStreamFromSdCard(Context context, Uri fileUri) {
        // Unlike readTxtContentByFile, no permission check happens here before reading.
        return FileUtils.readStreamFromSdCard(context, fileUri);
    }

    /**
     * 老版流程写入包含可读字符串内容到SD卡
     *
     * @param filePath  文件路径，包含文件名称
     * @param content   写入的内容
     */
    public static void writeStrToSdcard(Context context, String filePath, String content) {
        // Writes by plain file path; writeStrToSdCardByResolver below takes a content Uri instead.
        FileUtils.writeStrToSdcard(context, filePath, content);
    }

    public static void writeStrToSdCardByResolver(Context context, Uri fileUri, String str) {
        FileUtils.writeStrToSdCardByResolver(context, fileUri, str);
    }

    public static void writeStrDataByFile(String absPath, String dataStr, boolean needAppend) {
        FileUtils.writeStrDataByFile(absPath, dataStr, needAppend);
    }

    public static void writeByByteToFile(String downloadPath, byte[] data, boolean isAdd) {
        FileUtils.writeFile(downloadPath, data, isAdd);
    }

    public static String getRealFilePathByUri(Context context, Uri uri) {
        return FileUtils.getRealFilePath(context, uri);
    }

    public static String transformPathToLegal(Context context, String path) {
        // FilePathUtils returns the input path unchanged when it cannot be turned into a legal
        // absolute path.
        return FilePathUtils.transformPathToLegal(context, path);
    }

    public static Uri getFullPathByRelativePath(Context context,String path,WelvarenFileTypeEnum typeEnum) {
        // Returns null when the file for this relative path and type cannot be created, because
        // FilePathUtils catches SsjjFileException.
        return FilePathUtils.getFullPathByRelativePath(context,path,typeEnum);
    }

    public static Uri getFullPathByPath(Context context,String path) {
        // Accepts either an absolute or a relative path. Returns null on the same failure as the
        // relative-path variant.
        return FilePathUtils.getFullPathByPath(context,path);
    }

    public static String getExDownloadStoragePath(Context context) {
        // The storage root from getExStorageRootPath, joined with the standard Downloads directory
        // name.
        return FilePathUtils.getExDownloadStoragePath(context);
    }

    public static String getExStorageRootPath(Context context) {
        // Tries the external storage directory first. If that path is empty, it falls back to the
        // part of the app's external files or cache directory before Android/data.
        return FilePathUtils.getExStorageRootPath(context);
    }

}
