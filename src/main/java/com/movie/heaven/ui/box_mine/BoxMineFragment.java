/*
 * Runs the mine tab as a BasePageFragment page. initView sets a vertical layout manager and calls
 * refreshData. refreshData fires the user and recent-games requests with one shared body and zips
 * the two replies into the row list. The list reaches onPageLoaded only after both replies arrive,
 * and the adapter made lazily in getAdapter is reused for every reload.
 */
package com.movie.heaven.ui.box_mine;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.base.page.BasePageFragment;
import com.movie.heaven.base.page.GlideRecyclerView;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.box.mine.BoxMineLatelyPlayingBean;

import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;
import app.util.BrowserUtils;
import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Mine tab of the game-box style: the user header and the recently played games, loaded together,
 * so a failure of either call shows the load-failed view.
 */
public class BoxMineFragment extends BasePageFragment {
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    public BoxMineAdapter adapter;

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created on the first call and kept, so the base page and the game listener always share
        // one adapter.
        if (adapter == null) {
            adapter = new BoxMineAdapter(null);
            // A game tap opens it the way the home tab does, with its game id.
            adapter.setGameClickListener(item -> BrowserUtils.openGame(item.getUrl(), item.getGameId()));
        }
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout manager is set before the first load, so the first rows already have one.
        setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        refreshData();
    }

    @Override
    public void refreshData() {
        // One body serves both requests, built from the current user's parameters at the time of
        // each refresh.
        RequestBody body = RequestBodyUtils.toRequestBody(UserUtils.getUserParams());
        // zip pairs one reply from each call, and the combiner runs only when both have emitted.
        Observable.zip(BoxApiProxy.getInstance().getMineTopUser(body), BoxApiProxy.getInstance().getLatelyPlaying(body),
                (user, games) -> {
                    List<MultiItemEntity> rows = new ArrayList<>();
                    // The header always comes first, so the list holds at most two rows: the
                    // header, then the recent games.
                    rows.add(user);
                    // With no recently played games the row is left out.
                    if (!games.isEmpty()) rows.add(new BoxMineLatelyPlayingBean(games));
                    return rows;
                })
            .subscribe(new ObserverCallback<List<MultiItemEntity>>(null) {
                @Override
                public void onNext(List<MultiItemEntity> rows) {
                    super.onNext(rows);
                    onPageLoaded(rows);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    onPageLoadFailed();
                }
            });
    }
}
