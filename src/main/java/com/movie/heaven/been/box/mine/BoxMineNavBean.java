/*
 * Dataless entry that only reports view type 1 to a multi-type list.
 */
package com.movie.heaven.been.box.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BoxMineNavBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 1;
    }
}
