/*
 * Static and instance helpers for files and Android storage: path-string parsing, existence checks
 * and creation, copying, moving and deleting, text and byte reads and writes, and size formatting.
 * Storage-facing entry points check isOpenScopeStorage and permissions first. They then work
 * either on java.io.File paths or on Uris obtained through WelvarenFile and the ContentResolver.
 * Copies flow from copyDataToPrivateExStorage or copyDataToDownload into copyDataToSdCard, then
 * into copyFile or the recursive copyFolder, which open files through openFileInputStream and
 * openFileOutputStream. The class keeps no mutable state, only constants; copyByCustomBufferStream
 * and transferFile need an instance, and every other method is static.
 */
package com.welvaren.common.compatible.tool.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.exception.file.SsjjFileException;
import com.welvaren.common.compatible.tool.file.core.WelvarenFile;
import com.welvaren.common.compatible.tool.file.core.enums.WelvarenFileTypeEnum;
import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionUtils;
import com.welvaren.common.compatible.tool.phone.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 文件操作工具类
 */

public class FileUtils {

    //--------------------------------------------关于扩展存储区--------------------------------------------//


    /**
     * 复制数据到 android/data/包名/files/下
     * <p>
     * 复制的文件名与原文件名一致
     *
     * @param context
     * @param srcPath 数据源路径
     */
    public static void copyDataToPrivateExStorage(Context context, String srcPath) {
        // Passes a null relative path, so the three-argument overload derives one from srcPath.
        copyDataToPrivateExStorage(context, srcPath, null);
    }

    /**
     * 复制数据到 android/data/包名/files/下
     *
     * @param context
     * @param srcPath      数据源路径
     * @param relativePath 模拟相对路径（为空时根据数据源路径生成）
     */
    public static void copyDataToPrivateExStorage(Context context, String srcPath, String relativePath) {
        // A null or empty relativePath is rebuilt from srcPath by FilePathUtils. A given one is
        // used unchanged and appended after a separator to the app-specific external files
        // directory.
        if (StringUtils.isStringEmpty(relativePath)){
            // 相对路径
            relativePath = FilePathUtils.convertRelativePathWithFileName(context, srcPath);

        }
        // 目标路径：app包名/files/下
        String targetPath = context.getExternalFilesDir("") + File.separator + relativePath;
        // 复制到目标路径下
        copyDataToSdCard(context, srcPath, targetPath);
    }

    /**
     * 复制数据到 {@link Environment#getExternalStoragePublicDirectory(String )} Download目录下
     * <p>
     * 复制的文件名与原文件名一致
     *
     * @param context
     * @param srcPath
     */
    public static void copyDataToDownload(Context context, String srcPath) {
        // Passes a null relative path, so the three-argument overload derives one from srcPath.
        copyDataToDownload(context, srcPath, null);
    }

    /**
     * 复制数据到 {@link Environment#getExternalStoragePublicDirectory(String )} Download目录下
     *
     * @param context
     * @param srcPath      数据源路径
     * @param relativePath 模拟相对路径（为空时根据数据源路径生成）
     */
    public static void copyDataToDownload(Context context, String srcPath, String relativePath) {
        // The same relative-path rule as copyDataToPrivateExStorage applies, but the base is the
        // Download path supplied by FilePathUtils.getExDownloadStoragePath.
        if (StringUtils.isStringEmpty(relativePath)){
            // 相对路径
            relativePath = FilePathUtils.convertRelativePathWithFileName(context, srcPath);

        }
        // 目标路径：Download下 + 相对路径
        String targetPath = FilePathUtils.getExDownloadStoragePath(context) + File.separator + relativePath;
        // 复制到公共目录下
        copyDataToSdCard(context, srcPath, targetPath);
    }

    /**
     * 复制数据到共享区，{@link Environment#getExternalStoragePublicDirectory(String)}
     * <p>
     * 注意：如果目标路径的数据存在，则不会复制
     *
     * @param srcPath     数据源路径
     * @param targetPath  目标拷贝路径
     */
    public static void copyDataToSdCard(Context context, String srcPath, String targetPath) {
        // The checks run in order: scoped storage, read/write permission, source existence, target
        // absence. Each failing check returns silently, so callers get no outcome from this
        // method.
        if (isOpenScopeStorage(context)) {
            //如果是开启分区存储，则不进行拷贝
            return;
        }
        if (!PermissionUtils.hasRWSdCardPermission(context)) {
            return;
        }
        if (isFileExist(srcPath)) {
            File srcFile = new File(srcPath);
            // Only a missing target is written. Anything already at targetPath is left untouched,
            // even though the two-argument copyFile and copyFolder would overwrite.
            if (!isFileExist(targetPath)) {
                if (srcFile.isFile()) {
                    copyFile(srcPath, targetPath);
                } else {
                    copyFolder(srcPath, targetPath);
                }
            }
        }
    }

