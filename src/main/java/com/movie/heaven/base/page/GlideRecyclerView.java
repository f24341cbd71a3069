/*
 * Adds one scroll listener in the three-argument constructor, which the one- and two-argument
 * constructors reach with null attributes and style 0, so the listener exists however the view is
 * created.
 */
package com.movie.heaven.base.page;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView that holds back Glide's image requests while a fling settles and resumes them when
 * the list stops.
 */
public class GlideRecyclerView extends RecyclerView {

    public GlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A finger drag leaves requests running; only the fling after release pauses them.
                if (newState == SCROLL_STATE_SETTLING) {
                    Glide.with(getContext()).pauseRequests();
                } else if (newState == SCROLL_STATE_IDLE) {
                    // Going from settling straight into a new drag keeps requests paused until the
                    // list comes to rest.
                    Glide.with(getContext()).resumeRequests();
                }
            }
        });
    }
}
