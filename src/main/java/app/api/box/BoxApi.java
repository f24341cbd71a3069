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

import java.util.List;

import n.j0;

/**
 * 盒子模块API接口
 */
public interface BoxApi {

    /**
     * Every method takes one request body. getSignToday returns a typed BaseCodeBeen, while
     * getTaskStatus, getTaskReward, getTaskDetail, getTaskProgress, getTaskCount and getTaskBonus
     * return a raw BaseCodeBeen.
     */
    l_2<BaseCodeBeen<SignToDayBean>> getSignToday(j0 requestBody);

    l_2<BoxMoreGameApiBean> getMoreGame(j0 requestBody);

    l_2<BoxHongbaoBean> getHongbao(j0 requestBody);

    l_2<BoxMineTopUserBean> getMineTopUser(j0 requestBody);

    l_2<BoxKefuQQ> getKefuQq(j0 requestBody);

    l_2<BoxRedDuoBaoApiBean> getRedDuoBao(j0 requestBody);

    l_2<BaseCodeBeen> getTaskStatus(j0 requestBody);

    l_2<BoxVideoBeforeBean> getVideoBefore(j0 requestBody);

    l_2<BaseCodeBeen> getTaskReward(j0 requestBody);

    l_2<SignActivityApiBean> getSignActivity(j0 requestBody);

    l_2<BoxLoginBean> login(j0 requestBody);

    l_2<BaseCodeBeen> getTaskDetail(j0 requestBody);

    l_2<BoxTixianBean> withdraw(j0 requestBody);

    l_2<BoxRankListApiBean> getRankList(j0 requestBody);

    /**
     * getBanners, getShareList and getLatelyPlaying return bare lists, with no BaseCodeBeen around
     * them.
     */
    l_2<List<BoxBannerDataBean>> getBanners(j0 requestBody);

    l_2<BaseCodeBeen> getTaskProgress(j0 requestBody);

    l_2<BoxSignBean> sign(j0 requestBody);

    l_2<List<BoxShareBean>> getShareList(j0 requestBody);

    l_2<List<BoxMineLatelyPlayingBean.BoxPlayingItem>> getLatelyPlaying(j0 requestBody);

    l_2<BoxIndexApiBean> getIndex(j0 requestBody);

    l_2<BaseCodeBeen> getTaskCount(j0 requestBody);

    l_2<BoxRedDuoBaoLingqv> receiveRedDuoBao(j0 requestBody);

    l_2<BaseCodeBeen> getTaskBonus(j0 requestBody);
}
