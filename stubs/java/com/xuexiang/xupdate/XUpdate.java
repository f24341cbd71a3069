// Stand-in for XUpdate (com.xuexiang.xupdate): global settings, failure dispatch and APK install.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

public class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();
    private static boolean sPrompterShowing;

    private IUpdateHttpService updateHttpService;
    private OnUpdateFailureListener onUpdateFailureListener;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate setUpdateHttpService(IUpdateHttpService updateHttpService) {
        this.updateHttpService = updateHttpService;
        return this;
    }

    IUpdateHttpService getUpdateHttpService() {
        return updateHttpService;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.onUpdateFailureListener = listener;
        return this;
    }

    static void onUpdateError(int code, String detailMsg) {
        // If no listener is set, the failure is dropped here. XUpdate has a default failure
        // listener that logs it.
        if (INSTANCE.onUpdateFailureListener != null) {
            INSTANCE.onUpdateFailureListener.onFailure(new UpdateError(code, detailMsg));
        }
    }

    public static void setPrompterShowing(boolean showing) {
        sPrompterShowing = showing;
    }

    static boolean isPrompterShowing() {
        return sPrompterShowing;
    }

    /** Opens the system installer for the APK; a missing or MD5-mismatched file is reported as an install failure. */
    public static void startInstallApk(Context context, File apkFile, DownloadEntity downloadEntity) {
        if (apkFile == null || !apkFile.exists() || downloadEntity != null && !downloadEntity.isApkFileValid(apkFile)) {
            onUpdateError(UpdateError.INSTALL_FAILED, "apk file invalid: " + apkFile);
            return;
        }
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", apkFile)
                    : Uri.fromFile(apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            onUpdateError(UpdateError.INSTALL_FAILED, e.getMessage());
        }
    }
}
