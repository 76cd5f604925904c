package com.callatra.util;

import java.security.MessageDigest;

/** MD5 of a text as 32 lower-case hex digits (passwords and the token are sent this way). */
public class EncryptUtils {
    public static String encrypt(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
