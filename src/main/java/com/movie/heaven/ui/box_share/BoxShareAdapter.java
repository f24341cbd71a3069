/*
 * Binds each friend in the invite list to item_box_share: avatar, nickname, and three reward
 * tiers, each with an amount and a number of minutes. Taps on each tier's icon, bridge and time
 * views are registered as child clicks, which BoxShareListFragment maps back to tier index 0, 1 or
 * 2.
 */
package com.movie.heaven.ui.box_share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.BoxShareBean;
import com.movie.heaven.widget.NiceImageView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.util.ImageUtils;

import java.util.List;

public class BoxShareAdapter extends BaseQuickAdapter<BoxShareBean, BaseViewHolder> implements LoadMoreModule {

    public BoxShareAdapter(@Nullable List<BoxShareBean> data) {
        super(R.layout.item_box_share, data);
        // Nine ids, three per tier. They must match the switch cases in the fragment's child-click
        // listener, or a tap on that tier is ignored.
        addChildClickViewIds(R.id.iv_ico_1,R.id.rl_bridge_1, R.id.tv_time_1,R.id.iv_ico_2,R.id.rl_bridge_2, R.id.tv_time_2,R.id.iv_ico_3,R.id.rl_bridge_3, R.id.tv_time_3);
    }



    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxShareBean item) {
        NiceImageView nivTouXiang = helper.getView(R.id.iv_touxiang);

        // The avatar is loaded from the bean's URL into the rounded image view each time the row
        // is bound.
        ImageUtils.loadImage(getContext(), item.getHeadImg(), nivTouXiang);
        helper.setText(R.id.tv_name, item.getNickname());

        List<BoxShareBean.GameDurationLists> list = item.getGameDurationLists();
        // Tiers are shown only when there are at least three; entries after index 2 are never
        // shown.
        if (list.size() >= 3) {

            helper.setText(R.id.tv_money_1, list.get(0).getMoney() + "元");
            helper.setText(R.id.tv_money_2, list.get(1).getMoney() + "元");
            helper.setText(R.id.tv_money_3, list.get(2).getMoney() + "元");

            helper.setText(R.id.tv_time_1, list.get(0).getDuration() + "分钟");
            helper.setText(R.id.tv_time_2, list.get(1).getDuration() + "分钟");
            helper.setText(R.id.tv_time_3, list.get(2).getDuration() + "分钟");

        } else {
            // All six fields are cleared so a recycled row does not show another friend's amounts.
            // The fragment also ignores taps on such rows.
            helper.setText(R.id.tv_money_1, "").setText(R.id.tv_money_2, "").setText(R.id.tv_money_3, "")
                    .setText(R.id.tv_time_1, "").setText(R.id.tv_time_2, "").setText(R.id.tv_time_3, "");
        }

    }
}
