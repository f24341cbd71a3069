/*
 * An adapter for the banner's character row. Each String item, one character of the total money as
 * split by BoxIndexAdapter, is written into tv_content_title of a box_item_index_play_count cell.
 */
package com.movie.heaven.ui.box_index;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BoxIndexCountAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public BoxIndexCountAdapter(@Nullable List<String> data) {
        super(R.layout.box_item_index_play_count, data);
    }
    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Each item is a single character, so a cell shows one digit or symbol.
        helper.setText(R.id.tv_content_title, item);
    }
}
