/*
 * Answers which build variant this is by comparing the fixed name from getFlavorName with a
 * literal for each variant; because that name is hard-coded, only isFlavor_ying_hua_03 returns
 * true. It also fills a URL template with the app's displayed name.
 */
package com.prinolix.radar.utils;

import android.content.Context;

import com.prinolix.radar.R;

public class FlavorUtils {

    public static boolean isFlavor_japan() {
        if ("japan".equals(getFlavorName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlavor_green() {
        if ("green".equals(getFlavorName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlavor_newqiqi23() {
        if ("newqiqi23".equals(getFlavorName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlavor_dyld() {
        if ("dyld".equals(getFlavorName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlavor_taijvtu() {
        if ("taijvtu".equals(getFlavorName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlavor_ying_hua_03() {
        if ("ying_hua_03".equals(getFlavorName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlavor_qiqi_xiaoxiao() {
        if ("qiqi_xiaoxiao".equals(getFlavorName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every isFlavor_ check compares against this literal, so changing it changes which check
     * returns true.
     */
    public static String getFlavorName() {
        return "ying_hua_03";
    }

    public static String convertName(Context context, String url) {
        // Each occurrence of &appname& is replaced with the app_name string resource. For example,
        // "x?n=&appname&" becomes "x?n=" followed by the app name. Because replaceAll treats $ and
        // \ in the replacement text specially, an app name containing them would change the
        // result.
        return url.replaceAll("&appname&", context.getResources().getString(R.string.app_name));
    }

}
