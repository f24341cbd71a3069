package app.player.douban;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.movie.heaven.R;
import com.movie.heaven.adapter.detail_player.DetailPlayerAllAdapter;
import com.movie.heaven.app.App;
import com.movie.heaven.base.page.GlideRecyclerView;
import com.movie.heaven.been.AD.MyTTVideoAd;
import com.movie.heaven.been.base.BaseMultiSort;
import com.movie.heaven.been.detail_adpter.DetailCopyRightBeen;
import com.movie.heaven.been.detail_adpter.DetailDyldNavBeen;
import com.movie.heaven.been.detail_adpter.DetailDyldTitleBeen;
import com.movie.heaven.been.detail_adpter.DetailIntroBeen;
import com.movie.heaven.been.detail_adpter.DetailTipBeen;
import com.movie.heaven.been.detail_adpter.PlayerGroupBeen;
import com.movie.heaven.been.detail_adpter.PlayerItemBean;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListBilibiliBean;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListIQIYIBean;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListIQIYIBean2;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListMGTVBean;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListQQBean;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListYouKuBean;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.greendao.SnifferHistoryDBBeen;
import com.movie.heaven.ui.detail_player.DetailSnifferApiAdapter;

import app.detail.source.DetailSourcePresenter;
import app.detail.source.PlayerContract;

import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ad.AdConfigProvider;
import app.util.ad.AdManager;
import app.util.db.MovieSearchUtil;
import app.util.db.SnifferHistoryUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the player-style group slots (线路1 … N) for Douban sources: Tencent, iQiyi, Youku,
 * MGTV, etc., and fills their episode lists through {@link DetailSourcePresenter}.
 */
public class DoubanGroupPresenter implements PlayerContract.PlayerView {

    private static final String TAG = "DetailDoubanGroupData";
    /**
     * Holds the presenter made by the most recent create call; each call replaces it, and release
     * sets it back to null.
     */
    private static DoubanGroupPresenter instance;

    /**
     * Set to null by release, and returnDetailBeen treats null as the sign that the presenter is
     * released; it is also the context for inflating the playlist error view.
     */
    private Activity activity;
    /**
     * Per instance, so one presenter's setCallback or release() leaves the others' callbacks alone.
     */
    private DoubanGroupPresenter.DoubanCallback callback;

    public interface DoubanCallback {
        void onDetailReturned(DoubanDetailDataBeen been);

        void onGroupsChanged(List<PlayerGroupBeen> groups);

        void onLoadError(int code, String msg);
    }
    /**
     * Only scrolled back to the top by removeGroup once the last group is gone.
     */
    private GlideRecyclerView recyclerView;
    /**
     * Holds every row of the screen; the group helpers find a vendor's slot by scanning its data
     * for a PlayerGroupBeen with a matching doubanId.
     */
    private DetailSnifferApiAdapter adapter;
    private DetailSourcePresenter loader;

    /**
     * Counts automatic reloads after onError; returnDetailBeen sets it back to 0 on a successful
     * load.
     */
    private int retryCount = 0;
    /**
     * Filled by returnDetailBeen and read by buildGroups and by the retry click handler in
     * showPlaylistError, so neither works before a detail has arrived.
     */
    private List<DoubanDetailDataBeen.VendorsBean> vendors;
    /**
     * Stored by loadDetail so that onError can repeat the same request and returnDetailBeen can
     * look up play history for this id.
     */
    private String doubanId;
    private String mediaType;

    /**
     * Creates a loader and attaches this presenter as its view, so all loader results come back
     * through the PlayerView methods below.
     */
    public DoubanGroupPresenter(Activity activity, GlideRecyclerView recyclerView, DetailSnifferApiAdapter adapter) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.adapter = adapter;

