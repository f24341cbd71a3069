/*
 * Robolectric tests that drive HostSplashActivity and then check what it left behind: started
 * activities, toasts, view state, folders in the app's data dir, a killed-process flag and the
 * plugin-to-host binder. All tests read one started-activity queue on the application, and each
 * nextStarted() call removes an intent from it. So a test drains starts it does not care about
 * before it asserts that nothing more started. start() already installs plugin index, so the
 * folder app_plugin_v3/index exists; the cache test deletes that folder and then blocks it to
 * reach each init branch.
 */
package com.prinolix.radar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.movie.heaven.ui.main.HomeSplashActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.prinolix.radar.utils.SettingSpHelper;
import com.qihoo360.replugin.RePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import vod.host.aidl.IPluginToHost;
import vod.host.app.ui.task.PluginLoader;

@RunWith(RobolectricTestRunner.class)
public class HostSplashActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so its launch logic has already
     * run by the time the instance is returned.
     */
    private HostSplashActivity start() {
        return Robolectric.buildActivity(HostSplashActivity.class).setup().get();
    }

    /**
     * Returns the oldest recorded start intent and removes it from the queue, or null once the
     * queue is empty.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherReachesMainThroughPluginBinder() throws Exception {
        HostSplashActivity splash = start();
        assertEquals("v1.0.0_1_1", splash.tvVersion.getText().toString());
        assertEquals(View.INVISIBLE, splash.tvTitle.getVisibility());
        assertNotNull(splash.appHostToPlugin);

        Intent home = nextStarted();
        assertEquals(HomeSplashActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("restart", false));
        Robolectric.buildActivity(HomeSplashActivity.class, home).setup();
        Intent main = null;
        // Waits in real time for up to 300 rounds of 50 ms (15 s). Each round idles the main
        // looper so that work posted in the meantime runs. If MainActivity never starts, main
        // stays null and the assert below fails on main.getComponent().
        for (int i = 0; i < 300 && main == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            main = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void longPressClearsPluginCachesThenInitShowsErrorsUntilRootInitsAgain() throws Exception {
        HostSplashActivity splash = start();
        // The parent of the files dir is the app's data dir, where Context.getDir folders live
        // under an app_ prefix.
        File dataDir = splash.getFilesDir().getParentFile();
        File filesCache = new File(splash.getFilesDir(), "plugin_cache");
        assertTrue(filesCache.mkdirs() && new File(filesCache, "p.jar").createNewFile());
        assertTrue(new File(dataDir, "app_plugin_v3/index").isDirectory());

        splash.ivBigLogo.performLongClick();
        assertFalse(new File(dataDir, "app_plugin_v3").exists());
        assertFalse(filesCache.exists());
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());

        // Drops the start queued by the launch in start(), so the null checks below see only
        // starts caused by the clicks.
        nextStarted();
        // Hidden first, so the check below shows that the click's failed init made it visible
        // again.
        splash.tvTitle.setVisibility(View.INVISIBLE);
        splash.tvTitle.performClick();
        assertEquals("初始化异常：请使用数据流量，重启软件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.tvTitle.getVisibility());
        assertNull(nextStarted());

        // delete() succeeds only on a file or an empty folder. A plain file named app_plugin_v3
        // leaves no way to create the index folder beneath it, so installing index fails.
        File blocker = new File(dataDir, "app_plugin_v3");
        assertTrue(blocker.delete() && blocker.createNewFile());
        splash.root.performClick();
        assertEquals("初始化异常：插件index安装失败\n请使用数据流量，重启软件", splash.tvTitle.getText().toString());
        assertNull(nextStarted());

        assertTrue(blocker.delete());
        // With the blocker gone, index installs again and the root click reaches
        // HomeSplashActivity.
        splash.root.performClick();
        assertEquals(HomeSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void code17FinishesTrackedActivitiesAndEndsProcess() {
        HostSplashActivity splash = start();
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        Intent intent = new Intent(app.getPackageName() + ".receiver").setPackage(app.getPackageName());
        app.sendOrderedBroadcast(intent.putExtra("code", 1), null);
        // Runs the receiver; a code other than 17 leaves the splash open.
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isFinishing());

        app.sendOrderedBroadcast(intent.putExtra("code", 17), null);
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pluginSideReachesHostBinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginLoader.init(app);
        IPluginToHost host = IPluginToHost.Stub.asInterface(RePlugin.getGlobalBinder(PluginLoader.HOST_BINDER));
        // With no UMENG_CHANNEL meta-data, the channel is "base".
        assertEquals("base", host.getHostChannel());
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", "huawei");
        // The meta-data changes after the binder was fetched, and the next call already sees the
        // new value, so the channel is read on every call.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("huawei", host.getHostChannel());

        start();
        host.privacyAgree();
        assertTrue(SettingSpHelper.getPrivacyPolicyRead());
    }
}
