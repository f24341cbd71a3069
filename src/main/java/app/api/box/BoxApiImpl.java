/*
 * Turns each BoxApi call into a call on the Retrofit-built BoxService and returns the resulting
 * Observable with scheduler transformers from RxSchedulers applied. The service is fetched once in
 * the constructor and shared by every method, and every method passes the caller's RequestBody
 * unchanged to the same-named service method. Two chains are used: most methods compose the IO
 * transformer and then the main transformer, while getSignToday and the getTask methods compose
 * only the main transformer. Nothing here subscribes, so subscription is left to the caller.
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

import app.api.http.RetrofitManager;
import app.api.rx.RxSchedulers;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 盒子模块API接口实现
 * 通过 Retrofit 调用接口
 */
public class BoxApiImpl implements BoxApi {

    /**
     * Set once by the constructor and read by every method; it is not final, but nothing in this
     * class reassigns it.
     */
    private BoxService service;

    /**
     * Construction reaches RetrofitManager's singleton immediately, so whatever that manager needs
     * must be ready before a BoxApiImpl is created; if getApiService returned null, the
     * constructor would still succeed and each later call would fail with a NullPointerException.
     */
    public BoxApiImpl() {
        service = RetrofitManager.getInstance().getApiService();
    }

    @Override
    public Observable<BaseCodeBeen<SignToDayBean>> getSignToday(RequestBody requestBody) {
        // Only the main transformer is applied here, with no IO transformer before it; the getTask
        // methods use the same shorter chain.
        return service.getSignToday(requestBody).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxMoreGameApiBean> getMoreGame(RequestBody requestBody) {
        // compose applies the transformers in the written order: the IO transformer wraps the
        // service Observable first and the main transformer wraps that result, so swapping the two
        // calls changes which operator ends up outermost.
        return service.getMoreGame(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxHongbaoBean> getHongbao(RequestBody requestBody) {
        return service.getHongbao(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxMineTopUserBean> getMineTopUser(RequestBody requestBody) {
        return service.getMineTopUser(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxKefuQQ> getKefuQq(RequestBody requestBody) {
        return service.getKefuQq(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxRedDuoBaoApiBean> getRedDuoBao(RequestBody requestBody) {
        return service.getRedDuoBao(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> getTaskStatus(RequestBody requestBody) {
        // Same single-transformer chain as getSignToday; the raw BaseCodeBeen from the service is
        // returned as is.
        return service.getTaskStatus(requestBody).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxVideoBeforeBean> getVideoBefore(RequestBody requestBody) {
        return service.getVideoBefore(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> getTaskReward(RequestBody requestBody) {
        return service.getTaskReward(requestBody).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<SignActivityApiBean> getSignActivity(RequestBody requestBody) {
        return service.getSignActivity(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxLoginBean> login(RequestBody requestBody) {
        return service.login(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> getTaskDetail(RequestBody requestBody) {
        return service.getTaskDetail(requestBody).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxTixianBean> withdraw(RequestBody requestBody) {
        // The RequestBody goes to the service untouched; any fields the request needs must already
        // be in the body the caller built, since no method here adds or checks anything.
        return service.withdraw(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxRankListApiBean> getRankList(RequestBody requestBody) {
        return service.getRankList(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<java.util.List<BoxBannerDataBean>> getBanners(RequestBody requestBody) {
        // The service already yields a List, so the whole list reaches the subscriber as one
        // emission after passing through both transformers.
        return service.getBanners(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> getTaskProgress(RequestBody requestBody) {
        return service.getTaskProgress(requestBody).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxSignBean> sign(RequestBody requestBody) {
        return service.sign(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<java.util.List<BoxShareBean>> getShareList(RequestBody requestBody) {
        return service.getShareList(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<java.util.List<BoxMineLatelyPlayingBean.BoxPlayingItem>> getLatelyPlaying(RequestBody requestBody) {
        return service.getLatelyPlaying(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxIndexApiBean> getIndex(RequestBody requestBody) {
        return service.getIndex(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> getTaskCount(RequestBody requestBody) {
        return service.getTaskCount(requestBody).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BoxRedDuoBaoLingqv> receiveRedDuoBao(RequestBody requestBody) {
        return service.receiveRedDuoBao(requestBody).compose(RxSchedulers.getIoTransformer()).compose(RxSchedulers.getMainTransformer());
    }

    @Override
    public Observable<BaseCodeBeen> getTaskBonus(RequestBody requestBody) {
        // Last of the main-only task calls; like the others it returns the service Observable with
        // one transformer applied.
        return service.getTaskBonus(requestBody).compose(RxSchedulers.getMainTransformer());
    }
}
