/*
 * An item adapter for one nested game list. The type passed by BoxIndexAdapter, the row's
 * direction, picks the horizontal item layout for 0 and the grid layout for any other value.
 * convert fills the title, a play-count line, the score, a thumbnail loaded through ImageUtils,
 * and an optional badge.
 */
package com.movie.heaven.ui.box_index;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.index.BoxIndexRecyclerBean;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.util.ImageUtils;
import app.util.StringUtils;

import java.util.List;

/**
 * 首页-游戏明细
 */
public class BoxIndexRecyclerAdapter extends BaseQuickAdapter<BoxIndexRecyclerBean.BoxIndexItem, BaseViewHolder> implements LoadMoreModule {

    public BoxIndexRecyclerAdapter(int type, @Nullable List<BoxIndexRecyclerBean.BoxIndexItem> data) {
        super(type == 0 ? R.layout.item_box_index_recycler_item_h : R.layout.item_box_index_recycler_item_g, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxIndexRecyclerBean.BoxIndexItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The count is joined with the suffix, so a play number of 120 shows "120人在玩".
        helper.setText(R.id.tv_title_count, item.getPlayNumber() + "人在玩");

        helper.setText(R.id.tv_socre, item.getScore());
        ImageUtils.loadImage(getContext(), item.getThumb(), helper.getView(R.id.img_content));
        View view = helper.getView(R.id.rl_bridge);
        // Whether the badge shows depends only on bridge2. bridge1 and bridge2 are written only
        // when the badge is shown, and a hidden badge keeps its old text out of sight.
        if (StringUtils.isEmpty(item.getBridge2())) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_bridge, item.getBridge1());
            helper.setText(R.id.tv_bridge_text, item.getBridge2());
        }
    }
}
