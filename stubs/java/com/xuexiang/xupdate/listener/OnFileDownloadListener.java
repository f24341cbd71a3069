// Stand-in for XUpdate's OnFileDownloadListener: download progress for the prompt.
package com.xuexiang.xupdate.listener;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** @return true to install the file now */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
