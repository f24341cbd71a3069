/*
 * Shows the day's red packets in a three-column grid under a claimed-of-total line. loadData fills
 * both at start and again after every successful claim. The button calls receive, which shows a
 * loading dialog and posts the claim. On a 200 code, receive opens the result popup and reloads.
 * The popup's own button calls receive again, so claims can run one after another from the popup,
 * while a non-200 code shows the server's message instead.
 */
package com.movie.heaven.ui.box_red_duobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.base.page.MyGridLayoutManager;
import com.movie.heaven.been.box.red_duobao.BoxRedDuoBaoApiBean;
import com.movie.heaven.been.box.red_duobao.BoxRedDuoBaoLingqv;
import com.movie.heaven.view.dialog.DialogUtils;

import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;

/**
 * Red-packet duobao: the day's red packets; taking one shows BoxRedDuoBaoSignDialog, whose button
 * takes the next until today's count is used up.
 */
public class BoxRedDuoBaoActivity extends BaseActivity {
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;

    private BoxRedDuoBaoRedAdapter adapter;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BoxRedDuoBaoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_red_duo_bao;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTopTitle.setText("红包夺宝");
        recyclerView.setLayoutManager(new MyGridLayoutManager(this, 3));
        adapter = new BoxRedDuoBaoRedAdapter(null);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Fills the count line and the grid from one reply. It opens no loading dialog, so the reload
     * after a claim runs quietly behind the popup.
     */
    private void loadData() {
        BoxApiProxy.getInstance().getRedDuoBao(RequestBodyUtils.toRequestBody(UserUtils.getUserParams()))
                .subscribe(new ObserverCallback<BoxRedDuoBaoApiBean>(null) {
                    @Override
                    public void onNext(BoxRedDuoBaoApiBean bean) {
                        super.onNext(bean);
                        // For example, current 2 and total 5 read 今日已领 2/5.
                        tvContent.setText("今日已领 " + bean.getCurrent() + "/" + bean.getTotal());
                        adapter.setList(bean.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.showMessageDialog(BoxRedDuoBaoActivity.this, "错误", "请求错误,请重试", "确定");
                    }
                });
    }

    private void receive() {
        // The loading dialog is dismissed on every path of the reply: success, refusal or error.
        DialogUtils.showLoading(this);
        BoxApiProxy.getInstance().receiveRedDuoBao(RequestBodyUtils.toRequestBody(UserUtils.getUserParams()))
                .subscribe(new ObserverCallback<BoxRedDuoBaoLingqv>(null) {
                    @Override
                    public void onNext(BoxRedDuoBaoLingqv result) {
                        super.onNext(result);
                        DialogUtils.dismissLoading();
                        // Any code other than 200 is a refusal: the server's message is shown, and
                        // neither the popup nor a reload follows.
                        if (result.getCode() != 200) {
                            DialogUtils.showMessageDialog(BoxRedDuoBaoActivity.this, "提示", result.getMessage(), "确定");
                            return;
                        }
                        BoxRedDuoBaoSignDialog dialog = new BoxRedDuoBaoSignDialog(BoxRedDuoBaoActivity.this,
                                result.getMoney(), result.getNum(), result.getCurrent(), result.getTotal());
                        // The popup's button starts another claim through this same method, with
                        // its own loading dialog and its own reply handling.
                        dialog.setOnSignClickListener(() -> receive());
                        new XPopup.Builder(BoxRedDuoBaoActivity.this).asCustom(dialog).show();
                        // The count and grid reload after the popup opens, so they include the
                        // claim just made.
                        loadData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxRedDuoBaoActivity.this, "错误", "请求错误,请重试", "确定");
                    }
                });
    }

    @OnClick({R.id.iv_top_back, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn:
                receive();
                break;
        }
    }
}
