/*
 * Read-only reply Gson fills from the keys nav and data; either is null when the server leaves it
 * out.
 */
package com.movie.heaven.been.box.index;

import java.util.List;

/**
 * The game-box home: the banner row (total money) and the game rows.
 */
public class BoxIndexApiBean {

    private BoxIndexBannerBean nav;
    private List<BoxIndexRecyclerBean> data;

    public BoxIndexBannerBean getNav() {
        return nav;
    }

    public List<BoxIndexRecyclerBean> getData() {
        return data;
    }
}
