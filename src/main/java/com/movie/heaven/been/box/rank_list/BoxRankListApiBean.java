/*
 * Gson fills one rank page: start_time and end_time as strings for the period, list for the ranked
 * entries, and user_top for the user's own entry in the same BoxRankListBean shape, which carries
 * rank 0 when the user is not ranked.
 */
package com.movie.heaven.been.box.rank_list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the play-time rank list, its period and the user's own entry.
 */
public class BoxRankListApiBean {

    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    private List<BoxRankListBean> list;
    @SerializedName("user_top")
    private BoxRankListBean userTop;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<BoxRankListBean> getList() {
        return list;
    }

    public BoxRankListBean getUserTop() {
        return userTop;
    }
}
