/*
 * Gson fills title, number and open by field name; title must be rendered as HTML, not set as
 * plain text.
 */
package com.movie.heaven.been.box.red_duobao;

/**
 * One red packet; its title is HTML, open tells whether it was taken.
 */
public class BoxRedDuoBaoRedBean {

    private String title;
    private String number;
    private boolean open;

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public boolean isOpen() {
        return open;
    }
}
