/*
 * Tabs come from setTabItemViews and later addView inserts. Each tab's click listener and the
 * optional ViewPager's page listener both lead to updatePosition, which marks exactly one
 * TabItemView selected and records it in lastPosition. A click on a new tab updates the bar first
 * and then calls onTabItemSelect, while a click on the selected tab calls only onSecondSelect.
 * Page changes that come from the pager update the bar without calling either listener.
 */
package com.movie.heaven.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Bottom tab bar. It keeps the list handed to setTabItemViews (not a copy), so tabs added later
 * through addView also appear in the caller's list.
 */
public class BottomTabView extends LinearLayout {
    public List<TabItemView> tabItemViews;
    private ViewPager viewPager;
    /**
     * -1 means no tab is selected yet, so the first click on any tab counts as a new selection.
     */
    private int lastPosition = -1;
    private OnTabItemSelectListener onTabItemSelectListener;
    private OnSecondSelectListener onSecondSelectListener;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        this.tabItemViews = tabItemViews;
        removeAllViews();
        for (TabItemView tab : tabItemViews) {
            // Appending at getChildCount keeps the child order equal to the list order, which
            // updatePosition and the click handler rely on.
            addTab(getChildCount(), tab);
        }
        lastPosition = -1;
        // The initial selection follows the pager only if setUpWithViewPager ran earlier;
        // otherwise tab 0 is selected. An empty list selects nothing.
        updatePosition(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * setTabItemViews must run first, because tabItemViews is null until then. index must be
     * between 0 and the tab count, or List.add throws.
     */
    public void addView(int index, TabItemView tab) {
        tabItemViews.add(index, tab);
        addTab(index, tab);
        // This keeps the same tab selected after the shift. With tab 2 selected, an insert at 1
        // moves the selection to 3, and an insert at 3 leaves it at 2.
        if (lastPosition >= index) lastPosition++;
        updatePosition(lastPosition);
    }

    private void addTab(int index, TabItemView tab) {
        tab.setOnClickListener(v -> {
            // The position is looked up at click time, so it stays correct after later inserts.
            int position = indexOfChild(v);
            if (position == lastPosition) {
                if (onSecondSelectListener != null) onSecondSelectListener.onSecondSelect(position);
                return;
            }
            updatePosition(position);
            if (onTabItemSelectListener != null) onTabItemSelectListener.onTabItemSelect(v, position);
        });
        // Width 0 with weight 1 gives every tab an equal share of the bar's width.
        addView(tab, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void updatePosition(int position) {
        // Out-of-range positions are ignored and leave lastPosition unchanged. No listener is
        // called from here.
        if (tabItemViews == null || position < 0 || position >= tabItemViews.size()) return;
        lastPosition = position;
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another page listener. The pager is also remembered for the initial
        // selection in setTabItemViews.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePosition(position);
            }
        });
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        this.onTabItemSelectListener = listener;
    }

    public void setOnSecondSelectListener(OnSecondSelectListener listener) {
        this.onSecondSelectListener = listener;
    }

    public interface OnTabItemSelectListener {
        void onTabItemSelect(View view, int position);
    }

    public interface OnSecondSelectListener {
        void onSecondSelect(int position);
    }

    public static class TabItemView extends LinearLayout {
        public String title;
        private final int colorNormal;
        private final int colorSelected;
        private final ImageView iconView;
        private final TextView titleView;

        public TabItemView(Context context, String title, @ColorRes int colorNormal,
                           @ColorRes int colorSelected, @DrawableRes int iconRes) {
            super(context);
            this.title = title;
            // The colour resources are resolved to ARGB values once here, and setStatus only
            // switches between the two.
            this.colorNormal = ContextCompat.getColor(context, colorNormal);
            this.colorSelected = ContextCompat.getColor(context, colorSelected);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // 22dp converted to pixels, for example 44 px at density 2.
            int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22,
                    getResources().getDisplayMetrics());
            iconView = new ImageView(context);
            iconView.setImageResource(iconRes);
            addView(iconView, new LayoutParams(iconSize, iconSize));
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Every tab starts unselected until the bar calls updatePosition.
            setStatus(false);
        }

        public void setStatus(boolean selected) {
            int color = selected ? colorSelected : colorNormal;
            // setSelected drives state-list drawables, and the colour filter tints the icon in the
            // same colour as the title.
            setSelected(selected);
            titleView.setTextColor(color);
            iconView.setColorFilter(color);
        }
    }
}
