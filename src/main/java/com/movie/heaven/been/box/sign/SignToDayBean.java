package com.movie.heaven.been.box.sign;

/**
 * Today's sign state: signed already, and the money today's sign gives.
 */
public class SignToDayBean {

    private boolean sign;
    private String money;

    public boolean isSign() {
        return sign;
    }

    public String getMoney() {
        return money;
    }
}
