/*
 * Drives BasePageActivity's paging logic through ListScreen. ListScreen builds its RecyclerView
 * and SwipeRefreshLayout in code and records, in requested, the page number each refresh or
 * load-more asks for. Tests feed results straight into onPageLoaded and onPageLoadFailed instead
 * of a network. They then check the adapter data, the LoadMoreStatus of RowAdapter's load-more
 * module and helper.page.
 */
package com.movie.heaven.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePageActivityTest {

    /**
     * Implements LoadMoreModule so that getLoadMoreModule, which status() reads, is available.
     * Each row binds its string to text1 of a platform list layout.
     */
    public static class RowAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        public RowAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    public static class ListScreen extends BasePageActivity<Object, String> {
        /**
         * Page numbers in request order. refreshData records helper.page as it is, and
         * loadMoreData increments it first.
         */
        final List<Integer> requested = new ArrayList<>();
        final RowAdapter adapter = new RowAdapter();
        RecyclerView recycler;
        SwipeRefreshLayout swipe;

        @Override
        public int getLayoutId() {
            return R.layout.view_recycler_empty;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            recycler = new RecyclerView(this);
            swipe = new SwipeRefreshLayout(this);
            setLayoutManager(new MyLinearLayoutManager(this));
            // Called during setup, so requested always starts with page 1.
            refreshData();
        }

        @Override
        public BaseQuickAdapter getAdapter() {
            return adapter;
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recycler;
        }

        @Override
        public SwipeRefreshLayout getSwipeRefreshLayout() {
            return swipe;
        }

        @Override
        public void refreshData() {
            // Does not reset helper.page itself; the return to 1 after onEmptyClick comes from the
            // base class.
            requested.add(helper.page);
        }

        @Override
        public void loadMoreData() {
            requested.add(++helper.page);
        }
    }

    private static ListScreen screen() {
        return Robolectric.buildActivity(ListScreen.class).setup().get();
    }

    private static LoadMoreStatus status(ListScreen s) {
        return s.adapter.getLoadMoreModule().getLoadMoreStatus();
    }

    @Test
    public void pagesAppendUntilAnEmptyPageEndsLoadMore() {
        ListScreen s = screen();
        s.onPageLoaded(Arrays.asList("a", "b"));
        s.loadMoreData();
        s.onPageLoaded(Collections.singletonList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), s.adapter.getData());
        assertEquals(LoadMoreStatus.Complete, status(s));

        s.loadMoreData();
        s.onPageLoaded(Collections.emptyList());
        assertEquals(Arrays.asList(1, 2, 3), s.requested);
        assertEquals(3, s.adapter.getData().size());
        assertEquals(LoadMoreStatus.End, status(s));
    }

    @Test
    public void failedPageIsAskedAgainAndEmptyClickStartsOver() {
        ListScreen s = screen();
        s.onPageLoaded(Arrays.asList("a", "b"));
        s.loadMoreData();
        s.onPageLoadFailed();
        assertEquals(LoadMoreStatus.Fail, status(s));
        s.loadMoreData();
        assertEquals(Arrays.asList(1, 2, 2), s.requested);

        // onEmptyClick asks for page 1 again (requested[3]). The loaded page replaces the old rows
        // rather than appending, and it stops the refresh spinner.
        s.swipe.setRefreshing(true);
        s.onEmptyClick();
        s.onPageLoaded(Collections.singletonList("z"));
        assertEquals(Integer.valueOf(1), s.requested.get(3));
        assertEquals(Collections.singletonList("z"), s.adapter.getData());
        assertFalse(s.swipe.isRefreshing());
    }

    @Test
    public void failedFirstPageShowsTheFailureInTheEmptyView() {
        ListScreen s = screen();
        assertFalse(s.adapter.hasEmptyView());
        s.onPageLoadFailed();
        assertTrue(s.adapter.hasEmptyView());
        assertEquals(1, s.helper.page);
        TextView message = s.adapter.getEmptyLayout().findViewById(R.id.tv_empty_message);
        assertEquals("加载失败", message.getText().toString());
    }
}
