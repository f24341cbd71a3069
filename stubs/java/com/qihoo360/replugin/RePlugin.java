// Stands in for RePlugin (com.qihoo360.replugin): plugin "index" is this app's own code, run in-process.
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;
import android.os.IBinder;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RePlugin {
    /** Plugins whose code is built into this app. */
    private static final Set<String> BUILT_IN = Collections.singleton("index");
    private static final Map<String, IBinder> GLOBAL_BINDERS = new ConcurrentHashMap<>();
    private static final Map<String, IBinder> PLUGIN_BINDERS = new ConcurrentHashMap<>();
    private static Context sHost;

    public static class App {
        public static void attachBaseContext(Application app) {
            sHost = app;
        }
    }

    /** In-process install: a built-in plugin gets its folder under the app's plugin dir. */
    public static boolean install(String pluginName) {
        // Unlike RePlugin, whose install takes a plugin file path and returns a PluginInfo, this
        // only creates the folder for a built-in name.
        File dir = pluginDir(pluginName);
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    private static boolean isInstalled(String pluginName) {
        File dir = pluginDir(pluginName);
        return dir != null && dir.isDirectory();
    }

    public static Context fetchContext(String pluginName) {
        // RePlugin returns the plugin's own Context; this returns the host's.
        return isInstalled(pluginName) ? sHost : null;
    }

    public static ClassLoader fetchClassLoader(String pluginName) {
        return isInstalled(pluginName) ? RePlugin.class.getClassLoader() : null;
    }

    public static IBinder fetchBinder(String pluginName, String binderName) {
        return isInstalled(pluginName) ? PLUGIN_BINDERS.get(binderName) : null;
    }

    /** Called on the plugin side: offers one of its binders to the host. */
    public static void registerPluginBinder(String name, IBinder binder) {
        PLUGIN_BINDERS.put(name, binder);
    }

    public static void registerGlobalBinder(String name, IBinder binder) {
        GLOBAL_BINDERS.put(name, binder);
    }

    public static IBinder getGlobalBinder(String name) {
        return GLOBAL_BINDERS.get(name);
    }

    private static File pluginDir(String pluginName) {
        if (sHost == null || !BUILT_IN.contains(pluginName)) {
            return null;
        }
        return new File(sHost.getDir("plugin_v3", Context.MODE_PRIVATE), pluginName);
    }
}
