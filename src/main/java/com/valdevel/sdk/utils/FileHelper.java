package com.valdevel.sdk.utils;

import com.welvaren.common.compatible.tool.file.FileUtils;

import java.io.File;

/**
 * Whole-file text reads and writes in UTF-8, through the common library's FileUtils.
 */
public class FileHelper {

    /**
     * "" when the file is missing or unreadable.
     */
    public static String readFile(String path) {
        String text = FileUtils.readTxtContentByFile(path, "UTF-8");
        return text == null ? "" : text;
    }

    /**
     * Overwrites the file, making its parent folders.
     */
    public static void writeFile(String data, String path) {
        FileUtils.writeStrDataByFile(path, data, false);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.delete(file);
    }
}