        if (loader == null) loader = new DetailSourcePresenter();
        loader.attachView(this);
    }

    /**
     * Builds a new presenter and records it as the static instance, replacing any earlier one
     * without releasing it.
     */
    public static DoubanGroupPresenter create(Activity a, GlideRecyclerView r, DetailSnifferApiAdapter ad) {
        instance = new DoubanGroupPresenter(a, r, ad);
        return instance;
    }

    public void setCallback(DoubanCallback cb) {
        this.callback = cb;
    }

    /**
     * Clears callback, views and the static instance; a loader result that still reaches this
     * presenter after this call finds activity null in returnDetailBeen and stops there.
     */
    public void release() {
        activity = null;
        recyclerView = null;
        adapter = null;
        // Late loader results no longer reach this presenter; returnDetailBeen also returns early
        // on its activity check.
        loader.detachView();
        instance = null;
        callback = null;
    }

    /**
     * Kick off douban detail fetch. Results arrive via {@link DoubanCallback}.
     */
    public void loadDetail(String mediaType, String doubanId) {
        // Saved before the request so a retry from onError reuses the same arguments.
        this.mediaType = mediaType;
        this.doubanId = doubanId;
        loader.loadDoubanDetail(mediaType, doubanId);
    }

    @Override
    public <R> io.reactivex.subjects.BehaviorSubject<R> getLifeCycleSubject() {
        return null;
    }

    @Override
    public void onError(int code, String msg) {
        // Retries while retryCount is 0, 1, 2 or 3, so four reloads happen before a fifth error is
        // passed to onLoadError.
        if (retryCount <= 3) {
            loadDetail(mediaType, doubanId);
            retryCount++;
            LogUtils.debug(TAG, "onError: 997 error" + retryCount);
        } else {
            DoubanCallback cb = callback;
            if (cb != null) cb.onLoadError(code, msg);
        }
    }

    @Override
    public void returnDetailBeen(DoubanDetailDataBeen data) {
        // Presenter already released
        if (activity == null) return;
        // Starts the ad request first; its row goes into whatever list the adapter holds when the
        // ad arrives.
        loadAd();
        vendors = data.getVendors();
        List<BaseMultiSort> list = new LinkedList<>();
        // A successful load resets the retry budget for any later onError.
        retryCount = 0;
        DoubanCallback cb = callback;
        if (cb != null) cb.onDetailReturned(data);

        // History tip: show last source/route if previously played
        SnifferHistoryDBBeen oldSniffer = SnifferHistoryUtil.query(doubanId);
        // When this Douban id has play history, a tip row naming the last group and episode goes
        // to the top of the list.
        if (oldSniffer != null) {
            String lastPlayed = oldSniffer.getGroupTitle() + " · " + oldSniffer.getItemTitle();
            // Drops both full-width and ASCII colons, so "选集 线路1:" and "第1集" give "选集 线路1 · 第1集".
            lastPlayed = lastPlayed.replace("：", "").replace(":", "");
            list.add(new DetailTipBeen("上次看到：" + lastPlayed, true));
        }
        // The nav row is given true when a local movie search on the title finds a match.
        list.add(new DetailDyldNavBeen(MovieSearchUtil.search(data.getTitle()) != null));
        list.add(new DetailDyldTitleBeen(data.getTitle(), data.getYear()));

        // Slots are built and their fetches started here, but they only become findable by
        // updateGroup and removeGroup once setNewInstance below has put them into the adapter.
        List<PlayerGroupBeen> groups = buildGroups(mediaType);
        list.addAll(groups);
        // With no supported vendor the screen shows a tip that only the film introduction is
        // available.
        if (groups.size() == 0) {
            list.add(new DetailTipBeen("该资源暂时仅提供影片介绍", false));
        }
        list.add(new DetailIntroBeen(data.getIntro()));
        list.add(new DetailCopyRightBeen("互联网自动采集", ""));
        adapter.setNewInstance(list);
        DoubanCallback cbGroups = callback;
        if (cbGroups != null) cbGroups.onGroupsChanged(groups);
    }

    @Override
    public void onStartLoad() {
    }

    @Override
    public void onStopLoad() {
    }

    /** Build group slots based on mediaType + available douban vendor map. */
    public List<PlayerGroupBeen> buildGroups(String mediaType) {
        // Maps each vendor id to one slot with a title, the trimmed id as lookup key and a sort
        // key from 101 to 108, then starts that vendor's fetch or fills a single item from the
        // vendor URL. Vendors with other ids give no slot, and youku, miguvideo, cctv6 and xigua
        // give one only when mediaType is "movie". Each vendor id matches at most one branch, so a
        // vendor adds at most one slot.
        LogUtils.debug(TAG, "Douban：一共" + vendors.size() + "个数据源");
        List<PlayerGroupBeen> ancestorList = new ArrayList<>();
        for (int i = 0; i < vendors.size(); i++) {
            DoubanDetailDataBeen.VendorsBean vendor = vendors.get(i);
            PlayerGroupBeen groupSniffer = new PlayerGroupBeen();
            // Each slot built here is given type 2.
            groupSniffer.setType(2);
            //不同的线路会得到不同的原始数据
            if (vendor.getId().trim().equals("qq")) {
                // Debug builds show the raw vendor id as the title instead of the route label.
                groupSniffer.setGroupTitle(App.getIsDebug() ? vendor.getId() : "选集 线路1:");
                groupSniffer.setDoubanId(vendor.getId().trim());
                groupSniffer.setMySort(101);
                fetchQq(vendor);
                ancestorList.add(groupSniffer);
            }
            if (vendor.getId().trim().equals("iqiyi")) {
                groupSniffer.setGroupTitle(App.getIsDebug() ? vendor.getId() : "选集 线路2:");
                groupSniffer.setDoubanId(vendor.getId().trim());
                groupSniffer.setMySort(102);
                // A movie plays straight from the vendor page as one "高清HD" item; any other media
                // type fetches the episode list through fetchByUrl.
                if (mediaType.equals("movie")) {
                    List<PlayerItemBean> sniffers = new ArrayList<>();
                    sniffers.add(new PlayerItemBean("高清HD", null, vendor.getUrl()));
                    groupSniffer.setList(sniffers);
                } else {
                    fetchByUrl(vendor);
                }
                ancestorList.add(groupSniffer);
            }
            //电影可以出来
            if (vendor.getId().trim().equals("youku") && mediaType.equals("movie")) {
                // Youku gets a slot only for movies and its single item is the vendor page URL, so
                // no playlist request is made.
                groupSniffer.setGroupTitle(App.getIsDebug() ? vendor.getId() : "选集 线路4:");
                groupSniffer.setDoubanId(vendor.getId().trim());
                groupSniffer.setMySort(104);

                List<PlayerItemBean> sniffers = new ArrayList<>();
                sniffers.add(new PlayerItemBean("高清HD", null, vendor.getUrl()));
                groupSniffer.setList(sniffers);
                ancestorList.add(groupSniffer);
            }

            if (vendor.getId().trim().equals("mgtv")) {
                groupSniffer.setGroupTitle(App.getIsDebug() ? vendor.getId() : "选集 线路5:");
                groupSniffer.setDoubanId(vendor.getId().trim());
                groupSniffer.setMySort(105);

                // The slot starts with no list; onMgtvPlayList fills it, or it is removed when the
                // result is empty or fails.
                fetchByCid(vendor);
                ancestorList.add(groupSniffer);
            }

            //电影可以出来
            if (vendor.getId().trim().equals("miguvideo") && mediaType.equals("movie")) {
                groupSniffer.setGroupTitle(App.getIsDebug() ? vendor.getId() : "选集 线路3:");
                groupSniffer.setDoubanId(vendor.getId().trim());
                // Sort key 103 places this route between iqiyi (102) and youku (104), matching its
                // "线路3" label.
                groupSniffer.setMySort(103);

                List<PlayerItemBean> sniffers = new ArrayList<>();
                sniffers.add(new PlayerItemBean("高清HD", null, vendor.getUrl()));
                groupSniffer.setList(sniffers);
                ancestorList.add(groupSniffer);
            }

            if (vendor.getId().trim().equals("bilibili")) {
                groupSniffer.setGroupTitle(App.getIsDebug() ? vendor.getId() : "选集 线路6:");
                groupSniffer.setDoubanId(vendor.getId().trim());
                groupSniffer.setMySort(106);
                // The slot starts empty; the season lookup or its fallback fills it later.
                loadBilibiliSeason(vendor);
                ancestorList.add(groupSniffer);
            }
            if (vendor.getId().trim().equals("cctv6")) {
                // cctv6 adds a slot only for movies, with the vendor page as its one item.
                if (mediaType.equals("movie")) {
                    groupSniffer.setGroupTitle(App.getIsDebug() ? vendor.getId() : "选集 线路7:");
                    groupSniffer.setDoubanId(vendor.getId().trim());
                    groupSniffer.setMySort(107);
                    List<PlayerItemBean> sniffers = new ArrayList<>();
                    sniffers.add(new PlayerItemBean("高清HD", null, vendor.getUrl()));
                    groupSniffer.setList(sniffers);
                    ancestorList.add(groupSniffer);
                }
            }

            //电影可以出来
            if (vendor.getId().trim().equals("xigua") && mediaType.equals("movie")) {
                groupSniffer.setGroupTitle(App.getIsDebug() ? vendor.getId() : "选集 线路8:");
                groupSniffer.setDoubanId(vendor.getId().trim());
                groupSniffer.setMySort(108);

                List<PlayerItemBean> sniffers = new ArrayList<>();
                sniffers.add(new PlayerItemBean("高清HD", null, vendor.getUrl()));
                groupSniffer.setList(sniffers);
                ancestorList.add(groupSniffer);
            }
            String name = vendor.getTitle();
            String id = vendor.getId();
            LogUtils.debug(TAG, mediaType + "   " + name + "   " + id + "   " + vendor.getUrl() + "    " + vendor.getUri());
        }

        //排序
        Collections.sort(ancestorList, new Comparator<PlayerGroupBeen>() {
            // Ascending by sort key, so with qq (101), mgtv (105) and iqiyi (102) the order
            // becomes qq, iqiyi, mgtv; the keys are small, so subtraction cannot overflow.
            public int compare(PlayerGroupBeen o1, PlayerGroupBeen o2) {
                return o1.getMySort() - o2.getMySort();
            }
        });
        return ancestorList;
    }

    /* ---- Bilibili ---- */

    /**
     * Resolve a bilibili season URI into an episode group; falls back to the raw page URL on failure.
     */
    private void loadBilibiliSeason(DoubanDetailDataBeen.VendorsBean vendor) {
        // Sends the season id and vendor page URL to the loader; onBilibiliPlayList or
        // onBilibiliError handle the result.
        try {
            String uri = vendor.getUri();
            // Takes the text between "season/" and the last '?'. For example ".../season/123?x=1"
            // gives "123", and ".../season/123" with no query gives "123" as well. If there is no
            // "season/" or substring throws, the catch below falls back to a single item using the
            // page URL.
            int seasonIdStart = uri.indexOf("season/");
            if (seasonIdStart == -1) throw new IllegalArgumentException("no season in " + uri);
            seasonIdStart += 7;
            int seasonIdEnd = uri.lastIndexOf("?");
            String seasonId;
            if (seasonIdEnd != -1) {
                seasonId = uri.substring(seasonIdStart, seasonIdEnd);
            } else {
                seasonId = uri.substring(seasonIdStart);
            }
            LogUtils.debug(TAG, "bilibili seasonId：" + seasonId);
            loader.loadBilibiliSeasonSections(seasonId, vendor.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
            // A Handler created without a looper argument posts to the calling thread's looper, so
            // when this is called from buildGroups on a looper thread the runnable runs after
            // returnDetailBeen has placed the bilibili slot in the adapter, where updateGroup can
            // find it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<PlayerItemBean> list = new ArrayList<>();
                    list.add(new PlayerItemBean("高清HD", null, vendor.getUrl()));
                    updateGroup("bilibili", list);
                }
            }, 1000);
        }
    }

    @Override
    public void onBilibiliError(String m) {
        // A message containing "404" drops the bilibili slot; any other message shows the retry
        // view.
        if (m.contains("404")) removeGroup("bilibili");
        else showPlaylistError("bilibili", m);
    }

    @Override
    public void onBilibiliPlayList(DetailPlayListBilibiliBean bean, String referer) {
        try {
            // An empty main section shows the retry view, while an exception anywhere in this
            // chain shows the same view with the same text.
            List<DetailPlayListBilibiliBean.ResultDTO.MainSectionDTO.EpisodesDTO> episodes =
                    bean.getResult().getMainSection().getEpisodes();
            if (episodes.size() == 0) {
                showPlaylistError("bilibili", "暂无剧集");
                return;
            }
            List<PlayerItemBean> sniffers = new ArrayList<>();
            for (DetailPlayListBilibiliBean.ResultDTO.MainSectionDTO.EpisodesDTO episode : episodes) {
                // Item title joins the episode title and long title with a space, and the item
                // plays the episode's share URL.
                sniffers.add(new PlayerItemBean(episode.getTitle() + " " + episode.getLongTitle(), null, episode.getShareUrl()));
            }
            updateGroup("bilibili", sniffers);
        } catch (Exception e) {
            e.printStackTrace();
            showPlaylistError("bilibili", "暂无剧集");
        }
    }

    /* ---- Tencent ---- */

    /** Fetches Tencent playlist by cover id, or by video id when there is none. */
    private void fetchQq(DoubanDetailDataBeen.VendorsBean vendor) {
        // Prefers the cover_id query parameter; if it is empty, the video_id parameter is used
        // instead.
        Uri u = Uri.parse(vendor.getUri());
        String col = u.getQueryParameter("cover_id");
        if (StringUtils.isEmpty(col)) {
            col = u.getQueryParameter("video_id");
        }
        // The first request asks for range "0-99999" with isData true, which lets onQqPlayList
        // fall back to loadColumnInfo once when no playlist comes back.
        loader.loadQqPlayList(col, vendor.getUrl(), "0-99999", true);
    }

    @Override
    public void onQqPlayUrl(String id, String url, String range) {
        // Follow-up requests pass isData false, so a missing playlist from them removes the qq
        // slot instead of trying the column fallback again.
        loader.loadQqPlayList(id, url, range, false);
    }

    @Override
    public void onQqUrl(String referer, String realUrl) {
        // A resolved play URL becomes the slot's single item; an empty one removes the qq slot.
        if (!StringUtils.isEmpty(realUrl)) {
            List<PlayerItemBean> sniffers = new ArrayList<>();
            sniffers.add(new PlayerItemBean("高清HD", null, realUrl));
            updateGroup("qq", sniffers);
        } else {
            removeGroup("qq");
        }
    }

    @Override
    public void onQqPlayList(DetailPlayListQQBean bean, String cid, String referer, boolean isData) {
        try {
            DetailPlayListQQBean.PlaylistItem playlistItem = bean.getPlaylistItem();
            // The first request with no playlist retries through the column info; a follow-up with
            // no playlist gives up and removes the slot.
            if (playlistItem == null) {
                if (isData) loader.loadColumnInfo(cid, referer);
                else removeGroup("qq");
                return;
            }
            List<DetailPlayListQQBean.PlaylistItem.VideoPlayList> videoPlayLists = playlistItem.getVideoPlayList();
            List<PlayerItemBean> sniffers = new ArrayList<>();
            for (DetailPlayListQQBean.PlaylistItem.VideoPlayList list : videoPlayLists) {
                sniffers.add(new PlayerItemBean(list.getTitle(), null, list.getPlayUrl()));
            }
            updateGroup("qq", sniffers);
        } catch (Exception e) {
            e.printStackTrace();
            removeGroup("qq");
        }
    }

    @Override
    public void onQqError(String msg) {
        LogUtils.debug(TAG, "onErrorQQPlayList：" + msg);
        // Only a non-empty message containing "404" removes the slot; an empty message or any
        // other error shows the retry view.
        if (!StringUtils.isEmpty(msg) && msg.contains("404")) {
            removeGroup("qq");
        } else {
            showPlaylistError("qq", msg);
        }
    }

    /* ---- IQIYI ---- */

    /** Dispatches iQiyi playlist fetch from url. */
    private void fetchByUrl(DoubanDetailDataBeen.VendorsBean vendor) {
        // Resolves the iQiyi id from the vendor page; the loader reports back through
        // onIqiyiIdReturned or onIqiyiIdError.
        loader.loadPlayUrl(vendor.getUrl());
    }

    @Override
    public void onIqiyiIdError(String m) {
        LogUtils.debug(TAG, "onErrorIQYId：" + m);
        if (m.contains("404")) removeGroup("iqiyi");
        else showPlaylistError("iqiyi", m);
    }

    @Override
    public void onIqiyiIdReturned(String iqyId) {
        LogUtils.debug(TAG, "returnIQYId：" + iqyId);
        // Requests page 1 of the album list, then stores the id on the first iqiyi slot in the
        // adapter and redraws that row.
        loader.loadIqiyiAlbumList(iqyId, 1);
        List<BaseMultiSort> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            BaseMultiSort multiSort = list.get(i);
            if (multiSort instanceof PlayerGroupBeen) {
                PlayerGroupBeen sniffer = (PlayerGroupBeen) multiSort;
                if (sniffer.getDoubanId().equals("iqiyi")) {
                    sniffer.setIqyId(iqyId);
                    adapter.notifyItemChanged(i);
                    LogUtils.debug(TAG, "设置了爱奇艺ID：" + iqyId);
                    return;
                }
            }
        }
    }

    @Override
    public void onIqiyiSeasonError(String m) {
        if (m.contains("404")) removeGroup("iqiyi");
        else showPlaylistError("iqiyi", m);
    }

    @Override
    public void onYoukuPlayList(DetailPlayListYouKuBean bean, String referer) {
    }

    @Override
    public void onYoukuError(String m) {
        if (m.contains("404")) removeGroup("youku");
        else showPlaylistError("youku", m);
    }

    @Override
    public void onMgtvError(String m) {
        if (m.contains("404")) removeGroup("mgtv");
        else showPlaylistError("mgtv", m);
    }

    @Override
    public void onMgtvPlayList(DetailPlayListMGTVBean bean, String referer) {
        try {
            // An empty list removes the mgtv slot instead of showing the retry view, unlike the
            // iqiyi and bilibili handlers.
            List<DetailPlayListMGTVBean.DataDTO.ListDTO> lists = bean.getData().getList();
            if (lists.size() == 0) {
                removeGroup("mgtv");
                return;
            }
            List<PlayerItemBean> sniffers = new ArrayList<>();
            for (DetailPlayListMGTVBean.DataDTO.ListDTO list : lists) {
                // Each item's URL is relative, so it is prefixed with the MGTV site origin to get
                // a playable address.
                sniffers.add(new PlayerItemBean(list.getT3(), null, "https://www.mgtv.com" + list.getUrl()));
            }
            updateGroup("mgtv", sniffers);
        } catch (Exception e) {
            e.printStackTrace();
            removeGroup("mgtv");
        }
    }

    /** Fetches the MGTV episode list by the "cid" query parameter. */
    private void fetchByCid(DoubanDetailDataBeen.VendorsBean vendor) {
        // The cid query parameter of the vendor URI selects the MGTV playlist; the page URL goes
        // along as the second argument.
        String cid = Uri.parse(vendor.getUri()).getQueryParameter("cid");
        loader.loadMgtvPlayList(cid, vendor.getUrl());
    }

    @Override
    public void onIqiyiPlayList(DetailPlayListIQIYIBean bean, String referer) {
        try {
            List<DetailPlayListIQIYIBean.DataDTO._$2DTO> episodes = bean.getData().get$2();
            if (episodes.size() == 0) {
                showPlaylistError("iqiyi", "暂无剧集");
                return;
            }
            //排序
            Collections.sort(episodes, new Comparator<DetailPlayListIQIYIBean.DataDTO._$2DTO>() {
                // Sorts episodes by their order field, so episodes with order 3, 1, 2 appear as 1,
                // 2, 3.
                public int compare(DetailPlayListIQIYIBean.DataDTO._$2DTO o1, DetailPlayListIQIYIBean.DataDTO._$2DTO o2) {
                    return o1.getOrder() - o2.getOrder();
                }
            });

            List<PlayerItemBean> sniffers = new ArrayList<>();
            for (DetailPlayListIQIYIBean.DataDTO._$2DTO episode : episodes) {
                sniffers.add(new PlayerItemBean(episode.getShortTitle(), null, episode.getPlayUrl()));
            }
            updateGroup("iqiyi", sniffers);
        } catch (Exception e) {
            e.printStackTrace();
            showPlaylistError("iqiyi", "暂无剧集");
        }
    }

    @Override
    public void onIqiyiPlayList2(DetailPlayListIQIYIBean2 bean, String referer) {
        try {
            List<DetailPlayListIQIYIBean2.DataDTO.EpsodelistDTO> epsodelistDTOS = bean.getData().getEpsodelist();
            // An empty episode list, or any exception here, falls back to loading page 1 of the
            // season list for the same referer.
            if (epsodelistDTOS.size() == 0) {
                loader.loadIqiyiSeasonList(referer, 1);
                return;
            }
            List<PlayerItemBean> sniffers = new ArrayList<>();
            for (DetailPlayListIQIYIBean2.DataDTO.EpsodelistDTO epsodelistDTO : epsodelistDTOS) {
                sniffers.add(new PlayerItemBean(epsodelistDTO.getShortTitle(), null, epsodelistDTO.getPlayUrl()));
            }
            updateGroup("iqiyi", sniffers);
        } catch (Exception e) {
            e.printStackTrace();
            loader.loadIqiyiSeasonList(referer, 1);
        }
    }

    @Override
    public void onIqiyiError(String m) {
        if (m.contains("404")) removeGroup("iqiyi");
        else showPlaylistError("iqiyi", m);
    }

    /**
     * Find the RecyclerView position of the group with the given doubanId, or 0 if there is none.
     */
    private int indexOfGroup(String sourceId) {
        // Scans adapter rows in order, so the first group whose doubanId equals sourceId wins; the
        // 0 returned when nothing matches is also a valid row position.
        List<BaseMultiSort> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            BaseMultiSort multiSort = list.get(i);
            if (multiSort instanceof PlayerGroupBeen) {
                PlayerGroupBeen sniffer = (PlayerGroupBeen) multiSort;
                if (sniffer.getDoubanId().equals(sourceId)) return i;
            }
        }
        return 0;
    }

    /**
     * Show a "playlist failed / click to retry" view in place of the episode grid.
     */
    private void showPlaylistError(String sourceId, String msg) {
        try {
            // Finds the row's nested episode list view; if the row is not bound, a failed lookup
            // or cast raises an exception that the catch below swallows, and no error view is
            // shown.
            int index = indexOfGroup(sourceId);
            RecyclerView recycler = (RecyclerView) adapter.getViewByPosition(index, R.id.recycler);
            DetailPlayerAllAdapter allAdapter = (DetailPlayerAllAdapter) recycler.getAdapter();

            View errorView = LayoutInflater.from(activity)
                    .inflate(R.layout.recycler_detail_douban_playlist_error, null, false);
            TextView textView = errorView.findViewById(R.id.tv_text);
            // The tapped text changes to "正在加载.." at once; a success later replaces the group's
            // list, and a failure shows this view again.
            textView.setText(msg + "点击重试");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView.setText("正在加载..");
                    // Try to re-fetch based on the source id
                    for (DoubanDetailDataBeen.VendorsBean vendor : vendors) {
                        // Only the vendor whose id equals sourceId restarts its own fetch; a youku
                        // match does nothing.
                        if (vendor.getId().trim().equals(sourceId) && sourceId.equals("qq")) {
                            fetchQq(vendor);
                        } else if (vendor.getId().trim().equals(sourceId) && sourceId.equals("iqiyi")) {
                            fetchByUrl(vendor);
                        } else if (vendor.getId().trim().equals(sourceId) && sourceId.equals("youku")) {
                        } else if (vendor.getId().trim().equals(sourceId) && sourceId.equals("mgtv")) {
                            fetchByCid(vendor);
                        } else if (vendor.getId().trim().equals(sourceId) && sourceId.equals("bilibili")) {
                            loadBilibiliSeason(vendor);
                        }
                    }
                }
            });
            // Set as the nested adapter's empty view, so it shows only while that group's episode
            // list is empty.
            allAdapter.setEmptyView(errorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ---- group helpers ---- */

    private void removeGroup(String doubanId) {
        // Removes the first group row whose doubanId matches, then rebuilds the group list from
        // the adapter and sends it to the callback.
        List<BaseMultiSort> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            BaseMultiSort multiSort = list.get(i);
            if (multiSort instanceof PlayerGroupBeen) {
                PlayerGroupBeen sniffer = (PlayerGroupBeen) multiSort;
                if (sniffer.getDoubanId().equals(doubanId)) {
                    adapter.remove(i);
                    adapter.notifyItemChanged(i);
                    LogUtils.debug(TAG, "removePlayListGroup：移除了" + sniffer.getDoubanId());
                    break;
                }
            }
        }
        // Fire callback with updated groups
        List<PlayerGroupBeen> updated = new java.util.ArrayList<>();
        // Collected from the adapter after the removal, so the callback sees only the groups still
        // on screen.
        for (BaseMultiSort ms : adapter.getData()) {
            if (ms instanceof PlayerGroupBeen) updated.add((PlayerGroupBeen) ms);
        }
        DoubanCallback cb = callback;
        if (cb != null) cb.onGroupsChanged(updated);

        // If all groups got removed, show the "该资源暂时仅提供影片介绍" tip.
        if (updated.size() == 0) {
            // Once no group is left, the no-source tip goes into row 0 and the list scrolls back
            // to the top so the tip is visible.
            adapter.addData(0, new DetailTipBeen("该资源暂时仅提供影片介绍", false));
            adapter.notifyItemChanged(0);
            recyclerView.scrollTo(0, 0);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Replace the episode list of the group with the given vendor id (e.g. "qq") and notify the callback.
     */
    private void updateGroup(String sourceId, List<PlayerItemBean> data) {
        // Puts the new list on the first group whose doubanId matches, redraws that row, and sends
        // every current group to the callback.
        List<BaseMultiSort> list = adapter.getData();
        // If no group matches, the data is not stored anywhere, and row 0 is redrawn and the
        // callback still fires.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            BaseMultiSort multiSort = list.get(i);
            if (multiSort instanceof PlayerGroupBeen) {
                PlayerGroupBeen sniffer = (PlayerGroupBeen) multiSort;
                if (sniffer.getDoubanId().equals(sourceId)) {
                    sniffer.setList(data);
                    index = i;
                    break;
                }
            }
        }
        adapter.notifyItemChanged(index);
        List<PlayerGroupBeen> updated = new java.util.ArrayList<>();
        for (BaseMultiSort ms : adapter.getData()) {
            if (ms instanceof PlayerGroupBeen) updated.add((PlayerGroupBeen) ms);
        }
        DoubanCallback cb = callback;
        if (cb != null) cb.onGroupsChanged(updated);
    }

    private void loadAd() {
        // Does nothing unless the ad manager is set up and the config enables the search-view ad;
        // the card is requested with its title shown and a height of 150.
        if (!AdManager.initialized || !AdConfigProvider.getConfig().isSearch_view()) return;
        DPWidgetVideoCardParams videoCardParams = DPWidgetVideoCardParams.obtain()
                .hideTitle(false)
                .cardHeight(150);
        AdManager.getInstance().loadVideoCard(videoCardParams, new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.debug(TAG, "onError code = " + code + ", msg = " + msg);
            }

            @Override
            public void onSuccess(IDPElement adElement) {
                LogUtils.debug(TAG, "onSuccess：" + adElement.getCommentCount());
                // Presenter already released
                if (adapter == null) return;
                int position = adapter.getData().size() - 2;
                adapter.addData(position, new MyTTVideoAd(adElement));
                adapter.notifyItemChanged(position);
            }
        });
    }
}
