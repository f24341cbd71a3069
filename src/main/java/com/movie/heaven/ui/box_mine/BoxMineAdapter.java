/*
 * Binds the mine page's rows by their concrete class: a BoxMineTopUserBean becomes the header with
 * avatar and formatted figures, and a BoxMineLatelyPlayingBean becomes a horizontal strip with an
 * adapter of its own, built anew on every bind. The item types 0 and 2 only select the layouts.
 * convert dispatches with instanceof, so a row of any other class is left unbound. A game tap is
 * passed to the listener from setGameClickListener, read when the tap happens.
 */
package com.movie.heaven.ui.box_mine;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.box.mine.BoxMineLatelyPlayingBean;
import com.movie.heaven.been.box.mine.BoxMineTopUserBean;

import app.util.ImageUtils;

import java.util.List;

/**
 * Mine list: the user header (item type 0) and the recently played games (item type 2), the games
 * in a nested horizontal list.
 */
public class BoxMineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Values the row beans must report as their item type for addItemType to map them to these
     * layouts.
     */
    public final static int TYPE_TOP_USER = 0;
    public final static int TYPE_LATELY_PLAYING = 2;

    public BoxMineAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TOP_USER, R.layout.item_box_mine_top_user);
        addItemType(TYPE_LATELY_PLAYING, R.layout.item_box_mine_lately_playing);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // Dispatch is by class, not by the holder's view type, so a bean's reported type and its
        // class must agree or layout and binding will not match.
        if (item instanceof BoxMineTopUserBean) {
            bindTopUser(holder, (BoxMineTopUserBean) item);
        } else if (item instanceof BoxMineLatelyPlayingBean) {
            bindLatelyPlaying(holder, (BoxMineLatelyPlayingBean) item);
        }
    }

    private void bindTopUser(BaseViewHolder holder, BoxMineTopUserBean user) {
        ImageUtils.loadImage(getContext(), user.getHeadImg(), holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_nickname, user.getNickname());
        // Each figure goes through its own string resource as the single format argument.
        holder.setText(R.id.tv_id, getContext().getString(R.string.box_mine_id, user.getId()));
        holder.setText(R.id.tv_money, getContext().getString(R.string.box_mine_money, user.getMoneyBalance()));
        holder.setText(R.id.tv_game_time, getContext().getString(R.string.box_mine_game_time, user.getGameDuration()));
        holder.setText(R.id.tv_invitation_code, getContext().getString(R.string.box_mine_invitation_code, user.getInvitationCode()));
        holder.setText(R.id.tv_invite_number, getContext().getString(R.string.box_mine_invite_number, user.getInviteNumber()));
    }

    private void bindLatelyPlaying(BaseViewHolder holder, BoxMineLatelyPlayingBean item) {
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        // A new layout manager and adapter are made each time this row binds, so a recycled holder
        // never shows an earlier row's games.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Nested scrolling is off, so this strip does not pass its scroll on to the outer vertical
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        BaseQuickAdapter<BoxMineLatelyPlayingBean.BoxPlayingItem, BaseViewHolder> games =
                new BaseQuickAdapter<BoxMineLatelyPlayingBean.BoxPlayingItem, BaseViewHolder>(R.layout.item_box_mine_playing, item.getBoxPlayingItems()) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, BoxMineLatelyPlayingBean.BoxPlayingItem game) {
                        ImageUtils.loadImage(getContext(), game.getIcon(), helper.getView(R.id.iv_icon));
                    }
                };
        games.setOnItemClickListener((adapter, view, position) -> {
            // position belongs to the inner games adapter, so getItem is asked of games, not of
            // this adapter.
            if (gameClickListener != null) gameClickListener.onGameClick(games.getItem(position));
        });
        recyclerView.setAdapter(games);
    }

    public interface GameClickListener {
        void onGameClick(BoxMineLatelyPlayingBean.BoxPlayingItem item);
    }

    private GameClickListener gameClickListener;

    public void setGameClickListener(GameClickListener gameClickListener) {
        this.gameClickListener = gameClickListener;
    }
}
