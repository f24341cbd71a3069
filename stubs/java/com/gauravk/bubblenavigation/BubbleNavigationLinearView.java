// Stand-in for BubbleNavigation's floating bottom nav (library not served): its child views that are not gone are the items.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

public class BubbleNavigationLinearView extends LinearLayout {
    private BubbleNavigationChangeListener listener;
    private int currentActiveIndex = -1;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(v -> {
                int position = positionOf(v);
                if (position == currentActiveIndex) return;
                setCurrentActiveItem(position);
                if (listener != null) listener.onNavigationChanged(v, position);
            });
        }
        setCurrentActiveItem(0);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    /** Items that are gone take no position: positions count the shown items only. */
    private int positionOf(View item) {
        int position = 0;
        for (int i = 0; i < getChildCount() && getChildAt(i) != item; i++) {
            if (getChildAt(i).getVisibility() != GONE) position++;
        }
        return position;
    }

    public void setCurrentActiveItem(int position) {
        if (position < 0 || position >= positionOf(null)) return;
        currentActiveIndex = position;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.setSelected(item.getVisibility() != GONE && positionOf(item) == position);
        }
    }
}
