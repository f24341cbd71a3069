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

import i.a.l_2;

import n.j0;

/**
 * 盒子模块API接口实现
 * 通过 Retrofit 调用接口
 */
public class BoxApiImpl implements BoxApi {

    /**
     * Obtained once in the constructor and kept for the life of this object; every method goes
     * through it.
     */
    private BoxService service;

    public BoxApiImpl() {
        // BoxApiProxy builds a single BoxApiImpl, so this lookup normally runs once.
        service = RetrofitManager.getInstance().getApiService();
    }

    @Override
    public l_2<BaseCodeBeen<SignToDayBean>> getSignToday(j0 requestBody) {
        // getSignToday and the task calls (getTaskStatus, getTaskReward, getTaskDetail,
        // getTaskProgress, getTaskCount, getTaskBonus) pass only the main transformer. All other
        // methods pass the IO transformer first, then the main one.
        return service.getSignToday(requestBody).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxMoreGameApiBean> getMoreGame(j0 requestBody) {
        // IO transformer first, main transformer last. In every chain of this class the main
        // transformer is the final one passed, so keep that order when editing.
        return service.getMoreGame(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxHongbaoBean> getHongbao(j0 requestBody) {
        return service.getHongbao(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxMineTopUserBean> getMineTopUser(j0 requestBody) {
        return service.getMineTopUser(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxKefuQQ> getKefuQq(j0 requestBody) {
        return service.getKefuQq(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxRedDuoBaoApiBean> getRedDuoBao(j0 requestBody) {
        return service.getRedDuoBao(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BaseCodeBeen> getTaskStatus(j0 requestBody) {
        // Only the main transformer here, matching the other calls that return a raw BaseCodeBeen.
        return service.getTaskStatus(requestBody).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxVideoBeforeBean> getVideoBefore(j0 requestBody) {
        return service.getVideoBefore(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BaseCodeBeen> getTaskReward(j0 requestBody) {
        return service.getTaskReward(requestBody).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<SignActivityApiBean> getSignActivity(j0 requestBody) {
        return service.getSignActivity(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxLoginBean> login(j0 requestBody) {
        return service.login(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BaseCodeBeen> getTaskDetail(j0 requestBody) {
        return service.getTaskDetail(requestBody).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxTixianBean> withdraw(j0 requestBody) {
        return service.withdraw(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxRankListApiBean> getRankList(j0 requestBody) {
        return service.getRankList(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<java.util.List<BoxBannerDataBean>> getBanners(j0 requestBody) {
        return service.getBanners(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BaseCodeBeen> getTaskProgress(j0 requestBody) {
        return service.getTaskProgress(requestBody).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxSignBean> sign(j0 requestBody) {
        return service.sign(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<java.util.List<BoxShareBean>> getShareList(j0 requestBody) {
        return service.getShareList(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<java.util.List<BoxMineLatelyPlayingBean.BoxPlayingItem>> getLatelyPlaying(j0 requestBody) {
        return service.getLatelyPlaying(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxIndexApiBean> getIndex(j0 requestBody) {
        return service.getIndex(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BaseCodeBeen> getTaskCount(j0 requestBody) {
        return service.getTaskCount(requestBody).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BoxRedDuoBaoLingqv> receiveRedDuoBao(j0 requestBody) {
        return service.receiveRedDuoBao(requestBody).x0(RxSchedulers.getIoTransformer()).x0(RxSchedulers.getMainTransformer());
    }

    @Override
    public l_2<BaseCodeBeen> getTaskBonus(j0 requestBody) {
        return service.getTaskBonus(requestBody).x0(RxSchedulers.getMainTransformer());
    }
}
