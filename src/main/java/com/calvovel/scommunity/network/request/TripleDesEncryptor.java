/*
 * Encrypts a string with DESede in ECB mode with PKCS5 padding under a fixed key and returns the
 * result as Base64 text.
 */
package com.calvovel.scommunity.network.request;

import com.calvovel.scommunity.network.crypto.ByteEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * 3DES 加密本次请求的对称密钥（randomKey 请求头）
 *
 */
public class TripleDesEncryptor {

    /**
     * 与服务端约定的 24 字节密钥
     */
    private static final String KEY = "SCommunityRandomKey3DES!";

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DESede"));
            return ByteEncoder.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure, including null text, yields null, so callers must check the result.
            return null;
        }
    }
}
