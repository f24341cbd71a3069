// Stand-in for XUpdate's UpdateManager: runs one check (HTTP service, parser, prompter) and the download.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnFileDownloadListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.TreeMap;

public class UpdateManager {

    private final Context context;
    private final String updateUrl;
    private final IUpdateParser updateParser;
    private final IUpdatePrompter updatePrompter;
    private final PromptEntity promptEntity;
    private OnFileDownloadListener downloadListener;

    private UpdateManager(Builder builder) {
        context = builder.context;
        updateUrl = builder.updateUrl;
        updateParser = builder.updateParser;
        updatePrompter = builder.updatePrompter;
        promptEntity = builder.promptEntity;
    }

    public Context getContext() {
        return context;
    }

    public void update() {
        // XUpdate checks for a network connection before it sends the check request, but here the
        // request is always sent. Being offline therefore shows up only as CHECK_NET_REQUEST,
        // through the HTTP service's onError.
        XUpdate.get().getUpdateHttpService().asyncGet(updateUrl, new TreeMap<>(), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                onCheckResult(result);
            }

            @Override
            public void onError(Throwable throwable) {
                XUpdate.onUpdateError(UpdateError.CHECK_NET_REQUEST, throwable.getMessage());
            }
        });
    }

    private void onCheckResult(String json) {
        UpdateEntity updateEntity;
        try {
            updateEntity = updateParser.parseJson(json);
        } catch (Exception e) {
            XUpdate.onUpdateError(UpdateError.CHECK_PARSE, e.getMessage());
            return;
        }
        // Here the manager compares the parsed version code with the installed one. In XUpdate,
        // the parser decides whether there is an update by setting the entity's update flag.
        if (updateEntity.getVersionCode() <= UpdateUtils.getVersionCode(context)) {
            XUpdate.onUpdateError(UpdateError.CHECK_NO_NEW_VERSION, "version " + updateEntity.getVersionCode());
        } else if (UpdateUtils.isIgnoreVersion(context, updateEntity.getVersionName())) {
            XUpdate.onUpdateError(UpdateError.CHECK_IGNORED_VERSION, updateEntity.getVersionName());
        } else if (!XUpdate.isPrompterShowing()) {
            File cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            updateEntity.setApkCacheDir(new File(cacheDir, "xupdate").getPath());
            updatePrompter.showPrompt(updateEntity, this, promptEntity);
        }
    }

    /** Downloads through the HTTP service; once the file is in, installs it unless the listener says no. */
    public void startDownload(final UpdateEntity updateEntity, OnFileDownloadListener listener) {
        if (DownloadService.isRunning) {
            return;
        }
        DownloadService.isRunning = true;
        downloadListener = listener;
        File apk = UpdateUtils.getApkFileByUpdateEntity(updateEntity);
        apk.getParentFile().mkdirs();
        // XUpdate hands the download to its DownloadService, which shows a notification. Here the
        // HTTP service downloads directly, and DownloadService serves only as a busy flag.
        XUpdate.get().getUpdateHttpService().download(updateEntity.getDownloadUrl(), apk.getParent(), apk.getName(), updateEntity,
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        if (downloadListener != null) downloadListener.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (downloadListener != null) downloadListener.onProgress(progress, total);
                    }

                    @Override
                    public void onSuccess(File file) {
                        DownloadService.isRunning = false;
                        if (downloadListener == null || downloadListener.onCompleted(file)) {
                            XUpdate.startInstallApk(context, file, updateEntity.getDownLoadEntity());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DownloadService.isRunning = false;
                        if (downloadListener != null) downloadListener.onError(throwable);
                        XUpdate.onUpdateError(UpdateError.DOWNLOAD_FAILED, throwable.getMessage());
                    }
                });
    }

    /** The prompt goes away; the running download goes on and installs when done. */
    public void backgroundUpdate() {
        downloadListener = null;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser;
        private IUpdatePrompter updatePrompter;
        private final PromptEntity promptEntity = new PromptEntity();

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean support) {
            promptEntity.setSupportBackgroundUpdate(support);
            return this;
        }

        public Builder promptThemeColor(int color) {
            promptEntity.setThemeColor(color);
            return this;
        }

        public Builder promptTopResId(int topResId) {
            promptEntity.setTopResId(topResId);
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter updatePrompter) {
            this.updatePrompter = updatePrompter;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
