/*
 * Builds the home screen: it picks a set of bottom tabs and their fragments from the configured
 * app style, hands both to a pager adapter and a bottom tab bar (or a bubble air nav), and keeps
 * the status bar colours matched to the page shown. The tabItems and fragments lists stay
 * index-aligned, so a later insertion must use the same index in both. Sticky event messages can
 * add a navigation tab, a game-centre web tab or a restart prompt after start-up. The activity
 * also shows notice, restart and exit popups and runs update checks. It relaunches the splash
 * screen when the app returns after more than 20 seconds, and on exit tears down widgets, finishes
 * every activity and may end the process.
 */
package com.movie.heaven.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.net.shoot.sharetracesdk.ShareTrace;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.movie.heaven.R;
import com.movie.heaven.adapter.base.MyOpenPagerAdapter;
import com.movie.heaven.app.App;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.myconfig.AppParameBeen;
import com.movie.heaven.ui.box_index.BoxIndexFragment;
import com.movie.heaven.ui.box_mine.BoxMineFragment;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.browser.sniffer_pro.SnifferProActivity;
import com.movie.heaven.ui.detail_player.DeatilSnifferApiPlayerActivity;
import com.movie.heaven.ui.green_mine.GreenMineFragment;
import com.movie.heaven.ui.green_tab_index.IndexGreenTabLayout;
import com.movie.heaven.ui.green_task.TaskFragment;
import com.movie.heaven.ui.index_banner.IndexBannerFragment;
import com.movie.heaven.ui.index_comment.IndexCommentFragment;
import com.movie.heaven.ui.index_daily_play_list.IndexDailyPlayListTabFragment;
import com.movie.heaven.ui.index_find_video_tags.IndexFindVideoFragment;
import com.movie.heaven.ui.index_find_video_tags.IndexFindVideoTabFragment;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.index_nav.NavFragment;
import com.movie.heaven.ui.index_setting.IndexSettingFragment;
import com.movie.heaven.ui.index_type.IndexTypeFragment;
import com.movie.heaven.ui.index_web.IndexWebFragment;
import com.movie.heaven.ui.other.adlist.AdListActivity;
import com.movie.heaven.ui.search_jump_green.SearchJumpGreenActivity;
import com.movie.heaven.widget.BottomTabView;
import com.movie.heaven.widget.FinishConfirmPopupView;
import com.movie.heaven.widget.NoScrollViewPager;
import com.movie.heaven.widget.video.GSYPlayerActivity;
import com.sniffer.xwebview.base.dwebview.DWebView;
import com.sniffer.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import app.base.manager.ActivityManager;
import shared.app.core.constant.ExitState;
import app.config.ApiUrls;
import shared.app.core.data.AppStateUtils;
import app.common.core.user.UserUtils;
import app.update.UpdateParser;
import app.update.UpdatePrompter;
import shared.app.core.util.AppStyleUtils;
import app.util.BrowserUtils;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.ad.AdConfigProvider;
import app.util.ad.AdManager;
import shared.module.core.ModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnSecondSelectListener so that BottomTabView can report a tap on a tab into
 * onSecondSelect.
 */
public class MainActivity extends BaseActivity implements BottomTabView.OnSecondSelectListener {
    private static final String TAG = "MainActivity";
    /**
     * Page indices. BOTTOM_0 is the page whose status bar is styled in initView, and BOTTOM_2 is
     * where addFragmentNav inserts its tab.
     */
    public static final int BOTTOM_0 = 0;
    public static final int BOTTOM_1 = 1;
    public static final int BOTTOM_2 = 2;
    public static final int BOTTOM_3 = 3;

