/*
 * Owner screens build one helper in setLayoutManager and report each finished load back to
 * onLoaded or onFailed; the helper never fetches data itself but calls owner.refreshData or
 * owner.loadMoreData and waits for the owner's answer. page is the shared state: reloadFirstPage
 * resets it, onLoaded reads it to choose between replacing and appending rows, and onFailed steps
 * a later page back.
 */
package com.movie.heaven.base.page;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.movie.heaven.R;
import com.movie.heaven.base.page.empty.RecyclerEmptyView;

import java.util.List;

/**
 * Page state of a paged list: the page being loaded, and how a loaded or failed page reaches the
 * adapter, the swipe spinner, load-more and the empty view. Serves BasePageActivity and
 * BasePageFragment.
 */
public class PageHelper {
    public static final int FIRST_PAGE = 1;
    /**
     * Nothing in this class raises it; a later page is whatever value the owner set before
     * loading, and onLoaded treats any value other than FIRST_PAGE as one.
     */
    public int page = FIRST_PAGE;

    /** The hooks of a paged screen. */
    public interface Page {
        BaseQuickAdapter getAdapter();

        RecyclerView getRecyclerView();

        SwipeRefreshLayout getSwipeRefreshLayout();

        /** Loads helper.page. */
        void refreshData();

        void loadMoreData();

        void onEmptyClick();
    }

    private final Page owner;
    private final BaseQuickAdapter adapter;
    private final SwipeRefreshLayout swipe;
    private final RecyclerEmptyView emptyView;

    /** Joins the owner's adapter and list, load-more and empty view. */
    PageHelper(Page owner, RecyclerView.LayoutManager layoutManager) {
        this.owner = owner;
        // Adapter and swipe layout are read once here and kept in final fields, so swapping the
        // owner's adapter later leaves this helper bound to the old one.
        adapter = owner.getAdapter();
        swipe = owner.getSwipeRefreshLayout();
        RecyclerView recyclerView = owner.getRecyclerView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The empty view is built now but attached only on the first answer; passing no message
        // makes it use its default text.
        emptyView = new RecyclerEmptyView(recyclerView.getContext(), "", v -> owner.onEmptyClick());
        // Load-more is wired only for adapters that implement the library's LoadMoreModule; other
        // adapters get no next-page callback, and onLoaded skips the footer calls for them too.
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(owner::loadMoreData);
        }
    }

    /** A swipe reloads from the first page. */
    void listenToSwipe() {
        // A null swipe layout means no pull-to-refresh; the first page is then reloaded only
        // through the empty view's button or the owner.
        if (swipe != null) swipe.setOnRefreshListener(this::reloadFirstPage);
    }

    void reloadFirstPage() {
        // Reset before refreshData so the owner fetches page 1 and the answer replaces rows rather
        // than appending them.
        page = FIRST_PAGE;
        owner.refreshData();
    }

    /** The first page replaces the rows, later pages are appended; an empty later page ends load-more. */
    @SuppressWarnings("unchecked")
    public void onLoaded(List<?> list) {
        // The spinner is stopped for every answer, whether first or later page.
        stopRefreshing();
        boolean empty = list == null || list.isEmpty();
        // Example: page 1 with 20 rows replaces the list; page 3 with 20 rows appends; page 3 with
        // 0 rows leaves the rows untouched.
        if (page == FIRST_PAGE) {
            // Passing null resets the empty view to its default text, undoing a failure message
            // left by an earlier first-page load.
            showEmptyView(null);
            // An empty first page still goes through setList so the old rows are cleared.
            adapter.setList(list);
        } else if (!empty) {
            adapter.addData(list);
        }
        if (adapter instanceof LoadMoreModule) {
            // Empty first page: loadMoreEnd(true) hides the footer and the empty view speaks.
            // Empty later page: loadMoreEnd(false) shows the end footer. Any non-empty page, even
            // a short one, only completes, so one more request is made before the end shows.
            if (empty) adapter.getLoadMoreModule().loadMoreEnd(page == FIRST_PAGE);
            else adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /** A failed later page is taken back so the next load-more asks for it again. */
    public void onFailed() {
        stopRefreshing();
        // Example: page 3 fails, page drops to 2, the rows of pages 1 and 2 stay and the footer
        // shows its fail state.
        if (page > FIRST_PAGE) {
            page--;
            if (adapter instanceof LoadMoreModule) adapter.getLoadMoreModule().loadMoreFail();
        } else {
            // A failed first page keeps any rows already present and puts the load-failed text
            // into the empty view.
            showEmptyView(emptyView.getContext().getString(R.string.coreui_load_failed));
        }
    }

    /** The empty view is set once the first page answers, so it does not show while loading. */
    private void showEmptyView(String message) {
        emptyView.setMessage(message);
        // hasEmptyView keeps the view from being attached twice; setMessage above updates its text
        // either way.
        if (!adapter.hasEmptyView()) adapter.setEmptyView(emptyView);
    }

    private void stopRefreshing() {
        if (swipe != null) swipe.setRefreshing(false);
    }
}
