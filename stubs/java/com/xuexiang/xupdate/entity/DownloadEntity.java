// Stand-in for XUpdate's DownloadEntity: where the APK is cached and the MD5 it must match.
package com.xuexiang.xupdate.entity;

import android.text.TextUtils;

import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class DownloadEntity {
    private final String cacheDir;
    private final String md5;

    public DownloadEntity(String cacheDir, String md5) {
        this.cacheDir = cacheDir;
        this.md5 = md5;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public boolean isApkFileValid(File file) {
        return file.exists() && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(UpdateUtils.getFileMD5(file)));
    }
}
