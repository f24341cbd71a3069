/*
 * Retrofit interface used with a base URL that ApiClient picks per call. The same interface serves
 * both the app's base URL and the film-data host, so each method works only with the base it is
 * meant for.
 */
package app.api;

import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanDetailRatingDataBeen;
import com.movie.heaven.been.douban.DoubanFindVideoTagsData;
import com.movie.heaven.been.douban.DoubanSearchBeen;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Calls against a base URL chosen per call: the app's config and version endpoints (encrypted
 * payload, see CryptoUtils), plain text by URL, and the film-data site.
 */
public interface UrlApiService {

    /**
     * Form-encoded POST: the three values go out as the device_id, secret and data fields, each
     * URL-encoded.
     */
    @FormUrlEncoded
    @POST(ApiConstants.CONFIG_PATH)
    Observable<List<BaseConfigBeen>> getConfigs(@Field("device_id") String deviceId, @Field("secret") String secretName, @Field("data") String payload);

    @FormUrlEncoded
    @POST(ApiConstants.VERSION_PATH)
    Observable<ResponseBody> getVersion(@Field("device_id") String deviceId, @Field("secret") String secretName, @Field("data") String payload);

    @GET
    Observable<ResponseBody> getTextResponse(@Url String url);

    @POST
    Observable<ResponseBody> postTextBody(@Url String url, @Body RequestBody body);

    @GET
    Observable<DoubanFindVideoTagsData> getDoubanVideoTags(@Url String url, @QueryMap Map<String, String> params);

    /**
     * The {id} segment is filled from the id argument and URL-encoded by Retrofit; apiKey becomes
     * the apikey query parameter.
     */
    @GET("api/v2/movie/{id}/rating")
    Observable<DoubanDetailRatingDataBeen> getDoubanDetailRating(@Path("id") String id, @Query("apikey") String apiKey);

    /**
     * The query-map calls send each map entry as one query parameter.
     */
    @GET("api/v2/search/movie")
    Observable<DoubanSearchBeen> searchDouban(@QueryMap Map<String, String> params);

    @GET("api/v2/movie/tag")
    Observable<DoubanTypeTagsDataBeen> getDoubanTypeTags(@QueryMap Map<String, String> params);

    @GET("api/v2/movie/{id}")
    Observable<DoubanDetailDataBeen> getDoubanDetail(@Path("id") String id, @Query("apikey") String apiKey);
}
