/*
 * Helpers for opening links in the system browser or in the app's BrowserActivity, and for opening
 * a box game there with a setting that carries its id. Also reads the distribution channel from
 * the manifest meta-data.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.sniffer.xwebview.util.webutil.XWebSetting;

import app.base.manager.ActivityManager;

public class BrowserUtils {

    /**
     * 渠道名：meta-data UMENG_CHANNEL，没有时为 "base"
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String ch = appInfo.metaData == null ? null : appInfo.metaData.getString("UMENG_CHANNEL");
            // A missing metaData bundle, a missing or empty value, or any lookup failure all give
            // "base", so the caller always gets a non-empty name.
            return StringUtils.isEmpty(ch) ? "base" : ch;
        } catch (Exception e) {
            return "base";
        }
    }

    /**
     * 系统浏览器打开
     */
    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 内置浏览器打开链接
     */
    public static void openUrl(Context context, String url) {
        BrowserActivity.invoke(context, url);
    }

    /**
     * 内置浏览器打开盒子游戏（当前页面启动）
     */
    public static void openGame(String url, String gameId) {
        MyWebSetting setting = new MyWebSetting();
        setting.setBoxGameId(gameId);
        // No Context is passed in, so the newest screen tracked by ActivityManager starts
        // BrowserActivity, which means a BaseActivity must be open. The game id travels in
        // MyWebSetting next to a default XWebSetting.
        BrowserActivity.invoke(ActivityManager.getInstance().currentActivity(), url, new XWebSetting(), setting);
    }
}
