/*
 * Holds app-wide helpers: a decimal division truncated to two places, the UMENG_CHANNEL manifest
 * metadata with "base" as fallback, an empty-map test, web-address and file-name checks on paths,
 * and opening an address in a browser. startBrowser relies on isHttp to reject non-web addresses
 * before it builds the view intent.
 */
package com.prinolix.radar.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.util.StringUtils;
import app.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class Utils {
    /**
     * 除法定位保留两位小数
     *
     * @param numeratorText
     * @param divisorText
     * @return
     */
    public static String DivideString(String numeratorText, String divisorText) {
        if (StringUtils.isEmpty(numeratorText)) {
            return "0";
        }
        // Only the exact text "0" returns early; "0.0" still reaches BigDecimal. There, a zero
        // divisor throws ArithmeticException and empty divisor text throws NumberFormatException.
        if (numeratorText.equals("0")) {
            return "0";
        }
        BigDecimal numerator = new BigDecimal(numeratorText);
        BigDecimal divisor = new BigDecimal(divisorText);
        // RoundingMode.DOWN truncates toward zero, so 10 / 3 gives "3.33" and -10 / 3 gives
        // "-3.33", never rounding up.
        BigDecimal result = numerator.divide(divisor, 2, RoundingMode.DOWN);
        return result.toString();
    }

    /**
     * 获取渠道名
     */
    public static String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // When the manifest has no meta-data, metaData is null; the exception this causes is
            // caught below, and "base" is returned as well.
            String ch = appInfo.metaData.getString("UMENG_CHANNEL");
            if (StringUtils.isEmpty(ch)) {
                return "base";
            } else {
                return ch;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "base";

    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        if (null == map || map.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否为网络地址
     *
     * @param path
     * @return
     */
    public static boolean isHttp(String path) {

        if (path.startsWith("http")) {
            return true;
        }

        return false;
    }

    /**
     * 解析名字
     *
     * @param path
     * @return
     */
    public static String parseName(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }

        // Takes the text after the last slash: "a/b/c.mp4" gives "c.mp4", a trailing slash gives
        // "", and a path with no slash comes back whole.
        int index = path.lastIndexOf("/");
        String name = path;
        if (index != -1) {
            name = path.substring(index + 1);
        }

        return name;
    }

    /**
     * 启动系统浏览器
     *
     * @param context
     * @param addr
     */
    public static void startBrowser(Context context, String addr) {
        if (context == null || StringUtils.isEmpty(addr)) {
            return;
        }
        if (!isHttp(addr)) {
            ToastUtils.showShort("启动浏览器失败：不是超链接");
            LogUtil.e("startBrowser: 启动浏览器失败：不是超链接");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits the match to activities that may be opened from a web link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(addr);
        if (null == content_url) {
            return;
        }
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
