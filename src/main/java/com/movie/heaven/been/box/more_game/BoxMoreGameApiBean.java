/*
 * Gson fills both lists by field name; rightList holds only the item-type-1 game rows, since the
 * type-0 title row is a separate class that is not parsed here.
 */
package com.movie.heaven.been.box.more_game;

import java.util.List;

/**
 * More games: the categories (left) and the games of the asked category (right).
 */
public class BoxMoreGameApiBean {

    private List<BoxMoreGameLeftBean> leftList;
    private List<BoxMoreGameRightItemBean> rightList;

    public List<BoxMoreGameLeftBean> getLeftList() {
        return leftList;
    }

    public List<BoxMoreGameRightItemBean> getRightList() {
        return rightList;
    }
}
