/*
 * Supplies configuration strings by passing fixed inputs through StringDecoder.decode twice; two
 * getters cache their results in static fields, and the rest decode again on every call.
 */
package com.valdevel.sdk.pay.third;

import android.text.TextUtils;

import com.valdevel.sdk.utils.StringDecoder;

public class ConfigValues {
    private static String primaryValue;
    private static String secondaryValue;

    /**
     * Caches into secondaryValue, so the getter and field names are crossed; an empty decoded
     * result is not kept, so decoding repeats on the next call. PayAliWallet.loadPayClass uses
     * this value as the wallet class name.
     */
    public static String getPrimaryValue() {
        if(TextUtils.isEmpty(secondaryValue)){
            secondaryValue = decodeValue("");
        }
        return secondaryValue;
    }

    // The values are stored encoded twice.
    private static String decodeValue(String encoded){
        return StringDecoder.decode(StringDecoder.decode(encoded));
    }

    /**
     * Same pattern as getPrimaryValue, but the cache is primaryValue.
     */
    public static String getSecondaryValue() {
        if(TextUtils.isEmpty(primaryValue)){
            primaryValue = decodeValue("");
        }
        return primaryValue;
    }

    /**
     * Uncached, so each call decodes again.
     */
    public static String getValueC() {
        return decodeValue("");
    }

    public static String getValueD() {
        return decodeValue("");
    }

    public static String getValueE() {
        return decodeValue("");
    }

    public static String getValueF() {
        return decodeValue("");
    }

    public static String getValueG() {
        return decodeValue("");
    }

    public static String getValueH() {
        return decodeValue("");
    }

    public static String getValueI() {
        return decodeValue("");
    }

    public static String getValueJ() {
        return decodeValue("");
    }

    public static String getValueK() {
        return decodeValue("");
    }

    public static String getValueL() {
        return decodeValue("");
    }

    public static String getValueM() {
        return decodeValue("");
    }
}
