package com.movie.heaven.been.box;

/**
 * Reply of a daily sign: code 200 on success, the message and the money it earned.
 */
public class BoxSignBean {

    private int code;
    private String message;
    private String money;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMoney() {
        return money;
    }
}
