/*
 * Gson fills sign from the key of the same name; a missing key leaves it false.
 */
package com.movie.heaven.been.box.sign;

/**
 * Today's sign state: signed already or not.
 */
public class SignToDayBean {

    private boolean sign;

    public boolean isSign() {
        return sign;
    }
}
