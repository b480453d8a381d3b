/*
 * Pairs each file error code with its message text. Codes in the 10000 range cover illegal paths;
 * codes in the 20000 range cover a missing file type.
 */
package com.welvaren.common.compatible.tool.exception;

public class ExceptionConfig {
    /**
     * 1000x FILE_PATH异常
     */
    //错误码
    public static final int CODE_FILE_PATH_ILLEGAL = 10000;
    //错误内容
    public static final String MSG_FILE_PATH_ILLEGAL = "File path is illegal!";

    /**
     * 2000x FILE_TYPE异常
     */
    //错误码
    public static final int CODE_FILE_TYPE_NULL = 20001;
    //错误内容
    public static final String MSG_FILE_TYPE_NULL = "File Type is null!";


}
