/*
 * Gson fills one calendar cell; day is the day number and date its text, and the flags come from
 * is_sign, is_double and make_card through SerializedName.
 */
package com.movie.heaven.been.box.sign;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the sign calendar: signed or not, a double-reward day, and whether it may be made up.
 */
public class SignActivityDayBean {

    private int day;
    private String date;
    @SerializedName("is_sign")
    private boolean isSign;
    @SerializedName("is_double")
    private boolean isDouble;
    /**
     * With is_sign false and make_card true the day is missed but may still be signed.
     */
    @SerializedName("make_card")
    private boolean makeCard;

    public int getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public boolean isSign() {
        return isSign;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public boolean isMakeCard() {
        return makeCard;
    }
}
