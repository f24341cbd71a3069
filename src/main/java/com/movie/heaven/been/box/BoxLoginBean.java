package com.movie.heaven.been.box;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the box login: the signed-in user's id, code and token.
 */
public class BoxLoginBean {

    private int code;
    private String message;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_code")
    private String userCode;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getToken() {
        return token;
    }
}
