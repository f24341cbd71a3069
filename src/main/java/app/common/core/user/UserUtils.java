/*
 * Reads the logged-in user's values from the private preferences file named by SP_NAME and builds
 * the user parameters that requests carry. Missing values come back as empty strings; only the
 * token differs.
 */
package app.common.core.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.movie.heaven.app.App;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录用户信息，存于 SharedPreferences "user"；未登录时 token 为 "-1"
 */
public class UserUtils {
    public static final String SP_NAME = "user";

    public static String getUserId() {
        return sp().getString("user_id", "");
    }

    public static String getCode() {
        return sp().getString("code", "");
    }

    public static String getToken() {
        String token = sp().getString("token", "");
        // A missing or empty token becomes "-1", so requests always carry some token value, even
        // before login.
        return token.isEmpty() ? "-1" : token;
    }

    /** The user_id and token that every box call sends, in a new map the caller may add to. */
    public static Map<String, String> getUserParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("token", getToken());
        return params;
    }

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
