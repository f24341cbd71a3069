/*
 * Turns a string map into a JSON object request body with the UTF-8 JSON media type; {user_id=7}
 * becomes {"user_id":"7"}.
 */
package app.common.core.net.rx;

import java.util.Map;

import app.util.GsonUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request parameters as a JSON request body.
 */
public class RequestBodyUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody toRequestBody(Map<String, String> params) {
        return RequestBody.create(JSON, GsonUtils.toJson(params));
    }
}
