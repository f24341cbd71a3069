package com.movie.heaven.been.box;

/**
 * The customer-service QQ number shown by BoxQQDialog.
 */
public class BoxKefuQQ {

    private String qq;

    public String getQq() {
        return qq;
    }
}
