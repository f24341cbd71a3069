/*
 * Answers calls that the loaded plugin makes back into the host over the IPluginToHost binder
 * interface. It reports the host's channel id and records privacy-policy consent. Consent is only
 * saved while ActivityManager still tracks a HostSplashActivity, so a call arriving after the
 * splash screen is gone changes nothing.
 */
package com.prinolix.radar.open;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.Keep;

import vod.host.aidl.IPluginToHost;
import app.base.manager.ActivityManager;

import com.movie.heaven.app.App;
import com.prinolix.radar.ui.HostSplashActivity;
import com.prinolix.radar.utils.LogUtil;
import com.prinolix.radar.utils.SettingSpHelper;
import com.prinolix.radar.utils.Utils;

@Keep
public class PlguinToHostAidl extends IPluginToHost.Stub {
    @Override
    public String getHostChannel() throws android.os.RemoteException {
        // The channel is read through the application context, so no activity needs to be alive to
        // answer.
        String channelId = Utils.getChannel(App.getContext());

        LogUtil.e("接收到插件调用Host的方法：getHostChannel：" + channelId);
        return channelId;
    }


    @Override
    public void privacyAgree() throws RemoteException {
        LogUtil.e("接收到插件调用Host的方法：privacyAgree");
        Activity activity = ActivityManager.getInstance().getActivity(HostSplashActivity.class);
        if (!(activity instanceof HostSplashActivity))
            return;
        //保存隐私政策已同意状态
        SettingSpHelper.savePrivacyPolicyRead();

    }

}
