/*
 * Second tab of the invite screen. It loads the user's friend list into BoxShareAdapter through
 * BasePageFragment's paging callbacks, and a tap on one of a friend's three tiers posts a bonus
 * request. initView sets a vertical layout manager, wires the child-click listener and calls
 * refreshData. refreshData posts user_id and token, adds a header with the friend count once, then
 * hands the list to onPageLoaded; failures go to onPageLoadFailed. postFriendRequest sends the
 * chosen tier's data_id with the friend's id and shows the server's reply message.
 */
package com.movie.heaven.ui.box_share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.movie.heaven.R;
import com.movie.heaven.base.page.BasePageFragment;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.box.BoxShareBean;

import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;
import com.movie.heaven.view.dialog.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxShareListFragment extends BasePageFragment<Object, BoxShareBean> {


    /**
     * The arguments bundle is empty; this fragment takes no input.
     */
    public static BoxShareListFragment newInstance() {
        BoxShareListFragment fragment = new BoxShareListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler)
    public RecyclerView recyclerView;

    private BoxShareAdapter adapter;


    @Override
    public void initView(Bundle savedInstanceState) {

        setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // This uses the adapter field directly, so getAdapter must already have created it before
        // initView runs.
        initChildClickListener();

        refreshData();
    }

    private void initChildClickListener() {

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                BoxShareBean bean = (BoxShareBean) adapter.getItem(position);
                // Rows with fewer than three tiers show blank fields, so their taps are ignored.
                // This also keeps the get(0), get(1) and get(2) calls below in range.
                if (bean.getGameDurationLists().size() < 3) {
                    return;
                }
                // Each tier's icon, bridge and time views map to the same index. For example, a
                // tap on tv_time_2 posts the data_id at index 1.
                switch (view.getId()) {
                    case R.id.iv_ico_1:
                    case R.id.rl_bridge_1:
                    case R.id.tv_time_1:
                        postFriendRequest(bean.getGameDurationLists().get(0).getDataId(), bean.getFriendId());
                        break;
                    case R.id.iv_ico_2:
                    case R.id.rl_bridge_2:
                    case R.id.tv_time_2:
                        postFriendRequest(bean.getGameDurationLists().get(1).getDataId(), bean.getFriendId());
                        break;
                    case R.id.iv_ico_3:
                    case R.id.rl_bridge_3:
                    case R.id.tv_time_3:
                        postFriendRequest(bean.getGameDurationLists().get(2).getDataId(), bean.getFriendId());
                        break;

                }
            }
        });
    }

    /**
     * 提交好友某一档的 data_id 与 friend_id
     */
    private void postFriendRequest(String dataId, String friendId) {
        DialogUtils.showLoading(getContext());

        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserId());
        params.put("token", UserUtils.getToken());
        params.put("data_id", dataId);
        params.put("friend_id", friendId);

        // A 200 code and any other code both show the server's message in the same dialog. Only a
        // transport error shows the generic retry text.
        BoxApiProxy.getInstance().getTaskBonus(RequestBodyUtils.toRequestBody(params)).subscribe(new ObserverCallback<BaseCodeBeen>(null) {
            @Override
            public void onNext(BaseCodeBeen result) {
                super.onNext(result);
                DialogUtils.dismissLoading();
                if (result.getCode() == 200) {
                    DialogUtils.showMessageDialog(BoxShareListFragment.this.getContext(), "提示", result.getMessage(), "确定");
                } else {
                    DialogUtils.showMessageDialog(BoxShareListFragment.this.getContext(), "提示", result.getMessage(), "确定");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtils.dismissLoading();
                DialogUtils.showMessageDialog(BoxShareListFragment.this.getContext(), "错误", "请求错误,请重试", "确定");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_share_list;
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is created on first request and reused afterwards, so the list and the
        // child-click listener share one instance.
        if (adapter == null) {
            adapter = new BoxShareAdapter(null);
        }
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // No swipe-refresh layout is supplied and initRefresh is empty, so this list has no
        // pull-to-refresh of its own.
        return null;
    }

    @Override
    public void initRefresh() {
    }

    @Override
    public void refreshData() {
        DialogUtils.showLoading(getContext());

        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserId());
        params.put("token", UserUtils.getToken());

        BoxApiProxy.getInstance().getShareList(RequestBodyUtils.toRequestBody(params)).subscribe(new ObserverCallback<List<BoxShareBean>>(null) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base class marks the page as failed before the loading dialog closes.
                onPageLoadFailed();
                DialogUtils.dismissLoading();
            }

            @Override
            public void onNext(List<BoxShareBean> result) {
                super.onNext(result);

                // A header is inflated on every response but added only when the list is not empty
                // and no header exists yet, so repeated loads never stack headers. For example, a
                // second load of 5 friends keeps the first header and discards the new one.
                View headerView = LayoutInflater.from(BoxShareListFragment.this.getContext()).inflate(R.layout.header_box_share, null, false);
                TextView tvTitle = headerView.findViewById(R.id.tv_title);
                tvTitle.setText("好友列表（" + result.size() + "）");
                if (result.size() != 0 && adapter != null && adapter.getHeaderLayoutCount() == 0) {
                    adapter.addHeaderView(headerView);
                }
                // The list reaches the paging base only after the header decision, so the header
                // sits above the first page.
                onPageLoaded(result);
                DialogUtils.dismissLoading();
            }
        });
    }
}
