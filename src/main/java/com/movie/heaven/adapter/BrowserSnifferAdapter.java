/*
 * Binds sniffed video entries to item_browser_sniffer rows in a list that supports load-more.
 */
package com.movie.heaven.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.sniffer.xwebview.been.SnifferVideoInfoBeen;

import java.util.List;

/**
 * One sniffed video: its format tag and URL. Videos already opened are shown in a lighter colour.
 */
public class BrowserSnifferAdapter extends BaseQuickAdapter<SnifferVideoInfoBeen, BaseViewHolder> implements LoadMoreModule {

    public BrowserSnifferAdapter(@Nullable List<SnifferVideoInfoBeen> data) {
        super(R.layout.item_browser_sniffer, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SnifferVideoInfoBeen item) {
        // The format tag is shown in upper case, so m3u8 appears as M3U8.
        helper.setText(R.id.tv_format, item.getVideoFormat().toUpperCase());
        helper.setText(R.id.tv_url, item.getVideoUrl());
        // The colour is taken from isClick each time a row is bound, so a changed flag shows on
        // the row's next bind.
        helper.setTextColor(R.id.tv_url, ContextCompat.getColor(getContext(),
                item.isClick() ? R.color.browser_text_clicked : R.color.browser_text));
    }
}
