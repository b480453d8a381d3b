package com.valdevel.sdk.utils;

/**
 * The hidden values stay as they are: decode returns its argument unchanged.
 */
public class StringDecoder {

    public static String decode(String value) {
        return value;
    }
}
