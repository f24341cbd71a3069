/*
 * Fetches one item's detail page from a stored plugin source, parses it into video info and player
 * groups, and fills a detail screen's adapter with the resulting rows. loadDetail looks up the
 * plugin by source key, puts the item id into its detail URL and sends the request with this
 * object attached, so the result comes back through onResponse or onError. onResponse keeps the
 * parsed video and groups in public fields, builds and sorts the rows, and reports through the
 * DataCallback given to setCallback. That callback should be set before loadDetail so no result is
 * missed. A video card ad may be added to the list later, when its own load returns.
 */
package app.player.douban;

import android.app.Activity;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.movie.heaven.been.AD.MyTTVideoAd;
import com.movie.heaven.been.detail_adpter.DetailCmsVideoBeen;
import com.movie.heaven.been.detail_adpter.DetailCopyRightBeen;
import com.movie.heaven.been.detail_adpter.DetailDyldNavBeen;
import com.movie.heaven.been.detail_adpter.DetailDyldTitleBeen;
import com.movie.heaven.been.detail_adpter.DetailIntroBeen;
import com.movie.heaven.been.detail_adpter.DetailTipBeen;
import com.movie.heaven.been.detail_adpter.PlayerGroupBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.greendao.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.ui.detail_player.DetailSnifferApiAdapter;

