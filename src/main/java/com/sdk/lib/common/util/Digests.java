/*
 * Maps a string to the 32-character lowercase hex of the MD5 of its bytes in the default charset.
 * Null or empty input comes back unchanged.
 */
package com.sdk.lib.common.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digests {

    public static String hash(String s) {
        if (!TextUtils.isEmpty(s)) {
            String hash = md5(s.getBytes());
            // A null hash counts as blank, so the input is cut to at most 32 characters instead: a
            // 40-character input keeps its first 32, and a 10-character one stays whole.
            if (StringUtils.isBlank(hash)) {
                int limit = 32;
                if (s.length() <= 32) {
                    limit = s.length();
                }
                s = s.substring(0, limit);
            } else {
                s = hash;
            }
        }
        return s;
    }


    private static String md5(byte[] data) {
        if (data != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] digest = messageDigest.digest(data);
                return StringUtils.toHex(digest);
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