    /**
     * 是否开启分区存储
     *
     * @param context
     * @return true：开启分区存储
     */
    public static boolean isOpenScopeStorage(Context context) {
        boolean isOpen = false;
        // Environment.isExternalStorageLegacy exists only from API 29, so the SDK check guards the
        // call. Example: device API 30, targetSdk 29, no legacy mode gives true; device API 28
        // gives false whatever the targetSdk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && AppUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.Q) {
            //只有安卓10才能谈分区存储，而且在设置分区存储后有效（即targetSdkVersion>=29）
            isOpen = !Environment.isExternalStorageLegacy();
        }
        return isOpen;
    }

    /**
     * 检查外部存储器是否可写
     *
     * @return
     */
    public static boolean isExternalStorageWritable() {
        // Only a fully mounted state counts as writable; a read-only mount returns false here.
        return Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * 检查外部存储器是否能读
     *
     * @return
     */
    public static boolean isExternalStorageReadable() {
        // Unlike the writable check, a read-only mount also counts as readable.
        return Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * 获取对应的下载目标文件列表
     */
    public static void getDownloadFileList(Context context, String key) {
        //获取文件Uri
        Uri targetFileUri = getFileUri(context, key);
        //文件Uri获取不到时，查询下载目录
        if (targetFileUri == null) {
            // The MediaStore query runs only when WelvarenFile resolves no Uri for key.
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            // MediaStore.Downloads exists from API 29. Below that the cursor stays null and
            // nothing further happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursor = contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // getColumnIndex returns -1 for an absent column, so each read is guarded
                        // and the variable keeps its empty default.
                        int nameNo = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        int relativePathNo = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);

                        String fileName = "";
                        String relativePath = "";
                        if (nameNo > -1) {
                            fileName = cursor.getString(nameNo);
                        }
                        if (relativePathNo > -1) {
                            //安卓10及以上，
                            relativePath = cursor.getString(relativePathNo);
                        }
                    } while (cursor.moveToNext()); // 将游标移动向下一个位置。
                }
                // The cursor is closed after the loop, and also when the query returned no rows.
                cursor.close();
            }
        }
    }

    //--------------------------------------------关于扩展存储区--------------------------------------------//


    public static File makeFile(String filePath) {
        // Returns null for a null or empty path. Otherwise it only builds a File object and
        // creates nothing on disk.
        if (StringUtils.isStringEmpty(filePath)) {
            return null;
        }
        return new File(filePath);
    }

    /**
     * 创建本地文件
     *
     * @param context
     * @param filePath 绝对路径
     * @return
     */
    public static boolean createFile(Context context, String filePath) {
        try {
            WelvarenFile welvarenFile = new WelvarenFile(context, filePath);
            // False when WelvarenFile throws; the exception is only printed.
            return welvarenFile.createFile();
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建Uri格式的文件（可以解决扩展存储区的创建）
     *
     * @param context
     * @param fileKey 06-Clock/Music/work.mp3
     * @return
     */
    public static Uri createAbsoluteFileForUri(Context context, String fileKey) {
        Uri fileUri = null;
        try {
            WelvarenFile file = new WelvarenFile(context, fileKey);
            // Null when WelvarenFile throws, in this and the following Uri and path helpers.
            fileUri = file.createFileForUri();
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * 创建共享区的文件（可以解决扩展存储区的创建）
     *
     * @param context
     * @param fileKey      06-Clock/Music/work.mp3
     * @param fileTypeEnum 指定的文件类型，内部会依据这个文件类型，将文件进行分类
     * @return
     */
    public static Uri createFileForUri(Context context, String fileKey, WelvarenFileTypeEnum fileTypeEnum) {
        Uri fileUri = null;

        try {
            // Differs from createAbsoluteFileForUri only in the type handed to the WelvarenFile
            // constructor.
            WelvarenFile file = new WelvarenFile(context, fileKey, fileTypeEnum);
            fileUri = file.createFileForUri();
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * 获取文件Uri，获取失败返回null
     *
     * @param context
     * @param fileKey 06-Clock/Music/work.mp3
     * @return
     */
    public static Uri getFileUri(Context context, String fileKey) {
        Uri fileUri = null;
        try {
            WelvarenFile file = new WelvarenFile(context, fileKey);
            // readStrFromSdCard reads through this Uri under scoped storage, and
            // getDownloadFileList queries MediaStore only when it is null.
            fileUri = file.getFileUri();
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * 获取转换的绝对路径
     *
     * @param context
     * @param fileKey 相对路径
     * @return
     */
    public static String getAbsolutePath(Context context, String fileKey) {
        String filePath = null;
        try {
            WelvarenFile file = new WelvarenFile(context, fileKey);
            filePath = file.getTransformAbsolutePath();
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 获取共享区的转换的绝对路径
     *
     * @param context
     * @param fileKey      相对路径
     * @param typeEnum     指定的文件类型，内部会依据这个文件类型，将文件进行分类
     * @return
     */
    public static String getAbsolutePath(Context context, String fileKey, WelvarenFileTypeEnum typeEnum) {
        String filePath = null;
        try {
            WelvarenFile file = new WelvarenFile(context, fileKey, typeEnum);
            filePath = file.getTransformAbsolutePath();
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return filePath;
    }


    /**
     * 创建文件
     * <p>
     * 备注：文件已存在时直接返回true，不存在时会先创建父目录。
     *
     * @param file 文件路径
     */
    public static boolean createNewFile(File file) {
        try {
            // Anything already at the path, a directory included, gives true without further
            // checks.
            if (!file.exists()) {
                File dir = file.getParentFile();
                // Parent folders are made first because File.createNewFile does not create missing
                // directories and throws IOException instead.
                if (!dir.exists()) {
                    // 目录不存在，创建目录
                    if (!dir.mkdirs()) {
                        // 目录创建失败
                        return false;
                    }
                }
                // 创建文件
                return file.createNewFile();
            }
            return true;
        } catch (IOException e) {
            // An IOException from createNewFile is printed, and false is returned.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建文件所在的文件夹
     *
     * @param fileName
     * @return true    创建成功
     */
    public static boolean makeDirs(String fileName) {
        // Example: "/sdcard/app/log.txt" yields "/sdcard/app", which is made with all missing
        // parents. "log.txt" yields "", and so does "/log.txt"; both return false.
        String dirPath = getFolderName(fileName);
        if (StringUtils.isStringEmpty(dirPath)) {
            return false;
        }

        File fileDir = new File(dirPath);
        // If a non-directory occupies dirPath, mkdirs fails and false comes back. An existing
        // directory gives true.
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            return fileDir.mkdirs();
        }
        return true;
    }

    /**
     * @Description: 判断文件是否存在，true:存在，false:不存在
     * @param：file 文件路径
     */
    public static boolean isFileExist(String fileName) {
        // A null or empty name is false without touching the disk.
        if (!StringUtils.isStringEmpty(fileName)) {
            File file = new File(fileName);
            return file.exists();
        }

        return false;
    }

    /**
     * @Description: 判断文件是否存在，true:存在，false:不存在
     * @param: file 文件路径
     */
    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    /**
     * @Description: Java文件操作 获取不带扩展名的文件名
     * @param: filePath 文件路径
     */
    public static String getFileNameNoExt(String filePath) {
        // A null or empty path is returned unchanged.
        if (StringUtils.isStringEmpty(filePath)) {
            return filePath;
        }

        String fileName = getFileName(filePath);
        if (StringUtils.isStringEmpty(fileName)) {
            return fileName;
        }

        // Cuts at the first dot of the name part, so "/a/b.tar.gz" gives "b", while
        // getFileNameWithoutExtension gives "b.tar". Dots in folder names are ignored because only
        // the name part is searched.
        int dotPos = fileName.indexOf(".");

        if (-1 != dotPos) {
            return fileName.substring(0, dotPos);
        }

        return fileName;
    }

    /**
     * @Description: Java文件操作 取文件夹
     * @param: path 文件路径
     */
    public static String getFolderName(String path) {
        // A null or empty path is returned unchanged.
        if (StringUtils.isStringEmpty(path)) {
            return path;
        }
        int filePos = path.lastIndexOf(File.separator);
        // Keeps everything before the last separator: "/sdcard/a.txt" gives "/sdcard"; "a.txt" and
        // "/a.txt" both give "".
        return (filePos == -1) ? "" : path.substring(0, filePos);
    }

    /**
     * @Description: Java文件操作 获取文件名
     * @param: filePath 文件路径
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isStringEmpty(filePath)) {
            return filePath;
        }

        int filePos = filePath.lastIndexOf(File.separator);
        // "/sdcard/a.txt" gives "a.txt". A path ending in a separator, such as "dir/", gives "".
        return (filePos == -1) ? filePath : filePath.substring(filePos + 1);
    }

    /**
     * @Description: Java文件操作 获取文件扩展名
     * @param: filePath 文件路径
     */
    public static String getFileExtension(String filePath) {
        if (StringUtils.isStringEmpty(filePath)) {
            return filePath;
        }
        // Uses the last dot, so "b.tar.gz" gives "gz" and "a." gives "".
        int extenPos = filePath.lastIndexOf(".");
        int filePos = filePath.lastIndexOf(File.separator);

        if (extenPos == -1) {
            return "";
        }

        // A dot before the last separator belongs to a folder. "/a.d/b" has extenPos 2 and filePos
        // 4, so the result is "".
        return (filePos >= extenPos) ? "" : filePath.substring(extenPos + 1);
    }

    /**
     * @Description: Java文件操作 获取不带扩展名的文件名
     * @param: filePath 文件路径
     * @return: 获取不带扩展名的文件名
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (StringUtils.isStringEmpty(filePath)) {
            return filePath;
        }
        // Traces: "b.tar.gz" has no separator and gives "b.tar"; "/x/b" has no dot and gives "b";
        // "/a.d/b" has filePos 4 beyond extenPos 2 and gives "b".
        int extenPos = filePath.lastIndexOf(".");
        int filePos = filePath.lastIndexOf(File.separator);
        if (filePos == -1) {
            return (extenPos == -1 ? filePath : filePath.substring(0, extenPos));
        }
        if (extenPos == -1) {
            return filePath.substring(filePos + 1);
        }
        return (filePos < extenPos ? filePath.substring(filePos + 1, extenPos) : filePath.substring(filePos + 1));
    }

    /**
     * @Description: 获取文件(路径)大小
     * @param: file, 文件(路径)
     */
    @SuppressWarnings("unused")
    public static long getFileSize(File file) {
        // file must be non-null because getAbsolutePath is called on it. The result is -1 when
        // nothing exists at the path.
        if (isFileExist(file.getAbsolutePath())) {
            return file.length();
        }

        return -1;
    }

    /**
     * @Description: 获取文件大小
     * @param: filePath, 文件路径
     */
    public static long getFileSize(String filePath) {
        // The size comes from FileInputStream.available(). The result is 0, not -1 as in the File
        // overload, when nothing exists or the stream cannot be opened.
        long size = 0;

        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return size;
    }

    // 定义GB的计算常量
    private static final int GB = 1024 * 1024 * 1024;
    // 定义MB的计算常量
    private static final int MB = 1024 * 1024;
    // 定义KB的计算常量
    private static final int KB = 1024;
    /**
     * These codes choose the unit in formatFileSize(long, int); any other value returns 0 there.
     */
    public static final int SIZETYPE_B = 1;                      //获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;                     //获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;                     //获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;                     //获取文件大小单位为GB的double值

    /**
     * @Description: 取得所需单位的文件大小
     * @param fileSize 文件大小
     * @param sizeType 获取文件大小的单位类型
     */
    public static double formatFileSize(long fileSize, int sizeType) {
        // "#.00" keeps exactly two decimals and drops a leading zero: 512 bytes in KB is formatted
        // ".50" and parsed back to 0.5. The decimal point is always ".", whatever the locale, so
        // Double.valueOf can parse it.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double sizeInUnit = 0;
        // An unknown sizeType falls to default and gives 0. Example: 1536 bytes as SIZETYPE_KB is
        // 1536 / 1024 = 1.5, formatted "1.50" and parsed to 1.5. DecimalFormat rounds half-even,
        // so 1049 bytes is 1.0244 KB and comes back as 1.02.
        switch (sizeType) {
            case SIZETYPE_B:
                sizeInUnit = Double.valueOf(df.format((double) fileSize));
                break;

            case SIZETYPE_KB:
                sizeInUnit = Double.valueOf(df.format((double) fileSize / KB));
                break;

            case SIZETYPE_MB:
                sizeInUnit = Double.valueOf(df.format((double) fileSize / MB));
                break;

            case SIZETYPE_GB:
                sizeInUnit = Double.valueOf(df.format((double) fileSize / GB));
                break;

            default:
                break;
        }

        return sizeInUnit;
    }

    public static String formatFileSize(long fileSize) {
        // This overload uses the default locale's symbols, so the decimal separator follows the
        // device locale, for example "1,50KB" where a comma is the separator.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";

        // Zero is special-cased because "#.00" would render it as ".00".
        if (fileSize == 0) {
            return "0B";
        }

        // The first bound the size stays under picks the unit. Example: 1536 is not below KB but
        // is below MB, so 1536 / 1024 = 1.5 gives "1.50KB". 500 gives "500.00B", and exactly
        // 1048576 gives "1.00MB".
        if (fileSize < KB) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < MB) {
            fileSizeString = df.format((double) fileSize / KB) + "KB";
        } else if (fileSize < GB) {
            fileSizeString = df.format((double) fileSize / MB) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / GB) + "GB";
        }

        return fileSizeString;
    }

    /**
     * @Description: 复制文件夹
     * @param: srcPath 源文件夹
     * @param: destPath 目标文件夹
     * @return: 是否复制成功
     */
    public static boolean copyFolder(String srcPath, String destPath) {
        // Overwrite is on.
        return copyFolder(srcPath, destPath, true);
    }

    /**
     * @Description: 复制文件夹
     * @param: srcPath 源文件夹
     * @param: destPath 目标文件夹
     * @param: isOverwrite 是否覆盖
     * @return: 是否复制成功
     */
    public static boolean copyFolder(String srcPath, String destPath, boolean isOverwrite) {
        File srcFile = new File(srcPath);
        File destFile = new File(destPath);

        return copyFolder(srcFile, destFile, isOverwrite);
    }

    /**
     * @Description: 复制文件夹，如果文件存在，则会直接覆盖
     * @param srcFile  源文件夹（拷贝的文件）
     * @param destFile 目标文件夹（存储路径）
     * @return boolean值：是否复制成功
     */
    public static boolean copyFolder(File srcFile, File destFile) {
        // Overwrite is on.
        return copyFolder(srcFile, destFile, true);
    }

    /**
     * @Description: 复制文件夹
     * @param: srcFile 源文件夹
     * @param: destFile 目标文件夹
     * @param: isOverwrite 是否覆盖
     * @return: 是否复制成功
     */
    public static boolean copyFolder(File srcFile, File destFile, boolean isOverwrite) {
        boolean result = false;

        // The source must be an existing directory. A regular file or a missing path returns false
        // before any target folder is made.
        if (!srcFile.exists()) {
            // 如果源文件夹不存在，则直接返回false
            return result;
        } else {
            if (!srcFile.isDirectory()) {
                return result;
            }
        }

        if (!destFile.exists()) {
            destFile.mkdirs();
        }

        // An empty source folder counts as copied once the target folder stands.
        result = destFile.isDirectory();
        String[] fileList = srcFile.list();

        // Children come in whatever order File.list returns. The first failing file or subfolder
        // ends the copy, and what was copied so far stays in place.
        for (String file : fileList) {
            File sourceFile = new File(srcFile.getAbsolutePath() + File.separator + file);
            File targetFile = new File(destFile.getAbsoluteFile() + File.separator + file);

            if (sourceFile.isFile()) {
                // 复制文件
                result = copyFile(sourceFile, targetFile, isOverwrite);
                if (!result) {
                    return result;
                } else {
                    continue;
                }
            } else if (sourceFile.isDirectory()) {
                // 递归复制子文件夹
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
                // Recursion applies the same overwrite flag and stop-on-first-failure rule to
                // every level of subfolders.
                result = copyFolder(sourceFile, targetFile, isOverwrite);
                if (!result) {
                    return result;
                }
            }

        }

        // Holds the result of the last child processed, or the directory check when the source is
        // empty.
        return result;
    }

    /**
     * @Description: 复制文件，其中源文件与目标文件均不能为文件夹
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径
     * @return boolean值：是否复制成功
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        // Overwrite is on.
        return copyFile(sourcePath, targetPath, true);
    }

    /**
     * @Description: 复制文件，其中源文件与目标文件均不能为文件夹
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径
     * @return boolean值：是否复制成功
     */
    public static boolean copyFile(String sourcePath, String targetPath, boolean isOverwrite) {
        // 获取源文件对应的File对象
        File sourceFile = new File(sourcePath);

        // 获取目标文件对应的File对象
        File targetFile = new File(targetPath);
        return copyFile(sourceFile, targetFile, isOverwrite);
    }

    /**
     * @Description: 复制文件，其中源文件与目标文件均不能为文件夹，如果目标文件已存在则直接覆盖
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     * @return boolean值：是否复制成功
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        // Overwrite is on.
        return copyFile(sourceFile, targetFile, true);
    }

    /**
     * @Description: 复制文件，其中源文件与目标文件均不能为文件夹
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     * @param isOverwrite 是否覆盖
     * @return boolean值：是否复制成功
     */
    @SuppressWarnings("resource")
    public static boolean copyFile(File sourceFile, File targetFile, boolean isOverwrite) {
        // 文件输入流与输出流
        FileInputStream input = null;
        FileOutputStream output = null;

        // The source must be an existing regular file; otherwise the method returns false before
        // the target is touched.
        if (!sourceFile.exists()) {
            return false;
        } else {
            if (!sourceFile.isFile()) {
                return false;
            }
        }

        try {
            // With overwrite, an existing target is deleted and recreated empty; without it, an
            // existing target returns false. A missing target gets its parent folders and an empty
            // file. This is needed because openFileOutputStream below refuses a file that does not
            // exist.
            if (targetFile.exists()) {
                if (isOverwrite) {
                    // A delete that fails, for example on a directory with content, ends the copy
                    // with false.
                    if (!targetFile.delete()) {
                        return false;
                    } else {
                        if (!targetFile.createNewFile()) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }

                if (!targetFile.createNewFile()) {
                    return false;
                }
            }
        } catch (IOException e) {
            // An IOException here is only printed. The stream copy below still runs, and if no
            // target file exists it fails in openFileOutputStream and returns false.
            e.printStackTrace();
        }

        try {
            // openFileInputStream rechecks existence, directory and readability, and throws
            // IOException on failure; the catch below turns that into false.
            input = openFileInputStream(sourceFile);

            // 新建文件输出流
            output = openFileOutputStream(targetFile);

            // 缓冲数组
            byte[] b = new byte[8 * KB];
            // Copies in 8 KB (8192-byte) chunks and writes only len bytes of each read, so the
            // final partial chunk is written at its real length.
            int len;
            while ((len = input.read(b)) != -1) {
                output.write(b, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the return of true, so both streams
            // are always closed and close errors are swallowed.
            closeQuietly(input);
            closeQuietly(output);
        }

        return false;
    }

    /**
     * @Description: 复制文件（带缓冲区大小参数，适用于通用大文件复制）
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     * @param bufferSize 缓冲区大小
     * @return: boolean值：是否复制成功
     */
    public boolean copyByCustomBufferStream(File sourceFile, File targetFile, int bufferSize) {
        // Does no existence checks. FileOutputStream creates or truncates targetFile. bufferSize
        // sets the chunk array length and must be positive.
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            // 新建文件输入流并对它进行缓冲
            bufferedInputStream = new BufferedInputStream(new FileInputStream(sourceFile));

            // 新建文件输出流并对它进行缓冲
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            // 缓冲数组
            byte[] bytes = new byte[bufferSize];
            int len;
            while ((len = bufferedInputStream.read(bytes)) != -1) {
                bufferedOutputStream.write(bytes, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException while opening or copying gives false after the streams are closed in
            // finally.
            return false;
        } finally {
            // Closing the BufferedOutputStream first flushes its remaining buffered bytes to the
            // file.
            closeQuietly(bufferedInputStream);
            closeQuietly(bufferedOutputStream);
        }
    }

    /**
     * @Description: 删除指定文件
     * @param path 文件路径
     * @return 是否删除成功
     */
    @SuppressWarnings("deprecation")
	public static boolean deleteFile(String path) {
        // A null or empty path is false.
        if (StringUtils.isStringEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);
            // A missing path is false. File.delete removes only a file or an empty folder; use
            // delete(String) for a folder with content.
            if (file.exists()) {
                // The return value is whether delete succeeded. deleteOnExit additionally registers
                // the path for removal when the VM exits.
                boolean deleted = file.delete();
                file.deleteOnExit();
                return deleted;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * @Description: 递归删除
     * @param path 文件(夹)路径
     * @return: 是否删除成功
     */
    public static boolean delete(String path) {
        // path must be non-null because new File(null) throws NullPointerException.
        return delete(new File(path));
    }

    /**
     * @Description: 递归删除，如果是文件夹会将其内容也删除
     * @param file 要删除的文件或文件夹
     * @return: 是否删除成功
     */
    public static boolean delete(File file) {
        // Null or missing input is false.
        if (null == file) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }
        // A plain file is removed directly.
        if (file.isFile())
            return file.delete();
        if (file.isDirectory()) {
            // listFiles returns null when the folder cannot be listed. That case and an empty
            // folder both go straight to deleting the folder itself.
            File[] files = file.listFiles();
            if (null == files || files.length == 0)
                return file.delete();
            for (File f : files) {
                // Child results are not collected. Any child left behind makes the final delete of
                // this folder fail, so the return value tells whether the whole tree went.
                delete(f);
            }
        }
        // Also reached for a path that exists but is neither a file nor a directory.
        return file.delete();
    }

    /**
     * @Description: 删除Uri对应的文件
     * @param context
     * @param uri 文件路径
     */
    public static void delete(Context context, Uri uri) {
        if (uri.toString().startsWith("content://")) {
            int rowId = context.getContentResolver().delete(uri, null, null);

            Log43Util.common_i("ssjjFile", "dele file = " + rowId);
        } else {
            String realPath = getRealFilePath(context, uri);
            boolean result = delete(realPath);

            Log43Util.common_i("ssjjFile", "dele file = " + result);
        }
    }

    /**
     * @Description: 移动文件，若目标文件存在，则还是会替换为新文件！
     * @param srcPath 源文件路径
     * @param targetPath 目标文件路径
     */
    public static void moveFile(String srcPath, String targetPath) {
        // Empty paths return silently. Neither overload reports success, so callers must check the
        // target themselves.
        if (StringUtils.isStringEmpty(srcPath) || StringUtils.isStringEmpty(targetPath)) {
            return;
        }

        moveFile(new File(srcPath), new File(targetPath));
    }

    /**
     * @Description: 移动文件
     * @param srcFile
     * @param targetFile
     */
    public static void moveFile(File srcFile, File targetFile) {
        // Null files return silently.
        if (srcFile == null || targetFile == null) {
            return;
        }

        // renameTo fails, for example, across file systems. The fallback copies with overwrite
        // enabled and deletes the source only when the copy succeeded.
        boolean renameSuc = srcFile.renameTo(targetFile);
        // The fallback runs only when the rename fails, and the source is deleted only when the
        // copy succeeds.
        if (!renameSuc && copyFile(srcFile.getAbsolutePath(), targetFile.getAbsolutePath())) {
            deleteFile(srcFile.getAbsolutePath());
        }
    }


    //----------------通过ContentResolver操作数据-----------------//

    /**
     * 将数据写入SDCard（区分是否开启分区存储）
     * <p>
     * 说明：输出流，会覆盖源文件；
     * 开启分区存储时通过{@link #writeStrToSdCardByResolver(Context, Uri, String)}进行操作
     *
     * @param context
     * @param filePath 文件绝对路径
     * @param content  写入的内容
     */
    public static void writeStrToSdcard(Context context, String filePath, String content) {
        // The checks run in order: context, path, WRITE_EXTERNAL_STORAGE permission. Any failing
        // check returns silently without writing.
        if (context == null) {
            return;
        }
        if (StringUtils.isStringEmpty(filePath)) {
            return;
        }
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // Under scoped storage, WelvarenFile supplies a Uri for the path and the write goes
        // through the ContentResolver. Otherwise the file is written directly with append false,
        // replacing its contents.
        if (isOpenScopeStorage(context)) {
            Uri fileUri = createAbsoluteFileForUri(context, filePath);
            writeStrToSdCardByResolver(context, fileUri, content);
        } else {
            writeStrDataByFile(filePath, content, false);
        }
    }

    /**
     * 将数据写入SDCard（这里主要是解决扩展存储区的写入，区别于共享存储区）
     * <p>
     * 注意：这里是覆盖原文件数据
     *
     * @param context
     * @param fileUri 文件的Uri
     * @param content 写入的数据
     */
    public static void writeStrToSdCardByResolver(Context context, Uri fileUri, String content) {
        ParcelFileDescriptor fileDescriptor = null;
        FileOutputStream stream = null;
        try {
            // openFileDescriptor with a CancellationSignal argument exists from API 19. Below
            // KitKat nothing is written and no error is raised.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fileDescriptor = context.getContentResolver().openFileDescriptor(fileUri, "w", null);
                FileDescriptor fd = fileDescriptor.getFileDescriptor();
                stream = new FileOutputStream(fd);
                // String.getBytes() uses the platform default charset, which on Android is UTF-8.
                stream.write(content.getBytes());
            }
        } catch (Exception e) {
            Log43Util.common_exception(e);
        } finally {
            // The stream is closed before its descriptor. closeQuietly ignores nulls, so an early
            // failure closes only whatever was opened.
            closeQuietly(stream);
            closeQuietly(fileDescriptor);
        }
    }

    /**
     * 读取SDCard中的文件
     *
     * @param context
     * @param filePath 文件路径
     * @param charset  编码格式
     * @return
     */
    public static String readStrFromSdCard(Context context, String filePath, String charset) {
        // The result is an empty string, not null, for an empty path, a missing
        // READ_EXTERNAL_STORAGE permission or a missing file. Existence is checked through
        // java.io.File even when the read later goes through a Uri.
        if (StringUtils.isStringEmpty(filePath)) {
            return "";
        }
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return "";
        }
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            return "";
        }

        // Under scoped storage the read uses the Uri from getFileUri; otherwise the file is read
        // directly.
        if (isOpenScopeStorage(context)) {
            Uri fileUri = getFileUri(context, filePath);
            return readTxtContentByResolver(context, fileUri, charset);
        } else {
            return readTxtContentByFile(filePath, charset);
        }
    }

    /**
     * 读取输入流
     *
     * @param context
     * @param fileUri 文件Uri
     * @return
     */
    public static InputStream readStreamFromSdCard(Context context, Uri fileUri) {
        // Returns an open stream that the caller must close. The result is null below KitKat or
        // when opening throws; the exception is discarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(fileUri, "r", null);
                FileDescriptor fd = fileDescriptor.getFileDescriptor();
                return new FileInputStream(fd);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 读取文件的TXT内容
     *
     * @param context
     * @param fileUri 文件Uri
     * @param charset 文件编码格式
     * @return
     */
    public static String readTxtContentByResolver(Context context, Uri fileUri, String charset) {
        ParcelFileDescriptor fileDescriptor = null;
        FileInputStream stream = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fileDescriptor = context.getContentResolver().openFileDescriptor(fileUri, "r", null);
                FileDescriptor fd = fileDescriptor.getFileDescriptor();
                stream = new FileInputStream(fd);
                // charset names the decoding. An unsupported name throws
                // UnsupportedEncodingException, which is caught and logged below, and "" is
                // returned.
                InputStreamReader inputStreamReader = new InputStreamReader(stream, charset);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuilder content = new StringBuilder();
                String line = "";
                // readLine strips line terminators and each line is followed by "\n", so "a\r\nb"
                // comes back as "a\nb\n". A non-empty result always ends with "\n".
                while ((line = reader.readLine()) != null) {
                    content.append(line).append("\n");
                }
                return content.toString();
            }
        } catch (Exception e) {
            Log43Util.common_exception(e);
        } finally {
            closeQuietly(stream);
            closeQuietly(fileDescriptor);
        }
        // Reached below KitKat or after any exception.
        return "";
    }

    /**
     * 读取SDCard中的文件（未开启分区存储且有权限）
     *
     * @param filePath 文件路径
     * @param charset  编码格式
     * @return
     */
    public static String readTxtContentByFile(String filePath, String charset) {
        String fileContent = "";

        File file = new File(filePath);
        // A directory or a missing file gives null. readStrFromSdCard checks existence first, so
        // it can only receive null here for a directory.
        if (file.isDirectory()) {
            return null;
        } else {
            if (isFileExist(file)) {
                InputStream instream = null;
                try {
                    instream = new FileInputStream(file);
                    InputStreamReader inputreader = new InputStreamReader(instream, charset);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    // Same line rule as readTxtContentByResolver: each line without its
                    // terminator, followed by "\n".
                    while ((line = buffreader.readLine()) != null){
                        fileContent += line + "\n";
                    }

                    return fileContent;
                } catch (IOException e) {
                    // After an IOException the method falls through to return the lines gathered
                    // before the error, which may be "".
                    e.printStackTrace();
                } finally {
                    closeQuietly(instream);
                }
            } else {
                return null;
            }
        }

        return fileContent;
    }


    /**
     * @Description: 按行读取本地文件到 ArrayList
     * @param filePath  文件路径
     *
     * 注：每一行是数组的一个元素
     */
    public static List<String> readFileToList(String filePath) {
        File file = new File(filePath);
        List<String> fileContent = new ArrayList<String>();

        // Only a regular file is read; anything else gives null.
        if (file.isFile()) {
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                // No charset is given, so the platform default decodes the file. Each list element
                // is one line without its terminator.
                inputStreamReader = new InputStreamReader(new FileInputStream(file));
                bufferedReader = new BufferedReader(inputStreamReader);
                String line = null;

                while ((line = bufferedReader.readLine()) != null) {
                    fileContent.add(line);
                }
            } catch (IOException e) {
                // An IOException is rethrown unchecked, so callers get an exception rather than a
                // partial list.
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                // Closing the BufferedReader also closes the InputStreamReader and FileInputStream
                // beneath it.
                closeQuietly(bufferedReader);
            }
        } else {
            return null;
        }

        return fileContent;
    }

    /**
     * 获取assets中文件的字节数据
     */
    public static byte[] getFileByteDataFromAssets(Context context, String fileName) {
        // A null context or an empty name gives null.
        if (context == null || StringUtils.isStringEmpty(fileName)) {
            return null;
        }

        byte[] fileByte = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            // The array is sized from available() and filled by one read call. If open throws,
            // null is returned; if read throws, the already allocated array is returned.
            fileByte = new byte[inputStream.available()];
            inputStream.read(fileByte);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return fileByte;
    }

    /***
     * 获取assets中对应文件的输入流
     * @param context 上下文
     * @param fileName 文件名
     * @return InputStream 输入流
     */
    public static InputStream getInputStreamFromAssets(Context context, String fileName) {
        // The caller owns the returned stream and must close it. The result is null for empty
        // arguments or when open throws.
        if (context == null || StringUtils.isStringEmpty(fileName)) {
            return null;
        }

        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inputStream;
    }


    /**
     * 将数据写入文件（通过FileOutputStream）
     * <p>
     * 注意：开启分区存储时，请使用
     * {@link #writeStrToSdCardByResolver(Context, Uri, String)}
     * <p>
     * 本质上是流的操作，都是使用{@link FileOutputStream#write(byte[])}
     *
     * @param filePath
     * @param data
     * @param append
     */
    public static void writeStrDataByFile(String filePath, String data, boolean append) {
        // An empty path returns silently.
        if (StringUtils.isStringEmpty(filePath)) {
            return;
        }

        try {
            File file = new File(filePath);
            // When the file is missing, its parent folders and an empty file are made first. Their
            // results are not checked; a failure surfaces as an exception from FileOutputStream,
            // which is caught below.
            if (!file.exists()) {
                makeDirs(filePath);
                file.createNewFile();
            }

            // 写入
            FileOutputStream fos = new FileOutputStream(file, append);
            // getBytes uses the default charset. append true adds to the end of the file; false
            // replaces its contents.
            fos.write(data.getBytes());
            closeQuietly(fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参考{@link #writeStrDataByFile(String, String, boolean)}
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean writeFile(String filePath, byte[] data, boolean append) {
        // An empty path or null data gives false.
        if (StringUtils.isStringEmpty(filePath)) {
            return false;
        }

        if (data == null) {
            return false;
        }


        File file = new File(filePath);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                makeDirs(filePath);
                file.createNewFile();
            }

            // 写入
            fos = new FileOutputStream(file, append);
            fos.write(data);
            // true is returned only after the full write; the finally close still runs.
            return true;
        } catch (Exception e) {
            Log43Util.common_exception(e);
        } finally {
            closeQuietly(fos);
        }
        return false;
    }

    /**
     * @Description: 将输入流写入文件
     * @param: file 要写入的file
     * @param: inputStream 输入流
     * @param: append 是否附加
     * return: 操作是否成功
     */
    public static boolean writeFileByStream(File file, InputStream inputStream, boolean append) {
        // A null file or stream gives false, and the stream is left open in that case.
        if (file == null) {
            return false;
        }

        if (inputStream == null) {
            return false;
        }

        // The lock is this File object's monitor, so it orders only callers passing the same
        // instance. Two distinct File objects for one path are not serialized.
        synchronized (file) {
            // 创建文件
            FileOutputStream fos = null;
            byte[] buf = new byte[4096];
            int count = -1;

            try {
                // 创建父目录
                makeDirs(file.getAbsolutePath());

                // 写入
                fos = new FileOutputStream(file, append);
                // Copies 4096-byte chunks until end of stream, writing only the bytes actually
                // read.
                while ((count = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, count);
                }

                fos.flush();

                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
                // The input stream is closed on every path after the null checks, so callers hand
                // it over and must not read from it afterwards.
                closeQuietly(inputStream);
            }
        }

        return false;
    }

    /**
     * 安全地打开输入流
     *
     * @param filePath 文件路径
     * @return FileInputStream 文件输入流
     * @throws IOException           IO异常
     * @throws FileNotFoundException 文件未找到异常
     */
    public static FileInputStream openFileInputStream(String filePath)
            throws IOException, FileNotFoundException {
        // Same checks as the File overload.
        return openFileInputStream(new File(filePath));
    }

    /**
     * 安全地打开输入流
     *
     * @param file 文件对象
     * @return FileInputStream 文件输入流
     * @throws IOException           IO异常
     * @throws FileNotFoundException 文件未找到异常
     */
    public static FileInputStream openFileInputStream(File file)
            throws IOException, FileNotFoundException {
        // The checks run in order: exists, not a directory, readable. Each throws with the
        // absolute path in the message, and callers such as copyFile turn that into false.
        if (!file.exists()) {
            throw new FileNotFoundException(String.format("File [%s] dose not exist", file.getAbsolutePath()));
        }

        if (file.isDirectory()) {
            throw new IOException(String.format("File [%s] is a directory", file.getAbsolutePath()));
        }

        if (!file.canRead()) {
            throw new IOException(String.format("File [%s] can not be read", file.getAbsolutePath()));
        }

        return new FileInputStream(file);
    }

    /**
     * 安全地打开输出流
     *
     * @param filePath 文件路径
     * @return FileOutputStream 文件输出流
     * @throws IOException           IO异常
     * @throws FileNotFoundException 文件未找到异常
     */
    public static FileOutputStream openFileOutputStream(String filePath)
            throws IOException, FileNotFoundException {
        // Same checks as the File overload.
        return openFileOutputStream(new File(filePath));
    }

    /**
     * 安全地打开输出流
     *
     * @param file 文件对象
     * @return FileOutputStream 文件输出流
     * @throws IOException           IO异常
     * @throws FileNotFoundException 文件未找到异常
     */
    public static FileOutputStream openFileOutputStream(File file)
            throws IOException, FileNotFoundException {
        // Unlike a plain FileOutputStream, this refuses a missing file, so callers must create it
        // first, as copyFile does. An existing file is opened without append, so its contents are
        // truncated.
        if (!file.exists()) {
            throw new FileNotFoundException(String.format("File [%s] dose not exist", file.getAbsolutePath()));
        }

        if (file.isDirectory()) {
            throw new IOException(String.format("File [%s] is a directory", file.getAbsolutePath()));
        }

        if (!file.canWrite()) {
            throw new IOException(String.format("File [%s] can not be written", file.getAbsolutePath()));
        }

        return new FileOutputStream(file);
    }


    /***
     * 获取文件的真实路径
     * @param context 上下文
     * @param uri 文件Uri
     * @return String 文件的实际路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }

        // A null or "file" scheme gives the Uri's path part; "content" gives the DATA column from
        // a query; any other scheme gives null.
        final String scheme = uri.getScheme();
        String dataPath = null;
        if (null == scheme) {
            dataPath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            dataPath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The result is null when there is no cursor, no row or no DATA column.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);

            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        dataPath = cursor.getString(index);
                    }
                }

                // The cursor is closed once read.
                cursor.close();
            }
        }

        return dataPath;
    }

    /***
     * 转移文件
     * @param srcFile 要转移的文件
     * @param destFile 目的文件
     * @return boolean 是否转移成功
     */
    public boolean transferFile(File srcFile, File destFile) {
        // 文件输入流、输出流及其通道
        FileInputStream inFile = null;
        // Instance method with no existence checks. FileOutputStream creates or truncates
        // destFile.
        FileOutputStream outFile = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inFile = new FileInputStream(srcFile);
            // 新建文件输出流
            outFile = new FileOutputStream(destFile);

            inChannel = inFile.getChannel();
            outChannel = outFile.getChannel();

            long offset = 0;
            // amount is the source size at the start, and the loop stops once offset reaches it.
            long amount = inChannel.size();

            // transferTo may move fewer bytes than asked, so it is called until the whole source is
            // moved or it moves nothing more; only a complete transfer is true.
            long moved;
            while (offset < amount && (moved = inChannel.transferTo(offset, amount - offset, outChannel)) > 0) {
                offset += moved;
            }
            return offset == amount;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams and channels are closed on every path, and close errors are ignored.
            closeQuietly(inFile);
            closeQuietly(outFile);
            closeQuietly(inChannel);
            closeQuietly(outChannel);
        }

        return false;
    }

    /**
     * @Description: 关闭流操作，不抛出异常
     * @param closeable 要关闭的输入流或输出流
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored. Only IOException from close is swallowed; runtime exceptions
        // still propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * 字符编码
     */
    public enum StrCharset {
        /**
         * Each constant holds a charset name usable by the readers above, for example
         * readTxtContentByFile(path, StrCharset.GBK.value()).
         */
        UTF_8("utf-8"),                                            // UTF-8编码
        GBK("gbk");                                                // GBK编码

        private String mValue;

        StrCharset(String value) {
            this.mValue = value;
        }

        public String value() {
            return this.mValue;
        }

        public static StrCharset obtain(String str) {
            // Case-insensitive match: "UTF-8" gives UTF_8 and "GBK" gives GBK. Anything else, null
            // included because equalsIgnoreCase(null) is false, falls back to UTF_8.
            if (ASSET_FILE_CHARSET.equalsIgnoreCase(str)) {
                return UTF_8;
            } else if ("gbk".equalsIgnoreCase(str)) {
                return GBK;
            }

            return UTF_8;
        }
    }

    /**
     * A compile-time constant read by StrCharset.obtain.
     */
    private static final String ASSET_FILE_CHARSET = "utf-8";
    private static final String FILE_EXTENSION_SEPARATOR = ".";

    /**
     * 检测SDCard是否准备OK
     */
    public static boolean isSdcardReady() {
        // Same check as isExternalStorageWritable.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    public static String getFileNameExtension(String fileName) {
        if (StringUtils.isStringEmpty(fileName)) {
            return null;
        }

        if (fileName.contains(FILE_EXTENSION_SEPARATOR)) {
            // Takes everything after the first dot, so "a.tar.gz" gives "tar.gz" where
            // getFileExtension gives "gz". The result is null for empty input or a name without a
            // dot.
            return fileName.substring(fileName.indexOf(FILE_EXTENSION_SEPARATOR) + 1);
        }

        return null;
    }


    /**
     * Reads the whole stream into memory in 512-byte chunks, closes the given stream and decodes
     * with the default charset. The result is null on IOException.
     */
    private static String readInStream(FileInputStream inStream) {
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int length = -1;
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }

            outStream.close();
            inStream.close();
            return outStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads one byte per call until end of stream. The given stream is not closed, so the caller
     * keeps ownership of it.
     */
    public static byte[] toBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int ch;

        while ((ch = in.read()) != -1) {
            out.write(ch);
        }

        byte buffer[] = out.toByteArray();
        out.close();
        return buffer;
    }
}
