/*
 * Not parsed from JSON: built in code from a category title and placed in the same multi-type list
 * as the game rows.
 */
package com.movie.heaven.been.box.more_game;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The category title heading the right list, item type 0.
 */
public class BoxMoreGameRightTitleBean implements MultiItemEntity {

    private String typeTitle;

    public BoxMoreGameRightTitleBean(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    /**
     * 0 keeps this row apart from the game rows, which report type 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
