/*
 * RoundImageView subclass that swaps the inherited clip path for a circle and leaves the clipped
 * drawing to RoundImageView.draw.
 */
package com.movie.heaven.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Round avatar image: picture and background are clipped to the largest circle that fits the view.
 */
public class NiceImageView extends RoundImageView {

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // super has just built the rounded rectangle, which reset discards. The circle is centred
        // with the smaller side as diameter, so a 100x60 view gets centre (50, 30) and radius 30.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
