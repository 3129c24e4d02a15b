/*
 * Turns text into the MD5 digest of its UTF-8 bytes, spelled as 32 lowercase hex digits. Any
 * failure, including null text, is rethrown as a RuntimeException.
 */
package org.common.io;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public class Md5Utils {

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the UTF-8 bytes of text.
     */
    public static String md5Hex(String text) {
        try {
            return toHex(newDigest().digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static MessageDigest newDigest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("MD5");
    }

    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because bytes are signed: 0xff is -1, and -1 >> 4 stays -1, so &
            // 0xf yields 15 and the digit f.
            out[i * 2] = HEX_CHARS[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX_CHARS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
