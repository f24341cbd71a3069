/*
 * Each test queues canned responses on a MockWebServer or starts a StandInServer, then points
 * ApiUrls.KEY_HOST at it through pointAt. It runs one call through await and checks both the
 * recorded request and the parsed result. signIn and userParams give the box calls their user
 * fields by writing them to UserUtils's preferences and reading them back through UserUtils. The
 * MockWebServer is shut down after every test.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.movie.heaven.R;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.box.index.BoxIndexApiBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.api.box.BoxApiProxy;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.net.rx.RequestBodyUtils;
import app.common.core.user.UserUtils;
import app.config.ApiUrls;
import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;
import standin.StandInServer;

/**
 * The API layer as the screens use it: BoxApiProxy -> BoxApiImpl -> Retrofit, ApiClient's encrypted
 * config call, errors through ObserverCallback, against a local server that ApiUrls points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void boxRequestCarriesUserAndParsesIntoItsBean() throws Exception {
        signIn();
        // The JSON uses the server's field names. gameLists reaches the bean as getBoxIndexItems,
        // and totalMoney and game_id stay strings.
        server.enqueue(new MockResponse().setBody("{\"nav\":{\"totalMoney\":\"12.5\",\"title\":\"t\"},"
                + "\"data\":[{\"cateId\":1,\"categoryTitle\":\"热门\",\"direction\":1,\"gameLists\":[{\"title\":\"g\",\"game_id\":\"7\"}]}]}"));
        pointAt(server.url("/").toString());

        Result<BoxIndexApiBean> result = await(BoxApiProxy.getInstance().getIndex(RequestBodyUtils.toRequestBody(userParams())));

        // takeRequest returns the request the server received, so its path and JSON body can be
        // checked.
        RecordedRequest request = server.takeRequest();
        assertEquals("/box/get_index", request.getPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        // These values come from signIn through UserUtils, which shows that UserUtils reads them
        // from the SP_NAME preferences file.
        assertEquals("u1", body.get("user_id").getAsString());
        assertEquals("tk", body.get("token").getAsString());
        assertNull(result.error);
        assertEquals("12.5", result.value.getNav().getTotalMoney());
        assertEquals("7", result.value.getData().get(0).getBoxIndexItems().get(0).getGame_id());
    }

    @Test
    public void getConfigsSendsEncryptedPayloadAndReturnsConfigList() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"flag\":\"config_rule_rank\",\"value\":\"rule\"}]"));
        pointAt(server.url("/").toString());

        Result<List<BaseConfigBeen>> result = await(ApiClient.getInstance().getConfigs("config_rule_rank", "config_share_text"));

        RecordedRequest request = server.takeRequest();
        assertEquals("/" + ApiConstants.CONFIG_PATH, request.getPath());
        Map<String, String> form = new HashMap<>();
        // The body is form-encoded. Pairs are split on & and each pair on its first = only,
        // because base64 data can end in = padding. URLDecoder undoes percent and plus encoding.
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals(context.getString(R.string.api_secret_name), form.get("secret"));
        JsonObject payload = JsonParser.parseString(decrypt(form.get("data"))).getAsJsonObject();
        // Each flag is followed by ||, so two flags leave a trailing separator.
        assertEquals("config_rule_rank||config_share_text||", payload.get("configs").getAsString());
        // Only the presence of code and channel is checked; their values are not asserted.
        assertTrue(payload.has("code") && payload.has("channel"));
        assertEquals(1, result.value.size());
        assertEquals("rule", result.value.get(0).getValue());
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        // A 500 with no body makes Retrofit fail the observable with an HttpException.
        server.enqueue(new MockResponse().setResponseCode(500));
        pointAt(server.url("/").toString());

        Result<?> result = await(BoxApiProxy.getInstance().getRankList(RequestBodyUtils.toRequestBody(userParams())));

        assertNull(result.value);
        // onError ran and onNext did not, so value stays null.
        assertEquals(500, ((HttpException) result.error).code());
    }

    @Test
    public void standInServerAnswersBoxAndConfigCalls() throws Exception {
        signIn();
        // Port 0 picks a free port, and the finally block stops the server even when an assertion
        // fails.
        StandInServer standIn = StandInServer.start(0);
        try {
            pointAt(standIn.getHost());
            Result<BoxIndexApiBean> index = await(BoxApiProxy.getInstance().getIndex(RequestBodyUtils.toRequestBody(userParams())));
            assertTrue(index.value.getData().size() > 0);
            assertTrue(index.value.getNav().getTotalMoney().length() > 0);

            Result<List<BaseConfigBeen>> configs = await(ApiClient.getInstance().getConfigs("config_rule_rank"));
            assertEquals(1, configs.value.size());
            assertEquals("config_rule_rank", configs.value.get(0).getFlag());
        } finally {
            standIn.stop();
        }
    }

    private void signIn() {
        // commit is synchronous, so UserUtils sees the values as soon as this returns.
        context.getSharedPreferences(UserUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("user_id", "u1").putString("token", "tk").commit();
    }

    private void pointAt(String host) {
        // Calls made after this use the given host, which is why each test calls it before its
        // request.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ApiUrls.KEY_HOST, host).commit();
    }

    private static Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserId());
        params.put("token", UserUtils.getToken());
        return params;
    }

    private String decrypt(String base64) throws Exception {
        // These cipher settings decode the data field: AES in CBC mode with PKCS5 padding, with
        // key and IV taken from string resources as UTF-8 bytes, over base64 ciphertext.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES accepts only 16-, 24- or 32-byte keys and CBC needs a 16-byte IV, so the resource
        // strings must have those byte lengths or init throws.
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(context.getString(R.string.api_secret_key).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(context.getString(R.string.api_secret_iv).getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Subscribes with an ObserverCallback as the screens do and runs the main looper until it is answered. */
    private static <T> Result<T> await(Observable<T> observable) throws InterruptedException {
        Result<T> result = new Result<>();
        // Calling super keeps ObserverCallback's own handling in the path, as it is for the
        // screens.
        observable.subscribe(new ObserverCallback<T>(null) {
            @Override
            public void onNext(T t) {
                super.onNext(t);
                result.value = t;
                result.done = true;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                result.error = e;
                result.done = true;
            }
        });
        // Up to 3000 rounds of 10 ms, about 30 s. Each round idles the main looper so that results
        // delivered on the main thread arrive.
        for (int i = 0; i < 3000 && !result.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test with "no answer" if neither callback ran in time.
        assertTrue("no answer", result.done);
        return result;
    }

    /**
     * Filled by await: value on success, error on failure, and done once either has happened.
     */
    private static class Result<T> {
        T value;
        Throwable error;
        boolean done;
    }
}
