/*
 * init must run first: it attaches RePlugin to the application context and registers the host
 * binder under host_binder. After that, load installs the plugin named index and reports the
 * outcome to the callback on the calling thread.
 */
package vod.host.app.ui.task;

import android.app.Application;
import android.content.Context;

import com.prinolix.radar.open.PlguinToHostAidl;
import com.qihoo360.replugin.RePlugin;

/**
 * 加载插件index（插件代码在本应用内，进程内运行）
 */
public class PluginLoader {
    public static final String PLUGIN_NAME = "index";
    public static final String HOST_BINDER = "host_binder";

    public interface LoadCallback {
        void onRunPlugin();

        void onError(String msg);
    }

    public static void init(Context context) {
        RePlugin.App.attachBaseContext((Application) context.getApplicationContext());
        RePlugin.registerGlobalBinder(HOST_BINDER, new PlguinToHostAidl());
    }

    public static void load(LoadCallback callback) {
        if (RePlugin.install(PLUGIN_NAME)) {
            callback.onRunPlugin();
        } else {
            // The message includes the plugin name, so a caller can show it as it is.
            callback.onError("插件" + PLUGIN_NAME + "安装失败");
        }
    }
}
