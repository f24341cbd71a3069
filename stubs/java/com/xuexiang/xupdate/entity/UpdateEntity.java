// Stand-in for XUpdate's UpdateEntity: the version JSON as parsed (field names are the JSON keys).
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;
    private String downloadBrowser;
    private String md5;
    private long size;
    private boolean isForce;
    private boolean isIgnorable;
    private transient String apkCacheDir;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadBrowser() {
        return downloadBrowser;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isIgnorable() {
        return isIgnorable;
    }

    public void setApkCacheDir(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
    }

    /**
     * This builds a new DownloadEntity on each call, whereas XUpdate's UpdateEntity returns the
     * one DownloadEntity it keeps.
     */
    public DownloadEntity getDownLoadEntity() {
        return new DownloadEntity(apkCacheDir, md5);
    }
}
