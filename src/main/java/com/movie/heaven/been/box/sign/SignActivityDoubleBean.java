/*
 * Gson fills one stage from snake_case keys; progress reads as number over limit, for example
 * clock_in_number 5 of clock_in_limit 7 and task_over_number 2 of task_over_limit 3.
 */
package com.movie.heaven.been.box.sign;

import com.google.gson.annotations.SerializedName;

/**
 * One double-reward stage (day 7, 15 or 25): sign-ins and finished tasks against their limits.
 */
public class SignActivityDoubleBean {

    private int day;
    private String date;
    @SerializedName("clock_in_number")
    private int clockInNumber;
    @SerializedName("clock_in_limit")
    private int clockInLimit;
    @SerializedName("task_over_number")
    private int taskOverNumber;
    @SerializedName("task_over_limit")
    private int taskOverLimit;
    /**
     * Sent by the server, not computed from the counts here.
     */
    private boolean unlock;

    public int getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public int getClockInNumber() {
        return clockInNumber;
    }

    public int getClockInLimit() {
        return clockInLimit;
    }

    public int getTaskOverNumber() {
        return taskOverNumber;
    }

    public int getTaskOverLimit() {
        return taskOverLimit;
    }

    public boolean isUnlock() {
        return unlock;
    }
}
