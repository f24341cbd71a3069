/*
 * Wraps a whole list of BoxPlayingItem entries as one view-type-2 row, so the list counts as a
 * single item of the outer list. Each BoxPlayingItem is Gson-mapped from the icon, url and game_id
 * keys.
 */
package com.movie.heaven.been.box.mine;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BoxMineLatelyPlayingBean implements MultiItemEntity {

    private List<BoxPlayingItem> boxPlayingItems;

    /**
     * Keeps the given list reference as is; null is accepted and is later handed back by
     * getBoxPlayingItems.
     */
    public BoxMineLatelyPlayingBean(List<BoxPlayingItem> boxPlayingItems) {
        this.boxPlayingItems = boxPlayingItems;
    }

    public List<BoxPlayingItem> getBoxPlayingItems() {
        return boxPlayingItems;
    }

    public void setBoxPlayingItems(List<BoxPlayingItem> boxPlayingItems) {
        this.boxPlayingItems = boxPlayingItems;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public static class BoxPlayingItem {
        @SerializedName("icon")
        private String icon;
        @SerializedName("url")
        private String url;
        /**
         * JSON key game_id maps onto the camel-case field gameId.
         */
        @SerializedName("game_id")
        private String gameId;

        public String getGameId() {
            return gameId;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
