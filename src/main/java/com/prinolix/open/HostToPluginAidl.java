/*
 * Binder stub that VodPluginSDK.initContext registers; the host calls notifyHostReady through it.
 */
package com.prinolix.open;

import com.movie.heaven.ui.main.HomeSplashActivity;

import vod.host.aidl.IHostToPlugin;

/**
 * 插件端的IHostToPlugin：宿主准备好后打开应用的启动页
 */
public class HostToPluginAidl extends IHostToPlugin.Stub {
    @Override
    public void notifyHostReady() {
        // invoke adds FLAG_ACTIVITY_NEW_TASK when the host context is not an Activity.
        HomeSplashActivity.invoke(VodPluginSDK.getInstance().getHostContext(), true);
    }
}
