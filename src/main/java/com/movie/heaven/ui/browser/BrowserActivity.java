/*
 * Hosts a web page in a BrowserFragment and shows the videos sniffed from it in a list, where
 * tapping an entry opens a player-choice dialog. initExtra works out the URL and settings from a
 * deep-link URI, shared text or the Bundle built by invoke, and fills in the {host}, {token} and
 * {device_code} placeholders. When MyWebSetting carries a box game id, onCreate starts and binds
 * BoxGameWebSocketService, and a handler loop sends a game report every ten seconds while the
 * socket is open. onDestroy stops that loop, closes the connection, unbinds and stops the service.
 * The back key is consumed in a fixed priority order before the screen may close.
 */
package com.movie.heaven.ui.browser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BrowserSnifferAdapter;
import com.movie.heaven.base.page.BasePageActivity;
import com.movie.heaven.base.page.CustomLoadMoreView;
import com.movie.heaven.base.page.MyLinearLayoutManager;
import com.movie.heaven.been.BoxGameWebSocketEvent;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.box_dialogs.BoxLogoutDialog;
import com.movie.heaven.ui.detail_player.dialog.ChoicePlayerDialog;
import com.movie.heaven.ui.socket.BoxGameWebSocketService;
import com.sniffer.xwebview.been.SnifferVideoInfoBeen;
import com.sniffer.xwebview.util.webutil.XWebSetting;

import app.common.core.user.UserUtils;
import app.config.ApiUrls;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;
import shared.app.core.constant.ExitState;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.java_websocket.client.WebSocketClient;

public class BrowserActivity extends BasePageActivity implements OnItemClickListener {
    /**
     * Intent extra key under which startWebSocketService hands the socket URL to
     * BoxGameWebSocketService.
     */
    public static final String EXTRA_SOCKET_URL = "EXTRA_SOCKET_URL";
    public static final String EXTRA_WEB_MY_SETTING = "EXTRA_WEB_MY_SETTING";

    private static final String TAG = "BrowserActivity";
    private static final String WEB_URL_KEY = "web_url";
    private static final String WEB_SETTING_KEY = "web_setting";
    /**
     * Used both as the first delay after the service starts and as the gap between later reports.
     */
    private static final long REPORT_INTERVAL_MS = 10_000L;

    /**
     * Set only in onServiceConnected and cleared on disconnect, so it is null before binding
     * finishes and callers must check it.
     */
    public BoxGameWebSocketService mBoxGameWebSocketService;
    public BrowserFragment fragment;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    public BrowserSnifferAdapter mAdapter;
    @BindView(R.id.rlSnifferLayout)
    public RelativeLayout rlSnifferLayout;

    private String url = "";
    private XWebSetting webSetting = null;
    private MyWebSetting myWebSetting = null;
    /**
     * Holds the result of bindService; onDestroy closes, unbinds and stops the service only when
     * this is true.
     */
    private boolean socketServiceBound = false;

