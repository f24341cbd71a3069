/*
 * Binds each amount entry to a grid tile. The tile's background and text colors follow the entry's
 * click flag, which the activity sets on tap, and an optional label is shown only when the entry
 * has text.
 */
package com.movie.heaven.ui.box_tixian;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.BoxTixianBean;

import app.util.StringUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BoxTixianAdapter extends BaseQuickAdapter<BoxTixianBean.Data, BaseViewHolder> implements LoadMoreModule {


    public BoxTixianAdapter(@Nullable List<BoxTixianBean.Data> data) {
        super(R.layout.item_box_tixian, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxTixianBean.Data item) {
        // Both branches set the background and both text colors, so a recycled tile never keeps
        // the previous entry's selected or normal look.
        RelativeLayout rlBg = helper.getView(R.id.root);
        TextView tvMoney = helper.getView(R.id.tv_money);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DIN Alternate Bold 2.ttf");
        tvMoney.setTypeface(typeface);
        tvMoney.setText(item.getMoney());
        TextView tvYuan = helper.getView(R.id.tv_yuan);
        if (item.isClick()) {
            rlBg.setBackgroundResource(R.mipmap.box_ic_withdraw_select);
            tvMoney.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvYuan.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            rlBg.setBackgroundResource(R.mipmap.box_ic_withdraw_normal);
            tvMoney.setTextColor(getContext().getResources().getColor(R.color.app_text_424242));
            tvYuan.setTextColor(getContext().getResources().getColor(R.color.app_text_424242));
        }
        TextView tvNewPeople = helper.getView(R.id.tv_new_people);
        // A non-empty text shows the small label. Otherwise INVISIBLE hides it but keeps its space
        // in the layout, unlike GONE, so tiles with and without it keep the same arrangement.
        if (!StringUtils.isEmpty(item.getText())) {
            tvNewPeople.setText(item.getText());
            tvNewPeople.setVisibility(View.VISIBLE);
        } else {
            tvNewPeople.setVisibility(View.INVISIBLE);
        }
    }
}
