/*
 * Maps a caller's path onto a location that fits scoped storage, then creates the file and
 * resolves its content Uri. The base constructor calls convertFilePath first, which fills
 * mTransformAbsolutePath, mRelativePath, mFileName and possibly mFileType; createFile and
 * getFileUri read those fields afterwards. Private app paths are kept as given and handled through
 * java.io.File. Shared paths are placed under a media directory taken from SsjjMediaStore and are
 * created or looked up through the ContentResolver. SsjjMediaStore.init must already have run,
 * since directory and column names come from its static maps.
 */
package com.welvaren.common.compatible.tool.file.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.exception.ExceptionConfig;
import com.welvaren.common.compatible.tool.exception.file.SsjjFileException;
import com.welvaren.common.compatible.tool.file.FilePathUtils;
import com.welvaren.common.compatible.tool.file.core.enums.WelvarenFileTypeEnum;
import com.welvaren.common.compatible.tool.log.Log43Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * description: 分区存储下的路径转换
 * <p>
 */
public class ScopeStorageFile extends WelvarenBaseFile {

    /**
     * Assigned during the superclass constructor through convertFilePath; because neither field
     * has an initializer, those values are not overwritten when this subclass's own initialization
     * runs afterwards.
     */
    private String mRelativePath;
    private String mFileName;

    ScopeStorageFile(Context context, String path) throws SsjjFileException {
        super(context, path);
    }

    ScopeStorageFile(Context context, String path, WelvarenFileTypeEnum fileType) throws SsjjFileException {
        super(context, path, fileType);
    }

