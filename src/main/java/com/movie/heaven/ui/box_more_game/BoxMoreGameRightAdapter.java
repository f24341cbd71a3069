/*
 * Renders the game column as a mixed list: header rows carry a category title and item rows carry
 * a game's image, title, score and play count. The row layout is chosen by each entity's item
 * type, so the type a bean reports must match its class or the cast in convert fails.
 */
package com.movie.heaven.ui.box_more_game;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.more_game.BoxMoreGameRightItemBean;
import com.movie.heaven.been.box.more_game.BoxMoreGameRightTitleBean;
import com.movie.heaven.widget.RoundImageView;

import app.util.ImageUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BoxMoreGameRightAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements LoadMoreModule {
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_ITEM = 1;

    public BoxMoreGameRightAdapter(List<MultiItemEntity> data) {
        super(data);
        // Registers one layout per type constant; the activity builds lists of exactly these two
        // kinds, a title bean first and game beans after.
        addItemType(ITEM_TYPE_TITLE, R.layout.item_box_more_game_right_title);
        addItemType(ITEM_TYPE_ITEM, R.layout.item_box_more_game_right_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Types other than the two constants bind nothing.
        switch (item.getItemType()) {
            case ITEM_TYPE_TITLE://type
                bindTitle(helper, (BoxMoreGameRightTitleBean) item);
                break;

            case ITEM_TYPE_ITEM://data
                bindItem(helper, (BoxMoreGameRightItemBean) item);
                break;
        }
    }

    private void bindItem(BaseViewHolder helper, BoxMoreGameRightItemBean item) {
        RoundImageView img_content = helper.getView(R.id.img_content);
        ImageUtils.loadImage(getContext(), item.getImg(), img_content);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_socre, item.getSocre());
        // The count is joined to a fixed suffix, so a count of 12 shows as 12 followed by that
        // text.
        helper.setText(R.id.tv_title_count, item.getPlayCount() + "人在玩");
    }

    private void bindTitle(BaseViewHolder helper, BoxMoreGameRightTitleBean item) {
        helper.setText(R.id.tv_title, item.getTypeTitle());
    }
}
