/* Part of the stand-in server for the app's backend (test scope): a reply sent as plain JSON,
 * not wrapped in {code, message, data} and not encrypted (the WeChat API stand-in). */
package com.calvovel.stubserver;

public final class Raw {

    final Object value;

    private Raw(Object value) {
        this.value = value;
    }

    public static Raw json(Object value) {
        return new Raw(value);
    }
}
