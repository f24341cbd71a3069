/*
 * Read-only reply filled by Gson; callers compare getCode with 200.
 */
package com.movie.heaven.been.box;

/**
 * Reply of a daily sign: code 200 on success, and its message.
 */
public class BoxSignBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
