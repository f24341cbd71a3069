/*
 * Gson fills the sign screen from snake_case keys named in SerializedName: three money amounts as
 * strings and three lists, one per screen section. Without these annotations the camelCase fields
 * would miss their keys and stay null.
 */
package com.movie.heaven.been.box.sign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The daily-sign screen: the most money one can win, the user's money, the money left in the pool,
 * the double-reward stages, the days of the month and the tasks.
 */
public class SignActivityApiBean {

    @SerializedName("max_money")
    private String maxMoney;
    @SerializedName("user_money")
    private String userMoney;
    @SerializedName("surplus_money")
    private String surplusMoney;
    @SerializedName("double_list")
    private List<SignActivityDoubleBean> doubleList;
    /**
     * One entry per day shown, for example 30 entries for a 30-day month.
     */
    @SerializedName("day_list")
    private List<SignActivityDayBean> dayList;
    @SerializedName("task_list")
    private List<SignActivityTaskBean> taskList;

    public String getMaxMoney() {
        return maxMoney;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public List<SignActivityDoubleBean> getDoubleList() {
        return doubleList;
    }

    public List<SignActivityDayBean> getDayList() {
        return dayList;
    }

    public List<SignActivityTaskBean> getTaskList() {
        return taskList;
    }
}
