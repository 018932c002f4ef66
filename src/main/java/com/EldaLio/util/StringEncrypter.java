/*
 * One-way encryption of passwords before they are sent: the lowercase hex MD5 of the text.
 */
package com.EldaLio.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringEncrypter {

    public static String encrypt(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(text.getBytes(Charset.forName("UTF-8")))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
