package app.update;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.movie.heaven.app.App;
import com.movie.heaven.ui.main.MainActivity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.DownloadService;

import app.api.ApiClient;
import app.api.ApiConstants;
import app.api.callback.ObserverCallback;
import app.base.manager.ActivityManager;
import app.util.BrowserUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import g.j.a.l_2;
import g.j.a.v;

import i.a.x0.g_2;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class OkHttpUpdateService implements g.r.a.g.c_2 {

    private static final String TAG = "OKHttpUpdateHttpService";
    private g.j.a.a_2 downloadTask;


    private Map<String, String> copyToStringMap(Map<String, Object> sourceMap) {
        Map<String, String> newMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : sourceMap.entrySet()) {
            newMap.put(entry.getKey(), entry.getValue().toString());
        }
        return newMap;
    }

    @SuppressLint("CheckResult")
    @Override
    public void a(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final g.r.a.g.c_2.a_2 callback) {
        //首先访问自己的服务器，访问不了访问备用

        ApiClient.getInstance().checkUpdate()
                .j6(new ObserverCallback<String>(null) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ApiClient.getInstance().getString(ApiConstants.BACKUP_UPDATE_URL)

                                .g6(new g_2<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        callback.onSuccess(s);
                                    }

                                }, new g_2<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        callback.onError(throwable);
                                    }
                                });
                    }
                });
    }

    @Override
    public void c(@NonNull String url, @NonNull Map<String, Object> params, @NonNull g.r.a.g.c_2.a_2 callback) {

    }

    @Override
    public void b(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final UpdateEntity updateEntity, @NonNull final g.r.a.g.c_2.b_2 callback) {
        LogUtils.log(TAG, "url: " + url + "\npath:" + path + "\nfileName：" + fileName);
        String apkUrl = (path + File.separator + fileName).replace("//", "/");
        final File file = new File(apkUrl);

        String md5 = updateEntity.getMd5();
        boolean md5Verify = FileUtils.isFileExists(file);
        if (md5Verify && StringUtils.isEmpty(md5) || md5Verify && !StringUtils.isEmpty(md5) && md5.equalsIgnoreCase(g.r.a.i.d_2.b(file))) {
            LogUtils.log(TAG, "文件存在&&md5一致 直接回调安装 callback.onSuccess(file);");
            callback.b(file);
        } else {
            //网络请求时，没有网络的情况下，是没有办法请求网络的。
            if (!g.r.a.i.g_2.b(App.getContext())) {
                ToastUtils.show("网络连接不可用");
                DownloadService.d = false;
                return;
            }
            v.G(App.getContext());
            downloadTask = v.g().d(url);

            downloadTask
                    .n(apkUrl)
                    .q(true)
                    // 设置其他一些参数
                    .a0(new g.j.a.a_2.a_3() {
                        @Override
                        public void a(final g.j.a.a_2 task) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.log(TAG, "over：下载完成 开始安装");
                                    File savedFile = new File(task.f());
                                    callback.b(savedFile);
                                }
                            });
                        }
                    })
                    .N(new l_2() {
                        @Override
                        public void a(g.j.a.a_2 task) {
                            LogUtils.log(TAG, "blockComplete");
                        }

                        @Override
                        public void b(g.j.a.a_2 task) {
                            LogUtils.log(TAG, "completed");
                        }

                        @Override
                        public void c(g.j.a.a_2 task, String message, boolean continued, int soFarBytes, int totalBytes) {
                            LogUtils.log(TAG, "connected");
                            callback.onStart();
                        }

                        @Override
                        public void d(g.j.a.a_2 task, Throwable e) {
                            LogUtils.log(TAG, "error" + e.getMessage());
                            callback.onError(e);
                            //popup提示
                            MainActivity activity = (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class);
                            new g.k.b.b_2.b_3(activity)
                                    .X(true)
                                    .r("提示", "在线更新出错，请前往浏览器下载最新版APP！", "取消", "确定", new g.k.b.f.c_2() {
                                                @Override
                                                public void onConfirm() {
                                                    BrowserUtils.openBrowser(activity, updateEntity.getDownloadBrowser());
                                                }
                                            }, new g.k.b.f.a_2() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            },
                                            false)
                                    .show();
                        }

                        @Override
                        public void f(g.j.a.a_2 task, int soFarBytes, int totalBytes) {
                            LogUtils.log(TAG, "paused");
                        }

                        @Override
                        public void g(g.j.a.a_2 task, int soFarBytes, int totalBytes) {
                            LogUtils.log(TAG, "pending");
                            callback.onStart();
                        }

                        @Override
                        public void h(g.j.a.a_2 task, int curBytes, int totalBytes) {
                            if (totalBytes == -1) {
                                try {
                                    totalBytes = (int) updateEntity.getSize();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    totalBytes = 20000000;
                                }
                            }

                            float progress = (curBytes / (float) totalBytes);
                            LogUtils.log(TAG, "progress:" + progress + "---totalBytes" + totalBytes);
                            callback.a(progress, totalBytes);
                        }

                        @Override
                        public void i(g.j.a.a_2 task, Throwable e, int retryingTimes, int soFarBytes) {
                            LogUtils.log(TAG, "retry");
                        }

                        @Override
                        public void k(g.j.a.a_2 task) {
                            LogUtils.log(TAG, "warn--:在下载队列中(正在等待/正在下载)已经存在相同下载连接与相同存储路径的任务");
                        }
                    })
                    .start();
        }


    }

    @Override
    public void d(@NonNull String url) {
        LogUtils.log(TAG, "cancelDownload: " + url);
    }
}