    private MyOpenPagerAdapter pagerAdapter;
    /**
     * Parallel lists: tabItems.get(i) is the bar entry for fragments.get(i), and
     * applyTabImmersionBar and setBottomItem both index into them by the same position. The
     * fragments list object itself is passed to MyOpenPagerAdapter in setupViewPager.
     */
    private List<BottomTabView.TabItemView> tabItems = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.tab_nav)
    public BottomTabView bottomTabView;
    @BindView(R.id.tab_nav_line)
    public View bottomTabViewLine;
    @BindView(R.id.air_nav)
    public BubbleNavigationLinearView bottomAirNav;
    @BindView(R.id.view_pager)
    public NoScrollViewPager viewPager;
    /**
     * Last URL produced by buildGameCenterUrl; it is an empty string when the template was empty,
     * and onSecondSelect reloads the web tab with whatever is stored here.
     */
    private String gameCenterUrl;

    /**
     * One-shot switch read by restartSplash: when true, the next restart skips the splash and the
     * flag is reset to false, so only one restart is suppressed.
     */
    public boolean isFullSplashFlag = false;// false展示开屏 true 忽略

    // 字节视频
    private IDPWidget drawWidget;
    /**
     * Each stays null unless its init method ran with ads initialised and the search_view option
     * on; onBackPressed and onFinish null-check both before use.
     */
    private IDPWidget gridWidget;


    /**
     * NEW_TASK together with CLEAR_TASK removes any activities already in the task, leaving this
     * activity as the new root. NEW_TASK also lets a non-Activity context start it.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Keys 5, 6 and 9 each trigger one action, and each handled key is removed from the
     * EventMessage singleton so the sticky message does not fire again on the next delivery. Key 9
     * is removed only when its value is a String; any other value stays in the list.
     */
    @Override
    public void onReceiveStickyEvent(EventMessage msg) {
        if (null != msg.getMsgList().get(5)) {
            showRestartDialog();
            EventMessage.getInstance().removeMessage(5);
        }
        if (null != msg.getMsgList().get(6)) {
            addFragmentNav();
            EventMessage.getInstance().removeMessage(6);
        }

        if (null != msg.getMsgList().get(9)) {
            Object extra = msg.getMsgList().get(9);
            if (extra instanceof String) {
                addGameCenterTab((String) extra);
                EventMessage.getInstance().removeMessage(9);
            }
        }
    }


    /**
     * Leaves drawWidget untouched when either condition fails, so callers must check the same
     * condition again before using it.
     */
    private void initDrawWidget() {
        if (AdManager.initSuccess && AdConfigProvider.getConfig().isSearch_view()) {
            // 初始化抖音小视频
            DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                    .adOffset(49)
                    .hideClose(true, null);
            drawWidget = AdManager.getInstance().createDraw(drawParams);
        }
    }

    /**
     * Builds the grid widget under the same two conditions as initDrawWidget, using default grid
     * parameters.
     */
    private void initGridWidget() {
        if (AdManager.initSuccess && AdConfigProvider.getConfig().isSearch_view()) {
            DPWidgetGridParams gridParams = DPWidgetGridParams.obtain();
            gridWidget = AdManager.getInstance().createGrid(gridParams);
        }
    }


    /**
     * The early return keeps repeated calls from adding duplicate tabs. The first matching style
     * wins. If the style is neither default nor standard and no branch matches, both lists stay
     * empty, and addGameCenterTab then returns without adding anything. Every branch shown
     * produces at least three tabs. The default/standard branch produces three tabs, or four when
     * the tab_zyxt option is on.
     */
    private void initTabsAndFragments() {
        if (fragments.size() != 0) {
            return;
        }
        if (!AppStyleUtils.isDefaultStyle() && !AppStyleUtils.isStandardStyle()) {
            if (AppStyleUtils.isGreenStyle()) {
                tabItems.add(createTabItem("推荐", R.drawable.ic_green_1));
                fragments.add(IndexGreenTabLayout.newInstance(1));

                tabItems.add(createTabItem("分类", R.drawable.ic_green_2));
                fragments.add(IndexTypeFragment.newInstance(null, true, 1, 1));

                tabItems.add(createTabItem("榜单", R.drawable.ic_green_3));
                fragments.add(new IndexDailyPlayListTabFragment());

                tabItems.add(createTabItem("任务", R.drawable.ic_green_4));
                fragments.add(new TaskFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_green_5));
                fragments.add(new GreenMineFragment());
            } else if (AppStyleUtils.isShortVideoStyle()) {
                // initDrawWidget runs before the tabs are built, and the block below checks the
                // same two conditions, so getFragment is only called on a widget that
                // initDrawWidget has just created.
                initDrawWidget();
                tabItems.add(createTabItem("主页", R.drawable.ic_home_3));
                fragments.add(IndexBannerFragment.newInstance(0));

                tabItems.add(createTabItem("分类", R.drawable.ic_type_2));
                fragments.add(IndexGreenTabLayout.newInstance(0));

                // 添加抖音小视频
                if(AdManager.initSuccess && AdConfigProvider.getConfig().isSearch_view()) {
                    tabItems.add(createTabItem("短视频", R.drawable.ic_dy_video));
                    fragments.add(drawWidget.getFragment());
                }

                tabItems.add(createTabItem("影评", R.drawable.ic_comment_2));
                fragments.add(new IndexCommentFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_setting_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isLibraryShortVideoStyle()) {
                initDrawWidget();
                tabItems.add(createTabItem("主页", R.drawable.ic_home_2));
                fragments.add(IndexGreenTabLayout.newInstance(1));

                tabItems.add(createTabItem("片库", R.drawable.ic_type_2));
                fragments.add(IndexTypeFragment.newInstance(null, true, 1, 1));

                // 添加抖音小视频
                if(AdManager.initSuccess && AdConfigProvider.getConfig().isSearch_view()) {
                    tabItems.add(createTabItem("短视频", R.drawable.ic_dy_video));
                    fragments.add(drawWidget.getFragment());
                }

                tabItems.add(createTabItem("找影视", R.drawable.ic_comment_2));
                fragments.add(new IndexFindVideoTabFragment());

                tabItems.add(createTabItem("设置", R.drawable.ic_setting_2));
                fragments.add(new IndexSettingFragment());
            } else if (AppStyleUtils.isBottomBarSettingStyle()) {

                tabItems.add(createTabItem("主页", R.drawable.ic_bottom3_1));
                fragments.add(IndexGreenTabLayout.newInstance(0));

                tabItems.add(createTabItem("分类", R.drawable.ic_bottom3_2));
                fragments.add(IndexTypeFragment.newInstance(null, true, 0, 0));

                tabItems.add(createTabItem("发现", R.drawable.ic_bottom3_4));
                fragments.add(new IndexFindVideoTabFragment());

                tabItems.add(createTabItem("设置", R.drawable.ic_bottom3_6));
                fragments.add(new IndexSettingFragment());

            } else if (AppStyleUtils.isBottomBarMineStyle()) {
                tabItems.add(createTabItem("主页", R.drawable.ic_bottom3_1));
                fragments.add(IndexGreenTabLayout.newInstance(0));

                tabItems.add(createTabItem("分类", R.drawable.ic_bottom3_2));
                fragments.add(IndexTypeFragment.newInstance(null, true, 0, 0));

                tabItems.add(createTabItem("发现", R.drawable.ic_bottom3_4));
                fragments.add(new IndexFindVideoTabFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_bottom3_6));
                fragments.add(new MineFragment());

            } else if (AppStyleUtils.isLibraryStyle()) {
                tabItems.add(createTabItem("主页", R.drawable.ic_home_2));
                fragments.add(IndexBannerFragment.newInstance(0));

                tabItems.add(createTabItem("片库", R.drawable.ic_type_2));
                fragments.add(IndexGreenTabLayout.newInstance(1));


                tabItems.add(createTabItem("我的", R.drawable.ic_setting_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isLibraryMineStyle()) {
                tabItems.add(createTabItem("主页", R.drawable.ic_home_2));
                fragments.add(IndexBannerFragment.newInstance(0));

                tabItems.add(createTabItem("片库", R.drawable.ic_type_2));
                fragments.add(IndexGreenTabLayout.newInstance(1));


                tabItems.add(createTabItem("我的", R.drawable.ic_setting_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isAirNavStyle()) {
                tabItems.add(createTabItem("首页", R.drawable.ic_home_2));
                fragments.add(IndexBannerFragment.newInstance(1));

                tabItems.add(createTabItem("分类", R.drawable.ic_comment_2));
                fragments.add(new IndexFindVideoTabFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_mine_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isVideoCommentStyle()) {

                tabItems.add(createTabItem("视频", R.drawable.ic_home_2));
                fragments.add(IndexBannerFragment.newInstance(0));

                tabItems.add(createTabItem("影视", R.drawable.ic_type_2));
                fragments.add(IndexTypeFragment.newInstance(null, true, 0, 0));

                tabItems.add(createTabItem("影评", R.drawable.ic_comment_2));
                fragments.add(new IndexCommentFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_setting_2));
                fragments.add(new MineFragment());

            } else if (AppStyleUtils.isFilmStyle()) {
                tabItems.add(createTabItem("影视", R.drawable.ic_type_2));
                fragments.add(IndexGreenTabLayout.newInstance(0));

                tabItems.add(createTabItem("分类", R.drawable.ic_home_3));
                fragments.add(new IndexFindVideoTabFragment());

                tabItems.add(createTabItem("影评", R.drawable.ic_comment_2));
                fragments.add(new IndexCommentFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_setting_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isSmallVideoStyle()) {
                initDrawWidget();
                tabItems.add(createTabItem("影视", R.drawable.ic_type_2));
                fragments.add(IndexGreenTabLayout.newInstance(0));

                // 添加抖音小视频
                if(AdManager.initSuccess && AdConfigProvider.getConfig().isSearch_view()) {
                    tabItems.add(createTabItem("小视频", R.drawable.ic_dy_video));
                    fragments.add(drawWidget.getFragment());
                }

                tabItems.add(createTabItem("分类", R.drawable.ic_home_3));
                fragments.add(new IndexFindVideoTabFragment());

                tabItems.add(createTabItem("影评", R.drawable.ic_comment_2));
                fragments.add(new IndexCommentFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_setting_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isBannerSmallVideoStyle()) {
                initDrawWidget();
                tabItems.add(createTabItem("主页", R.drawable.ic_home_3));
                fragments.add(IndexBannerFragment.newInstance(0));

                // 添加抖音小视频
                if(AdManager.initSuccess && AdConfigProvider.getConfig().isSearch_view()) {
                    tabItems.add(createTabItem("小视频", R.drawable.ic_dy_video));
                    fragments.add(drawWidget.getFragment());
                }

                tabItems.add(createTabItem("分类", R.drawable.ic_type_2));
                fragments.add(IndexGreenTabLayout.newInstance(0));

                tabItems.add(createTabItem("影评", R.drawable.ic_comment_2));
                fragments.add(new IndexCommentFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_setting_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isWebBannerStyle()) {
                tabItems.add(createTabItem("主页", R.drawable.ic_home_3));
                fragments.add(IndexBannerFragment.newInstance(1));

                tabItems.add(createTabItem("影视", R.drawable.ic_type_2));
                fragments.add(IndexGreenTabLayout.newInstance(0));

                tabItems.add(createTabItem("我的", R.drawable.ic_mine_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isBannerTypeStyle()) {

                tabItems.add(createTabItem("影视", R.drawable.ic_home_2));
                fragments.add(IndexBannerFragment.newInstance(0));

                tabItems.add(createTabItem("分类", R.drawable.ic_type_2));
                fragments.add(IndexTypeFragment.newInstance(null, true, 0, 0));

                tabItems.add(createTabItem("我的", R.drawable.ic_mine_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isFindVideoStyle()) {

                tabItems.add(createTabItem("视频", R.drawable.ic_green_2));
                fragments.add(new IndexFindVideoTabFragment());

                tabItems.add(createTabItem("发现", R.drawable.ic_green_1));
                fragments.add(IndexTypeFragment.newInstance(null, true, 1, 1));

                tabItems.add(createTabItem("设置", R.drawable.ic_green_5));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isBottomBarBannerStyle()) {
                tabItems.add(createTabItem("主页", R.drawable.ic_bottom3_1));
                fragments.add(IndexBannerFragment.newInstance(0));

                tabItems.add(createTabItem("影视", R.drawable.ic_bottom3_4));
                fragments.add(IndexGreenTabLayout.newInstance(0));

                tabItems.add(createTabItem("我的", R.drawable.ic_bottom3_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isAltBannerStyle()) {
                tabItems.add(createTabItem("首页", R.drawable.ic_bottom3_1));
                fragments.add(IndexBannerFragment.newInstance(2));

                tabItems.add(createTabItem("影视", R.drawable.ic_bottom3_4));
                fragments.add(IndexGreenTabLayout.newInstance(2));

                tabItems.add(createTabItem("我的", R.drawable.ic_bottom3_2));
                fragments.add(new MineFragment());
            } else if (AppStyleUtils.isGameBoxStyle()) {
                tabItems.add(createTabItem("游戏", R.drawable.ic_box1_game));
                fragments.add(new BoxIndexFragment());

                tabItems.add(createTabItem("影评", R.drawable.ic_comment_2));
                fragments.add(new IndexCommentFragment());

                tabItems.add(createTabItem("我的", R.drawable.ic_mine_2));
                fragments.add(new BoxMineFragment());
            }
        } else {
            // Default and standard styles: recommend and filter pages, an optional parsing tab,
            // then the personal page.
            tabItems.add(createTabItem("推荐", R.drawable.ic_home_1));
            fragments.add(IndexBannerFragment.newInstance(0));

            tabItems.add(createTabItem("筛选", R.drawable.ic_type_1));
            fragments.add(IndexTypeFragment.newInstance(null, true, 0, 0));

            if (AdConfigProvider.getConfig().isTab_zyxt()) {
                tabItems.add(createTabItem("影视解析", R.drawable.ic_nav_1));
                fragments.add(new NavFragment());
            }

            tabItems.add(createTabItem("我的", R.drawable.ic_mine_1));
            fragments.add(new MineFragment());

        }

        // This runs before setupViewPager in initView, so pagerAdapter is still null here. The
        // game-centre tab is added only if the branch in addGameCenterTab that touches tabItems is
        // taken.
        LogUtils.debug(TAG, "initTabAndFragment：中间的位置添加" + ExitState.GAME_CENTER_TITLE);
        // 游戏中心：添加游戏中心
        addGameCenterTab(AdConfigProvider.getConfig().getMain_game_center());
    }

    /**
     * Every tab shares the same normal and selected font colours; only the title and icon differ
     * between tabs.
     */
    private BottomTabView.TabItemView createTabItem(String title, @DrawableRes  int iconRes) {
        return new BottomTabView.TabItemView(this, title, R.color.home_bottombar_nor_font, R.color.home_bottombar_ser_font, iconRes);
    }

    /**
     * The popup is shown before the listener is attached. Choosing yes goes through onFinish,
     * which finishes every activity rather than just this one.
     */
    private void showExitDialog() {
        FinishConfirmPopupView finishConfirmPopup = new FinishConfirmPopupView(this);
        new XPopup.Builder(this).isDestroyOnDismiss(true).autoDismiss(true).asCustom(finishConfirmPopup).show();
        finishConfirmPopup.setListener(new FinishConfirmPopupView.IAgreenmetListener() {
            @Override
            public void onClickYes() {
                onFinish();
            }
        });
    }

    /**
     * Shows each notice code once unless notice_always is set. Example: saved code 3 and server
     * code 3 skips the popup; when the server sends 4 it shows, and confirming stores 4. The code
     * is stored only on confirm, so cancelling shows the same notice again on the next launch.
     * With hide_cancel set, the cancel button is hidden and autoDismiss is false, so the dialog
     * cannot be closed by back press, outside taps or confirm.
     */
    private void showNoticeDialog() {
        AppParameBeen appParams = ApiUrls.getAppParams();
        String noticeText = appParams.getNotice_text();
        int noticeCode = appParams.getNotice_code();
        int savedCode = ApiUrls.getNoticeCode();
        if (StringUtils.isEmpty(noticeText)) return;
        if (!appParams.isNotice_always() && savedCode == noticeCode)
            return;
        BasePopupView popupView = new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .autoDismiss(!appParams.isHide_cancel())
                .asConfirm("公告", noticeText,
                        "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (!appParams.isNotice_always())
                            ApiUrls.setNoticeCode(noticeCode);
                        // An empty confirm_url makes confirm close the whole app. A URL that fails
                        // the isHttp check does nothing. Any other URL opens in the browser.
                        if (StringUtils.isEmpty(appParams.getConfirm_url())) {
                            onFinish();
                        } else {
                            if (!ShouldOverrideUrlUtil.isHttp(appParams.getConfirm_url())) return;
                            BrowserUtils.openUrl(MainActivity.this, appParams.getConfirm_url());
                        }
                    }
                }, null, appParams.isHide_cancel());
        if (!popupView.isShow()) {
            popupView.show();
        }
    }

    /**
     * Out-of-range positions and null entries leave the status bar unchanged. Short-video tabs are
     * recognised by their title text, not by fragment type, and always get a black bar with light
     * text. A fragment type not listed below also leaves the previous styling in place.
     */
    private void applyTabImmersionBar(int position) {
        if (fragments == null || position >= fragments.size()) return;
        if (tabItems == null || position >= tabItems.size()) return;

        BottomTabView.TabItemView tabItemView = tabItems.get(position);
        if (tabItemView == null) return;

        if (tabItemView.title.contains("短视频") || tabItemView.title.contains("小视频")) {
            immersionBarWith(R.color.color_black, false);
            return;

        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) return;

        if (fragment instanceof IndexBannerFragment) {
            IndexBannerFragment bannerFragment = (IndexBannerFragment) fragment;
            // Banner type 0 gets a dark bar with light text; any other type (1 or 2 in this file)
            // gets a white bar with dark text.
            if (bannerFragment.bannerType == 0) {
                immersionBarWith(R.color.colorPrimaryDark, false);
            } else {
                immersionBarWith(R.color.color_white, true);
            }
        } else if (fragment instanceof IndexTypeFragment) {
            immersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof NavFragment) {
            immersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof MineFragment) {
            immersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexGreenTabLayout) {
            immersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof IndexCommentFragment) {
            immersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexSettingFragment) {
            immersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexDailyPlayListTabFragment) {
            immersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof IndexFindVideoFragment) {
            immersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof IndexFindVideoTabFragment) {
            immersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexWebFragment) {
            immersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof TaskFragment) {
            immersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof GreenMineFragment) {
            immersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof BoxIndexFragment) {
            // Game-box pages use a transparent status bar without fitsSystemWindows, so their
            // content draws underneath it.
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .transparentStatusBar()
                    .init();
        } else if (fragment instanceof BoxMineFragment) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .transparentStatusBar()
                    .init();
        }
    }

    public String getGameCenterUrl() {
        return gameCenterUrl;
    }

    /**
     * 游戏中心tab插入的位置
     */
    private static final int INSERT_IDX_game_center = 2;

    /**
     * Returns early if tabs have not been built, the bar is not bound, the URL comes out empty, or
     * the game centre is switched off. If an IndexWebFragment already exists, it reloads that page
     * with cleared history instead of adding a second tab, and returns even when its webView is
     * still null. Otherwise the fragment is inserted at index 2 before the branch below. Before
     * the bar has items, only tabItems is updated and setupViewPager passes both lists on later.
     * After that, the bar view and the adapter are updated directly.
     */
    private void addGameCenterTab(String urlTemplate) {
        if (fragments.size() == 0 || bottomTabView == null) {
            LogUtils.debug(TAG, "addFragmentGameCenter：return");
            return;
        }
        gameCenterUrl = buildGameCenterUrl(urlTemplate);//替换通用的内容
        LogUtils.debug(TAG, "addFragmentGameCenter: " + gameCenterUrl);
        if (StringUtils.isEmpty(gameCenterUrl)) return;
        if (!AppStateUtils.isGameCenterOpen()) return;

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof IndexWebFragment) {
                DWebView dWebview = ((IndexWebFragment) fragment).webView;
                if (null != dWebview) {
                    dWebview.needClearHistory = true;
                    dWebview.loadUrl(gameCenterUrl, false);
                }
                return;
            }
        }
        IndexWebFragment fragment = IndexWebFragment.newInstance(gameCenterUrl, null, null);
        fragments.add(INSERT_IDX_game_center, fragment);
        // The air-nav game-centre item is made visible even when the air nav itself is hidden for
        // the current style.
        bottomAirNav.findViewById(R.id.air_nav_game_center).setVisibility(View.VISIBLE);

        if (bottomTabView.tabItemViews == null) {
            tabItems.add(INSERT_IDX_game_center, createTabItem(ExitState.GAME_CENTER_TITLE, R.drawable.ic_game_center_2));
        } else {
            bottomTabView.addView(INSERT_IDX_game_center, createTabItem(ExitState.GAME_CENTER_TITLE, R.drawable.ic_game_center_2));
            pagerAdapter.addFragment(INSERT_IDX_game_center, fragment);
        }


    }

    /**
     * Back press and outside taps cannot close this dialog. "稍后" just dismisses it, and confirm
     * relaunches HomeSplashActivity with true.
     */
    private void showRestartDialog() {
        BasePopupView popupView = new XPopup.Builder(this).isDestroyOnDismiss(true).dismissOnBackPressed(false).dismissOnTouchOutside(false).autoDismiss(true).asConfirm("提示", "资源应用成功，需要重启APP生效！",
                "稍后", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                HomeSplashActivity.invoke(MainActivity.this, true);
            }
        }, null, false);
        if (!popupView.isShow()) {
            popupView.show();
        }
    }


    /**
     * A token of "-1" is treated as no login and replaced with an empty string. The
     * "&device_code=" suffix is added whenever the result lacks "device_code=", so it assumes the
     * URL already has a query string. Example: "{host}/g?t={token}" with host "h" and token "-1"
     * becomes "h/g?t=", then "h/g?t=&device_code=" plus the device code.
     */
    private String buildGameCenterUrl(String gurl) {
        if (StringUtils.isEmpty(gurl)) return "";
        String token = UserUtils.getToken();
        if (token.equals("-1")) {
            token = "";
        }

        gurl = gurl.replace("{host}", ApiUrls.getHost());
        gurl = gurl.replace("{token}", token);
        gurl = gurl.replace("{device_code}", DeviceUtils.getDeviceCode(this));
        if (!gurl.contains("device_code=")) {
            gurl += "&device_code=" + DeviceUtils.getDeviceCode(this);
        }
        return gurl;

    }

    /**
     * The offscreen limit is taken from the list size at this moment, so every tab built so far
     * stays loaded. Tabs inserted later are not counted in that limit. Tapping a tab calls
     * setBottomItem, which moves the pager; that change fires onPageSelected, which then restyles
     * the status bar. The air-nav listener is attached only if the air nav is already visible, so
     * initView must set visibility before calling this.
     */
    private void setupViewPager() {
        pagerAdapter = new MyOpenPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // 保持底部tab全部常驻加载
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setBottomItem(position);
                applyTabImmersionBar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bottomTabView.setUpWithViewPager(viewPager);
        bottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(View view, int position) {
                setBottomItem(position);
            }
        });

        bottomTabView.setOnSecondSelectListener(MainActivity.this);
        bottomTabView.setTabItemViews(tabItems);

        if (bottomAirNav.getVisibility() == View.VISIBLE) {
            bottomAirNav.setNavigationChangeListener(new BubbleNavigationChangeListener() {
                @Override
                public void onNavigationChanged(View view, int position) {
                    setBottomItem(position);
                }
            });
        }

        // setBottomItem does not call applyTabImmersionBar itself, which is why initView styles
        // the first page separately.
        setBottomItem(0);
    }

    /**
     * Returns without change if a NavFragment is already present, so a repeated event 6 does not
     * add a second tab. It inserts at index 2 in both the list and the adapter, so pagerAdapter
     * must already exist, that is, setupViewPager has run.
     */
    public void addFragmentNav() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof NavFragment) {
                return;
            }
        }
        NavFragment navFragment = new NavFragment();
        fragments.add(BOTTOM_2, navFragment);
        bottomTabView.addView(BOTTOM_2, createTabItem("影视解析", R.drawable.ic_nav_1));
        pagerAdapter.addFragment(BOTTOM_2, navFragment);
    }


    public void checkUpdata() {

        // Installs a global failure listener before starting the check. Install and download
        // failures, and code 4001, show a toast pointing to the download URL; every failure is
        // logged.
        XUpdate.get()
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        if (error.getCode() == UpdateError.INSTALL_FAILED || error.getCode() == UpdateError.DOWNLOAD_FAILED || error.getCode() == 4001) {
                            ToastUtils.showShort("检查更新失败 请访问" + ApiUrls.getAppParams().getDownload_url() + "获取APP");
                        }

                        LogUtils.debug(TAG, "更新失败：" + error.getCode() + "---" + error.getDetailMsg());
                    }
                });


        // The real update source is decided by UpdateParser and UpdatePrompter, not by the "1"
        // passed as the URL. Background updating is allowed.
        XUpdate.newBuild(this).updateUrl("1")
                .supportBackgroundUpdate(true)
                .promptThemeColor(getResources().getColor(R.color.color_update))
                .promptTopResId(R.mipmap.bg_update_top)
                .updateParser(new UpdateParser())
                .updatePrompter(new UpdatePrompter())
                .update();

        // The Bugly upgrade and patch calls are wrapped so that any exception they throw is
        // printed and does not stop the activity.
        try {
            Beta.checkUpgrade(false, false);
            Beta.downloadPatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only runs when the standard tab bar is hidden, that is, in air-nav style. The bar slides
     * down by twice its height over 300 ms and is set GONE only once the animation ends.
     */
    public void hideAirNav() {
        if (bottomTabView.getVisibility() == View.VISIBLE) return;

        ObjectAnimator translationY = ObjectAnimator.ofFloat(bottomAirNav,
                "translationY",
                0,
                bottomAirNav.getHeight() * 2
        ).setDuration(300);
        translationY.setInterpolator(new AccelerateInterpolator());
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomAirNav.setVisibility(View.GONE);
            }
        });
        translationY.start();
    }

    /**
     * fitsSystemWindows(true) keeps content below the status bar. darkFont true gives dark status
     * bar text.
     */
    public void immersionBarWith(@ColorRes int color, boolean darkFont) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .statusBarDarkFont(darkFont)
                .init();
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Visibility is set before tabs and the pager so that setupViewPager sees the air nav as
     * visible. Tabs must exist before setupViewPager because the adapter and bar are built from
     * them.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, "initView：");


        if (AppStyleUtils.isAirNavStyle()) {
            bottomAirNav.setVisibility(View.VISIBLE);
        } else {
            bottomTabView.setVisibility(View.VISIBLE);
            bottomTabViewLine.setVisibility(View.VISIBLE);
        }

        initTabsAndFragments();


        setupViewPager();

        applyTabImmersionBar(BOTTOM_0);

        // The wake-up trace is read from the launch intent here, and again in onNewIntent when the
        // running activity receives a new intent.
        ShareTrace.getWakeUpTrace(getIntent(), null);

        showNoticeDialog();
        this.checkUpdata();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    public void onError(int errno, String errorMessage) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareTrace.getWakeUpTrace(intent, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stored pause time is what restartSplash subtracts from the current time to decide
        // whether to show the splash.
        AppStateUtils.recordPauseTime();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Game-box style never restores the air nav or shows the restart splash.
        if (AppStyleUtils.isGameBoxStyle()) {
            return;
        }
        if (AppStyleUtils.isAirNavStyle()) {
            showAirNav();
        }
        restartSplash();
    }

    /**
     * Shows the splash only when ads are enabled and at least one TT splash mode is on, the
     * platform app key and splash id are set, more than 20 seconds have passed since the last
     * pause, the foreground activity is not one of the listed screens, and isFullSplashFlag is
     * false. Example: paused at 10:00:00 and restarted at 10:00:15 gives 15000 ms and is skipped;
     * restarting at 10:00:25 gives 25000 ms and continues.
     */
    private void restartSplash() {
        // TT：开屏开关
        if (!AdConfigProvider.isAdEnabled() ||
                !(AdConfigProvider.getConfig().isTt_splash() ||
                        AdConfigProvider.getConfig().isTt_splash_insert_new_full() ||
                        AdConfigProvider.getConfig().isTt_splash_insert_new_half())) {
            return;
        }
        // TT：平台参数
        if (StringUtils.isEmpty(AdConfigProvider.getPlatformConfig().getApp_key()) ||
                StringUtils.isEmpty(AdConfigProvider.getPlatformConfig().getSplash_id())) {
            return;
        }

        long msecStart = TimeUtils.toMillis(TimeUtils.getNowTime());
        long msecLast = TimeUtils.toMillis(AppStateUtils.getPauseTime());
        long msecDiff = msecStart - msecLast;
        LogUtils.debug("SdkAdUtils MainActivity", "20秒内过滤: " + msecDiff);
        // 20秒内不再弹出开屏
        if (msecDiff <= 20000 || !AdConfigProvider.isAdEnabled()) return;

        // The check uses the current top activity, not this one, so returning to a player or
        // browser screen shows no splash. The splash is started from whichever activity is on top.
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity instanceof HomeSplashActivity
                || activity instanceof DeatilSnifferApiPlayerActivity
                || activity instanceof BrowserActivity
                || activity instanceof GSYPlayerActivity
                || activity instanceof SnifferProActivity
                || activity instanceof SearchJumpGreenActivity
                || activity instanceof AdListActivity) {
            LogUtils.debug("SdkAdUtils", "onRestart: DetailPlayerActivity忽略");
            return;
        }

        if (isFullSplashFlag) {
            LogUtils.debug(TAG, "onRestart：忽略 isFullSplash is true");
            isFullSplashFlag = false;
            return;
        }
        LogUtils.debug(TAG, "onRestart：启动开屏" + activity.getClass().getName());
        HomeSplashActivity.invoke(activity, false);
    }

    /**
     * super.onBackPressed is never called, so back never closes the activity directly; the only
     * way out is the exit dialog. On a web tab, a locked pager blocks back with a toast, landscape
     * is first returned to portrait with fullscreen and keep-screen-on cleared, and web history is
     * then popped before the exit dialog appears.
     */
    @Override
    public void onBackPressed() {
        if (AppStyleUtils.isAirNavStyle()) {
            showAirNav();
        }
        Fragment currentItem = pagerAdapter.getCurrentFragment();
        if (currentItem instanceof IndexWebFragment) {
            IndexWebFragment fragment = (IndexWebFragment) currentItem;
            if (!viewPager.isCanScroll()) {
                ToastUtils.showShort("触发返回请先右上角解除锁定");
                return;
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //去掉全屏标记
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                LogUtils.debug(TAG, "onBackPressed：getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) return");
                return;
            }

            if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                LogUtils.debug(TAG, "onBackPressed：fragment.getWebView().goBack(); return");
                return;
            }
            showExitDialog();

        } else {
            // When an existing widget's canBackPress returns false, the press is dropped and no
            // exit dialog appears.
            if (drawWidget != null && !drawWidget.canBackPress()) {
                return;
            }
            if (gridWidget != null && !gridWidget.canBackPress()) {
                return;
            }
            showExitDialog();
        }
    }


    /**
     * Called from BottomTabView through the listener registered in setupViewPager. Game-box style
     * skips the ad-config reselect handling. On a web tab, a confirm dialog reloads gameCenterUrl
     * with history cleared. Position 0 reruns update checks and, in debug builds, opens
     * TestActivity.
     */
    @Override
    public void onSecondSelect(int position) {
        if (!AppStyleUtils.isGameBoxStyle()) {
            AdConfigProvider.handleTabReselect(MainActivity.this, true);
        }

        Fragment fragment = fragments.get(position);
        if (fragment instanceof IndexWebFragment) {
            IndexWebFragment webFragment = (IndexWebFragment) fragment;
            if (webFragment != null && webFragment.webView != null) {
                LogUtils.debug(TAG, "url：" + gameCenterUrl);
                BasePopupView popupView = new XPopup.Builder(this).isDestroyOnDismiss(true).autoDismiss(true).asConfirm("提示", "是否重新加载" + ExitState.GAME_CENTER_TITLE + "？",
                        "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        webFragment.webView.needClearHistory = true;
                        webFragment.webView.loadUrl(gameCenterUrl);
                    }
                }, null, false);
                if (!popupView.isShow()) {
                    popupView.show();
                }
            }
        }

        if (position == 0) {
            this.checkUpdata();
            try {
                Beta.checkUpgrade(false, false);
                Beta.downloadPatch();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (App.getIsDebug()) {
                this.intent2Activity(TestActivity.class);
            }
        }

    }

    /**
     * Returns at once if either bar is already visible, so the slide-in animation is not
     * restarted. The view is made visible before animating so the slide from twice its height up
     * to 0 can be seen.
     */
    public void showAirNav() {
        if (bottomTabView.getVisibility() == View.VISIBLE) return;
        if (bottomAirNav.getVisibility() == View.VISIBLE) return;
        bottomAirNav.setVisibility(View.VISIBLE);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(bottomAirNav,
                "translationY",
                bottomAirNav.getHeight() * 2,
                0
        ).setDuration(300);
        translationY.setInterpolator(new AccelerateInterpolator());
        translationY.start();
    }

    /**
     * Positions at or past the fragment count are ignored. Otherwise the pager, the tab bar and,
     * when visible, the air nav are all moved to the same index.
     */
    public void setBottomItem(int pos) {
        if (fragments == null || pos >= fragments.size()) return;
        viewPager.setCurrentItem(pos);
        bottomTabView.updatePosition(pos);
        if (bottomAirNav.getVisibility() == View.VISIBLE) {
            bottomAirNav.setCurrentActiveItem(pos);
        }

    }

    /**
     * Widgets are destroyed and modules released first. Sticky messages are then cleared so they
     * do not replay on the next launch, and analytics is notified before every activity is
     * finished. The process is ended only when the run mode is not 2 and the build is not debug;
     * otherwise the process stays alive with no activities.
     */
    public void onFinish() {
        if (drawWidget!=null){
            drawWidget.destroy();
        }
        if (gridWidget!=null){
            gridWidget.destroy();
        }

        ModuleManager.getInstance().release(this);
        EventMessage.getInstance().removeAllMessage();
        MobclickAgent.onKillProcess(MainActivity.this);
        ActivityManager.getInstance().finishAll();
        this.finish();


        if (AppStateUtils.getRunMode() != 2) {
            //非debug模式杀死app进程
            if (!App.getIsDebug()) {
                //调用系统方法结束进程
                System.exit(0);
                //调用杀死进程的方法
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
