/*
 * Gson fills id and typeTitle by field name; id identifies the category.
 */
package com.movie.heaven.been.box.more_game;

/**
 * One game category of the left list.
 */
public class BoxMoreGameLeftBean {

    private int id;
    private String typeTitle;
    /** Selection on screen; never sent by the server. */
    private transient boolean click;

    public int getId() {
        return id;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
