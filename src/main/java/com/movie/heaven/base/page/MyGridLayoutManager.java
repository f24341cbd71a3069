/*
 * Grid layout manager that only forwards the context and span-count constructor, giving a vertical
 * grid.
 */
package com.movie.heaven.base.page;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
