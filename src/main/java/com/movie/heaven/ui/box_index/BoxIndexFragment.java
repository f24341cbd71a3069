/*
 * The home fragment that shows the BoxIndexAdapter list and routes its clicks. initView sets a
 * vertical layout manager, attaches listeners, loads data, and starts an endlessly repeating
 * animation on the float icon. refreshData posts user_id and token to BoxApiProxy.getIndex and
 * builds the list as the nav banner followed by the returned data rows. It then passes that list
 * to onPageLoaded in one piece, with no page number. Game taps inside nested lists open through
 * BrowserUtils.openGame, and each registered child-view id launches its own activity.
 */
package com.movie.heaven.ui.box_index;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.movie.heaven.R;
import com.movie.heaven.base.page.BasePageFragment;
import com.movie.heaven.base.page.GlideRecyclerView;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.box.index.BoxIndexApiBean;
import com.movie.heaven.been.box.index.BoxIndexRecyclerBean;
import com.movie.heaven.ui.box_more_game.BoxMoreGameActivity;
import com.movie.heaven.ui.box_rank_list.BoxRankListActivity;
import com.movie.heaven.ui.box_red_duobao.BoxRedDuoBaoActivity;
import com.movie.heaven.ui.box_share.BoxShareActivity;
import com.movie.heaven.ui.box_sign.BoxDaySignActivity;

import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;
import app.util.BrowserUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxIndexFragment extends BasePageFragment {
    /**
     * These are public because BoxIndexFragment_ViewBinding assigns them directly, and they become
     * null after unbind.
     */
    public GlideRecyclerView  mRecycler;

    public SwipeRefreshLayout mSwipe;

    public ImageView ivFloat;


    /**
     * bindListeners uses this field directly, so getAdapter must already have created it.
     */
    public BoxIndexAdapter adapter;


    private void bindListeners() {
        adapter.setItemClickListener(new BoxIndexAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BoxIndexRecyclerAdapter adapter, BoxIndexRecyclerBean.BoxIndexItem item) {
                // The game is opened from the tapped item's url and game id.
                BrowserUtils.openGame(item.getUrl(), item.getGame_id());
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only events from the outer home adapter are routed; nested list taps arrive
                // through setItemClickListener instead.
                if (adapter instanceof BoxIndexAdapter) {
                    switch (view.getId()) {
                        case R.id.btn_fuli: // 红包夺宝
                            BoxRedDuoBaoActivity.invoke(getContext());
                            break;
                        case R.id.btn_qiandao: // 每日签到
                            BoxDaySignActivity.invoke(getContext());
                            break;
                        case R.id.btn_more: // 分享
                            BoxShareActivity.invoke(getContext());
                            break;
                        // Both the play banner and a section's "more" title open the same game
                        // list screen.
                        case R.id.rl_goto_play:     // 更多游戏
                        case R.id.tv_title_more:
                            BoxMoreGameActivity.invoke(getContext());
                            break;
                        case R.id.btn_paihang: // 排行
                            BoxRankListActivity.invoke(getContext());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BoxIndexAdapter(null);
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
        return R.layout.fragment_box_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Listeners are set before the data request, so rows bound from the response already have
        // handlers.
        bindListeners();
        refreshData();


        // 动画效果
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 20, 0, 20);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        ivFloat.setAnimation(translateAnimation);
        translateAnimation.start();
        ivFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("悬浮图标");
            }
        });
    }

    @Override
    public void onEmptyClick() {
    }

    @Override
    public void refreshData() {
        Map<String, String> data = new HashMap<>();
        data.put("user_id", UserUtils.getUserId());
        data.put("token", UserUtils.getToken());
        BoxApiProxy.getInstance().getIndex(RequestBodyUtils.toRequestBody(data))
            .subscribe(new ObserverCallback<BoxIndexApiBean>(null) {
                @Override
                public void onNext(BoxIndexApiBean boxIndexApiBean) {
                    super.onNext(boxIndexApiBean);
                    List<MultiItemEntity> data = new ArrayList<>();
                    // The banner is added first so position 0 is the TYPE_BANNER row, with the
                    // section rows following.
                    data.add(boxIndexApiBean.getNav()); // 添加一个banner类型的数据
                    data.addAll(boxIndexApiBean.getData());
                    onPageLoaded(data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The base class is told the load failed so it can end the refresh state.
                    onPageLoadFailed();
                }
            });
    }
}
