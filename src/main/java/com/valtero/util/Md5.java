/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters. Any exception,
 * including one from a null input, prints its trace and yields an empty string.
 */
package com.valtero.util;

import java.security.MessageDigest;

public class Md5 {

    /**
     * 32位小写MD5
     */
    public static String string2MD5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
