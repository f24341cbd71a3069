/*
 * Gson fills list, current and total; current and total are strings, for example "3" and "10" for
 * three of ten taken today, and must be parsed before being compared.
 */
package com.movie.heaven.been.box.red_duobao;

import java.util.List;

/**
 * The red-packet duobao screen: the red packets, how many were taken today and of how many.
 */
public class BoxRedDuoBaoApiBean {

    private List<BoxRedDuoBaoRedBean> list;
    private String current;
    private String total;

    public List<BoxRedDuoBaoRedBean> getList() {
        return list;
    }

    public String getCurrent() {
        return current;
    }

    public String getTotal() {
        return total;
    }
}
