/*
 * Binds one doubled-reward card. Only days 7, 15 and 25 get a title background. The card then
 * shows the date, the clock-in and task counters as value/limit, and a lock label with an icon
 * that appears only while locked.
 */
package com.movie.heaven.ui.box_sign;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.sign.SignActivityDoubleBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BoxSignDoubleAdapter extends BaseQuickAdapter<SignActivityDoubleBean, BaseViewHolder> implements LoadMoreModule {
    public BoxSignDoubleAdapter(@Nullable List<SignActivityDoubleBean> data) {
        super(R.layout.item_box_sign_double, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SignActivityDoubleBean item) {
        // Any other day value leaves ll_title's background as it was, from the layout or an
        // earlier binding of this holder.
        switch (item.getDay()) {
            case 7:
                holder.setBackgroundResource(R.id.ll_title, R.mipmap.box_ic_seven);
                break;
            case 15:
                holder.setBackgroundResource(R.id.ll_title, R.mipmap.box_ic_fifteen);
                break;
            case 25:
                holder.setBackgroundResource(R.id.ll_title, R.mipmap.box_ic_twenty_five);
                break;
        }

        holder.setText(R.id.tv_title2, "(" + item.getDate() + ")");
        // Example: 3 clock-ins against a limit of 7 display as "3/7".
        holder.setText(R.id.tv_num_value, item.getClockInNumber() + "/" + item.getClockInLimit());
        holder.setText(R.id.tv_wancheng_value, item.getTaskOverNumber() + "/" + item.getTaskOverLimit());
        holder.setText(R.id.tv_is_locking, item.isUnlock() ? "已解锁" : "未解锁");
        ImageView iv_is_locking = holder.getView(R.id.iv_is_locking);
        // Both branches set the same icon; only its visibility tells locked from unlocked.
        if (item.isUnlock()) {
            iv_is_locking.setImageResource(R.mipmap.box_ic_locking);
            iv_is_locking.setVisibility(View.GONE);
        } else {
            iv_is_locking.setImageResource(R.mipmap.box_ic_locking);
            iv_is_locking.setVisibility(View.VISIBLE);
        }

    }
}
