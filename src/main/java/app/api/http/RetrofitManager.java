/*
 * Builds the Retrofit services for server calls, each on a copy of one shared OkHttpClient. create
 * gives a new service for any base URL, optionally with fixed query parameters and the shared disk
 * cache. getApi and getApiService build their services once, under the instance lock, through
 * followingBaseUrl. All of them go through retrofit, so every service gets the same converters and
 * call adapter.
 */
package app.api.http;

import com.movie.heaven.app.App;

import app.api.ApiConstants;
import app.api.box.BoxService;
import app.api.GreenApiService;
import app.api.UrlApiService;
import app.config.ApiUrls;

import java.io.File;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. The green and box services are built once and follow
 * ApiUrls.getBaseUrl() on every request, so a changed API host applies at once.
 */
public class RetrofitManager {

    /**
     * Volatile so that the double-checked getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile RetrofitManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private Cache cache;
    private GreenApiService greenService;
    private BoxService boxService;

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * A service on baseUrl; params are added to every request's query, useCache turns on the HTTP cache.
     */
    public UrlApiService create(String baseUrl, Map<String, String> params, boolean useCache) {
        OkHttpClient.Builder builder = client.newBuilder();
        if (params != null && !params.isEmpty()) {
            // addQueryParameter appends rather than replaces, so a key already in the URL repeats:
            // ?page=1 plus a page=2 entry gives ?page=1&page=2.
            builder.addInterceptor(chain -> {
                HttpUrl.Builder url = chain.request().url().newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
                return chain.proceed(chain.request().newBuilder().url(url.build()).build());
            });
        }
        if (useCache) {
            builder.cache(getCache());
        }
        // Nothing is kept here, so every call builds a new client, a new Retrofit and a new
        // service.
        return retrofit(baseUrl, builder.build()).create(UrlApiService.class);
    }

    /**
     * The service of one server type; only ApiConstants.SERVER_TYPE_GREEN exists.
     */
    public synchronized GreenApiService getApi(int serverType) {
        if (serverType != ApiConstants.SERVER_TYPE_GREEN) {
            throw new IllegalArgumentException("unknown server type " + serverType);
        }
        if (greenService == null) {
            greenService = followingBaseUrl().create(GreenApiService.class);
        }
        return greenService;
    }

    public synchronized BoxService getApiService() {
        if (boxService == null) {
            boxService = followingBaseUrl().create(BoxService.class);
        }
        return boxService;
    }

    private Retrofit followingBaseUrl() {
        // Normalised by HttpUrl so it compares equal to the URLs Retrofit builds from it. An
        // invalid host setting makes HttpUrl.get throw IllegalArgumentException.
        final String builtWith = HttpUrl.get(ApiUrls.getBaseUrl()).toString();
        Interceptor follow = chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            String now = HttpUrl.get(ApiUrls.getBaseUrl()).toString();
            // Only URLs still under the old base move, by swapping the prefix. Built with base A/
            // and now B/api/, a request to A/list?p=1 goes to B/api/list?p=1.
            if (!now.equals(builtWith) && url.startsWith(builtWith)) {
                request = request.newBuilder().url(now + url.substring(builtWith.length())).build();
            }
            return chain.proceed(request);
        };
        return retrofit(builtWith, client.newBuilder().addInterceptor(follow).build());
    }

    private static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        // Scalars comes before Gson because Retrofit uses the first factory that accepts a type,
        // so String bodies stay raw text and Gson handles only the other types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private synchronized Cache getCache() {
        if (cache == null) {
            // 10 × 1024 × 1024 = 10485760 bytes under the cache dir's http folder. It is made
            // lazily under the lock and shared by every client that asks for caching.
            cache = new Cache(new File(App.getContext().getCacheDir(), "http"), 10L * 1024 * 1024);
        }
        return cache;
    }
}
