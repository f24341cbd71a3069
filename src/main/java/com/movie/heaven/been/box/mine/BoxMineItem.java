/*
 * Menu-style entry with an image resource id, an id, a title and a subtitle. Its view type is
 * whatever type the constructor or setType gave it.
 */
package com.movie.heaven.been.box.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BoxMineItem implements MultiItemEntity {
    private int imageRes;
    private int id;
    private String title;
    private String titleChild;

    private int type;


    /**
     * Argument order is type, id, imageRes, then the two titles. Swapping type and id, both ints,
     * compiles silently but changes the view type reported.
     */
    public BoxMineItem(int type, int id, int imageRes, String title, String titleChild) {
        this.type = type;
        this.id = id;
        this.imageRes = imageRes;
        this.title = title;
        this.titleChild = titleChild;
    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    @Override
    public int getItemType() {

        // Passing 1 or 2 as the type makes this return the same value as BoxMineNavBean or
        // BoxMineLatelyPlayingBean.
        return getType();
    }

    public String getTitle() {
        return title;
    }

    public String getTitleChild() {
        return titleChild;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleChild(String titleChild) {
        this.titleChild = titleChild;
    }

    public void setType(int type) {
        this.type = type;
    }
}
