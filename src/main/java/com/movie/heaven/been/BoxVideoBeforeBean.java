package com.movie.heaven.been;

/**
 * Reply asked before a reward video is played: code 200 lets it play, otherwise the message says why.
 */
public class BoxVideoBeforeBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
