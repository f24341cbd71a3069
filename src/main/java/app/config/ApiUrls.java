/*
 * Keeps the API host, the server-sent app parameters and the confirmed notice number in the
 * default preferences. The host comes from the setting or the string resource; getBaseUrl adapts
 * it for Retrofit, and RetrofitManager reads it on every request.
 */
package app.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.movie.heaven.R;
import com.movie.heaven.app.App;
import com.movie.heaven.been.myconfig.AppParameBeen;

import app.util.GsonUtils;

/**
 * 接口地址与服务端下发的应用参数。接口 host 取设置项 "api_host"，默认为资源 R.string.api_host
 */
public class ApiUrls {
    public static final String KEY_HOST = "api_host";

    /**
     * 如 http://a.com，不以 / 结尾时供 "{host}/..." 拼接
     */
    public static String getHost() {
        return sp().getString(KEY_HOST, App.getContext().getString(R.string.api_host));
    }

    /**
     * Retrofit baseUrl，以 / 结尾
     */
    public static String getBaseUrl() {
        String host = getHost();
        // Retrofit requires a base URL that ends in a slash: host "x" becomes "x/", while "x/" is
        // kept as it is.
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * 服务端配置中的应用参数，未下发时为空参数
     */
    public static AppParameBeen getAppParams() {
        String json = sp().getString("app_params", null);
        // Gson yields null for empty text, so a stored empty string also ends in a fresh
        // AppParameBeen. Malformed JSON makes Gson throw.
        AppParameBeen params = json == null ? null : GsonUtils.fromJson(json, AppParameBeen.class);
        return params == null ? new AppParameBeen() : params;
    }

    /**
     * 保存服务端配置下发的应用参数 JSON
     */
    public static void setAppParams(String json) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // getAppParams sees the new value right away.
        sp().edit().putString("app_params", json).apply();
    }

    /**
     * 已确认过的公告编号，未确认过为 0
     */
    public static int getNoticeCode() {
        return sp().getInt("notice_code", 0);
    }

    public static void setNoticeCode(int code) {
        sp().edit().putInt("notice_code", code).apply();
    }

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }
}