    /**
     * Created together with the activity, so posted runnables run on the thread that built it.
     */
    private final Handler handler = new Handler();
    /**
     * Reschedules itself on every run, even when no report was sent because the service is unbound
     * or the socket is closed; only removeCallbacks ends the loop.
     */
    private final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBoxGameWebSocketService != null) {
                WebSocketClient webSocket = mBoxGameWebSocketService.client;
                if (webSocket != null && webSocket.isOpen()) {
                    mBoxGameWebSocketService.sendMessage("{\"class\":\"Index\",\"action\":\"gameReport\",\"params\":{\"action\":\"gameReport\"}}");
                }
            }
            handler.postDelayed(this, REPORT_INTERVAL_MS);
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns its LocalBinder, which means it runs in the
            // same process.
            mBoxGameWebSocketService = ((BoxGameWebSocketService.LocalBinder) service).getService();
            LogUtils.debug("BoxGameWebSocketService", "WebSocket服务与Application成功绑定");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBoxGameWebSocketService = null;
            LogUtils.debug("BoxGameWebSocketService", "WebSocket服务与Application成功断开");
        }
    };
    public BoxGameWebSocketService getWebSocketService() {
        return mBoxGameWebSocketService;
    }
    /**
     * Launches with default settings for both the web view and the page chrome.
     */
    public static void invoke(Context context, String url) {
        invoke(context, url, new XWebSetting(),new MyWebSetting());
    }

    /**
     * The values go into the Bundle keys that initExtra reads last, so pages opened this way count
     * as fromBundle and keep the user token on any host.
     */
    public static void invoke(Context context, String url, XWebSetting webSetting, MyWebSetting myWebSetting) {
        Intent intent = new Intent(context, BrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL_KEY, url);
        bundle.putParcelable(WEB_SETTING_KEY, webSetting);
        bundle.putParcelable(EXTRA_WEB_MY_SETTING, myWebSetting);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public BaseQuickAdapter getAdapter() {
        // Created lazily; initView uses mAdapter directly, so this must already have run before
        // initView.
        if (mAdapter==null)mAdapter = new BrowserSnifferAdapter(null);
        return mAdapter;
    }
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSPARENT);

        initExtra(getIntent());

        // Built from the fields that initExtra just resolved, so the two calls must stay in this
        // order.
        fragment = BrowserFragment.newInstance(url, webSetting,myWebSetting);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_view_fragment, fragment)
                .commit();
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        setLayoutManager(layoutManager);
        // Shown as the list's empty view while no sniffed video has been added.
        View view = LayoutInflater.from(this).inflate(R.layout.recycler_sniffer_loading, null, false);
        mAdapter.setEmptyView(view);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(this);
    }

    private void initExtra(Intent intent) {
        // Reset because onNewIntent calls this again on the same instance.
        url = "";
        Bundle extras = intent.getExtras();
        Uri uri = intent.getData();
        boolean fromBundle = false;
        if (uri != null) {
            url = uri.getQueryParameter("url");
            if (StringUtils.isEmpty(url)) {
                url = intent.getDataString();
            }
            String userAgent = uri.getQueryParameter("userAgent");
            // Only the exact string "true" turns a flag on; "1" or "TRUE" leave it off.
            boolean isFilterScheme = Objects.equals(uri.getQueryParameter("isFilterScheme"), "true");
            boolean isHideSnifferBtn = Objects.equals(uri.getQueryParameter("isHideSnifferBtn"), "true");
            boolean isHideTopTitle = Objects.equals(uri.getQueryParameter("isHideTopTitle"), "true");
            boolean isHideFloatMenu = Objects.equals(uri.getQueryParameter("isHideFloatMenu"), "true");
            // A URI always gets fresh settings, and its flags can only switch options on, never
            // off.
            myWebSetting = new MyWebSetting();
            webSetting = new XWebSetting();

            if (!StringUtils.isEmpty(userAgent)) myWebSetting.setUserAgent(userAgent);
            if (isFilterScheme) webSetting.setFilterScheme(true);
            if (isHideSnifferBtn) myWebSetting.setHideSnifferBtn(true);
            if (isHideTopTitle) myWebSetting.setHideTopTitle(true);
            if (isHideFloatMenu) myWebSetting.setHideFloatMenu(true);
        }

        if (StringUtils.isEmpty(url)) {
            url = intent.getStringExtra(Intent.EXTRA_TEXT);
        }

        // On this fallback path the Bundle's settings replace any that were built from the URI,
        // and fromBundle exempts the URL from the host check below.
        if (StringUtils.isEmpty(url)) {
            url = extras.getString(WEB_URL_KEY);
            fromBundle = true;
            webSetting = extras.getParcelable(WEB_SETTING_KEY);
            myWebSetting = extras.getParcelable(EXTRA_WEB_MY_SETTING);
        }

        if (!StringUtils.isEmpty(url)) {
            String token = UserUtils.getToken();
            // A token of "-1" is treated as having no token, so an empty string is substituted.
            if (token.equals("-1")) token = "";
            // The host is filled in before the check below, so a URL whose host was the {host}
            // placeholder passes isApiHost and keeps the token.
            url = url.replace("{host}", ApiUrls.getHost());
            // For URLs from a URI or shared text, the token is kept only when the host matches the
            // API host; on other hosts {token} becomes empty.
            if (!fromBundle && !isApiHost(url)) token = "";
            // The device code is filled in whatever the host.
            url = url.replace("{token}",token)
                    .replace("{device_code}", DeviceUtils.getDeviceCode(this));
        }
        // After these two lines neither settings field is null, which onCreate, onKeyDown and
        // snifferLayoutGONE depend on.
        if (webSetting==null)webSetting = new XWebSetting();
        if (myWebSetting==null) myWebSetting = new MyWebSetting();
    }

    /**
     * Compares only the host parts, ignoring case; the scheme and port are not compared, and the
     * result is false when either URL has no parsable host.
     */
    private static boolean isApiHost(String url) {
        String apiHost = Uri.parse(ApiUrls.getHost()).getHost();
        String host = Uri.parse(url).getHost();
        return apiHost != null && host != null && host.equalsIgnoreCase(apiHost);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ScreenUtils.isPortrait(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (fragment != null) fragment.setFloatMenuVisibility(ViewGroup.VISIBLE);
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.color_white)
                    .init();
            ImmersionBar.showStatusBar(getWindow());
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (fragment != null) fragment.setFloatMenuVisibility(ViewGroup.GONE);
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.color_black)
                    .init();
            ImmersionBar.hideStatusBar(getWindow());
        }
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // myWebSetting must already have been filled by initExtra by this point, or this line
        // throws.
        String gameId = myWebSetting.getBoxGameId();
        if (!StringUtils.isEmpty(gameId)) {
            // The socket address uses the API host's hostname on port 9501 and carries the user
            // id, token and game id as query parameters.
            String socketUrl = "ws://" + Uri.parse(ApiUrls.getHost()).getHost() + ":9501?userId=" + UserUtils.getUserId() + "&token=" + UserUtils.getToken() + "&gameId=" + gameId;
            startWebSocketService(socketUrl);
        }
    }

    @Override
    public void onDestroy() {
        // Removed first so that no report can be posted during or after teardown.
        handler.removeCallbacks(reportRunnable);
        if (socketServiceBound) {
            if (getWebSocketService() != null) {
                // The connection is closed while the service is still bound, before unbinding.
                getWebSocketService().closeConnection();
            }
            unbindService(serviceConnection);
            // Stopping is needed because startService started the service, and unbinding alone
            // does not end a started service.
            stopService(new Intent(this, BoxGameWebSocketService.class));
        }
        super.onDestroy();
    }

    @Override
    public boolean isRegisteredEventBus() {
        // Returning true subscribes the activity to EventBus, so onMessageEvent receives socket
        // messages.
        return true;
    }

    @Override
    public void refreshData() {
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returning null means the list has no pull-to-refresh.
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof BrowserSnifferAdapter) {
            BrowserSnifferAdapter snifferAdapter = (BrowserSnifferAdapter) adapter;
            SnifferVideoInfoBeen snifferVideoInfoBeen = snifferAdapter.getItem(position);
            // Numbering starts at one: position 0 on a page titled "Demo" gives the title
            // "1：Demo".
            String title = position + 1 + "：" + fragment.getWebView().getTitle();
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(new ChoicePlayerDialog(this, title
                            , snifferVideoInfoBeen.getVideoUrl()
                            , snifferVideoInfoBeen.getVideoFormat(), null))
                    .show();
            // Marks the entry as clicked and redraws only that row.
            snifferVideoInfoBeen.setClick(true);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoxGameWebSocketEvent event) {
        // Delivered on the main thread; the message is only logged.
        if (event != null) LogUtils.debug("BoxGameWebSocketService", "接收消息内容：" + event.getMessage());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return true;
            }

            if (fragment != null && fragment.menuFab.isOpened()) {
                fragment.menuFab.close(true);
                return true;
            }

            if (fragment != null && fragment.menuFab.getVisibility() == View.GONE) {
                fragment.setFloatMenuVisibility(ViewGroup.VISIBLE);
                return true;
            }
            if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                // The fragment state is reset before navigating back.
                fragment.resetState();
                fragment.getWebView().goBack();
                return true;
            }
            if (rlSnifferLayout.getVisibility() == View.VISIBLE) {
                snifferLayoutGONE();
                return true;
            }
            if (!StringUtils.isEmpty(myWebSetting.getBoxGameId())) {
                BoxLogoutDialog boxLogoutDialog = new BoxLogoutDialog(this, "提示", "是否退出当前游戏？");
                boxLogoutDialog.setiBtnListener(new BoxLogoutDialog.IBtnListener() {
                    @Override
                    public void onConfirm() {
                        // The screen closes only from the confirm callback; dismissing the dialog
                        // in any other way leaves the game running.
                        boxLogoutDialog.dismiss();
                        finish();
                    }
                });
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                        .hasShadowBg(true)
                        .asCustom(boxLogoutDialog)
                        .show();
                return true;
            }
            // ExitState.lastExitPressTime is a shared static. Example: a press at t=0 records the
            // time, a press at 1500 ms closes the screen, and a press at 2500 ms only records the
            // time again. The closing path then falls through to super.onKeyDown.
            if ((TimeUtils.currentTimeMillis() - ExitState.lastExitPressTime) < 2000) {
                super.onBackPressed();
                finish();
            } else {
                ExitState.lastExitPressTime = TimeUtils.currentTimeMillis();
                ToastUtils.showShort("再按一次关闭此界面");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new settings are stored in the fields, but only the URL is loaded into the existing
        // fragment; the fragment is not rebuilt with them.
        initExtra(intent);
        if (fragment!=null){
            fragment.webView.loadUrl(url, true);
        }

    }

    @OnClick({R.id.tv_center, R.id.tv_help, R.id.tv_right, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_center:
                // Clears the adapter's backing list in place, then redraws the whole list.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                fragment.topSniffer.setText("拦截页面视频");
                break;
            case R.id.tv_help:
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .dismissOnBackPressed(true)
                        .autoDismiss(true)
                        .asConfirm("说明", "嗅探模式：某些网页需触发部分操作才能加载资源（例如点击播放器，使视频处于播放状态）\n" +
                                "功能说明：\n" +
                                "1：如果网页上有播放器(video视频流)，此功能可拦截播放地址，将会显示在上方列表，你可以选中改地址进行操作，列如投屏、下载、或分享\n" +
                                "2：该功能可拦截一切视频流，包括视频片头分段广告和正文，建议配合影视解析使用\n" +
                                "3：由于网页多样性和网络波动，不保证100%嗅探成功，建议多次尝试或在帮助中心反馈页面URL", null)
                        .show();
                break;
            case R.id.tv_right:
                // Reloading the page also resets the sniffer label text, as tv_center does.
                fragment.webView.reload();
                fragment.topSniffer.setText("拦截页面视频");
                break;
            case R.id.tv_left:
                snifferLayoutGONE();
                break;
        }
    }

    /**
     * Shared by the tv_left button and the back key: it hides the sniffer panel, shows the bottom
     * area again unless the settings hide it, and resets the fragment state.
     */
    public void snifferLayoutGONE() {
        rlSnifferLayout.setVisibility(View.GONE);
        if (!myWebSetting.isHideBottom())fragment.pageBottomArea.setVisibility(View.VISIBLE);//未设置隐藏底部栏时显示
        fragment.resetState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    public void startWebSocketService(String socketUrl) {
        Intent intent = new Intent(this, BoxGameWebSocketService.class);
        intent.putExtra(EXTRA_SOCKET_URL, socketUrl);
        startService(intent);
        // The handler loop is restarted here, so calling this again never leaves two report loops
        // queued.
        socketServiceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        handler.removeCallbacks(reportRunnable);
        handler.postDelayed(reportRunnable, REPORT_INTERVAL_MS);
    }
}
