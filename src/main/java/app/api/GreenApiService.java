/*
 * Retrofit interface for the green endpoints, obtained from RetrofitManager.getApi by server type.
 * Every path here is relative to the base URL of the Retrofit instance for that type.
 */
package app.api;

import com.movie.heaven.been.RewardDyldBeen;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.VipJiexiUrlBeen;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.green.AdClickBeen;
import com.movie.heaven.been.green.ExchangeCodeListBeen;
import com.movie.heaven.been.green.ExchangeHomeBeen;
import com.movie.heaven.been.green.InvitationBeen;
import com.movie.heaven.been.green.MoneyListBeen;
import com.movie.heaven.been.green.ShortUrlBeen;
import com.movie.heaven.been.nav.NavDetailBeen;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The green (user, task and exchange) endpoints of the app's server.
 */
public interface GreenApiService {

    /**
     * POST bodies typed RequestBody are sent as given; those typed String rely on the Retrofit
     * instance's converters to become a request body.
     */
    @POST("green/ad_click")
    Observable<BaseCodeBeen<AdClickBeen>> reportAdClick(@Body RequestBody body);

    @POST("green/nav_details")
    Observable<BaseCodeBeen<List<NavDetailBeen>>> getNavDetails(@Body String body);

    /**
     * The only method here that returns ResponseBody, so the caller reads the raw text itself;
     * each map entry becomes one query parameter.
     */
    @GET("green/raw_text")
    Observable<ResponseBody> getRawText(@QueryMap Map<String, String> params);

    /**
     * Retrofit writes the int through its string conversion, so platform_id 3 becomes
     * platform_id=3.
     */
    @GET("green/task_status")
    Observable<BaseCodeBeen> fetchTaskStatus(@Query("user_id") String userId, @Query("platform_id") int platformId);

    @GET("green/task_info")
    Observable<BaseCodeBeen> getTaskInfo(@Query("user_id") String userId);

    @POST("green/task_submit")
    Observable<BaseCodeBeen> submitTask(@Body RequestBody body);

    @POST("green/vip_parse_urls")
    Observable<BaseCodeBeen<List<VipJiexiUrlBeen>>> getVipParseUrls(@Body String body);

    @POST("green/short_url")
    Observable<BaseCodeBeen<ShortUrlBeen>> createShortUrl(@Body RequestBody body);

    /**
     * GET with a query map, so {"uid":"7"} gives green/user_info?uid=7.
     */
    @GET("green/user_info")
    Observable<BaseCodeBeen<UserBeen>> getUserInfo(@QueryMap Map<String, String> params);

    @POST("green/exchange_home")
    Observable<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(@Body String body);

    @POST("green/claim_reward")
    Observable<BaseCodeBeen> claimReward(@Body String body);

    @POST("green/upload_log")
    Observable<BaseCodeBeen> uploadLog(@Body RequestBody body);

    @POST("green/submit_action")
    Observable<BaseCodeBeen> submitAction(@Body RequestBody body);

    @GET("green/reward_list")
    Observable<BaseCodeBeen<List<RewardDyldBeen>>> getRewardList(@Query("id") String id);

    /**
     * The paged list calls here all take id and page as query parameters.
     */
    @GET("green/invitation")
    Observable<BaseCodeBeen<InvitationBeen>> getInvitation(@Query("id") String id, @Query("page") int page);

    /**
     * Unlike the other calls here, the response is parsed straight into UserBeen with no
     * BaseCodeBeen wrapper.
     */
    @POST("green/user")
    Observable<UserBeen> getUser(@Body RequestBody body);

    @POST("green/bind_invite_code")
    Observable<BaseCodeBeen> bindInviteCode(@Body RequestBody body);

    @GET("green/money_list")
    Observable<BaseCodeBeen<List<MoneyListBeen>>> getMoneyList(@Query("id") String id, @Query("page") int page);

    @POST("green/redeem_code")
    Observable<BaseCodeBeen> redeemCode(@Body RequestBody body);

    @POST("green/withdraw")
    Observable<BaseCodeBeen> requestWithdraw(@Body RequestBody body);

    @GET("green/exchange_code_list")
    Observable<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeList(@Query("id") String id, @Query("page") int page);

    @GET("green/ads")
    Observable<BaseCodeBeen<List<BaseAdBeen>>> getBaseAds(@QueryMap Map<String, String> params);

    /**
     * Declared with the raw BaseCodeBeen type, like the other task calls, so no data type is given
     * to the converter.
     */
    @GET("green/task_list")
    Observable<BaseCodeBeen> getTaskList(@Query("id") String id);
}