    /**
     * Treats the input as absolute or relative and derives the target path, relative path and
     * name. Example: relative input "/a.png" with type PICTURE loses its leading separator and has
     * no further separator, so the relative path becomes the Pictures directory and the target
     * becomes root + "/Pictures/a.png".
     */
    @Override
    protected void convertFilePath() throws SsjjFileException {

        if (FilePathUtils.isAbsolutePath(mContext, mInputPath)) {
            mFileName = FilePathUtils.getFileName(mInputPath);
            // For private paths mRelativePath is never set, which is why the final check below
            // does not require it for them.
            if (mIsPrivatePath) {
                //私有路径直接作为实际路径，用于getFileUri等后续操作
                mTransformAbsolutePath = mInputPath;
            } else {
                //需要判断该绝对路径是否符合分区存储的要求，如果不符合分区存储的要求则需要处理成符合分区存储要求的路径（把路径放置到默认路径下）
                String tempRelativePath = FilePathUtils.convertRelativePath(mContext, mInputPath);
                // A path is legal only when its first segment under the storage root is a media
                // directory name. Otherwise the file is placed under its type's directory, keeping
                // the converted relative path as a subfolder: if that path is "game/cache" and the
                // type resolves to DOWNLOAD, the relative path becomes "Download/game/cache".
                if (!isAbsolutePathLegal(mContext, mInputPath)) {
                    //需要把路径重定向到符合分区存储的路径下
                    //需要根据 fileType、relativePath和 fileName来确定文件位置
                    if (mFileType == null) {
                        //根据拓展名确定文件类型
                        mFileType = getFileTypeByFileName(mFileName);
                    }
                    if (!StringUtils.isStringEmpty(tempRelativePath)) {
                        mRelativePath = (SsjjMediaStore.getFileDirectory(mFileType) + File.separator + tempRelativePath);
                    } else {
                        mRelativePath = SsjjMediaStore.getFileDirectory(mFileType);
                    }
                    mTransformAbsolutePath = (FilePathUtils.getExStorageRootPath(mContext) + File.separator + mRelativePath + File.separator + mFileName);
                } else {
                    //路径合法的话直接把提供的值设置为相对路径
                    if (mFileType == null) {
                        // The path already starts with a media directory, so the type is read from
                        // that directory rather than from the extension.
                        mFileType = getFileTypeByFilePath(mInputPath);
                    }
                    mTransformAbsolutePath = mInputPath;
                    mRelativePath = tempRelativePath;
                }

            }

        } else {
            // A relative input carries no media directory that could imply a type, so the caller
            // must supply one.
            if (mFileType == null) {
                throw new SsjjFileException(ExceptionConfig.CODE_FILE_TYPE_NULL, "File Type is null!");
            }
            String tempRelativePath;
            // Drops one leading separator so that "/a.png" and "a.png" are handled alike by the
            // indexOf test below.
            if (File.separator.equals(mInputPath.substring(0, 1))) {
                mInputPath = mInputPath.substring(1);
            }
            // A positive index means at least one directory comes before the file name.
            if (mInputPath.indexOf(File.separator) > 0) {
                mRelativePath = tempRelativePath = FilePathUtils.convertRelativePath(mContext, mInputPath);
                mFileName = FilePathUtils.getFileName(mInputPath);
            } else {
                mRelativePath = tempRelativePath = "";
                mFileName = mInputPath;
            }

            if (StringUtils.isStringEmpty(tempRelativePath)) {
                mRelativePath = SsjjMediaStore.getFileDirectory(mFileType);
            } else {
                mRelativePath = (SsjjMediaStore.getFileDirectory(mFileType) + File.separator + tempRelativePath);
            }
            mTransformAbsolutePath = (FilePathUtils.getExStorageRootPath(mContext) + File.separator + mRelativePath + File.separator + mFileName);
        }

        // Private paths need only a target path and a name; shared paths also need the relative
        // path, because the MediaStore insert stores it.
        if (mIsPrivatePath) {
            if (StringUtils.isStringEmpty(mTransformAbsolutePath) || StringUtils.isStringEmpty(mFileName)) {
                throw new SsjjFileException(ExceptionConfig.CODE_FILE_PATH_ILLEGAL, "File path is illegal!");
            }
        } else {
            if (StringUtils.isStringEmpty(mTransformAbsolutePath) || StringUtils.isStringEmpty(mRelativePath) || StringUtils.isStringEmpty(mFileName)) {
                throw new SsjjFileException(ExceptionConfig.CODE_FILE_PATH_ILLEGAL, "File path is illegal!");
            }
        }

        Log43Util.common_i(TAG, "文件类型：" + SsjjMediaStore.getFileDirectory(mFileType));
        Log43Util.common_i(TAG, "absolutePath = " + mTransformAbsolutePath);
        Log43Util.common_i(TAG, "relativePath = " + mRelativePath);
        Log43Util.common_i(TAG, "fileName = " + mFileName);
    }

    @Override
    protected boolean createFile() {
        // An existing file counts as success and is not created again.
        if (isExist()) {
            return true;
        }
        //传入为私有路径的话创建方式就是用File创建
        if (mIsPrivatePath) {
            File file = new File(mTransformAbsolutePath);
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            // Shared paths are created by inserting a MediaStore row built from the type, relative
            // path and name.
            return createFileWithScopeStorage(mFileType, mRelativePath, mFileName);
        }
    }

