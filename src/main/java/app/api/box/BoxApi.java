/*
 * Declares the box module's network calls as one contract: each method takes an OkHttp RequestBody
 * built by the caller and returns an RxJava Observable of the parsed reply. BoxApiImpl fulfils it
 * through the Retrofit service, and BoxApiProxy wraps that implementation behind one shared
 * instance, so code written against this interface works with either.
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

/**
 * 盒子模块API接口
 */
public interface BoxApi {

    /**
     * Unlike the other BaseCodeBeen calls, this one is typed with SignToDayBean, so subscribers
     * receive the payload with its type intact.
     */
    Observable<BaseCodeBeen<SignToDayBean>> getSignToday(RequestBody requestBody);

    Observable<BoxMoreGameApiBean> getMoreGame(RequestBody requestBody);

    Observable<BoxHongbaoBean> getHongbao(RequestBody requestBody);

    Observable<BoxMineTopUserBean> getMineTopUser(RequestBody requestBody);

    Observable<BoxKefuQQ> getKefuQq(RequestBody requestBody);

    Observable<BoxRedDuoBaoApiBean> getRedDuoBao(RequestBody requestBody);

    /**
     * The task calls here and below return raw BaseCodeBeen, so subscribers get no typed payload
     * and must read or cast whatever it carries themselves.
     */
    Observable<BaseCodeBeen> getTaskStatus(RequestBody requestBody);

    Observable<BoxVideoBeforeBean> getVideoBefore(RequestBody requestBody);

    Observable<BaseCodeBeen> getTaskReward(RequestBody requestBody);

    Observable<SignActivityApiBean> getSignActivity(RequestBody requestBody);

    Observable<BoxLoginBean> login(RequestBody requestBody);

    Observable<BaseCodeBeen> getTaskDetail(RequestBody requestBody);

    Observable<BoxTixianBean> withdraw(RequestBody requestBody);

    Observable<BoxRankListApiBean> getRankList(RequestBody requestBody);

    /**
     * This call, getShareList and getLatelyPlaying emit a whole List as a single onNext item
     * rather than one item per element.
     */
    Observable<List<BoxBannerDataBean>> getBanners(RequestBody requestBody);

    Observable<BaseCodeBeen> getTaskProgress(RequestBody requestBody);

    Observable<BoxSignBean> sign(RequestBody requestBody);

    Observable<List<BoxShareBean>> getShareList(RequestBody requestBody);

    /**
     * Items are the nested BoxPlayingItem type of BoxMineLatelyPlayingBean, not the outer bean.
     */
    Observable<List<BoxMineLatelyPlayingBean.BoxPlayingItem>> getLatelyPlaying(RequestBody requestBody);

    Observable<BoxIndexApiBean> getIndex(RequestBody requestBody);

    Observable<BaseCodeBeen> getTaskCount(RequestBody requestBody);

    Observable<BoxRedDuoBaoLingqv> receiveRedDuoBao(RequestBody requestBody);

    Observable<BaseCodeBeen> getTaskBonus(RequestBody requestBody);
}
