/*
 * Exposes one process-wide BoxApi that forwards every call, argument and returned Observable
 * unchanged to a BoxApiImpl. The instance is created lazily on the first getInstance call using
 * double-checked locking, and that first call also builds the BoxApiImpl, which in turn fetches
 * the Retrofit service. Because the delegate is fixed at construction and the constructor is
 * private, all callers of getInstance share the same implementation and the same service. Adding a
 * method to BoxApi means adding a matching forwarder both here and in BoxApiImpl.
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

import okhttp3.RequestBody;

/**
 * 盒子模块API代理（单例）
 * 所有请求转发给Retrofit实现
 */
public class BoxApiProxy implements BoxApi {

    /**
     * Assigned only in the private constructor; every overridden method reads it and adds no
     * behaviour of its own.
     */
    private BoxApi delegate;
    /**
     * volatile ensures that a thread skipping the lock on the first null check sees a fully
     * constructed proxy, not a reference published before its constructor finished.
     */
    private static volatile BoxApiProxy instance;

    /**
     * Private so that getInstance is the only way to obtain a proxy; the delegate is injected here
     * rather than created, though getInstance always passes a new BoxApiImpl.
     */
    private BoxApiProxy(BoxApi delegate) {
        this.delegate = delegate;
    }

    public static BoxApiProxy getInstance() {
        // This first, unlocked check keeps later calls from taking the lock once the instance
        // exists.
        if (instance == null) {
            synchronized (BoxApiProxy.class) {
                // Second check inside the lock: two threads can both pass the first check while
                // the field is null, and without this check the second thread to get the lock
                // would build another proxy and another BoxApiImpl.
                if (instance == null) {
                    instance = new BoxApiProxy(new BoxApiImpl());
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<BaseCodeBeen<SignToDayBean>> getSignToday(RequestBody requestBody) {
        // Pure pass-through with no caching, retry or error handling added, so subscribers see
        // exactly the delegate's Observable and its threading.
        return delegate.getSignToday(requestBody);
    }

    @Override
    public Observable<BoxMoreGameApiBean> getMoreGame(RequestBody requestBody) {
        return delegate.getMoreGame(requestBody);
    }

    @Override
    public Observable<BoxHongbaoBean> getHongbao(RequestBody requestBody) {
        return delegate.getHongbao(requestBody);
    }

    @Override
    public Observable<BoxMineTopUserBean> getMineTopUser(RequestBody requestBody) {
        return delegate.getMineTopUser(requestBody);
    }

    @Override
    public Observable<BoxKefuQQ> getKefuQq(RequestBody requestBody) {
        return delegate.getKefuQq(requestBody);
    }

    @Override
    public Observable<BoxRedDuoBaoApiBean> getRedDuoBao(RequestBody requestBody) {
        return delegate.getRedDuoBao(requestBody);
    }

    @Override
    public Observable<BaseCodeBeen> getTaskStatus(RequestBody requestBody) {
        return delegate.getTaskStatus(requestBody);
    }

    @Override
    public Observable<BoxVideoBeforeBean> getVideoBefore(RequestBody requestBody) {
        return delegate.getVideoBefore(requestBody);
    }

    @Override
    public Observable<BaseCodeBeen> getTaskReward(RequestBody requestBody) {
        return delegate.getTaskReward(requestBody);
    }

    @Override
    public Observable<SignActivityApiBean> getSignActivity(RequestBody requestBody) {
        return delegate.getSignActivity(requestBody);
    }

    @Override
    public Observable<BoxLoginBean> login(RequestBody requestBody) {
        return delegate.login(requestBody);
    }

    @Override
    public Observable<BaseCodeBeen> getTaskDetail(RequestBody requestBody) {
        return delegate.getTaskDetail(requestBody);
    }

    @Override
    public Observable<BoxTixianBean> withdraw(RequestBody requestBody) {
        return delegate.withdraw(requestBody);
    }

    @Override
    public Observable<BoxRankListApiBean> getRankList(RequestBody requestBody) {
        return delegate.getRankList(requestBody);
    }

    @Override
    public Observable<java.util.List<BoxBannerDataBean>> getBanners(RequestBody requestBody) {
        return delegate.getBanners(requestBody);
    }

    @Override
    public Observable<BaseCodeBeen> getTaskProgress(RequestBody requestBody) {
        return delegate.getTaskProgress(requestBody);
    }

    @Override
    public Observable<BoxSignBean> sign(RequestBody requestBody) {
        return delegate.sign(requestBody);
    }

    @Override
    public Observable<java.util.List<BoxShareBean>> getShareList(RequestBody requestBody) {
        return delegate.getShareList(requestBody);
    }

    @Override
    public Observable<java.util.List<BoxMineLatelyPlayingBean.BoxPlayingItem>> getLatelyPlaying(RequestBody requestBody) {
        return delegate.getLatelyPlaying(requestBody);
    }

    @Override
    public Observable<BoxIndexApiBean> getIndex(RequestBody requestBody) {
        return delegate.getIndex(requestBody);
    }

    @Override
    public Observable<BaseCodeBeen> getTaskCount(RequestBody requestBody) {
        return delegate.getTaskCount(requestBody);
    }

    @Override
    public Observable<BoxRedDuoBaoLingqv> receiveRedDuoBao(RequestBody requestBody) {
        return delegate.receiveRedDuoBao(requestBody);
    }

    @Override
    public Observable<BaseCodeBeen> getTaskBonus(RequestBody requestBody) {
        return delegate.getTaskBonus(requestBody);
    }
}