    @Override
    protected Uri getFileUri() {
        //私有路径通过file获取Uri
        if (mIsPrivatePath) {
            return Uri.fromFile(new File(mTransformAbsolutePath));
        } else {
            // The MediaStore lookup is only tried for paths under a media directory; other paths
            // are logged and yield null.
            if (isAbsolutePathLegal(mContext, mTransformAbsolutePath)) {
                Cursor cursor = null;
                try {
                    // Asks the type's external collection for the row whose data column equals the
                    // target path, selecting only its id.
                    cursor = mContext.getContentResolver().query(SsjjMediaStore.EXTERNAL_CONTENT_URI(mFileType)
                            , new String[]{SsjjMediaStore.ID(mFileType)},
                            SsjjMediaStore.DATA(mFileType) + "=? ",
                            new String[]{mTransformAbsolutePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Reads the id column by the literal name "_id", which is also the id
                        // column configured for every type in SsjjMediaStore.
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        Uri baseUri = Uri.parse(SsjjMediaStore.BASE_URI(mFileType));
                        cursor.close();
                        return Uri.withAppendedPath(baseUri, "" + id);
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    Log43Util.common_exception(e);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Reached when no row matched or the query threw; the cursor has already been
                // closed on each of those paths.
                return null;
            } else {
                Log.e(TAG, "传入路径：" + mTransformAbsolutePath + ",该路径并不符合分区存储规范，只可进行读取，请尽早迁移至合法路径");
                return null;
            }
        }

    }

    /**
     * description: 通过MediaStore创建文件
     *
     * @param fileType     文件类型
     * @param relativePath 相对路径
     * @param fileName     文件名称
     */
    private boolean createFileWithScopeStorage(WelvarenFileTypeEnum fileType, String relativePath, String fileName) {
        // Capacity for the three values put below: display name, relative path and MIME type.
        ContentValues values = new ContentValues(3);
        try {
            values.put(SsjjMediaStore.DISPLAY_NAME(fileType), fileName);
            values.put(SsjjMediaStore.RELATIVE_PATH(fileType), relativePath);
            String mimeType = "image/*";
            if (WelvarenFileTypeEnum.DCIM == fileType || WelvarenFileTypeEnum.PICTURE == fileType) {
                mimeType = "image/*";
            } else if (WelvarenFileTypeEnum.MUSIC == fileType || WelvarenFileTypeEnum.RINGTONES == fileType) {
                mimeType = "audio/*";
            } else if (WelvarenFileTypeEnum.MOVIE == fileType) {
                mimeType = "video/*";
            } else if (WelvarenFileTypeEnum.DOWNLOAD == fileType) {
                mimeType = "vnd.android.cursor.dir/download";
            }

            values.put(SsjjMediaStore.MIME_TYPE(fileType), mimeType);
            // true means insert threw nothing and returned a row Uri.
            if (mContext.getContentResolver().insert(SsjjMediaStore.EXTERNAL_CONTENT_URI(fileType), values) == null) {
                return false;
            }
        } catch (Exception e) {
            // Any failure of the column lookups or the insert is logged and reported as false.
            Log43Util.common_e(TAG, "创建文件异常，" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Legal means the first segment after the external storage root equals a directory name in
     * SsjjMediaStore's type map. With root R, "R/Pictures/x/a.png" becomes "Pictures/x/a.png", its
     * first segment "Pictures" matches, and the result is true; "R/mygame/a.png" gives false.
     */
    private boolean isAbsolutePathLegal(Context context, String absolutePath) {
        if (StringUtils.isStringEmpty(absolutePath)) {
            Log43Util.common_i(TAG, "该绝对路径为空");
            return false;
        }
        String filterPath = FilePathUtils.getExStorageRootPath(context);
        // Skips the root plus one character for the separator, so the path must begin with the
        // root followed by a separator for the segments to line up.
        String[] pathPartArray = absolutePath.substring(filterPath.length() + 1).split(File.separator);
        if (pathPartArray.length > 0) {
            // An empty first segment, as a doubled separator would give, counts as illegal.
            if (StringUtils.isStringEmpty(pathPartArray[0])) {
                return false;
            }
            HashMap<WelvarenFileTypeEnum, String> fileTypeMap = SsjjMediaStore.getFileTypeMap();
            for (Map.Entry<WelvarenFileTypeEnum, String> entry : fileTypeMap.entrySet()) {
                if (entry.getValue().equals(pathPartArray[0])) {
                    Log43Util.common_i(TAG, "该绝对路径为合法路径");
                    return true;
                }
            }
        }
        Log43Util.common_i(TAG, "该绝对路径为不合法路径");
        return false;
    }
}
