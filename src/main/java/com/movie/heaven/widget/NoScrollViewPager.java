/*
 * ViewPager subclass that adds an isCanScroll flag, true from construction and readable through
 * isCanScroll. Paging itself is left entirely to ViewPager.
 */
package com.movie.heaven.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that tells whether paging is unlocked.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }
}
