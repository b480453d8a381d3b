package com.welvaren.common.compatible.tool.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.welvaren.common.compatible.tool.file.FileUtils;

import java.io.File;

public class Log43Util {
    /** 是否打开全部的log */
    private static final boolean IS_DEBUG_ALL   = false;

    /** 是否存在log文件 */
    private static boolean       mHasDebugFile  = false;

    private static final String  TAG_COMMON     = "common_compatible";

    /**
     * 默认关闭log
     */
    private static boolean       mIsDebugCommon = false;
    /**
     * debug文件名
     */
    private static final String DEBUG_FILE_NAME = "ssjj_debug";

    /**
     * 初始化
     * @param context 上下文
     * @return 是否初始化成功
     */
    public static boolean init(Context context) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DEBUG_FILE_NAME;
        if (IS_DEBUG_ALL) {
            // 是否所有log打开，不管外包版本也会打开log 慎用
            mHasDebugFile = true;
        } else if (context != null && FileUtils.isFileExist(filePath)){
            // 查看是否存在ssjj_debug的文件,存在文件则打印log
            mHasDebugFile = true;
        }
        return true;
    }
    
    /**
     * <p>是否打开log日志</p>
     */
    public static boolean isOpenLog() {
        return mHasDebugFile;
    }
	/**
	 * 打印信息
	 * @param tag 标记
	 * @param msg 内容
	 */
    public static void i(String tag, String msg) {
        if (mHasDebugFile) {
            Log.i(tag, msg);
        }
    }
    
    /**
     * 打印错误信息
     * @param tag 标题
     * @param msg 内容
     */
    public static void e(String tag, String msg) {
        if (mHasDebugFile) {
            Log.e(tag, msg);
        }
    }

    /**
     * 通用打印信息（建议不加前缀打印）
     * @param msg 打印的信息
     */
    public static void common_i(String msg) {
        if (mHasDebugFile && mIsDebugCommon) {
            Log.i(TAG_COMMON, msg);
        }
    }

    /**
     * 通用打印信息
     * @param tag 前缀
     * @param msg 打印的信息
     */
    public static void common_i(String tag, String msg) {
        if (mHasDebugFile && mIsDebugCommon) {
            Log.i(TAG_COMMON, tag + " -> " + msg);
        }
    }
    
    /**
     * 通用错误（建议不加前缀打印）
     * @param msg 错误信息
     */
    public static void common_e(String msg) {
        if (mHasDebugFile && mIsDebugCommon) {
            Log.e(TAG_COMMON, msg);
        }
    }
    
    /**
     * 通用打印错误信息
     * @param tag 前缀
     * @param msg 错误信息
     */
    public static void common_e(String tag, String msg) {
        if (mHasDebugFile && mIsDebugCommon) {
            Log.e(TAG_COMMON, tag + " -> " + msg);
        }
    }
    
    /**
     * <p>打印捕获的异常</p>
     * @param msg 错误信息的描述
     * @param tr 捕获的异常
     */
    public static void common_exception(String msg, Throwable tr) {
        if (mHasDebugFile && mIsDebugCommon) {
            Log.e(TAG_COMMON, msg, tr);
        }
    }
    
    /**
     * <p>打印捕获的异常</p>
     */
    public static void common_exception(Throwable tr) {
        if (mHasDebugFile && mIsDebugCommon) {
            Log.e(TAG_COMMON, "", tr);
        }
    }
}
