package com.welvaren.common.compatible.tool;

/**
 * String checks shared by the file and permission helpers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
