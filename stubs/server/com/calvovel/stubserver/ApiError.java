/* Part of the stand-in server for the app's backend (test scope): a refused request,
 * answered as {"code": code, "message": message} without data. */
package com.calvovel.stubserver;

public class ApiError extends RuntimeException {

    private final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public String code() {
        return code;
    }
}
