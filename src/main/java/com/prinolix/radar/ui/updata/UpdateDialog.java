package com.prinolix.radar.ui.updata;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import b.f.a.a_2;
import b.f.a.h;
import b.f.a.v;
import b.g.a.h.f_2;
import vod.host.app.ui.task.DownloadCompleteTask;

import com.lxj.xpopup.core.CenterPopupView;
import com.prinolix.radar.R;
import com.prinolix.radar.entity.update.UpdateEntity;
import com.prinolix.radar.utils.LogUtil;
import com.prinolix.radar.utils.StringUtil;
import com.prinolix.radar.utils.T;
import com.prinolix.radar.utils.Utils;
import com.prinolix.radar.widget.NumberProgressBar;

public class UpdateDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "UpdateDialog";
    public TextView tvTitle;
    public TextView tvUpdateInfo;
    public Button btnUpdate;
    public TextView tvBrowser;
    public NumberProgressBar progressBar;
    public LinearLayout closeLayout;
    public ImageView ivClose;

    public UpdateEntity entity;
    public Activity activity;

    public UpdateDialog(@NonNull Activity activity, UpdateEntity update) {
        super(activity);
        this.activity = activity;
        this.entity = update;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.update_dialog_app;
    }

    @Override
    public int getMaxWidth() {
        return (int) (f_2.f(getContext()) * 0.85F);
    }

    @Override
    public void u() {
        super.u();
        if (activity == null) return;
        initViews();
        bindData();
    }

    @Override
    public void v() {
        super.w();
    }

    @Override
    public void w() {
        super.w();
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvUpdateInfo = (TextView) findViewById(R.id.tv_update_info);
        btnUpdate = (Button) findViewById(R.id.btn_update);
        tvBrowser = (TextView) findViewById(R.id.tv_browser);
        progressBar = (NumberProgressBar) findViewById(R.id.npb_progress);
        closeLayout = (LinearLayout) findViewById(R.id.ll_close);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        btnUpdate.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvBrowser.setOnClickListener(this);
    }

    private void bindData() {
        tvUpdateInfo.setText(entity.getmUpdateContent());
        tvUpdateInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText("是否升级到" + entity.getmVersionName() + "版本？");
        if (entity.ismIsForce()) {
            //强制更新
            closeLayout.setVisibility(GONE);
        } else {
            closeLayout.setVisibility(VISIBLE);
        }

        if (StringUtil.isEmpty(entity.getmDownloadBrowser())) {
            tvBrowser.setVisibility(GONE);
        } else {
            tvBrowser.setVisibility(VISIBLE);
        }
        progressBar.setProgressTextColor(getResources().getColor(R.color.color_update));
        progressBar.setReachedBarColor(getResources().getColor(R.color.color_update));
        progressBar.setProgressTextSize(36);
        progressBar.setUnreachedBarColor(getResources().getColor(R.color.color_gray_c));
        progressBar.setReachedBarHeight(10);
        progressBar.setUnreachedBarHeight(8);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                startDownload();
                break;
            case R.id.iv_close:
                f();
                break;
            case R.id.tv_browser:
                Utils.startBrowser(getContext(), entity.getmDownloadBrowser());

                break;
        }
    }

    private void startDownload() {
        String url = entity.getmDownloadUrl();
        String name = Utils.parseName(url);
        String path = b.f.a.s0.h.b() + "/" + name;
        v.l()
                //下载地址
                .a(url)
                //下载保存路径地址
                .b(path)
                .e(1)
                //下载结束回调
                .a(task -> activity.runOnUiThread(new DownloadCompleteTask(this, path, task)))
                //监听
                .b(createDownloadListener())
                .start();
    }

    private h createDownloadListener() {
        return new h() {
            @Override
            public void b(a_2 task, long soFarBytes, long totalBytes) {
                LogUtil.e(TAG, "pending：");
                if (UpdateDialog.this.s()) {
                    progressBar.setVisibility(VISIBLE);

                    btnUpdate.setVisibility(GONE);
                }
            }

            @Override
            public void c(a_2 task, long soFarBytes, long totalBytes) {

                int progress = (int) (Float.parseFloat(Utils.DivideString(String.valueOf(soFarBytes), String.valueOf(totalBytes))) * 100);

                LogUtil.e(TAG, "progress：" + progress);
                if (UpdateDialog.this.s()) {
                    progressBar.setProgress(progress);
                }

            }

            @Override
            public void a(a_2 task, long soFarBytes, long totalBytes) {
                LogUtil.e(TAG, "paused：");
                progressBar.setVisibility(GONE);
                btnUpdate.setText("继续");
                btnUpdate.setVisibility(VISIBLE);
            }

            @Override
            public void b(a_2 task) {
                LogUtil.e(TAG, "completed：");
            }

            @Override
            public void a(a_2 task, Throwable e) {

                LogUtil.e(TAG, "error：" + e.getMessage());
                progressBar.setVisibility(GONE);
                btnUpdate.setText("下载失败 请重试");
                btnUpdate.setVisibility(VISIBLE);
                T.showShort("检查更新出错，请重新获取APP");
                Utils.startBrowser(activity, entity.getmDownloadBrowser());

            }

            @Override
            public void a(a_2 task) {

                LogUtil.e(TAG, "blockComplete：");
            }


            @Override
            public void d(a_2 task) {
                LogUtil.e(TAG, "warn：");
            }
        };
    }
}
