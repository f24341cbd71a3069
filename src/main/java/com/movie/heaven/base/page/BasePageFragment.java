/*
 * Fragment half of the paging pair: each hook hands off to the PageHelper that setLayoutManager
 * creates, so any hook called earlier throws on the still-null helper.
 */
package com.movie.heaven.base.page;

import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.base.mvp.BaseFragment;

import java.util.List;

/**
 * Fragment with one paged list. setLayoutManager (called first in initView) joins the adapter, swipe
 * refresh and load-more; a swipe reloads from the first page. Pages end in onPageLoaded or
 * onPageLoadFailed.
 *
 * @param <P> the fragment's model
 * @param <T> the row type
 */
public abstract class BasePageFragment<P, T> extends BaseFragment implements PageHelper.Page {
    /**
     * Stays null until setLayoutManager; refreshData takes the page to load from helper.page.
     */
    public PageHelper helper;

    /** Loads the next page; by default there is none. */
    public void loadMoreData() {
        // The true argument makes the library hide the end footer.
        getAdapter().getLoadMoreModule().loadMoreEnd(true);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Calling this again replaces the helper, so paging restarts at FIRST_PAGE.
        helper = new PageHelper(this, layoutManager);
        initRefresh();
    }

    public void initRefresh() {
        helper.listenToSwipe();
    }

    public void onEmptyClick() {
        helper.reloadFirstPage();
    }

    public void onPageLoaded(List<T> list) {
        helper.onLoaded(list);
    }

    public void onPageLoadFailed() {
        helper.onFailed();
    }
}
