/*
 * Shows a two-pane game browser, with categories on the left, the games of the chosen category on
 * the right, and pull-to-refresh. initView sets up both lists and their listeners, then calls
 * loadGames. loadGames posts the user id, token and category id, and fills the adapters from the
 * reply. Only the first reply fills the left list; later replies replace just the right list.
 * Tapping a category moves the highlight and calls loadGames again, while cateId and cateTitle
 * keep the latest request so refresh repeats it and late replies can be told apart.
 */
package com.movie.heaven.ui.box_more_game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.base.page.GlideRecyclerView;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.base.page.empty.RecyclerEmptyView;
import com.movie.heaven.been.box.more_game.BoxMoreGameApiBean;
import com.movie.heaven.been.box.more_game.BoxMoreGameLeftBean;
import com.movie.heaven.been.box.more_game.BoxMoreGameRightItemBean;
import com.movie.heaven.been.box.more_game.BoxMoreGameRightTitleBean;

import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;
import app.util.BrowserUtils;
import com.movie.heaven.view.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxMoreGameActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public TextView tvTopTitle;
    public GlideRecyclerView leftRecy;
    public GlideRecyclerView rightRecy;
    public SwipeRefreshLayout swipe;

    private BoxMoreGameLeftAdapter leftAdapter;
    private BoxMoreGameRightAdapter rightAdapter;

    /**
     * Initial category, paired with cateTitle; loadGames overwrites both on every request, so
     * onRefresh and the reply check in onNext use the latest selection.
     */
    private String cateId = "88";
    private String cateTitle = "推荐";

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_more_game;
    }

    /**
     * Order matters: the adapters must exist before initListener attaches click handlers and
     * before loadGames delivers data into them.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTopTitle.setText("更多游戏");
        initRecycler();
        initListener();
        loadGames(cateId, cateTitle);
    }

    private void initRecycler() {
        //更多类型
        leftRecy.setLayoutManager(new MyLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Both adapters start with no data; the left one stays empty until the first successful
        // reply, which is exactly what onNext tests to decide whether to fill it.
        leftAdapter = new BoxMoreGameLeftAdapter(null);
        leftRecy.setAdapter(leftAdapter);

        //更多游戏
        rightRecy.setLayoutManager(new MyLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rightAdapter = new BoxMoreGameRightAdapter(null);
        rightRecy.setAdapter(rightAdapter);
        //刷新
        swipe.setColorSchemeResources(R.color.colorAccent);
        swipe.setOnRefreshListener(this);

        // Shown by the right adapter whenever its list is empty, including when a category returns
        // no games.
        rightAdapter.setEmptyView(new RecyclerEmptyView(this, "", new RecyclerEmptyView.OnReloadListener() {
            @Override
            public void onReload(View tvReload) {

            }
        }));
    }

    private void initListener() {
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared, then only the tapped bean is set, and
                // notifyDataSetChanged redraws all rows so the previous highlight disappears.
                List<BoxMoreGameLeftBean> data = adapter.getData();
                for (BoxMoreGameLeftBean datum : data) {
                    datum.setClick(false);
                }

                BoxMoreGameLeftBean bean = data.get(position);
                bean.setClick(true);

                leftAdapter.notifyDataSetChanged();
                // The numeric id is sent as a string, and the bean's title becomes the header of
                // the right list when the reply arrives.
                loadGames(String.valueOf(bean.getId()), bean.getTypeTitle());
            }

        });

        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows share this adapter, so only rows of ITEM_TYPE_ITEM are cast and
                // opened; taps on a header do nothing.
                MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
                if (entity.getItemType() == BoxMoreGameRightAdapter.ITEM_TYPE_ITEM) {
                    BoxMoreGameRightItemBean bean = (BoxMoreGameRightItemBean) entity;
                    BrowserUtils.openGame(bean.getUrl(), bean.getGameId());
                }
            }
        });
    }

    private void loadGames(String cateId, String cateTitle) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserId());
        map.put("token", UserUtils.getToken());
        map.put("cate_id", cateId);

        // Stored before the request is sent, so each reply is compared with the newest selection:
        // if the user taps category A then B, A's reply finds cateId set to B and is dropped.
        this.cateId = cateId;
        this.cateTitle = cateTitle;
        BoxApiProxy.getInstance().getMoreGame(RequestBodyUtils.toRequestBody(map))
                .subscribe(new ObserverCallback<BoxMoreGameApiBean>(null) {
                    @Override
                    public void onNext(BoxMoreGameApiBean boxMoreGameApiBean) {
                        super.onNext(boxMoreGameApiBean);
                        // A reply for a category the user has since left is dropped.
                        if (!cateId.equals(BoxMoreGameActivity.this.cateId)) return;

                        // Only the first reply fills the categories; the entry whose title equals
                        // the default title is pre-marked to match the initial cateTitle.
                        if (null == leftAdapter.getData() ||
                                leftAdapter.getData().size() == 0) {
                            List<BoxMoreGameLeftBean> leftList = boxMoreGameApiBean.getLeftList();
                            for (BoxMoreGameLeftBean leftBean : leftList) {
                                if (leftBean.getTypeTitle().equals("推荐")) {
                                    leftBean.setClick(true);
                                }
                            }
                            leftAdapter.setNewInstance(leftList);
                        }

                        // The right list is a header carrying cateTitle followed by the games; a
                        // null or empty game list leaves optionList empty, so the empty view shows
                        // instead of a lone header.
                        List<BoxMoreGameRightItemBean> rightList = boxMoreGameApiBean.getRightList();
                        List<MultiItemEntity> optionList = new ArrayList<>();
                        if (null != rightList && rightList.size() != 0) {
                            optionList.add(new BoxMoreGameRightTitleBean(cateTitle));
                            optionList.addAll(rightList);
                        }
                        rightAdapter.setNewInstance(optionList);

                        // swipe can be null here if the bindings were cleared before the reply
                        // arrived.
                        if (null != swipe && swipe.isRefreshing()) {
                            swipe.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != swipe && swipe.isRefreshing()) {
                            swipe.setRefreshing(false);
                        }
                        // A failure stops the spinner and shows a message dialog; both lists keep
                        // their previous contents.
                        DialogUtils.showMessageDialog(BoxMoreGameActivity.this, "错误", "请求错误,请重试", "确定");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Repeats the request for the stored category, so pulling to refresh reloads whatever was
        // last selected.
        loadGames(cateId, cateTitle);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
        }
    }

    /**
     * Starts this screen with no extras, so it opens on the default category.
     */
    public static void invoke(Context mContext) {
        Intent intent = new Intent(mContext, BoxMoreGameActivity.class);
        mContext.startActivity(intent);
    }
}
