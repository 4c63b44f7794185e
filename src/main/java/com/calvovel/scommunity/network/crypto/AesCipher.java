/*
 * AES in CBC mode with PKCS5 padding over strings. encrypt turns UTF-8 plaintext into ciphertext
 * encoded by ByteEncoder, and decrypt reverses this. Both use the raw bytes of the key and IV
 * strings and return null on any failure instead of throwing.
 */
package com.calvovel.scommunity.network.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String encrypt(String plainText, String AesKey, String AesIv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's byte length must be 16, 24 or 32, selecting AES-128, -192 or -256, and the
            // IV must be 16 bytes; otherwise init throws and null is returned.
            byte[] keyBytes = AesKey.getBytes();
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec iv = new IvParameterSpec(AesIv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encryptByte = cipher.doFinal(plainText.getBytes("utf-8"));
            return ByteEncoder.encode(encryptByte);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String message, String AesKey, String AesIv) {
        String decryptString;
        try {
            byte[] keyBytes = AesKey.getBytes("ASCII");
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(AesIv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] recoveredBytes = cipher.doFinal(ByteEncoder.decode(message));
            decryptString = new String(recoveredBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            decryptString = null;
        }
        return decryptString;
    }

}