import app.net.RequestContract;
import app.net.RequestHelper;
import app.player.cms.CmsMxParser;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.ad.AdConfigProvider;
import app.util.ad.AdManager;
import app.util.db.LiveHistoryDbUtil;
import app.util.db.MovieSearchUtil;
import app.util.db.PluginMxDbUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DetailCmsGroupDataUtil implements RequestContract.View {

    private static final String LOG_TAG = "DetailCmsGroupDataUtil";
    private Activity activity;
    /**
     * Set by loadDetail and read by onResponse for its key, detail URL and name, so a response is
     * only handled after loadDetail has run.
     */
    public PluginMxBean pluginBean;
    private DetailSnifferApiAdapter adapter;
    /**
     * Per instance, so a finished screen's callback is not kept alive by a later one.
     */
    private DataCallback callback;
    private RequestHelper requestHelper;
    private String sourceKey;
    private String itemId;
    /**
     * Null until a response parses; then it holds the latest parsed detail for callers to read.
     */
    public DetailCmsVideoBeen videoDetail;
    public List<PlayerGroupBeen> playerGroups;

    public static DetailCmsGroupDataUtil create(Activity activity, DetailSnifferApiAdapter adapter) {
        return new DetailCmsGroupDataUtil(activity,adapter);
    }
    public DetailCmsGroupDataUtil(Activity activity, DetailSnifferApiAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        if (requestHelper == null) {
            requestHelper = new RequestHelper();
        }
        // Registers this object to receive request results.
        requestHelper.attachView(this);
    }

    /**
     * The key and id are kept because onResponse uses them to look up the last watched entry. Any
     * exception, such as no plugin stored under the key, is caught, and a toast asks the user to
     * search again.
     */
    public void loadDetail(String sourceKey, String itemId) {
        this.sourceKey = sourceKey;
        this.itemId = itemId;
        try {
            PluginMxBean pluginBean = PluginMxDbUtil.queryByKey(sourceKey);
            this.pluginBean=pluginBean;
            String url = "";
            String detailUrl = pluginBean.getDetailUrl();
            if (!StringUtils.isEmpty(detailUrl)) {
                // For example, a detail URL of "detail/{id}.html" with itemId "42" becomes
                // "detail/42.html"; with no detail URL the request is sent with an empty string.
                url = detailUrl.replace("{id}", itemId);
            }
            // Each load gets its own helper attached to this object, so its response lands in
            // onResponse.
            RequestHelper helper = new RequestHelper();
            helper.attachView(this);
            helper.request(url);
            LogUtils.debug(LOG_TAG, url);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("当前资源已失效，请重新搜索观看");
        }
    }

    @Override
    public void onResponse(String response) {
        if (activity == null) {
            return;
        }
        // The ad load starts before the rows are built; its callback places the card using the
        // list size at the moment it returns.
        insertAdCard();
        List lists = new LinkedList<>();
        videoDetail = CmsMxParser.parseVideo(response);
        playerGroups = CmsMxParser.parseGroups(pluginBean.getKey(), response);
        // If either parse fails, onLoadError gets code -1 and the adapter keeps its current rows.
        if (playerGroups == null || videoDetail == null) {//获取数据失败
            if (callback != null) {
                callback.onLoadError(-1, "null");
            }
        } else {
            if (callback != null) {
                callback.onVideoLoaded(videoDetail);
            }
            // 上一次播放
            LiveHistoryDBBeen lastHistory = LiveHistoryDbUtil.query(sourceKey, this.itemId);
            if (lastHistory != null) {
                String lastInfo = lastHistory.getGroupTitle() + " · " + lastHistory.getItemTitle();
                lists.add(new DetailTipBeen("上次看到：" + lastInfo, true));
            }
            // A warning tip is added only when the first group has type 0.
            if (playerGroups.size() > 0 && playerGroups.get(0).getType() == 0) {
                lists.add(new DetailTipBeen("此资源不保证播放可用性 可能会非常卡顿 建议使用其他剧集", false));
            }
            //添加影视标题
            lists.add(new DetailDyldNavBeen(MovieSearchUtil.findByTitle(videoDetail.getVideoTitle()) != null));
            lists.add(new DetailDyldTitleBeen(videoDetail.getVideoTitle()));
            //添加影视信息
            lists.add(new DetailIntroBeen(videoDetail.getInfo()));
            //添加版权声明
            String host = null;
            try {
                host = StringUtils.parseUrl(pluginBean.getDetailUrl()).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmpty(host)) {
                lists.add(new DetailCopyRightBeen(pluginBean.getName(), host));
            }
            //添加剧集列表
            lists.addAll(playerGroups);

            // The raw list is ordered by the row types' natural ordering, so the order the rows
            // were added in does not decide how they are shown.
            Collections.sort(lists);
            //设置新数据
            adapter.setNewInstance(lists);

            if (callback != null) {
                // Sent only after the adapter has the new rows.
                callback.onGroupsLoaded(playerGroups);
            }
        }
    }

    // Loads a video card widget and inserts it two positions before the end of the list
    private void insertAdCard() {
        // Runs only when the ad manager is initialized and the config enables the search view
        // option.
        if (AdManager.initialized && AdConfigProvider.getConfig().isSearch_view()) {
            DPWidgetVideoCardParams adParams = DPWidgetVideoCardParams.obtain()
                    .hideTitle(false)
                    .cardHeight(150);
            AdManager.getInstance().loadVideoCard(adParams, new IDPWidgetFactory.Callback() {
                @Override
                public void onSuccess(final IDPElement widgetView) {
                    LogUtils.debug(LOG_TAG, "onSuccess：" + widgetView.getCommentCount());
                    // The card goes in two positions before the end, e.g. with 6 rows it lands at
                    // index 4; with fewer than two rows it goes first.
                    int position = Math.max(0, adapter.getData().size() - 2);
                    adapter.addData(position, new MyTTVideoAd(widgetView));
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtils.debug(LOG_TAG, "onError code = " + code + ", msg = " + msg);
                }
            });
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onLoadError(code, msg);
        }
    }


    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }

    @Override
    public <R> io.reactivex.subjects.BehaviorSubject<R> getLifeCycleSubject() {
        return null;
    }

    /**
     * On success onVideoLoaded comes before onGroupsLoaded; on failure only onLoadError is called.
     */
    public interface DataCallback {
        void onVideoLoaded(DetailCmsVideoBeen videoBeen);

        void onLoadError(int code, String msg);

        void onGroupsLoaded(List<PlayerGroupBeen> playerGroups);
    }

    public void setCallback(DataCallback callbacks) {
        callback = callbacks;
    }
}
