/*
 * Implements the update library's HTTP layer: it fetches the version description and downloads the
 * APK. asyncGet ignores the url and params it is given. It asks ApiClient for the version text
 * and, if that fails, requests a backup URL, then passes whichever text arrives to the callback.
 * download reuses a file already on disk when its MD5 matches, or when no MD5 is given. Otherwise
 * it starts a FileDownloader task whose listener passes start, progress and errors to the
 * callback, and whose finish listener posts success onto the main thread.
 */
package app.update;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.movie.heaven.app.App;
import com.movie.heaven.ui.main.MainActivity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import app.api.ApiClient;
import app.api.ApiConstants;
import app.common.core.net.rx.ObserverCallback;
import app.base.manager.ActivityManager;
import app.util.BrowserUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class OkHttpUpdateService implements IUpdateHttpService {

    private static final String TAG = "OKHttpUpdateHttpService";
    /**
     * Task created by the latest download call that needed the network; each such call replaces
     * it.
     */
    private BaseDownloadTask downloadTask;


    /**
     * Builds a key-sorted copy with every value turned into its toString(), so every value must be
     * non-null or a NullPointerException is thrown.
     */
    private Map<String, String> copyToStringMap(Map<String, Object> sourceMap) {
        Map<String, String> newMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : sourceMap.entrySet()) {
            newMap.put(entry.getKey(), entry.getValue().toString());
        }
        return newMap;
    }

    /**
     * The Disposable returned by subscribe is dropped, which is what the CheckResult suppression
     * covers. callback.onError is reached only when the primary request and the backup request
     * both fail.
     */
    @SuppressLint("CheckResult")
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final IUpdateHttpService.Callback callback) {
        //首先访问自己的服务器，访问不了访问备用

        ApiClient.getInstance().getVersion()
                .subscribe(new ObserverCallback<String>(null) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Fallback: fetch the backup URL as plain text and give the callback the
                        // raw string, just as the primary path does.
                        ApiClient.getInstance().getTextResponse(ApiConstants.BACKUP_UPDATE_URL)

                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        callback.onSuccess(s);
                                    }

                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        callback.onError(throwable);
                                    }
                                });
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull IUpdateHttpService.Callback callback) {

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final UpdateEntity updateEntity, @NonNull final IUpdateHttpService.DownloadCallback callback) {
        LogUtils.debug(TAG, "url: " + url + "\npath:" + path + "\nfileName：" + fileName);
        // Joins path and name and collapses a doubled slash, e.g. "/sdcard/app/" + "/" + "a.apk"
        // gives "/sdcard/app//a.apk", which becomes "/sdcard/app/a.apk".
        String apkPath = (path + File.separator + fileName).replace("//", "/");
        final File file = new File(apkPath);

        String md5 = updateEntity.getMd5();
        boolean fileExists = FileUtils.isFileExists(file);
        // && binds tighter than ||, so an existing file is reused when either no MD5 is supplied
        // or the MD5 matches ignoring case ("ABC" matches "abc"). A missing file always goes to
        // the download branch.
        if (fileExists && StringUtils.isEmpty(md5) || fileExists && !StringUtils.isEmpty(md5) && md5.equalsIgnoreCase(UpdateUtils.getFileMD5(file))) {
            LogUtils.debug(TAG, "文件存在&&md5一致 直接回调安装 callback.onSuccess(file);");
            callback.onSuccess(file);
        } else {
            //网络请求时，没有网络的情况下，是没有办法请求网络的。
            if (!UpdateUtils.isNetworkAvailable(App.getContext())) {
                ToastUtils.showShort("网络连接不可用");
                // Clears the library's running flag before returning, because no task starts and
                // no callback is invoked on this path.
                DownloadService.isRunning = false;
                return;
            }
            // FileDownloader is set up on every call, before getImpl() is used to create the task.
            FileDownloader.setup(App.getContext());
            downloadTask = FileDownloader.getImpl().create(url);

            // Force re-download makes the task ignore whatever file is already at apkPath; this
            // branch is reached only when the reuse check above failed.
            downloadTask
                    .setPath(apkPath)
                    .setForceReDownload(true)
                    // 设置其他一些参数
                    .addFinishListener(new BaseDownloadTask.FinishListener() {
                        @Override
                        public void over(final BaseDownloadTask task) {
                            // The finish listener fires for every end state, so anything but a
                            // completed status returns here and leaves failures to the error
                            // callback.
                            if (task.getStatus() != FileDownloadStatus.completed) return;
                            // Posts to the main looper so the success callback, which can touch
                            // UI, runs on the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.debug(TAG, "over：下载完成 开始安装");
                                    callback.onSuccess(new File(task.getTargetFilePath()));
                                }
                            });
                        }
                    })
                    .setListener(new FileDownloadListener() {
                        @Override
                        public void blockComplete(BaseDownloadTask task) {
                            LogUtils.debug(TAG, "blockComplete");
                        }

                        @Override
                        public void completed(BaseDownloadTask task) {
                            LogUtils.debug(TAG, "completed");
                        }

                        @Override
                        public void connected(BaseDownloadTask task, String message, boolean continued, int soFarBytes, int totalBytes) {
                            LogUtils.debug(TAG, "connected");
                            // pending() also calls onStart(), so the callback can receive onStart
                            // more than once for one download.
                            callback.onStart();
                        }

                        @Override
                        public void error(BaseDownloadTask task, Throwable e) {
                            LogUtils.debug(TAG, "error" + e.getMessage());
                            // The callback is told first, then a confirm popup is shown over the
                            // MainActivity instance held by ActivityManager.
                            callback.onError(e);
                            //popup提示
                            MainActivity activity = (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class);
                            new com.lxj.xpopup.XPopup.Builder(activity)
                                    .isDestroyOnDismiss(true)
                                    .asConfirm("提示", "在线更新出错，请前往浏览器下载最新版APP！", "取消", "确定", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Confirming opens the entity's browser download
                                                    // link; cancelling does nothing.
                                                    BrowserUtils.openBrowser(activity, updateEntity.getDownloadBrowser());
                                                }
                                            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            },
                                            false)
                                    .show();
                        }

                        @Override
                        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.debug(TAG, "paused");
                        }

                        @Override
                        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.debug(TAG, "pending");
                            callback.onStart();
                        }

                        @Override
                        public void progress(BaseDownloadTask task, int curBytes, int totalBytes) {
                            // A totalBytes of -1 means the length is unknown. The entity size is
                            // used instead (already multiplied by 1024 in UpdateParser), and
                            // 20000000 is used if reading it throws.
                            if (totalBytes == -1) {
                                try {
                                    totalBytes = (int) updateEntity.getSize();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    totalBytes = 20000000;
                                }
                            }

                            // Fraction of the file received, e.g. 5242880 of 10485760 bytes gives
                            // 0.5; the callback gets it together with the total used.
                            float progress = (curBytes / (float) totalBytes);
                            LogUtils.debug(TAG, "progress:" + progress + "---totalBytes" + totalBytes);
                            callback.onProgress(progress, totalBytes);
                        }

                        @Override
                        public void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
                            LogUtils.debug(TAG, "retry");
                        }

                        @Override
                        public void warn(BaseDownloadTask task) {
                            LogUtils.debug(TAG, "warn--:在下载队列中(正在等待/正在下载)已经存在相同下载连接与相同存储路径的任务");
                        }
                    })
                    .start();
        }


    }

    @Override
    public void cancelDownload(@NonNull String url) {
        LogUtils.debug(TAG, "cancelDownload: " + url);
    }
}
