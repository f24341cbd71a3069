/*
 * Gson fills list with one Data per record; Data keeps everything as strings, so money and the
 * created_at time reach the screen as sent and are neither summed nor parsed here.
 */
package com.movie.heaven.been.box;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's red-packet records.
 */
public class BoxHongbaoBean {

    private List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public static class Data {
        private String remarks;
        /**
         * SerializedName maps the created_at key; without it this field would stay null.
         */
        @SerializedName("created_at")
        private String createdAt;
        /** "1" is income, anything else an expense. */
        private String type;
        private String money;

        public String getRemarks() {
            return remarks;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }
    }
}
