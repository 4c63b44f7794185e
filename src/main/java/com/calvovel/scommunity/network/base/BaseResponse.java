/*
 * Generic API envelope with a string code, a message and a typed payload.
 */
package com.calvovel.scommunity.network.base;

/**
 *
 * 接口返回数据：code 为 "SUCCESS" 表示成功
 *
 */
public class BaseResponse<T> {

    private String code;

    private String message;

    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * 拦截器解密后写回 data（对象或 List）
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        // Erasure makes the cast unchecked, so a payload of the wrong type fails with
        // ClassCastException only where getData's result is used as T.
        this.data = (T) data;
    }
}
