/*
 * Binds one sign-in task row. It shows the reward amount in a font loaded from the app assets, and
 * the task text with an over/limit counter. The action button's label comes from the received and
 * carried-out flags.
 */
package com.movie.heaven.ui.box_sign;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.sign.SignActivityTaskBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BoxSignTaskAdapter extends BaseQuickAdapter<SignActivityTaskBean, BaseViewHolder> implements LoadMoreModule {
    public BoxSignTaskAdapter(@Nullable List<SignActivityTaskBean> data) {
        super(R.layout.item_box_sign_task, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SignActivityTaskBean item) {
        TextView tv_money = holder.getView(R.id.tv_money);
        // The font is loaded on every bind, and the asset name must match the bundled file
        // exactly.
        tv_money.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DIN Alternate Bold 2.ttf"));
        // Concatenating with "" turns the reward into text, so a numeric value is not taken as a
        // string resource id.
        tv_money.setText(item.getRewardMoney() + "");
        // Example: over 2 and limit 5 append "  (2/5)" after the message.
        holder.setText(R.id.tv_ruel, item.getMsgString() + "  (" + item.getOver() + "/" + item.getLimit() + ")");

        TextView tv_btn = holder.getView(R.id.tv_btn);

        // Received takes priority and shows the grey style. Otherwise, carried out offers the
        // reward and anything else prompts to do the task, both orange.
        if (item.isReceive()) {
            tv_btn.setText("已完成");
            tv_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_d_5));
        } else {
            if (item.isCarryOut()) {
                tv_btn.setText("领取奖励");
                tv_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_box_orange_sign));
            } else {
                tv_btn.setText("去完成");
                tv_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_box_orange_sign));
            }
        }


    }
}
