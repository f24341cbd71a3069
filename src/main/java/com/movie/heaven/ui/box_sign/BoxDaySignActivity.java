/*
 * Loads the sign page through loadData, which fills three money labels and three lists from one
 * reply. Signing takes two requests in a row: signToday reads today's state and passes an unsigned
 * day to sign. sign reloads the page on a 200 code. One loading dialog spans both requests; it
 * opens in signToday and closes on whichever reply ends the chain. The rule text fetches the sign
 * rule from the config service and shows its value.
 */
package com.movie.heaven.ui.box_sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.base.page.GlideRecyclerView;
import com.movie.heaven.base.page.MyGridLayoutManager;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.box.BoxSignBean;
import com.movie.heaven.been.box.sign.SignActivityApiBean;
import com.movie.heaven.been.box.sign.SignActivityTaskBean;
import com.movie.heaven.been.box.sign.SignToDayBean;
import com.movie.heaven.view.dialog.DialogUtils;

import app.api.ApiClient;
import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;

import java.util.List;

/**
 * Daily sign: the money figures, the double-reward stages, the month's days (five a row) and the
 * sign tasks. The sign button checks today's state, signs and reloads. Views are bound by
 * BoxDaySignActivity_ViewBinding.
 */
public class BoxDaySignActivity extends BaseActivity {
    /**
     * initView and loadData use these views, so they must be set before initView runs.
     */
    public RelativeLayout rlToolbar;
    public NestedScrollView scrollView;
    public TextView tvMaxMoney;
    public TextView tvYuanMoney;
    public TextView tvShengyuMoney;
    public GlideRecyclerView recyclerDouble;
    public GlideRecyclerView recyclerDay;
    public GlideRecyclerView recyclerTask;
    public RelativeLayout rlTask;

    /**
     * Each adapter starts with null data and gets its list only in loadData.
     */
    private BoxSignDoubleAdapter doubleAdapter;
    private BoxSignDayAdapter dayAdapter;
    private BoxSignTaskAdapter taskAdapter;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BoxDaySignActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_day_sign;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        doubleAdapter = new BoxSignDoubleAdapter(null);
        dayAdapter = new BoxSignDayAdapter(null);
        taskAdapter = new BoxSignTaskAdapter(null);
        // The double stages scroll sideways, and the tasks stack vertically. The days sit five to
        // a row, so for example 30 days fill six rows.
        initRecycler(recyclerDouble, new MyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false), doubleAdapter);
        initRecycler(recyclerDay, new MyGridLayoutManager(this, 5), dayAdapter);
        initRecycler(recyclerTask, new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false), taskAdapter);
        loadData();
    }

    /**
     * Nested scrolling is off, so the lists do not scroll on their own inside the page's
     * NestedScrollView and move with the page instead.
     */
    private void initRecycler(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Shown here and dismissed in both reply paths, so each load pairs one show with one
        // dismiss.
        DialogUtils.showLoading(this);
        BoxApiProxy.getInstance().getSignActivity(RequestBodyUtils.toRequestBody(UserUtils.getUserParams()))
                .subscribe(new ObserverCallback<SignActivityApiBean>(null) {
                    @Override
                    public void onNext(SignActivityApiBean bean) {
                        super.onNext(bean);
                        DialogUtils.dismissLoading();
                        tvMaxMoney.setText(bean.getMaxMoney());
                        tvYuanMoney.setText(bean.getUserMoney());
                        tvShengyuMoney.setText(bean.getSurplusMoney());
                        doubleAdapter.setList(bean.getDoubleList());
                        dayAdapter.setList(bean.getDayList());
                        List<SignActivityTaskBean> tasks = bean.getTaskList();
                        taskAdapter.setList(tasks);
                        // A null or empty task list hides the whole task block; with zero tasks,
                        // only the stages and days remain.
                        rlTask.setVisibility(tasks == null || tasks.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxDaySignActivity.this, "错误", "请求错误,请重试", "确定");
                    }
                });
    }

    /**
     * Asks whether today is signed already; only an unsigned day goes on to sign.
     */
    private void signToday() {
        DialogUtils.showLoading(this);
        // The loading dialog opened here stays up while sign runs, because only the already-signed
        // and error paths dismiss it here.
        BoxApiProxy.getInstance().getSignToday(RequestBodyUtils.toRequestBody(UserUtils.getUserParams()))
                .subscribe(new ObserverCallback<BaseCodeBeen<SignToDayBean>>(null) {
                    @Override
                    public void onNext(BaseCodeBeen<SignToDayBean> result) {
                        super.onNext(result);
                        // A null data part counts as not signed, so the chain goes on to sign.
                        if (result.getData() != null && result.getData().isSign()) {
                            DialogUtils.dismissLoading();
                            DialogUtils.showMessageDialog(BoxDaySignActivity.this, "提示", "今日已签到", "确定");
                        } else {
                            sign();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxDaySignActivity.this, "错误", "请求错误,请重试", "确定");
                    }
                });
    }

    private void sign() {
        // Called only from signToday's reply, so it opens no loading dialog and relies on the one
        // already showing.
        BoxApiProxy.getInstance().sign(RequestBodyUtils.toRequestBody(UserUtils.getUserParams()))
                .subscribe(new ObserverCallback<BoxSignBean>(null) {
                    @Override
                    public void onNext(BoxSignBean bean) {
                        super.onNext(bean);
                        DialogUtils.dismissLoading();
                        // Only code 200 reloads the page; any other code shows the server's
                        // message as an error and leaves the page as it is.
                        if (bean.getCode() == 200) {
                            DialogUtils.showMessageDialog(BoxDaySignActivity.this, "签到成功", bean.getMessage(), "确定");
                            loadData();
                        } else {
                            DialogUtils.showMessageDialog(BoxDaySignActivity.this, "错误", bean.getMessage(), "确定");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxDaySignActivity.this, "错误", "请求错误,请重试", "确定");
                    }
                });
    }

    private void showRule() {
        DialogUtils.showLoading(this);
        // Asks for one config flag, then scans the reply for entries with that flag, and each
        // match opens a dialog with its value. An empty reply or no match shows nothing once the
        // loading dialog closes.
        ApiClient.getInstance().getConfigs("config_rule_sign")
                .subscribe(new ObserverCallback<List<BaseConfigBeen>>(null) {
                    @Override
                    public void onNext(List<BaseConfigBeen> result) {
                        super.onNext(result);
                        DialogUtils.dismissLoading();
                        for (BaseConfigBeen configBeen : result) {
                            if ("config_rule_sign".equals(configBeen.getFlag())) {
                                DialogUtils.showMessageDialog(BoxDaySignActivity.this, "规则说明", configBeen.getValue(), "知道啦");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxDaySignActivity.this, "错误", "请求错误,请重试", "确定");
                    }
                });
    }

    /**
     * Handles the back button, the sign area and the rule text; any other id falls through with no
     * effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sign:
                signToday();
                break;
            case R.id.tv_rule:
                showRule();
                break;
        }
    }
}
