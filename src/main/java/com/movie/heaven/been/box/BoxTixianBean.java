/*
 * Gson fills userMoney and the data list; each Data cell carries its amount and tag as strings,
 * while click is screen state the adapter changes through setClick.
 */
package com.movie.heaven.been.box;

import java.util.List;

/**
 * The withdraw screen: the user's balance and the amounts that can be withdrawn.
 */
public class BoxTixianBean {

    private String userMoney;
    private List<Data> data;

    public String getUserMoney() {
        return userMoney;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String money;
        /** Tag shown on the cell, e.g. for new users; empty for none. */
        private String text;
        /** Selection on screen; never sent by the server. */
        private transient boolean click;

        public String getMoney() {
            return money;
        }

        public String getText() {
            return text;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
