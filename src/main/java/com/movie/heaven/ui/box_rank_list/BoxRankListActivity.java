/*
 * Shows a paged leaderboard ranked by game duration. It also shows a header with the current
 * user's own entry and the period the board covers. Each page is requested through BoxApiProxy
 * with the page number plus the stored user id and token. The response's list goes to the paging
 * base class through onPageLoaded, while its period and userTop fields fill the date line and
 * header views directly. refreshData and loadMoreData both go through loadRankList, sharing
 * helper.page as the page counter, and the base class reads the adapter, RecyclerView and
 * SwipeRefreshLayout through the getters here.
 */
package com.movie.heaven.ui.box_rank_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.base.page.BasePageActivity;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.box.rank_list.BoxRankListApiBean;
import com.movie.heaven.been.box.rank_list.BoxRankListBean;
import com.movie.heaven.ui.box_more_game.BoxMoreGameActivity;
import com.movie.heaven.widget.NiceImageView;

import app.api.ApiClient;
import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;
import app.util.ImageUtils;
import app.util.TimeUtils;
import com.movie.heaven.view.dialog.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxRankListActivity extends BasePageActivity<Object, BoxRankListBean> {

    @BindView(R.id.recycler)
    public RecyclerView recyclerView;

    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;


    /**
     * Header views for the current user's own entry, filled from userTop on each successful
     * loadRankList response rather than by the adapter.
     */
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.iv_touxiang)
    public NiceImageView ivTouxiang;
    @BindView(R.id.tv_user)
    public TextView tvUser;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_reward)
    public TextView tvReward;
    @BindView(R.id.tv_date)
    public TextView tvDate;

    /**
     * Handles three taps: back, opening BoxMoreGameActivity, and showing the rank rules. The rules
     * branch shows a loading dialog first, and both of its callbacks dismiss it before showing
     * anything else.
     */
    @OnClick({R.id.iv_back, R.id.rl_rank_btn, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_rank_btn:
                BoxMoreGameActivity.invoke(this);
                break;
            case R.id.tv_rule:
                DialogUtils.showLoading(this);
                ApiClient.getInstance().getConfigs("config_rule_rank")
                        .subscribe(new ObserverCallback<List<BaseConfigBeen>>(null) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                DialogUtils.dismissLoading();
                                DialogUtils.showMessageDialog(BoxRankListActivity.this, "错误", "请求错误,请重试", "确定");
                            }

                            @Override
                            public void onNext(List<BaseConfigBeen> baseConfigBeen) {
                                super.onNext(baseConfigBeen);
                                DialogUtils.dismissLoading();
                                // Every config entry whose flag equals config_rule_rank opens its
                                // own dialog with that entry's value; if none match, the loading
                                // dialog just closes and nothing is shown.
                                for (BaseConfigBeen configBeen : baseConfigBeen) {
                                    if (configBeen.getFlag().equals("config_rule_rank")) {
                                        DialogUtils.showMessageDialog(BoxRankListActivity.this, "规则说明", configBeen.getValue(), "知道啦");
                                    }
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void refreshData() {
        // Reloads with whatever value helper.page currently holds; nothing here resets it.
        loadRankList(helper.page);
    }

    /**
     * Sends page, user_id and token as a request body. The loading dialog is shown for every page,
     * including load-more requests, and is dismissed in both callbacks.
     */
    private void loadRankList(int page) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("user_id", UserUtils.getUserId());
        data.put("token", UserUtils.getToken());
        DialogUtils.showLoading(this);
        BoxApiProxy.getInstance().getRankList(RequestBodyUtils.toRequestBody(data))
                .subscribe(new ObserverCallback<BoxRankListApiBean>(null) {

                    @Override
                    public void onNext(BoxRankListApiBean boxRankListApiBean) {
                        super.onNext(boxRankListApiBean);
                        DialogUtils.dismissLoading();
                        // Joins the period bounds with 至 ("to") and appends the board title and
                        // refresh note, so start A and end B read as A至B followed by that text.
                        tvDate.setText(boxRankListApiBean.getStartTime() + "至" + boxRankListApiBean.getEndTime() + "时长排行榜 每10分钟刷新");
                        onPageLoaded(boxRankListApiBean.getList());


                        BoxRankListBean userTop = boxRankListApiBean.getUserTop();
                        // A rank of 0 means the user is not on the board and shows 未上榜 instead;
                        // any other rank, e.g. 12, is shown as the text 12.
                        tvRank.setText(userTop.getRank() == 0 ? "未上榜" : userTop.getRank() + "");
                        ImageUtils.loadImage(BoxRankListActivity.this, userTop.getHeadImg(), ivTouxiang);
                        tvUser.setText(userTop.getNickname());
                        // The duration is multiplied by 1000 before formatting, so a value of 90
                        // is passed as 90000.
                        tvTime.setText(TimeUtils.formatDuration(userTop.getGame_duration() * 1000));
                        tvReward.setText(userTop.getReward() + "元");

                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        DialogUtils.dismissLoading();
                        // After the loading dialog closes, the paging base class is told that this
                        // page failed.
                        onPageLoadFailed();
                    }
                });
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sets the vertical layout manager, then starts loading right away with the current
        // helper.page.
        setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        initListener();
        refreshData();
    }

    private BoxRankListAdapter adapter;

    /**
     * The adapter is created lazily with no data, so repeated calls return the same instance; rows
     * arrive later from loaded pages.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BoxRankListAdapter(null);
        }
        return adapter;
    }

    private void initListener() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_rank_list;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public void loadMoreData() {
        // Pre-increments helper.page, so the counter already holds the new page number when the
        // request is built; with page 1 loaded, page 2 is requested.
        loadRankList(++helper.page);
    }

    /**
     * Starts this screen from any Context without extras.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BoxRankListActivity.class));
    }

    @Override
    public void setStatusBar() {
        // Lets content draw under a transparent status bar with light icons.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).transparentStatusBar().init();
    }

}
