/*
 * Declares every server call that ApiClient offers, each returning an RxJava Observable that
 * carries a parsed bean, a list, or the response body as a String. The green calls, the encrypted
 * config and version calls, plain text calls by URL, and the film-data site calls are all declared
 * together here. Callers can depend on this interface instead of on the Retrofit interfaces behind
 * it.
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The app's server calls; ApiClient answers them over Retrofit.
 */
public interface ApiService {

    /**
     * Takes a ready RequestBody, so the caller chooses the content type and the payload.
     */
    Observable<BaseCodeBeen<AdClickBeen>> reportAdClick(RequestBody apiRequestBody);

    Observable<DoubanFindVideoTagsData> getDoubanVideoTags(String url, Map<String, String> map);

    Observable<BaseCodeBeen<List<NavDetailBeen>>> getNavDetails(String body);

    /**
     * serverType selects which GreenApiService handles the call; the result is the response body
     * as text.
     */
    Observable<String> fetchRawText(Map<String, String> hashMap, int serverType);

    /**
     * All names are joined into one encrypted payload, so a single call fetches several configs;
     * with no names the joined string is empty.
     */
    Observable<List<BaseConfigBeen>> getConfigs(String... configs);

    Observable<String> requestText(String url, Map<String, String> params);

    /**
     * With useCache false this behaves the same as requestText.
     */
    Observable<String> requestTextCached(String url, Map<String, String> params, boolean useCache);

    /**
     * Takes no arguments; the version code, channel and device id are read from the app context.
     */
    Observable<String> getVersion();

    Observable<String> postBodyText(String url, RequestBody requestBody, Map<String, String> params, boolean useCache);

    Observable<String> postBodyTextPlain(String url, RequestBody requestBody, Map<String, String> params);

    Observable<BaseCodeBeen> fetchTaskStatus(String userId, int platformId);

    Observable<BaseCodeBeen> getTaskInfo(String userId);

    Observable<BaseCodeBeen> submitTask(RequestBody requestBody);

    Observable<DoubanDetailRatingDataBeen> getDoubanDetailRating(String id, String apiKey);

    Observable<BaseCodeBeen<List<VipJiexiUrlBeen>>> getVipParseUrls(String body);

    Observable<BaseCodeBeen<ShortUrlBeen>> createShortUrl(RequestBody requestBody);

    Observable<BaseCodeBeen<UserBeen>> getUserInfo(Map<String, String> params);

    Observable<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(String body);

    Observable<BaseCodeBeen> claimReward(String body);

    Observable<BaseCodeBeen> uploadLog(RequestBody requestBody);

    /**
     * Emits only the items of the search, not the full response.
     */
    Observable<List<DoubanSearchBeen.Items>> searchDouban(Map<String, String> params);

    Observable<BaseCodeBeen> submitAction(RequestBody params);

    Observable<BaseCodeBeen<List<RewardDyldBeen>>> getRewardList(String id);

    Observable<BaseCodeBeen<InvitationBeen>> getInvitation(String id, int page);

    /**
     * Emits a bare UserBeen rather than one wrapped in BaseCodeBeen, unlike getUserInfo.
     */
    Observable<UserBeen> getUser(RequestBody params);

    Observable<BaseCodeBeen> bindInviteCode(RequestBody params);

    Observable<BaseCodeBeen<List<MoneyListBeen>>> getMoneyList(String id, int page);

    Observable<DoubanTypeTagsDataBeen> getDoubanTypeTags(Map<String, String> params);

    Observable<BaseCodeBeen> redeemCode(RequestBody params);

    Observable<DoubanDetailDataBeen> getDoubanDetail(String id, String apiKey);

    Observable<BaseCodeBeen> requestWithdraw(RequestBody params);

    /**
     * url may be relative to the app's base URL or absolute.
     */
    Observable<String> getTextResponse(String url);

    Observable<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeList(String id, int page);

    Observable<BaseCodeBeen<List<BaseAdBeen>>> getBaseAds(Map<String, String> params);

    /**
     * Posts body to url with no extra params and no caching.
     */
    Observable<String> postTextBody(String url, RequestBody body);

    Observable<BaseCodeBeen> getTaskList(String id);
}
