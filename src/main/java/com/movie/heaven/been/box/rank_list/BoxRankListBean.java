/*
 * Filled by Gson with the field names as keys; game_duration is a long count of seconds, so 5400
 * shows as 90 minutes once a screen divides by 60.
 */
package com.movie.heaven.been.box.rank_list;

/**
 * One rank entry; rank 0 means not ranked, game_duration is in seconds.
 */
public class BoxRankListBean {

    private int rank;
    private String nickname;
    private String headImg;
    private long game_duration;
    private String reward;

    public int getRank() {
        return rank;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public long getGame_duration() {
        return game_duration;
    }

    public String getReward() {
        return reward;
    }
}
