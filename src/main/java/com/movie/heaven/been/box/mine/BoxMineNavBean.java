package com.movie.heaven.been.box.mine;

import g.d.a.c.a.s.b_2;

/**
 * Carries no data; only its item type, 1, matters.
 */
public class BoxMineNavBean implements b_2 {

    @Override
    public int getItemType() {
        return 1;
    }
}
