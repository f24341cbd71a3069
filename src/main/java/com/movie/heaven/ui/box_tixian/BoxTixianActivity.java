/*
 * Shows the user's money and a three-column grid of amounts, and lets the user pick one and submit
 * it. initView sets up the grid and its adapter and wires single selection on taps, then calls
 * loadData. loadData posts the user id and token through the withdraw call and fills the money
 * label and the grid from the reply. The button handler posts the selected amount through
 * getTaskReward and reloads on a 200 code. A loading dialog is shown before each request and
 * dismissed in both its success and error callbacks.
 */
package com.movie.heaven.ui.box_tixian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.base.page.MyGridLayoutManager;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.box.BoxTixianBean;
import com.movie.heaven.ui.box_hongbao_list.BoxHongbaoListActivity;

import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;
import com.movie.heaven.view.dialog.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxTixianActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    /**
     * Created in initView before loadData runs, so the network callbacks and the click handlers
     * can use it.
     */
    private BoxTixianAdapter adapter;


    /**
     * Starts this screen with no extras; everything it shows comes from loadData.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, BoxTixianActivity.class);
        context.startActivity(intent);
    }

    /**
     * On success, replaces the whole adapter list with bean.getData(), so selection flags come
     * from the fresh reply and any earlier tap is lost. On failure, shows an error dialog instead.
     */
    private void loadData() {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", UserUtils.getUserId());
        paramsMap.put("token", UserUtils.getToken());
        DialogUtils.showLoading(this);
        BoxApiProxy.getInstance().withdraw(RequestBodyUtils.toRequestBody(paramsMap)).subscribe(new ObserverCallback<BoxTixianBean>(null){
            @Override
            public void onNext(BoxTixianBean bean) {
                super.onNext(bean);
                tvMoney.setText(bean.getUserMoney());
                adapter.setNewInstance(bean.getData());
                DialogUtils.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtils.dismissLoading();
                DialogUtils.showMessageDialog(BoxTixianActivity.this,"错误","请求错误，请返回重试","确定");
            }
        });

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTopTitle.setText("提现");
        // The font file is read from assets by name; the adapter loads the same file for each
        // tile's amount.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DIN Alternate Bold 2.ttf");
        tvMoney.setTypeface(typeface);
        recyclerView.setLayoutManager(new MyGridLayoutManager(this, 3));
        // Starts empty; loadData fills it once the reply arrives.
        adapter = new BoxTixianAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BoxTixianBean.Data> list = adapter.getData();
                for (BoxTixianBean.Data data : list) {
                    data.setClick(false);
                }
                list.get(position).setClick(true);
                // A full refresh is used because both the previously selected row and the newly
                // selected row change their look.
                adapter.notifyDataSetChanged();
            }
        });
        // Called last so the adapter and views exist before the callback touches them.
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_tixian;
    }

    @OnClick({R.id.tv_hongbao_list, R.id.btn, R.id.iv_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hongbao_list: {
                BoxHongbaoListActivity.invoke(this);
                break;
            }
            case R.id.btn: {
                List<BoxTixianBean.Data> list = adapter.getData();
                BoxTixianBean.Data selectData = null;
                // Keeps the last flagged entry; after any tap only one entry is flagged.
                for (BoxTixianBean.Data data : list) {
                    if (data.isClick()) {
                        selectData = data;
                    }
                }
                // With no selection, including an empty list, the handler stops here before any
                // request is sent.
                if (selectData == null) {
                    DialogUtils.showMessageDialog(BoxTixianActivity.this, "错误", "请先选中提现金额", "确定");
                    return;
                }
                DialogUtils.showLoading(this);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("user_id", UserUtils.getUserId());
                paramsMap.put("token", UserUtils.getToken());
                // The amount is sent as the same string the tile displays.
                paramsMap.put("money", selectData.getMoney());
                BoxApiProxy.getInstance().getTaskReward(RequestBodyUtils.toRequestBody(paramsMap)).subscribe(new ObserverCallback<BaseCodeBeen>(null) {
                    @Override
                    public void onNext(BaseCodeBeen baseCodeBeen) {
                        super.onNext(baseCodeBeen);
                        DialogUtils.dismissLoading();
                        // Only code 200 counts as success. Any other code shows the server message
                        // as an error and leaves the list and the selection as they are.
                        if (baseCodeBeen.getCode() == 200) {
                            DialogUtils.showMessageDialog(BoxTixianActivity.this, "完成", baseCodeBeen.getMessage(), "确定");
                            // Reloads so the money label and the grid reflect the server's new
                            // state; this also clears the current selection.
                            loadData();
                        } else {
                            DialogUtils.showMessageDialog(BoxTixianActivity.this, "错误", baseCodeBeen.getMessage(), "确定");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxTixianActivity.this, "错误", "请求错误，请重试", "确定");
                    }
                });
                break;
            }
            case R.id.iv_top_back: {
                finish();
                break;
            }
        }
    }
}
