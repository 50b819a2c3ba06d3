/*
 * Wraps the platform android.util.Base64: it encodes strings as UTF-8 and returns the encoded text
 * as a char array. On decoding it returns null for empty or malformed input.
 */
package com.valtero.data.encoding;

import java.io.UnsupportedEncodingException;

/**
 * Base64编解码（标准字母表，带填充，不换行）
 */
public class Base64 {

    public static char[] encode(String text) {
        try {
            // UTF-8 is always supported on the platform, so the wrapped exception is not expected
            // in practice.
            return encode(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static char[] encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP).toCharArray();
    }

    /** 空串或不是合法的Base64时返回null */
    public static byte[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // The platform decoder signals bad input with IllegalArgumentException, which is
            // mapped to null here.
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
