/*
 * Gson fills one invited friend from the reply: friend_id through SerializedName, nickname,
 * headImg and gameDurationLists by their field names, and each GameDurationLists tier from
 * data_id, duration and money. All values stay strings, so duration and money must be parsed by
 * the caller before any arithmetic.
 */
package com.movie.heaven.been.box;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One invited friend and the play-time tiers whose bonus can be claimed for them.
 */
public class BoxShareBean {

    @SerializedName("friend_id")
    private String friendId;
    private String nickname;
    private String headImg;
    private List<GameDurationLists> gameDurationLists;

    public String getFriendId() {
        return friendId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public List<GameDurationLists> getGameDurationLists() {
        return gameDurationLists;
    }

    public static class GameDurationLists {
        @SerializedName("data_id")
        private String dataId;
        /** Minutes the friend has to play for this tier. */
        private String duration;
        private String money;

        public String getDataId() {
            return dataId;
        }

        public String getDuration() {
            return duration;
        }

        public String getMoney() {
            return money;
        }
    }
}
