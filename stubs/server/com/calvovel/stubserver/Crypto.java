/* Part of the stand-in server for the app's backend (test scope): the server side of the app's
 * protocol, written apart from the app's own encoder so that a fault there shows in tests.
 * randomKey header: Base64(DESede/ECB/PKCS5Padding, shared 24-byte key); bodies and data:
 * Base64(AES/CBC/PKCS5Padding, key = the 16-character randomKey, IV 88XDSQ8888XDSQ88). */
package com.calvovel.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    private static final byte[] DES_KEY = "SCommunityRandomKey3DES!".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "88XDSQ8888XDSQ88".getBytes(StandardCharsets.US_ASCII);

    private Crypto() {
    }

    /** The per-request AES key from the randomKey header. */
    static String decryptKey(String header) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY, "DESede"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(header)), StandardCharsets.UTF_8);
    }

    static String decrypt(String text, String key) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text.trim())),
                StandardCharsets.UTF_8);
    }

    static String encrypt(String text, String key) {
        try {
            return Base64.getEncoder().encodeToString(
                    aes(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher aes(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
