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

import i.a.l_2;

import n.j0;

/**
 * 盒子模块API代理（单例）
 * 所有请求转发给Retrofit实现
 */
public class BoxApiProxy implements BoxApi {

    /**
     * Set once in the private constructor and never reassigned in this class. Every method
     * forwards to it unchanged, with no scheduling or error handling of its own.
     */
    private BoxApi delegate;
    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only place
     * in this class that builds one.
     */
    private static BoxApiProxy instance;

    private BoxApiProxy(BoxApi delegate) {
        this.delegate = delegate;
    }

    public static BoxApiProxy getInstance() {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BoxApiProxy.class) {
                if (instance == null) {
                    // Always wraps a BoxApiImpl, whose constructor asks RetrofitManager for the
                    // service, so the first getInstance call triggers that lookup.
                    instance = new BoxApiProxy(new BoxApiImpl());
                }
            }
        }
        return instance;
    }

    @Override
    public l_2<BaseCodeBeen<SignToDayBean>> getSignToday(j0 requestBody) {
        // Returns the delegate's result as is; the threading setup lives in BoxApiImpl.
        return delegate.getSignToday(requestBody);
    }

    @Override
    public l_2<BoxMoreGameApiBean> getMoreGame(j0 requestBody) {
        return delegate.getMoreGame(requestBody);
    }

    @Override
    public l_2<BoxHongbaoBean> getHongbao(j0 requestBody) {
        return delegate.getHongbao(requestBody);
    }

    @Override
    public l_2<BoxMineTopUserBean> getMineTopUser(j0 requestBody) {
        return delegate.getMineTopUser(requestBody);
    }

    @Override
    public l_2<BoxKefuQQ> getKefuQq(j0 requestBody) {
        return delegate.getKefuQq(requestBody);
    }

    @Override
    public l_2<BoxRedDuoBaoApiBean> getRedDuoBao(j0 requestBody) {
        return delegate.getRedDuoBao(requestBody);
    }

    @Override
    public l_2<BaseCodeBeen> getTaskStatus(j0 requestBody) {
        return delegate.getTaskStatus(requestBody);
    }

    @Override
    public l_2<BoxVideoBeforeBean> getVideoBefore(j0 requestBody) {
        return delegate.getVideoBefore(requestBody);
    }

    @Override
    public l_2<BaseCodeBeen> getTaskReward(j0 requestBody) {
        return delegate.getTaskReward(requestBody);
    }

    @Override
    public l_2<SignActivityApiBean> getSignActivity(j0 requestBody) {
        return delegate.getSignActivity(requestBody);
    }

    @Override
    public l_2<BoxLoginBean> login(j0 requestBody) {
        return delegate.login(requestBody);
    }

    @Override
    public l_2<BaseCodeBeen> getTaskDetail(j0 requestBody) {
        return delegate.getTaskDetail(requestBody);
    }

    @Override
    public l_2<BoxTixianBean> withdraw(j0 requestBody) {
        return delegate.withdraw(requestBody);
    }

    @Override
    public l_2<BoxRankListApiBean> getRankList(j0 requestBody) {
        return delegate.getRankList(requestBody);
    }

    @Override
    public l_2<java.util.List<BoxBannerDataBean>> getBanners(j0 requestBody) {
        return delegate.getBanners(requestBody);
    }

    @Override
    public l_2<BaseCodeBeen> getTaskProgress(j0 requestBody) {
        return delegate.getTaskProgress(requestBody);
    }

    @Override
    public l_2<BoxSignBean> sign(j0 requestBody) {
        return delegate.sign(requestBody);
    }

    @Override
    public l_2<java.util.List<BoxShareBean>> getShareList(j0 requestBody) {
        return delegate.getShareList(requestBody);
    }

    @Override
    public l_2<java.util.List<BoxMineLatelyPlayingBean.BoxPlayingItem>> getLatelyPlaying(j0 requestBody) {
        return delegate.getLatelyPlaying(requestBody);
    }

    @Override
    public l_2<BoxIndexApiBean> getIndex(j0 requestBody) {
        return delegate.getIndex(requestBody);
    }

    @Override
    public l_2<BaseCodeBeen> getTaskCount(j0 requestBody) {
        return delegate.getTaskCount(requestBody);
    }

    @Override
    public l_2<BoxRedDuoBaoLingqv> receiveRedDuoBao(j0 requestBody) {
        return delegate.receiveRedDuoBao(requestBody);
    }

    @Override
    public l_2<BaseCodeBeen> getTaskBonus(j0 requestBody) {
        return delegate.getTaskBonus(requestBody);
    }
}
