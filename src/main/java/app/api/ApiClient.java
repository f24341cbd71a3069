/*
 * Exposes every server call of the app as an RxJava Observable, all through the one shared
 * instance from getInstance. Calls to the green endpoints go through getDefaultApi or getApi,
 * which ask RetrofitManager for a GreenApiService by server type. Calls that need a base URL
 * chosen per call go through the createService helpers, which ask RetrofitManager for a
 * UrlApiService with optional params and a cache flag. The config and version calls first build a
 * small map, turn it into JSON and encrypt it with CryptoUtils, then post it as a form field. Raw
 * ResponseBody results are read into Strings with map, and each chain ends by composing
 * RxSchedulers.getMainTransformer().
 */
package app.api;

import com.movie.heaven.app.App;
import com.movie.heaven.been.RewardDyldBeen;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.VipJiexiUrlBeen;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanDetailRatingDataBeen;
import com.movie.heaven.been.douban.DoubanFindVideoTagsData;
import com.movie.heaven.been.douban.DoubanSearchBeen;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;
import com.movie.heaven.been.green.AdClickBeen;
import com.movie.heaven.been.green.ExchangeCodeListBeen;
import com.movie.heaven.been.green.ExchangeHomeBeen;
import com.movie.heaven.been.green.InvitationBeen;
import com.movie.heaven.been.green.MoneyListBeen;
import com.movie.heaven.been.green.ShortUrlBeen;
import com.movie.heaven.been.nav.NavDetailBeen;

import app.api.http.RetrofitManager;
import app.api.rx.RxSchedulers;
import app.config.ApiUrls;
import app.util.BrowserUtils;
import app.util.DeviceUtils;
import app.util.GsonUtils;
import app.util.LogUtils;
import app.utils.crypto.CryptoUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 全局接口请求实现
 * 支持Retrofit动态URL配置
 */
public class ApiClient implements ApiService {

    /**
     * Holds the single instance; volatile makes the fully built object visible to threads that
     * read it outside the lock in getInstance.
     */
    private static volatile ApiClient instance;

    /**
     * Creates the instance lazily with double-checked locking. The first null test skips the lock
     * once the instance exists, and the second test, inside the lock, stops two threads that both
     * saw null from each creating one. ApiClient keeps no other fields, so all per-call state
     * lives in the Observable each method returns.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定BaseURL的API服务
     */
    private UrlApiService createService(String baseUrl) {
        // Passes null for params, so RetrofitManager.create gets no extra params and caching off.
        // Use the two variants below to add params or choose caching.
        return createServiceWithParams(baseUrl, null);
    }

    /**
     * 获取指定BaseURL的API服务，附带自定义参数
     */
    private UrlApiService createServiceWithParams(String baseUrl, Map<String, String> params) {
        // Caching is always off here; only createServiceWithCache lets the caller choose.
        return RetrofitManager.getInstance().create(baseUrl, params, false);
    }

    /**
     * 获取指定BaseURL的API服务，附带自定义参数和开关
     */
    private UrlApiService createServiceWithCache(String baseUrl, Map<String, String> params, boolean useCache) {
        // Every createService variant ends here. The three helpers differ only in the params and
        // cache flag they hand to RetrofitManager.create, which returns the UrlApiService for that
        // base URL.
        return RetrofitManager.getInstance().create(baseUrl, params, useCache);
    }

    /**
     * 获取默认类型（12）的API服务
     */
    private GreenApiService getDefaultApi() {
        // Every method that calls getDefaultApi uses server type 12, so it matches getApi(12).
        // Changing this number moves all of them at once.
        return RetrofitManager.getInstance().getApi(ApiConstants.SERVER_TYPE_GREEN);
    }

    /**
     * 根据服务器类型获取API服务
     */
    private GreenApiService getApi(int serviceType) {
        // serverType is passed through unchecked; RetrofitManager.getApi decides which values it
        // accepts.
        return RetrofitManager.getInstance().getApi(serviceType);
    }

