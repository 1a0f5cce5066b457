/*
 * String helpers for hex encoding, blank checks, whitespace stripping and hashing.
 */
package com.sdk.lib.common.util;

import java.nio.charset.Charset;
import java.util.Locale;

public final class StringUtils {


    public static final Charset UTF_8_ENCODING = Charset.forName("UTF-8");
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    public static String toHex(byte[] source) {
        if (source == null) {
            return "";
        }
        String hex = "";
        for (byte aSource : source) {
            // Masking gives 0..255, and one-digit values get a leading zero: byte -1 gives ff, and
            // byte 10 gives 0a.
            String hexValue = Integer.toHexString(aSource & 255);
            if (hexValue.length() == 1) {
                hex = hex + "0" + hexValue;
            } else {
                hex = hex + hexValue;
            }
        }
        return hex.toLowerCase(Locale.ENGLISH);
    }


    public static boolean isBlank(String text) {
        if (text != null) {
            // Only the space character counts as blank, not tabs or newlines. Null and empty
            // strings are blank.
            for (int i = text.length() - 1; i >= 0; i--) {
                if (text.charAt(i) != ' ') {
                    return false;
                }
            }
        }
        return true;
    }


    public static boolean isNonBlankEqualIgnoreCase(String one, String another) {
        return !isBlank(one) && !isBlank(another) && one.equalsIgnoreCase(another);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String stripOrDefault(String str, String defaultStr) {
        if (isBlank(str)) {
            str = defaultStr;
        }
        // Removes all whitespace, inner whitespace too: " a b " becomes "ab". A lone tab passes
        // the first check, becomes empty here and then falls back to defaultStr.
        str = str.replaceAll("\\s", "");
        if (isBlank(str)) {
            str = defaultStr;
        }
        return str;
    }

    public static long hash(String value) {
        long h = 0;
        int len = value.length();
        if (len != 0) {
            for (int i = 0; i < len; i++) {
                // Same recurrence as String.hashCode but in a long, e.g. "ab" gives 97*31+98 =
                // 3105. A null value throws.
                h = value.charAt(i) + h * 31;
            }
        }
        return h;
    }
}
