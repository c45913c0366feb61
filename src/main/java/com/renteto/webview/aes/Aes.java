/*
 * Encrypts strings to Base64 text and decrypts them back with AES in CBC mode, using one key and
 * IV held in static fields for the whole process. init must run before either call. If the key or
 * IV is missing or has the wrong length, the cipher throws, the exception is caught and the call
 * returns null. encrypt pads with zero bytes itself because the cipher adds no padding, and
 * decrypt leaves those zeros in its result.
 */
package com.renteto.webview.aes;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/NoPadding 加解密,明文不足16字节整数倍时补\0,密文为Base64字符串
 */
public class Aes {
    private static final String TRANSFORMATION = "AES/CBC/NoPadding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static SecretKeySpec keySpec;
    private static IvParameterSpec ivSpec;

    /**
     * 初始化密钥和偏移量(均为16字节)
     */
    public static void init(String key, String iv) {
        // AES accepts 16-, 24- or 32-byte keys and CBC needs a 16-byte IV; the lengths are counted
        // in UTF-8 bytes, not characters.
        keySpec = new SecretKeySpec(key.getBytes(UTF_8), "AES");
        ivSpec = new IvParameterSpec(iv.getBytes(UTF_8));
    }

    /**
     * 加密,返回Base64字符串
     */
    public static String encrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = data.getBytes(UTF_8);
            int length = dataBytes.length;
            if (length % blockSize != 0) {
                // For example, 20 bytes with a 16-byte block: 20 % 16 = 4, so the length becomes
                // 20 + 12 = 32.
                length = length + (blockSize - (length % blockSize));
            }
            // 补\0到16字节的整数倍
            byte[] plaintext = new byte[length];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(plaintext);
            // NO_WRAP keeps the whole result on one line with no line breaks.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密Base64密文,末尾补的\0不做处理,由调用方去除
     */
    public static String decrypt(String data) {
        try {
            byte[] encrypted = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
