/*
 * Gson fills code, message and data by their field names; T is fixed by the caller's declared
 * type, so one class wraps every reply, and there are no setters.
 */
package com.movie.heaven.been.base;

/**
 * The server's common reply: a status code (200 is success), its message and the payload.
 */
public class BaseCodeBeen<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
