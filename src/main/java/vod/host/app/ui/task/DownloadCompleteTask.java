/*
 * Takes the update dialog, the downloaded file path and the FileDownloader task, and checks the
 * task's status on run before touching the dialog's public views. It must run on the UI thread
 * because it changes views.
 */
package vod.host.app.ui.task;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.prinolix.radar.ui.updata.UpdateDialog;
import com.xuexiang.xupdate.XUpdate;

import java.io.File;

/**
 * Runs on the UI thread when the update download is over: once it completed, the dialog turns its
 * button into "安装" and the installer opens.
 */
public class DownloadCompleteTask implements Runnable {
    private final UpdateDialog dialog;
    private final String path;
    private final BaseDownloadTask task;

    public DownloadCompleteTask(UpdateDialog dialog, String path, BaseDownloadTask task) {
        this.dialog = dialog;
        this.path = path;
        this.task = task;
    }

    @Override
    public void run() {
        // Any status other than completed, such as an error or a pause, returns without changing
        // the dialog.
        if (task.getStatus() != FileDownloadStatus.completed) return;
        final File apk = new File(path);
        dialog.progressBar.setVisibility(View.GONE);
        dialog.btnUpdate.setText("安装");
        dialog.btnUpdate.setVisibility(View.VISIBLE);
        // The button starts the installer again, so the user can retry after leaving the system
        // installer.
        dialog.btnUpdate.setOnClickListener(v -> XUpdate.startInstallApk(dialog.activity, apk, null));
        XUpdate.startInstallApk(dialog.activity, apk, null);
    }
}
