/*
 * Game row Gson fills by field names, with game_id mapped to gameId; socre and playCount are read
 * by their exact field names, so renaming a field changes the key Gson looks for and leaves it
 * null.
 */
package com.movie.heaven.been.box.more_game;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * One game row of the right list, item type 1.
 */
public class BoxMoreGameRightItemBean implements MultiItemEntity {

    private String title;
    private String img;
    private String socre;
    private String playCount;
    private String url;
    @SerializedName("game_id")
    private String gameId;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSocre() {
        return socre;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getUrl() {
        return url;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Type 1 tells the multi-type adapter to use the game-row layout; it must differ from the
     * title row's 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
