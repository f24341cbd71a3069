/*
 * Eager singleton. initContext stores the host context and registers a HostToPluginAidl under
 * index_binder, so it must run before the host calls notifyHostReady, which reads that context.
 */
package com.prinolix.open;

import android.content.Context;

import com.qihoo360.replugin.RePlugin;

/**
 * 插件index的入口：保存宿主context，并把插件的IHostToPlugin交给宿主
 */
public class VodPluginSDK {
    public static final String INDEX_BINDER = "index_binder";
    private static final VodPluginSDK INSTANCE = new VodPluginSDK();
    /**
     * Null until initContext runs.
     */
    private Context hostContext;

    public static VodPluginSDK getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        hostContext = context;
        RePlugin.registerPluginBinder(INDEX_BINDER, new HostToPluginAidl());
    }

    public Context getHostContext() {
        return hostContext;
    }
}
