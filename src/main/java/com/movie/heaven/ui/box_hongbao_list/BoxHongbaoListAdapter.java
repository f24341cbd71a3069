/*
 * A row adapter for the record list. Each Data item fills the title from its remarks, the time,
 * and the money. The money gets a "+" prefix when getType() equals "1" and "-" for any other type;
 * for example, type "1" with money "5.00" shows "+5.00", and type "2" shows "-5.00".
 */
package com.movie.heaven.ui.box_hongbao_list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.BoxHongbaoBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BoxHongbaoListAdapter extends BaseQuickAdapter<BoxHongbaoBean.Data, BaseViewHolder> implements LoadMoreModule {
    public BoxHongbaoListAdapter(@Nullable List<BoxHongbaoBean.Data> data) {
        super(R.layout.item_box_hongbao_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxHongbaoBean.Data item) {
        helper.setText(R.id.tv_title, item.getRemarks());
        helper.setText(R.id.tv_time, item.getCreatedAt());
        // getType() must not be null, because equals is called on it.
        if (item.getType().equals("1")) {
            helper.setText(R.id.tv_money, "+" + item.getMoney());
        } else {
            helper.setText(R.id.tv_money, "-" + item.getMoney());
        }
    }
}
