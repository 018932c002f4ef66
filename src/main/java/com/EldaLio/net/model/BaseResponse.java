/*
 * The backend's reply: a code (0 for success), a message and the data the request asked for.
 */
package com.EldaLio.net.model;

public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
