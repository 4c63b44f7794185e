/*
 * Converts cipher bytes to and from standard Base64 text; decode throws IllegalArgumentException
 * on input that is not valid Base64.
 */
package com.calvovel.scommunity.network.crypto;

import java.util.Base64;

/**
 *
 * 密文与文本互转（Base64，不换行）
 *
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
