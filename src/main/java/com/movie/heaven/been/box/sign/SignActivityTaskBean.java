/*
 * Gson fills one task; msg maps to msgString, reward_money is a double and over and limit are
 * ints, for example over 1 and limit 3 for one of three done.
 */
package com.movie.heaven.been.box.sign;

import com.google.gson.annotations.SerializedName;

/**
 * One sign task: its reward, its text, progress over limit, done (carry_out) and claimed (receive).
 */
public class SignActivityTaskBean {

    @SerializedName("reward_money")
    private double rewardMoney;
    @SerializedName("msg")
    private String msgString;
    private int over;
    private int limit;
    /**
     * receive and carryOut are separate flags, so a task can be done but not yet claimed.
     */
    private boolean receive;
    @SerializedName("carry_out")
    private boolean carryOut;

    public double getRewardMoney() {
        return rewardMoney;
    }

    public String getMsgString() {
        return msgString;
    }

    public int getOver() {
        return over;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isReceive() {
        return receive;
    }

    public boolean isCarryOut() {
        return carryOut;
    }
}
