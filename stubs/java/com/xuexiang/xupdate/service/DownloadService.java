// Stand-in for XUpdate's DownloadService: only its "download running" flag is used.
package com.xuexiang.xupdate.service;

public class DownloadService {
    /**
     * Here this is only a static flag. In XUpdate, DownloadService is an Android Service that runs
     * the download.
     */
    public static boolean isRunning;
}
