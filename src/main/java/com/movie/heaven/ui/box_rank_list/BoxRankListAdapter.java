/*
 * Binds one leaderboard entry per row. Ranks 1, 2 and 3 show a medal image in place of the number.
 * Every row shows the avatar, nickname, formatted duration and reward followed by 元.
 */
package com.movie.heaven.ui.box_rank_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.rank_list.BoxRankListBean;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.util.ImageUtils;
import app.util.TimeUtils;

import java.util.List;

public class BoxRankListAdapter extends BaseQuickAdapter<BoxRankListBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * Uses the row layout and the given list; the activity passes null.
     */
    public BoxRankListAdapter(@Nullable List<BoxRankListBean> data) {
        super(R.layout.item_box_rank_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxRankListBean item) {
        TextView tvRank = helper.getView(R.id.tv_rank);
        ImageView ivRank = helper.getView(R.id.iv_rank);
        // Both visibilities are set in every branch because rows are recycled. A row reused from
        // rank 2 for rank 7 must hide the medal and show the number again.
        if (item.getRank() == 1) {
            ivRank.setImageResource(R.mipmap.box_ic_rank1);
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
        } else if (item.getRank() == 2) {
            ivRank.setImageResource(R.mipmap.box_ic_rank2);
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
        } else if (item.getRank() == 3) {
            ivRank.setImageResource(R.mipmap.box_ic_rank3);
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_rank, String.valueOf(item.getRank()));
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
        }
        ImageUtils.loadImage(getContext(),item.getHeadImg(),helper.getView(R.id.iv_touxiang));
        helper.setText(R.id.tv_user, item.getNickname());
        // Uses the same scaling as the header: a duration of 90 is formatted from 90000.
        helper.setText(R.id.tv_time, TimeUtils.formatDuration(item.getGame_duration() * 1000));
        helper.setText(R.id.tv_reward, item.getReward() + "元");


    }
}
