/*
 * Public entry point that picks a storage strategy once, at construction, and forwards every call
 * to it. fileFactory chooses ScopeStorageFile when FileUtils.isOpenScopeStorage reports scoped
 * storage is on, and UnScopeStorageFile otherwise. Path conversion, and any SsjjFileException it
 * throws, happens inside that constructor, so a WelvarenFile that was built already has its target
 * path.
 */
package com.welvaren.common.compatible.tool.file.core;

import android.content.Context;
import android.net.Uri;

import com.welvaren.common.compatible.tool.exception.file.SsjjFileException;
import com.welvaren.common.compatible.tool.file.FileUtils;
import com.welvaren.common.compatible.tool.file.core.enums.WelvarenFileTypeEnum;

/**
 * description: API对外提供的文件类
 * <p>
 */
public class WelvarenFile {
    public static final String TAG = "WelvarenFile";
    private WelvarenBaseFile mFile;
    private Context mContext;

    public WelvarenFile(Context context, String absoluteFilePath) throws SsjjFileException {
        mContext = context;
        mFile = fileFactory(context, absoluteFilePath);
    }

    public WelvarenFile(Context context, String absoluteFilePath, WelvarenFileTypeEnum welvarenFileTypeEnum) throws SsjjFileException {
        mContext = context;
        mFile = fileFactory(context, absoluteFilePath, welvarenFileTypeEnum);
    }

    /**
     * description: 进行文件创建，创建前进行文件是否存在判断，如存在则不进行任何操作直接返回true，反之会创建文件
     */
    public boolean createFile() {
        return mFile.createFile();
    }

    /**
     * description: 创建文件并且返回该文件的Uri，该方法用于创建实际文件。当我们希望基于文件的存在与否进行Uri获取的时候可以直接用
     */
    public Uri createFileForUri() {
        // Unlike createFile, this also resolves the Uri, and it returns getFileUri's result even
        // when creation fails.
        return mFile.createFileForUri();
    }

    /**
     * description: 当文件存在的时候，我们可以使用该方法获取文件实际的Uri
     */
    public Uri getFileUri() {
        return mFile.getFileUri();
    }

    /**
     * description: 用于获取实际文件的绝对路径，通常用于我们对文件进行读取或者写入等操作时候，在图片复制和流拷贝的时候情慎用
     */
    public String getTransformAbsolutePath() {
        // Returns the converted path, which differs from the input when a shared path was moved
        // under a media directory.
        return mFile.getAbsolutePath();
    }


    /**
     * 根据分区存储开关创建对应的File
     */
    private WelvarenBaseFile fileFactory(Context context, String absoluteFilePath) throws SsjjFileException {
        if (FileUtils.isOpenScopeStorage(context)) {
            mFile = new ScopeStorageFile(context, absoluteFilePath);
        } else {
            mFile = new UnScopeStorageFile(context, absoluteFilePath);
        }
        return mFile;
    }

    private WelvarenBaseFile fileFactory(Context context, String absoluteFilePath, WelvarenFileTypeEnum welvarenFileTypeEnum) throws SsjjFileException {
        if (FileUtils.isOpenScopeStorage(context)) {
            mFile = new ScopeStorageFile(context, absoluteFilePath, welvarenFileTypeEnum);
        } else {
            mFile = new UnScopeStorageFile(context, absoluteFilePath, welvarenFileTypeEnum);
        }
        return mFile;
    }

}
