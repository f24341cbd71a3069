/*
 * Gson-mapped category row with a category id, title, direction code and a list of BoxIndexItem
 * entries read from the gameLists key, reported as view type 1. The nested BoxIndexItem holds one
 * entry's display strings and link. Its constructor fills six fields, and the two bridge fields
 * are filled only through setters.
 */
package com.movie.heaven.been.box.index;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BoxIndexRecyclerBean implements MultiItemEntity {

    @SerializedName("cateId")
    private int id;
    @SerializedName("categoryTitle")
    private String title;
    @SerializedName("direction")
    private int direction;
    /**
     * Gson fills this from the gameLists array; if that key is absent the list stays null, so
     * callers must check before iterating.
     */
    @SerializedName("gameLists")
    private List<BoxIndexItem> boxIndexItems;


    public List<BoxIndexItem> getBoxIndexItems() {
        return boxIndexItems;
    }

    public int getDirection() {
        return direction;
    }

    public String getTitle() {
        return title;
    }

    public void setBoxIndexItems(List<BoxIndexItem> boxIndexItems) {
        this.boxIndexItems = boxIndexItems;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Carries no SerializedName annotations, so under Gson's default naming the JSON keys must
     * match field names such as game_id and playNumber exactly as written.
     */
    public static class BoxIndexItem {

        private String title;
        private String thumb;
        /**
         * Play count and score are strings, so any sorting or arithmetic on them needs parsing
         * first.
         */
        private String playNumber;
        private String score;
        private String url;
        private String game_id;
        private String bridge1;
        private String bridge2;

        /**
         * bridge1 and bridge2 are left null here and can only be set afterwards through their
         * setters.
         */
        public BoxIndexItem(String title, String thumb, String playNumber, String score, String url, String game_id) {
            this.title = title;
            this.thumb = thumb;
            this.playNumber = playNumber;
            this.score = score;
            this.url = url;
            this.game_id = game_id;
        }

        public String getBridge1() {
            return bridge1;
        }

        public String getBridge2() {
            return bridge2;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getPlayNumber() {
            return playNumber;
        }

        public String getScore() {
            return score;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBridge1(String bridge1) {
            this.bridge1 = bridge1;
        }

        public void setBridge2(String bridge2) {
            this.bridge2 = bridge2;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public void setPlayNumber(String playNumber) {
            this.playNumber = playNumber;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }
}
