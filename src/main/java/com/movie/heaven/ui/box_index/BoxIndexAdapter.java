/*
 * A multi-type adapter for the home list. Item type 0 binds a BoxIndexBannerBean: a title, a
 * number, and a horizontal row of one-character cells split from the total money. Item type 1
 * binds a BoxIndexRecyclerBean as a titled nested list, either horizontal or a two-column grid.
 * Taps inside a nested list go out through the ItemClickListener set with setItemClickListener.
 * Taps on the view ids registered in the constructor reach the outer adapter's child-click
 * listener.
 */
package com.movie.heaven.ui.box_index;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.base.page.GlideRecyclerView;
import com.movie.heaven.base.page.MyGridLayoutManager;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.box.index.BoxIndexBannerBean;
import com.movie.heaven.been.box.index.BoxIndexRecyclerBean;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BoxIndexAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{
    /**
     * These values must match what each item's getItemType returns, or convert binds nothing for
     * that item.
     */
    public final static int TYPE_BANNER = 0;
    public final static int TYPE_RECYCLER = 1;

    public BoxIndexAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each type maps to its own row layout.
        addItemType(TYPE_BANNER,    R.layout.item_box_index_banner);
        addItemType(TYPE_RECYCLER,  R.layout.item_box_index_recycler);
        // Only views with these ids raise OnItemChildClickListener events, so a new button id must
        // be added here to be handled.
        addChildClickViewIds(
                R.id.tv_title_more,
                R.id.btn_fuli,
                R.id.btn_qiandao,
                R.id.btn_paihang,
                R.id.btn_more,
                R.id.rl_goto_play
        );
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_BANNER:
                // An item whose type and class disagree is skipped, and its row keeps whatever the
                // layout or a recycled view already shows.
                if (item instanceof BoxIndexBannerBean) {
                    bindBannerItem(holder, (BoxIndexBannerBean) item);
                }
                break;
            case TYPE_RECYCLER:
                if (item instanceof BoxIndexRecyclerBean) {
                    bindRecyclerItem(holder, (BoxIndexRecyclerBean) item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定recycler类型数据
     * @param holder
     * @param item  数据源
     */
    private void bindRecyclerItem(BaseViewHolder holder, BoxIndexRecyclerBean item) {
        // A new layout manager and adapter are built on every bind, so a recycled row drops its
        // earlier nested list state.
        GlideRecyclerView recyclerView = holder.getView(R.id.recycler);
        // 方向：0 为横向列表，其余为网格
        if (item.getDirection() == 0) {
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 2);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            gridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // Nested scrolling is turned off so the outer list handles scroll gestures.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        ImageView icon = holder.getView(R.id.iv_ico);

        icon.setVisibility(item.getDirection() == 0 ? View.VISIBLE  : View.GONE);
        holder.setText(R.id.tv_title, item.getTitle());
        // adapter
        final BoxIndexRecyclerAdapter mAdapter = new BoxIndexRecyclerAdapter(
                item.getDirection(),    // 方向
                item.getBoxIndexItems() // 数据源
        );

        recyclerView.setAdapter(mAdapter);
        // A listener is attached to each newly built nested adapter, so each nested list has one
        // handler.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof BoxIndexRecyclerAdapter) {
                    BoxIndexRecyclerAdapter mAdapter = (BoxIndexRecyclerAdapter) adapter;
                    // 通知外部点击事件监听器
                    if (itemClickListener != null) {
                        // getItem returns the row's BoxIndexItem at the tapped position in the
                        // nested list.
                        BoxIndexRecyclerBean.BoxIndexItem dataItem = (BoxIndexRecyclerBean.BoxIndexItem) adapter.getItem(position);
                        itemClickListener.onItemClick(
                                mAdapter,
                                dataItem
                        );
                    }
                }
            }
        });
    }

    private void bindBannerItem(BaseViewHolder holder, BoxIndexBannerBean item) {
        holder.setText(R.id.tv_play_count_title, item.getTitle());
        holder.setText(R.id.tv_money, item.getNumber());

        // The banner's count list is always horizontal, one cell per character.
        GlideRecyclerView recyclerView = holder.getView(R.id.recycler_count);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        String number = item.getTotalMoney();
        // With empty total money, no new adapter is set on the count list.
        if (!StringUtils.isEmpty(number)) {
            // Splitting on "" gives one string per character; for example, "1024" becomes four
            // cells "1", "0", "2", "4". The isEmpty check drops any empty entry the split
            // produces.
            String[] counts = number.split("");
            List<String> countArray = new ArrayList<>();
            for (String c : counts) {
                if (!StringUtils.isEmpty(c)) {
                    countArray.add(c);
                }
            }
            final BoxIndexCountAdapter mAdapter = new BoxIndexCountAdapter(countArray);
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * The callback receives the nested adapter and the tapped game item instead of a position.
     */
    public interface ItemClickListener {
        void onItemClick(BoxIndexRecyclerAdapter adapter, BoxIndexRecyclerBean.BoxIndexItem item);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
