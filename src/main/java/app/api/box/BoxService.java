/*
 * Retrofit interface for the game box endpoints, all of them POST calls under box/ that take a
 * prebuilt RequestBody. The paths are relative, so the host comes from the base URL of the
 * Retrofit instance that creates this interface. Response shapes differ by call: some are wrapped
 * in BaseCodeBeen, some are bare beans and some are bare lists, so callers must check each
 * signature.
 */
package app.api.box;

import com.movie.heaven.been.BoxVideoBeforeBean;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.box.BoxHongbaoBean;
import com.movie.heaven.been.box.BoxKefuQQ;
import com.movie.heaven.been.box.BoxLoginBean;
import com.movie.heaven.been.box.BoxShareBean;
import com.movie.heaven.been.box.BoxSignBean;
import com.movie.heaven.been.box.BoxTixianBean;
import com.movie.heaven.been.box.banner.BoxBannerDataBean;
import com.movie.heaven.been.box.index.BoxIndexApiBean;
import com.movie.heaven.been.box.mine.BoxMineLatelyPlayingBean;
import com.movie.heaven.been.box.mine.BoxMineTopUserBean;
import com.movie.heaven.been.box.more_game.BoxMoreGameApiBean;
import com.movie.heaven.been.box.rank_list.BoxRankListApiBean;
import com.movie.heaven.been.box.red_duobao.BoxRedDuoBaoApiBean;
import com.movie.heaven.been.box.red_duobao.BoxRedDuoBaoLingqv;
import com.movie.heaven.been.box.sign.SignActivityApiBean;
import com.movie.heaven.been.box.sign.SignToDayBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The game box's endpoints; every call posts a JSON body carrying user_id and token.
 */
public interface BoxService {

    /**
     * Wrapped in BaseCodeBeen, with a typed SignToDayBean as its data.
     */
    @POST("box/get_sign_today")
    Observable<BaseCodeBeen<SignToDayBean>> getSignToday(@Body RequestBody requestBody);

    @POST("box/get_more_game")
    Observable<BoxMoreGameApiBean> getMoreGame(@Body RequestBody requestBody);

    @POST("box/get_hongbao")
    Observable<BoxHongbaoBean> getHongbao(@Body RequestBody requestBody);

    @POST("box/get_mine_top_user")
    Observable<BoxMineTopUserBean> getMineTopUser(@Body RequestBody requestBody);

    @POST("box/get_kefu_qq")
    Observable<BoxKefuQQ> getKefuQq(@Body RequestBody requestBody);

    @POST("box/get_red_duo_bao")
    Observable<BoxRedDuoBaoApiBean> getRedDuoBao(@Body RequestBody requestBody);

    /**
     * Raw BaseCodeBeen: the task calls here give the converter no data type.
     */
    @POST("box/get_task_status")
    Observable<BaseCodeBeen> getTaskStatus(@Body RequestBody requestBody);

    @POST("box/get_video_before")
    Observable<BoxVideoBeforeBean> getVideoBefore(@Body RequestBody requestBody);

    @POST("box/get_task_reward")
    Observable<BaseCodeBeen> getTaskReward(@Body RequestBody requestBody);

    @POST("box/get_sign_activity")
    Observable<SignActivityApiBean> getSignActivity(@Body RequestBody requestBody);

    /**
     * Login returns its bean directly, with no BaseCodeBeen wrapper.
     */
    @POST("box/login")
    Observable<BoxLoginBean> login(@Body RequestBody requestBody);

    @POST("box/get_task_detail")
    Observable<BaseCodeBeen> getTaskDetail(@Body RequestBody requestBody);

    /**
     * The body is sent as the caller built it; this interface adds nothing to it.
     */
    @POST("box/withdraw")
    Observable<BoxTixianBean> withdraw(@Body RequestBody requestBody);

    @POST("box/get_rank_list")
    Observable<BoxRankListApiBean> getRankList(@Body RequestBody requestBody);

    /**
     * Returns a bare JSON array parsed into a list, so the response must be an array at its top
     * level.
     */
    @POST("box/get_banners")
    Observable<List<BoxBannerDataBean>> getBanners(@Body RequestBody requestBody);

    @POST("box/get_task_progress")
    Observable<BaseCodeBeen> getTaskProgress(@Body RequestBody requestBody);

    @POST("box/sign")
    Observable<BoxSignBean> sign(@Body RequestBody requestBody);

    @POST("box/get_share_list")
    Observable<List<BoxShareBean>> getShareList(@Body RequestBody requestBody);

    /**
     * The items are the nested BoxPlayingItem type of BoxMineLatelyPlayingBean, not the outer
     * bean.
     */
    @POST("box/get_lately_playing")
    Observable<List<BoxMineLatelyPlayingBean.BoxPlayingItem>> getLatelyPlaying(@Body RequestBody requestBody);

    @POST("box/get_index")
    Observable<BoxIndexApiBean> getIndex(@Body RequestBody requestBody);

    @POST("box/get_task_count")
    Observable<BaseCodeBeen> getTaskCount(@Body RequestBody requestBody);

    /**
     * Parsed into BoxRedDuoBaoLingqv, a different bean from the BoxRedDuoBaoApiBean that
     * getRedDuoBao returns.
     */
    @POST("box/receive_red_duo_bao")
    Observable<BoxRedDuoBaoLingqv> receiveRedDuoBao(@Body RequestBody requestBody);

    /**
     * Like the other task calls, this one uses the raw BaseCodeBeen type.
     */
    @POST("box/get_task_bonus")
    Observable<BaseCodeBeen> getTaskBonus(@Body RequestBody requestBody);
}
