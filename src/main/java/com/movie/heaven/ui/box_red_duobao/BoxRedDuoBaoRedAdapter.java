/*
 * Binds each BoxRedDuoBaoRedBean into one row of box_item_red_duo_bao_top, showing its title
 * rendered from HTML, its count with an "x" in front, and an open or closed box icon picked by
 * isOpen(). LoadMoreModule lets the BaseQuickAdapter library attach its load-more behavior to this
 * list.
 */
package com.movie.heaven.ui.box_red_duobao;

import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.red_duobao.BoxRedDuoBaoRedBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BoxRedDuoBaoRedAdapter extends BaseQuickAdapter<BoxRedDuoBaoRedBean, BaseViewHolder> implements LoadMoreModule {

    public BoxRedDuoBaoRedAdapter(@Nullable List<BoxRedDuoBaoRedBean> data) {
        super(R.layout.box_item_red_duo_bao_top, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxRedDuoBaoRedBean item) {

        // The title is parsed as HTML, so any markup in it styles the text instead of showing up
        // as literal tags.
        helper.setText(R.id.tv_money, Html.fromHtml(item.getTitle()));
        helper.setText(R.id.tv_number, "x" + item.getNumber());


        ImageView imageView = helper.getView(R.id.iv_ico);

        // Both branches set an image, so a recycled row never keeps the icon of the item it showed
        // before.
        if (item.isOpen()) {
            imageView.setImageResource(R.mipmap.box_ic_task_box_open);
        } else {
            imageView.setImageResource(R.mipmap.box_ic_task_box_close);
        }
    }
}
