/*
 * Wraps AES/CBC/PKCS5Padding so that one string can be turned into Base64 text and back. encrypt
 * and decrypt return "" for a null or empty key. Otherwise they pass the key's UTF-8 bytes to
 * encryptBytes or decryptBytes. Those build a 128-bit AES key from the MD5 digest of content and
 * use the shared IV. Every failure is rethrown as a RuntimeException that carries only the
 * original message.
 */
package com.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * 提供加解密方法
 */
public class AesCipher {
    /**
     * Shared by both directions, so decrypt can only reverse encrypt's output when the same IV and
     * the same content string are used.
     */
    private static final IvParameterSpec IV = new IvParameterSpec(
            new byte[] {
                    0x0, 0x0, 0x0,
                    0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0
            });

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * 计算字符串摘要
     * 
     * @param algorithm
     * @param value
     * @return
     */
    private static byte[] digestString(String algorithm, String value) {
        try {
            // The text is encoded as UTF-8 first, so the same string yields the same 16-byte
            // digest whatever the device's default charset is.
            return digestBytes(algorithm, value.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 摘要字节
     * 
     * @param algorithm
     * @param bytes
     * @return
     */
    private static byte[] digestBytes(String algorithm, byte[] bytes) {
        try {
            // A new MessageDigest is made per call, so concurrent callers share no digest state;
            // an unknown algorithm name surfaces as a RuntimeException.
            MessageDigest digester = MessageDigest.getInstance(algorithm);
            digester.update(bytes);
            return digester.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 加密
     * 
     * @return
     */
    public static String encrypt(String key, String content) {
        try {
            // Mind the roles here: the bytes of the key argument are the plaintext, and content is
            // the string the AES key is derived from.
            return TextUtils.isEmpty(key) ? ""
                    : encryptBytes(key.getBytes("UTF-8"), content);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 加密字节
     * 
     * @param bytesData
     * @return
     */
    @SuppressLint("TrulyRandom")
    private static String encryptBytes(byte[] bytesData, String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // MD5 output is 16 bytes, so the key is AES-128.
            SecretKeySpec key = new SecretKeySpec(digestString("MD5", content),
                    "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key, IV);
            // PKCS5 padding always adds 1 to 16 bytes, so 5 input bytes become 16 cipher bytes and
            // 16 input bytes become 32.
            byte[] recoded = cipher
                    .doFinal(bytesData);
            // NO_WRAP keeps the Base64 on one line; the 16- and 32-byte results above become 24
            // and 44 characters.
            byte[] encode = Base64.encode(recoded,
                    Base64.NO_WRAP);
            return new String(encode, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 解密
     * 
     * @param key
     * @param content
     * @return
     */
    public static String decrypt(String key, String content) {
        try {
            // Same roles as encrypt: key holds the Base64 ciphertext and content is the string the
            // AES key is derived from.
            return TextUtils.isEmpty(key) ? ""
                    : decryptBytes(key.getBytes("UTF-8"), content);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 解密2进制
     * 
     * @param digestKey
     * @return
     */
    private static String decryptBytes(byte[] digestKey, String content) {
        String str = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(
                    digestString("MD5", content), "AES");
            cipher.init(Cipher.DECRYPT_MODE, key, IV);
            byte[] buff = Base64.decode(digestKey,
                    Base64.NO_WRAP);
            // With a different content string the derived key differs, and doFinal usually fails
            // the padding check; that failure reaches the caller as a RuntimeException.
            byte[] check = cipher.doFinal(buff);
            str = new String(check, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        return str;
    }

}
