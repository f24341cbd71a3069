/*
 * A paged list screen for BoxHongbaoBean.Data records. initView sets the title and a vertical
 * layout manager, then triggers the first load. refreshData and loadMoreData both go through
 * loadPage, which posts user_id, token and page to BoxApiProxy.getHongbao while a loading dialog
 * is shown. loadPage then hands the result list to onPageLoaded, or calls onPageLoadFailed on
 * error. The page number lives in helper.page from BasePageActivity, which refresh and load-more
 * share.
 */
package com.movie.heaven.ui.box_hongbao_list;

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
import com.movie.heaven.R;
import com.movie.heaven.base.page.BasePageActivity;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.box.BoxHongbaoBean;

import app.common.core.user.UserUtils;
import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import com.movie.heaven.view.dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class BoxHongbaoListActivity extends BasePageActivity<Object, BoxHongbaoBean.Data> {

    //顶部
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;

    /**
     * Bound by ButterKnife and handed to the base class through getRecyclerView.
     */
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;


    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;

    /**
     * Created lazily in getAdapter.
     */
    private BoxHongbaoListAdapter adapter;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BoxHongbaoListActivity.class));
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
    public int getLayoutId() {
        return R.layout.activity_box_hongbao_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        tvTopTitle.setText("红包明细");
        setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        initListener();
        // The first load uses whatever value helper.page holds after the base class has set it up.
        refreshData();
    }

    /**
     * 绑定监听器
     */
    private void initListener() {

    }

    @Override
    public void refreshData() {
        // This does not reset helper.page itself, so any reset to the first page has to happen
        // before this is called.
        loadPage(helper.page);
    }


    @Override
    public void loadMoreData() {
        // The pre-increment advances the page before the request; for example, page 1 becomes a
        // request for page 2.
        loadPage(++helper.page);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            // The adapter starts with null data, and rows arrive only through onPageLoaded.
            adapter = new BoxHongbaoListAdapter(null);
        }
        return adapter;
    }

    /**
     * 列表数据
     *
     * @param p 页码
     */
    private void loadPage(int p) {
        // Every request opens the loading dialog, and both onNext and onError close it.
        DialogUtils.showLoading(this);
        Map<String, String> data = new HashMap<>();
        data.put("user_id", UserUtils.getUserId());
        data.put("token", UserUtils.getToken());
        data.put("page", String.valueOf(p));
        BoxApiProxy.getInstance().getHongbao(RequestBodyUtils.toRequestBody(data)).subscribe(new ObserverCallback<BoxHongbaoBean>(null) {
            @Override
            public void onNext(BoxHongbaoBean boxHongbaoBean) {
                super.onNext(boxHongbaoBean);
                DialogUtils.dismissLoading();
                // Only the item list is passed on, and the base class takes it from there.
                onPageLoaded(boxHongbaoBean.getList());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // This lets the base class end the refresh or load-more state after a failed
                // request.
                onPageLoadFailed();
                DialogUtils.dismissLoading();
            }
        });
    }

    @OnClick({R.id.iv_top_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_top_back) {
            finish();
        }
    }
}
