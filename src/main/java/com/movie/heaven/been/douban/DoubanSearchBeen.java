/*
 * Gson fills items from the key of the same name; a missing key leaves it null.
 */
package com.movie.heaven.been.douban;

import java.util.List;

/**
 * A search reply; ApiClient hands on only its items.
 */
public class DoubanSearchBeen {

    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
    }
}
