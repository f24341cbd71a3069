/*
 * The Application class: keeps the application context and the debug flag in statics, and sets up
 * the download and update libraries at start-up.
 */
package com.movie.heaven.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class App extends Application {
    private static Context context;
    private static boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        context = getApplicationContext();
        // True when the manifest marks the build as debuggable.
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        com.liulishuo.filedownloader.FileDownloader.setup(this);
        com.xuexiang.xupdate.XUpdate.get().setUpdateHttpService(new app.update.OkHttpUpdateService());
    }

    public static Context getContext() {
        return context;
    }

    public static boolean getIsDebug() {
        return isDebug;
    }
}
