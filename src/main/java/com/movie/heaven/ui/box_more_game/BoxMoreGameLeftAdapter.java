/*
 * Renders the category column: each row shows its title and switches between a highlighted look
 * and a plain look based on the bean's click flag, which the activity sets before asking for a
 * redraw.
 */
package com.movie.heaven.ui.box_more_game;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.more_game.BoxMoreGameLeftBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BoxMoreGameLeftAdapter extends BaseQuickAdapter<BoxMoreGameLeftBean, BaseViewHolder> implements LoadMoreModule {
    public BoxMoreGameLeftAdapter(@Nullable List<BoxMoreGameLeftBean> data) {
        // Uses a single row layout; the list passed in may be null, as the activity passes, until
        // data arrives.
        super(R.layout.item_box_more_game_left, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxMoreGameLeftBean item) {
        RelativeLayout root = helper.getView(R.id.root);
        View checkView = helper.getView(R.id.view_check);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Both branches set every styled property because recycled holders keep the last row's
        // state; skipping one would carry a highlight onto another row.
        if (item.isClick()) {
            root.setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
            checkView.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvTitle.setText(item.getTypeTitle());
        } else {
            root.setBackgroundColor(Color.parseColor("#F3F5F7"));
            checkView.setVisibility(View.GONE);
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.app_text_424242));
            tvTitle.setText(item.getTypeTitle());
        }
    }
}
