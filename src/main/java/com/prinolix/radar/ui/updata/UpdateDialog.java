/*
 * Centered popup that offers an app update described by an UpdateEntity and downloads the package
 * with FileDownloader. onCreate finds its views and fills them from the entity. The close area is
 * hidden for forced updates, and the browser link is hidden when no browser URL is given. Tapping
 * update starts a download whose listener swaps the button for a progress bar, shows percent
 * progress and restores the button on pause or error. When the task ends, a DownloadCompleteTask
 * built with this dialog, the save path and the task is posted to the activity's UI thread.
 */
package com.prinolix.radar.ui.updata;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lxj.xpopup.util.XPopupUtils;
import vod.host.app.ui.task.DownloadCompleteTask;

import com.lxj.xpopup.core.CenterPopupView;
import com.prinolix.radar.R;
import com.prinolix.radar.utils.LogUtil;
import com.prinolix.radar.utils.Utils;
import app.util.StringUtils;
import app.util.ToastUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.widget.NumberProgressBar;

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
    /**
     * Used to run the finish task on the UI thread and to open the browser after an error; when it
     * is null, onCreate skips view lookup and data binding entirely.
     */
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
        // Caps the width at 85% of the app width; for example, an app width of 1080 px gives at
        // most 918 px after the int cast.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.85F);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (activity == null) return;
        initViews();
        bindData();
    }

    @Override
    public void onShow() {
        super.onDismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvUpdateInfo = findViewById(R.id.tv_update_info);
        btnUpdate = findViewById(R.id.btn_update);
        tvBrowser = findViewById(R.id.tv_browser);
        progressBar = findViewById(R.id.npb_progress);
        closeLayout = findViewById(R.id.ll_close);
        ivClose = findViewById(R.id.iv_close);

        btnUpdate.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvBrowser.setOnClickListener(this);
    }

    private void bindData() {
        tvUpdateInfo.setText(entity.getUpdateContent());
        // LinkMovementMethod makes links inside the update content clickable rather than plain
        // text.
        tvUpdateInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText("是否升级到" + entity.getVersionName() + "版本？");
        // A forced update hides the close area, so the dialog offers no close button.
        if (entity.isForce()) {
            //强制更新
            closeLayout.setVisibility(GONE);
        } else {
            closeLayout.setVisibility(VISIBLE);
        }

        if (StringUtils.isEmpty(entity.getDownloadBrowser())) {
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
                dismiss();
                break;
            case R.id.tv_browser:
                Utils.startBrowser(getContext(), entity.getDownloadBrowser());

                break;
        }
    }

    private void startDownload() {
        String url = entity.getDownloadUrl();
        String name = Utils.parseName(url);
        // The file name is taken from the URL and placed under FileDownloader's default save root;
        // the same path is handed to DownloadCompleteTask.
        String path = FileDownloadUtils.getDefaultSaveRootPath() + "/" + name;
        FileDownloader.getImpl()
                //下载地址
                .create(url)
                //下载保存路径地址
                .setPath(path)
                .setAutoRetryTimes(1)
                //下载结束回调
                .addFinishListener(task -> activity.runOnUiThread(new DownloadCompleteTask(this, path, task)))
                //监听
                .setListener(createDownloadListener())
                .start();
    }

    private FileDownloadLargeFileListener createDownloadListener() {
        return new FileDownloadLargeFileListener() {
            @Override
            public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                LogUtil.e(TAG, "pending：");
                // Views change here and in progress only while the popup is showing; paused and
                // error update them without that check.
                if (UpdateDialog.this.isShow()) {
                    progressBar.setVisibility(VISIBLE);

                    btnUpdate.setVisibility(GONE);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                // Utils.DivideString returns the ratio as a numeric string that is parsed and
                // scaled to percent. If it returns 0.25 for 2,500,000 of 10,000,000 bytes, the bar
                // shows 25; the int cast truncates, so 0.999 shows 99.
                int progress = (int) (Float.parseFloat(Utils.DivideString(String.valueOf(soFarBytes), String.valueOf(totalBytes))) * 100);

                LogUtil.e(TAG, "progress：" + progress);
                if (UpdateDialog.this.isShow()) {
                    progressBar.setProgress(progress);
                }

            }

            @Override
            public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                LogUtil.e(TAG, "paused：");
                progressBar.setVisibility(GONE);
                // Tapping the button again goes through onClick to startDownload, which creates a
                // new task for the same URL and path.
                btnUpdate.setText("继续");
                btnUpdate.setVisibility(VISIBLE);
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // Completion work is left to the finish listener's DownloadCompleteTask, so this
                // callback only logs.
                LogUtil.e(TAG, "completed：");
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {

                LogUtil.e(TAG, "error：" + e.getMessage());
                progressBar.setVisibility(GONE);
                btnUpdate.setText("下载失败 请重试");
                btnUpdate.setVisibility(VISIBLE);
                ToastUtils.showShort("检查更新出错，请重新获取APP");
                // Besides restoring the button, an error also opens the entity's browser download
                // address.
                Utils.startBrowser(activity, entity.getDownloadBrowser());

            }

            @Override
            public void blockComplete(BaseDownloadTask task) {

                LogUtil.e(TAG, "blockComplete：");
            }


            @Override
            public void warn(BaseDownloadTask task) {
                LogUtil.e(TAG, "warn：");
            }
        };
    }
}
