package com.valdevel.sdk.utils;

/**
 * Input helpers of the phone, code, password and real-name forms.
 */
public class InputUtils {

    /**
     * All whitespace removed; null gives "".
     */
    public static String normalize(String text) {
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    /**
     * Trimmed, no escaping (the server decrypts the text itself); null gives "".
     */
    public static String encode(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * 15 digits, or 17 digits and a check digit (digit or X) that matches them.
     */
    public static boolean isIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * 2 to 15 CJK characters, "·" allowed.
     */
    public static boolean isName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5·]{2,15}");
    }
}
