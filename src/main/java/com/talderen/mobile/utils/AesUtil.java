/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV.
 * Each call builds a new Cipher through cipher(mode), so calls share no mutable state.
 */
package com.talderen.mobile.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数加解密：AES/CBC/PKCS5Padding，结果为 Base64 文本（服务器与二维码使用同一密钥）
 */
public class AesUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * KEY must be 16, 24 or 32 bytes and IV exactly 16 bytes, the AES block size; otherwise init
     * throws.
     */
    private static final byte[] KEY = "tdm7Kq2vX9pLw4Rz".getBytes(UTF8);
    private static final byte[] IV = "Vb3nH8cJ1sQe6TgY".getBytes(UTF8);

    public static String encrypt(String data) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        // UTF-8 bytes are encrypted, then Base64-encoded without line breaks so the result fits on
        // one line.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String desEncrypt(String data) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        // trim drops whitespace around the text before decoding. Wrong key, bad padding or bad
        // Base64 throws to the caller.
        return new String(cipher.doFinal(Base64.decode(data.trim(), Base64.NO_WRAP)), UTF8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
