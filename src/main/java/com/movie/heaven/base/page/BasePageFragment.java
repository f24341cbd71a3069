package com.movie.heaven.base.page;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.movie.heaven.base.mvp.BaseFragment;
import com.movie.heaven.base.page.empty.RecyclerEmptyView;

import java.util.List;

/**
 * Fragment with one paged list. setLayoutManager (called first in initView) joins the adapter, swipe
 * refresh and load-more; a swipe reloads from the first page. Pages end in onPageLoaded or
 * onPageLoadFailed.
 *
 * @param <P> the fragment's model
 * @param <T> the row type
 */
public abstract class BasePageFragment<P, T> extends BaseFragment {
    public PageHelper helper;

    public abstract BaseQuickAdapter getAdapter();

    public abstract RecyclerView getRecyclerView();

    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    /** Loads helper.page. */
    public abstract void refreshData();

    /** Loads the next page; by default there is none. */
    public void loadMoreData() {
        getAdapter().getLoadMoreModule().loadMoreEnd(true);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        BaseQuickAdapter adapter = getAdapter();
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(adapter);
        helper = new PageHelper(adapter, getSwipeRefreshLayout(), new RecyclerEmptyView(requireContext(), "", v -> onEmptyClick()));
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);
        }
        initRefresh();
    }

    public void initRefresh() {
        SwipeRefreshLayout swipe = getSwipeRefreshLayout();
        if (swipe != null) swipe.setOnRefreshListener(this::reloadFirstPage);
    }

    public void onEmptyClick() {
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        helper.page = PageHelper.FIRST_PAGE;
        refreshData();
    }

    public void onPageLoaded(List<T> list) {
        helper.onLoaded(list);
    }

    public void onPageLoadFailed() {
        helper.onFailed();
    }
}
