/*
 * Reads and writes the server's ad configuration JSON in the default preferences and exposes its
 * switches. Every getter parses the stored JSON again, so setConfig takes effect on the next read.
 * Anything missing yields a default AdConfig or PlatformConfig, never null.
 */
package app.util.ad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.movie.heaven.app.App;

import app.util.GsonUtils;

/**
 * The ad and tab switches from the server's config (flag {@link #CONFIG_FLAG}), kept as JSON in
 * the preferences; all off and empty until the server has sent them.
 */
public class AdConfigProvider {
    public static final String CONFIG_FLAG = "app_ad_config";

    public static AdConfig getConfig() {
        String json = sp().getString(CONFIG_FLAG, null);
        // Gson returns null for empty text, so an empty stored string also gives a default
        // AdConfig. Malformed JSON makes Gson throw.
        AdConfig config = json == null ? null : GsonUtils.fromJson(json, AdConfig.class);
        return config == null ? new AdConfig() : config;
    }

    public static void setConfig(String json) {
        sp().edit().putString(CONFIG_FLAG, json).apply();
    }

    public static boolean isAdEnabled() {
        // ad_enabled has no getter and is read directly; the outer class may read a nested class's
        // private field.
        return getConfig().ad_enabled;
    }

    public static PlatformConfig getPlatformConfig() {
        PlatformConfig platform = getConfig().platform;
        // A config without a platform object still yields a PlatformConfig, with all its fields
        // null.
        return platform == null ? new PlatformConfig() : platform;
    }

    /**
     * A reselected tab shows the tab interstitial only with an initialised ad SDK, which this app
     * never has (see AdManager.initSuccess), so nothing is shown.
     */
    public static void handleTabReselect(Activity activity, boolean isMain) {
    }

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    /**
     * Gson fills these fields by their exact names, so the names must match the JSON keys. A key
     * left out of the JSON leaves its field false or null.
     */
    public static class AdConfig {
        private boolean ad_enabled;
        private boolean search_view;
        private boolean tab_zyxt;
        private String main_game_center;
        private boolean tt_splash;
        private boolean tt_splash_insert_new_full;
        private boolean tt_splash_insert_new_half;
        private PlatformConfig platform;

        public boolean isSearch_view() {
            return search_view;
        }

        public boolean isTab_zyxt() {
            return tab_zyxt;
        }

        public String getMain_game_center() {
            return main_game_center;
        }

        public boolean isTt_splash() {
            return tt_splash;
        }

        public boolean isTt_splash_insert_new_full() {
            return tt_splash_insert_new_full;
        }

        public boolean isTt_splash_insert_new_half() {
            return tt_splash_insert_new_half;
        }
    }

    /**
     * The platform block of the config, filled by Gson by field name.
     */
    public static class PlatformConfig {
        private String app_key;
        private String splash_id;

        public String getApp_key() {
            return app_key;
        }

        public String getSplash_id() {
            return splash_id;
        }
    }
}
