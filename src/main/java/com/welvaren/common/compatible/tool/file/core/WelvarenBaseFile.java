/*
 * Shared state and helpers for a path-backed file whose concrete subclass decides how a caller's
 * path maps onto real storage. Both constructors store the context and input and then call
 * convertFilePath, so the subclass fills mTransformAbsolutePath before any other method runs.
 * createFileForUri chains the existence check, createFile and getFileUri. The two type helpers
 * infer a type from the extension or from the first directory, and fall back to DOWNLOAD.
 */
package com.welvaren.common.compatible.tool.file.core;

import android.content.Context;
import android.net.Uri;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.exception.file.SsjjFileException;
import com.welvaren.common.compatible.tool.file.FilePathUtils;
import com.welvaren.common.compatible.tool.file.FileUtils;
import com.welvaren.common.compatible.tool.file.core.enums.WelvarenFileTypeEnum;
import com.welvaren.common.compatible.tool.log.Log43Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * description: 文件基类，主要处理目录转换，文件创建以及文件Uri获取
 * <p>
 */
public abstract class WelvarenBaseFile {

    public static final String TAG = "WelvarenFile";
    String mInputPath;//file传入的路径
    String mTransformAbsolutePath;//file实际所指向的路径
    WelvarenFileTypeEnum mFileType;//file的文件类型，可使用提供路径确定文件类型
    protected Context mContext;//上下文对象
    /**
     * Set by the two-argument constructor from FilePathUtils.isPrivatePath; the typed constructor
     * leaves it at its default of false.
     */
    boolean mIsPrivatePath;

    WelvarenBaseFile(Context context, String absolutePath) throws SsjjFileException {
        mContext = context;
        mInputPath = absolutePath;
        // Computed before convertFilePath because the subclass branches on it.
        mIsPrivatePath = FilePathUtils.isPrivatePath(context, absolutePath);
        convertFilePath();
    }

    WelvarenBaseFile(Context context, String absolutePath, WelvarenFileTypeEnum welvarenFileTypeEnum) throws SsjjFileException {
        mContext = context;
        mInputPath = absolutePath;
        mFileType = welvarenFileTypeEnum;
        convertFilePath();
    }

    /**
     * description: File类中用于封装文件路径数据，将mInputPath转化为相应的Path信息
     */
    protected abstract void convertFilePath() throws SsjjFileException;

    /**
     * description: File通过本类创建最实际的文件，create不建议由用户主动调用来创建文件，推荐使用createFileForUri方法
     */
    protected abstract boolean createFile();

    /**
     * description: File类用于获取最实际文件的Uri
     */
    protected abstract Uri getFileUri();

    /**
     * description: File类用于创建实际文件并且同时返回该文件实际的Uri，当我们希望基于创建文件进行Uri获取的时候可以直接用
     */
    Uri createFileForUri() {
        if (!isExist()) {
            //进行文件创建
            if (createFile()) {
                return getFileUri();
            }
        } else {
            return getFileUri();
        }
        return getFileUri();
    }

    /**
     * description: 文件是否存在
     */
    boolean isExist() {
        return FileUtils.isFileExist(mTransformAbsolutePath);
    }

    /**
     * description: 返回实际文件的绝对路径，在一些获取Uri或者手动对文件进行读写的情况下使用，一般不建议直接使用本方法，通常我们建议使用FileInputStream或图片复制等读写方式
     */
    protected String getAbsolutePath() {
        Log43Util.i(TAG, "绝对路径为：" + mTransformAbsolutePath);
        return mTransformAbsolutePath;
    }

    /**
     * description: 根据文件名拓展名判断File文件类型
     */
    protected WelvarenFileTypeEnum getFileTypeByFileName(String fileName) {
        // No name or no dot gives DOWNLOAD. "a.mp4" gives MOVIE through the extension table, and
        // an extension missing from that table such as "txt" also gives DOWNLOAD.
        if(StringUtils.isStringEmpty(fileName)||!fileName.contains(".")){
            return WelvarenFileTypeEnum.DOWNLOAD;
        }
        String extension = FileUtils.getFileNameExtension(fileName);
        if(StringUtils.isStringEmpty(extension)){
            return WelvarenFileTypeEnum.DOWNLOAD;
        }else{
            WelvarenFileTypeEnum fileType = SsjjMediaStore.getExtToFileType(extension);
            if(fileType==null){
                return WelvarenFileTypeEnum.DOWNLOAD;
            }else{
                return fileType;
            }
        }
    }

    /**
     * Compares the first segment of the relative path exactly with the directory names:
     * "Movies/clip/a.mp4" gives "Movies" and so MOVIE. An empty or unmatched segment gives
     * DOWNLOAD.
     */
    protected WelvarenFileTypeEnum getFileTypeByFilePath(String absolutePath) {
        String relativePath = FilePathUtils.convertRelativePath(mContext, absolutePath);
        if(StringUtils.isStringEmpty(relativePath)){
            return WelvarenFileTypeEnum.DOWNLOAD;
        }else{
            if(relativePath.contains("/")){
                relativePath = relativePath.substring(0,relativePath.indexOf("/"));
            }
            HashMap<WelvarenFileTypeEnum, String> fileTypeMap = SsjjMediaStore.getFileTypeMap();
            Set<Map.Entry<WelvarenFileTypeEnum, String>> entries = fileTypeMap.entrySet();
            for (Map.Entry<WelvarenFileTypeEnum, String> entry:entries){
                if (entry.getValue().equals(relativePath)) {
                    return entry.getKey();
                }
            }
        }
        return WelvarenFileTypeEnum.DOWNLOAD;
    }


}