    /**
     * Posts the given body to green/ad_click on the server type 12 API and emits the parsed
     * BaseCodeBeen; the request body is passed through untouched.
     */
    @Override
    public Observable<BaseCodeBeen<AdClickBeen>> reportAdClick(RequestBody apiRequestBody) {
        return getDefaultApi()
                .reportAdClick(apiRequestBody)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<DoubanFindVideoTagsData> getDoubanVideoTags(String url, Map<String, String> map) {
        // Douban calls use a fixed host literal instead of ApiUrls.getBaseUrl(), so changing the
        // base URL does not affect them. The same literal is repeated in the other Douban methods.
        return createService("https://frodo.douban.com")
                .getDoubanVideoTags(url, map)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * The String body goes to green/nav_details; how it becomes a request body depends on the
     * converters of the Retrofit instance behind getDefaultApi.
     */
    @Override
    public Observable<BaseCodeBeen<java.util.List<NavDetailBeen>>> getNavDetails(String body) {
        return getDefaultApi()
                .getNavDetails(body)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Each entry of hashMap becomes a query parameter of GET green/raw_text, so {"k":"v"} gives
     * green/raw_text?k=v on the chosen server.
     */
    @Override
    public Observable<String> fetchRawText(Map<String, String> hashMap, int serverType) {
        // Unlike the getDefaultApi calls, the caller picks the server type. The body is turned
        // into a String before the main transformer is passed.
        return getApi(serverType)
                .getRawText(hashMap)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        // OkHttp's ResponseBody.string() reads the whole body into memory and
                        // closes it, so the body cannot be read a second time.
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * The encrypted payload is built when getConfigs is called, not when the Observable is
     * subscribed, so the key, IV and device id come from the moment of the call. An explicit null
     * array throws NullPointerException at configs.length before any request exists.
     */
    @Override
    public Observable<java.util.List<BaseConfigBeen>> getConfigs(String... configs) {
        // Every name is followed by the separator, the last one too. ("a", "b") gives "a||b||", no
        // arguments give an empty string, and a null element becomes "null||".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < configs.length; i++) {
            stringBuffer.append(configs[i] + "||");
        }

        // The payload carries the joined names, the version code and the channel. The device id is
        // sent as a separate argument outside the encrypted payload.
        Map<String, String> map = new HashMap<>();
        map.put("configs", stringBuffer.toString());
        // The version code is sent as decimal text, so a code of 105 becomes "105".
        map.put("code", String.valueOf(DeviceUtils.getVersionCode(App.getContext())));
        map.put("channel", BrowserUtils.getChannel(App.getContext()));

        // The map is serialized to JSON before encryption, so the log line shows the JSON text
        // that is then encrypted.
        String result = GsonUtils.toJson(map);
        // HashMap has no set iteration order and Gson writes map entries in that order, so the key
        // order in the logged and encrypted JSON may differ from the put order; readers of the
        // payload cannot rely on key order.
        LogUtils.debug("MyApp", "getConfigLists加密前参数: " + result);

        // The device code goes out as the device_id form field, the secret name as secret and the
        // encrypted JSON as data (see UrlApiService.getConfigs).
        String id = DeviceUtils.getDeviceCode(App.getContext());
        // Key and IV are fetched again on every call and handed to encrypt together with the JSON.
        byte[] key = CryptoUtils.getKey();
        byte[] iv = CryptoUtils.getIv();

        // Passes the IO transformer before the main one, as getUser does. Most other methods here
        // pass only the main transformer.
        return createService(ApiUrls.getBaseUrl())
                .getConfigs(id, CryptoUtils.getSecretName(), CryptoUtils.encrypt(result, key, iv))
                .compose(RxSchedulers.getIoTransformer())
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<String> requestText(String url, Map<String, String> params) {
        // Same base URL as getTextResponse, but with caller params and caching off.
        return createServiceWithParams(ApiUrls.getBaseUrl(), params)
                .getTextResponse(url)
                .map(body -> body.string())
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Because body.string() runs inside map, a failed read of the body reaches the subscriber as
     * onError of the returned Observable.
     */
    @Override
    public Observable<String> requestTextCached(String url, Map<String, String> params, boolean useCache) {
        // useCache is handed to RetrofitManager unchanged; with false this behaves exactly like
        // requestText.
        return createServiceWithCache(ApiUrls.getBaseUrl(), params, useCache)
                .getTextResponse(url)
                .map(body -> body.string())
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Sends the same device_id, secret and data fields as getConfigs, but to VERSION_PATH, and
     * unlike getConfigs it composes only the main transformer.
     */
    @Override
    public Observable<String> getVersion() {
        // The payload has the same shape as in getConfigs without the configs entry, and it is
        // encrypted the same way. Here the response comes back as raw text.
        Map<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(DeviceUtils.getVersionCode(App.getContext())));
        map.put("channel", BrowserUtils.getChannel(App.getContext()));

        String result = GsonUtils.toJson(map);
        LogUtils.debug("MyApp", "getVersion加密前参数: " + result);

        String id = DeviceUtils.getDeviceCode(App.getContext());
        byte[] key = CryptoUtils.getKey();
        byte[] iv = CryptoUtils.getIv();

        // As in getConfigs, the payload is encrypted when the method is called, before anyone
        // subscribes.
        return createService(ApiUrls.getBaseUrl())
                .getVersion(id, CryptoUtils.getSecretName(), CryptoUtils.encrypt(result, key, iv))
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        // The version answer is handed on as undecoded text; parsing it is left to
                        // the subscriber.
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Posts requestBody unchanged to url, which resolves against ApiUrls.getBaseUrl() unless it is
     * absolute, on a service built with the caller's params and cache flag.
     */
    @Override
    public Observable<String> postBodyText(String url, RequestBody requestBody, Map<String, String> params, boolean useCache) {
        // With useCache false this is the same as postBodyTextPlain.
        return createServiceWithCache(ApiUrls.getBaseUrl(), params, useCache)
                .postTextBody(url, requestBody)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Same request as postBodyText, but the service is always built with caching off.
     */
    @Override
    public Observable<String> postBodyTextPlain(String url, RequestBody requestBody, Map<String, String> params) {
        return createServiceWithParams(ApiUrls.getBaseUrl(), params)
                .postTextBody(url, requestBody)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Sends user_id and platform_id as query parameters of GET green/task_status. Retrofit leaves
     * out a query parameter whose value is null, so a null userId sends only platform_id.
     */
    @Override
    public Observable<BaseCodeBeen> fetchTaskStatus(String userId, int platformId) {
        return getDefaultApi()
                .fetchTaskStatus(userId, platformId)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Sends GET green/task_info?user_id=…; the result uses the raw BaseCodeBeen type, so no data
     * type is given to the parser.
     */
    @Override
    public Observable<BaseCodeBeen> getTaskInfo(String userId) {
        return getDefaultApi()
                .getTaskInfo(userId)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> submitTask(RequestBody requestBody) {
        return getDefaultApi()
                .submitTask(requestBody)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * The id fills the path api/v2/movie/{id}/rating and apiKey is sent as the apikey query
     * parameter, so id 123 gives api/v2/movie/123/rating?apikey=….
     */
    @Override
    public Observable<DoubanDetailRatingDataBeen> getDoubanDetailRating(String id, String apiKey) {
        return createService("https://frodo.douban.com")
                .getDoubanDetailRating(id, apiKey)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen<java.util.List<VipJiexiUrlBeen>>> getVipParseUrls(String body) {
        return getDefaultApi()
                .getVipParseUrls(body)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen<ShortUrlBeen>> createShortUrl(RequestBody requestBody) {
        return getDefaultApi()
                .createShortUrl(requestBody)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * params become the query parameters of GET green/user_info.
     */
    @Override
    public Observable<BaseCodeBeen<UserBeen>> getUserInfo(Map<String, String> params) {
        return getDefaultApi()
                .getUserInfo(params)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(String body) {
        return getDefaultApi()
                .getExchangeHome(body)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Posts a String body, like getNavDetails and getExchangeHome, rather than a RequestBody.
     */
    @Override
    public Observable<BaseCodeBeen> claimReward(String body) {
        return getDefaultApi()
                .claimReward(body)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> uploadLog(RequestBody requestBody) {
        return getDefaultApi()
                .uploadLog(requestBody)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * params become the query parameters of api/v2/search/movie on the fixed host.
     */
    @Override
    public Observable<java.util.List<DoubanSearchBeen.Items>> searchDouban(Map<String, String> params) {
        // Only the items list is passed on; every other field of the search response is dropped
        // here.
        return createService("https://frodo.douban.com")
                .searchDouban(params)
                .map(new Function<DoubanSearchBeen, java.util.List<DoubanSearchBeen.Items>>() {
                    @Override
                    public java.util.List<DoubanSearchBeen.Items> apply(@NonNull DoubanSearchBeen doubanSearchBeen) throws Exception {
                        // RxJava 2 allows no null items, so if the response has no items list this
                        // map emits a NullPointerException through onError instead of an empty
                        // list.
                        return doubanSearchBeen.getItems();
                    }
                })
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> submitAction(RequestBody params) {
        return getDefaultApi()
                .submitAction(params)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * The id goes out as the id query parameter of GET green/reward_list.
     */
    @Override
    public Observable<BaseCodeBeen<java.util.List<RewardDyldBeen>>> getRewardList(String id) {
        return getDefaultApi()
                .getRewardList(id)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * page is sent as a decimal query parameter next to id; the page numbering belongs to the
     * server.
     */
    @Override
    public Observable<BaseCodeBeen<InvitationBeen>> getInvitation(String id, int page) {
        return getDefaultApi()
                .getInvitation(id, page)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<UserBeen> getUser(RequestBody params) {
        // Passes the IO transformer first, then the main one. The result is a bare UserBeen, not
        // wrapped in BaseCodeBeen like the other getDefaultApi calls.
        return getDefaultApi()
                .getUser(params)
                .compose(RxSchedulers.getIoTransformer())
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> bindInviteCode(RequestBody params) {
        return getDefaultApi()
                .bindInviteCode(params)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Uses the same id and page query shape as getInvitation and getExchangeCodeList.
     */
    @Override
    public Observable<BaseCodeBeen<java.util.List<MoneyListBeen>>> getMoneyList(String id, int page) {
        return getDefaultApi()
                .getMoneyList(id, page)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * params become the query parameters of api/v2/movie/tag on the fixed host.
     */
    @Override
    public Observable<DoubanTypeTagsDataBeen> getDoubanTypeTags(Map<String, String> params) {
        return createService("https://frodo.douban.com")
                .getDoubanTypeTags(params)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> redeemCode(RequestBody params) {
        return getDefaultApi()
                .redeemCode(params)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Uses the same path and apikey scheme as getDoubanDetailRating, without the /rating suffix.
     */
    @Override
    public Observable<DoubanDetailDataBeen> getDoubanDetail(String id, String apiKey) {
        return createService("https://frodo.douban.com")
                .getDoubanDetail(id, apiKey)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * Posts the caller's body to green/withdraw as it is; ApiClient adds nothing to it.
     */
    @Override
    public Observable<BaseCodeBeen> requestWithdraw(RequestBody params) {
        return getDefaultApi()
                .requestWithdraw(params)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<String> getTextResponse(String url) {
        // No extra params and no caching. Use requestText or requestTextCached to add them.
        return createService(ApiUrls.getBaseUrl())
                .getTextResponse(url)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen<java.util.List<ExchangeCodeListBeen>>> getExchangeCodeList(String id, int page) {
        return getDefaultApi()
                .getExchangeCodeList(id, page)
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * params become the query parameters of GET green/ads.
     */
    @Override
    public Observable<BaseCodeBeen<java.util.List<BaseAdBeen>>> getBaseAds(Map<String, String> params) {
        return getDefaultApi()
                .getBaseAds(params)
                .compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<String> postTextBody(String url, RequestBody body) {
        // Equivalent to postBodyTextPlain with null params.
        return createService(ApiUrls.getBaseUrl())
                .postTextBody(url, body)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.getMainTransformer());
    }

    /**
     * The id is the only query parameter of GET green/task_list; like getTaskInfo, the result uses
     * the raw BaseCodeBeen type.
     */
    @Override
    public Observable<BaseCodeBeen> getTaskList(String id) {
        return getDefaultApi()
                .getTaskList(id)
                .compose(RxSchedulers.getMainTransformer());
    }
}
