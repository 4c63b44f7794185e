/* Part of the stand-in server for the app's backend (test scope): one part of a multipart request. */
package com.calvovel.stubserver;

import java.nio.charset.StandardCharsets;

public class Part {

    public final String name;
    /** null for a plain form field */
    public final String filename;
    public final byte[] bytes;

    Part(String name, String filename, byte[] bytes) {
        this.name = name;
        this.filename = filename;
        this.bytes = bytes;
    }

    public String name() {
        return name;
    }

    public String filename() {
        return filename;
    }

    public byte[] bytes() {
        return bytes;
    }

    public String text() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
