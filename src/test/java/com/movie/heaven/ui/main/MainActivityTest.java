/*
 * Robolectric tests for how MainActivity builds its bottom tabs and pages from app params and ad
 * config, reacts to sticky EventMessage codes, shows its notice, restart and exit dialogs, and
 * sends the user back through the splash after time in the background. launch() sets ApiUrls
 * params and AdConfigProvider config before setup and keeps each controller, so tearDown can
 * destroy every activity a test opened. The host preference points at a MockWebServer that answers
 * every request with 404. setUp clears EventMessage and the sticky EventBus events because both
 * are process-wide and would otherwise carry codes from one test into the next.
 */
package com.movie.heaven.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.movie.heaven.R;
import com.movie.heaven.adapter.base.MyOpenPagerAdapter;
import com.movie.heaven.app.App;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.box_index.BoxIndexFragment;
import com.movie.heaven.ui.box_mine.BoxMineFragment;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.index_banner.IndexBannerFragment;
import com.movie.heaven.ui.index_comment.IndexCommentFragment;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.index_nav.NavFragment;
import com.movie.heaven.ui.index_type.IndexTypeFragment;
import com.movie.heaven.ui.index_web.IndexWebFragment;
import com.movie.heaven.widget.BottomTabView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ApiUrls;
import app.util.TimeUtils;
import app.util.ad.AdConfigProvider;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import shared.app.core.data.AppStateUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Ad config holding a main_game_center URL template; its presence adds the game-center tab.
     */
    private static final String GAME_CENTER = "{\"main_game_center\":\"{host}/game?token={token}\"}";
    private final MockWebServer server = new MockWebServer();
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    private String host;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getPort();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiUrls.KEY_HOST, host).commit();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        // a non-debug onFinish ends the process
        setStatic(App.class, "isDebug", true);
        EventMessage.getInstance().removeAllMessage();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<MainActivity> c : controllers) c.pause().stop().destroy();
        server.shutdown();
    }

    private ActivityController<MainActivity> launch(String appParams, String adConfig) {
        // A null argument skips the setter, so the value already held by ApiUrls or
        // AdConfigProvider stays in force.
        if (appParams != null) ApiUrls.setAppParams(appParams);
        if (adConfig != null) AdConfigProvider.setConfig(adConfig);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        idle();
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a private static field through reflection; used for App.isDebug and
     * AppStateUtils.pauseTime.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Also asserts that the tab count, fragment count, child view count and pager count agree, so
     * every test that reads titles checks that these stay in step.
     */
    private static List<String> titles(MainActivity a) {
        List<String> titles = new ArrayList<>();
        for (BottomTabView.TabItemView tab : a.bottomTabView.tabItemViews) titles.add(tab.title);
        assertEquals(titles.size(), a.fragments.size());
        assertEquals(titles.size(), a.bottomTabView.getChildCount());
        assertEquals(titles.size(), a.viewPager.getAdapter().getCount());
        return titles;
    }

    private static void assertPages(MainActivity a, Class<?>... types) {
        for (int i = 0; i < types.length; i++) assertTrue(types[i].isInstance(a.fragments.get(i)));
    }

    /**
     * Clicks a view inside the latest dialog and idles so the click's effects have run before the
     * caller checks them.
     */
    private static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    private static String popupText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void defaultStyleTabsAndGameCenterAtIndexTwo() {
        MainActivity a = launch(null, GAME_CENTER).get();
        assertEquals(Arrays.asList("推荐", "筛选", "游戏中心", "我的"), titles(a));
        assertPages(a, IndexBannerFragment.class, IndexTypeFragment.class, IndexWebFragment.class, MineFragment.class);
        assertEquals(View.VISIBLE, a.bottomTabView.getVisibility());
        assertEquals(View.GONE, a.bottomAirNav.getVisibility());
        // Traced: "{host}/game?token={token}" becomes host + "/game?token=&device_code=dev1". The
        // token is empty because no user token is seeded, and device_code is appended even though
        // the template lacks it.
        assertEquals(host + "/game?token=&device_code=dev1", a.getGameCenterUrl());

        a.bottomTabView.getChildAt(3).performClick();
        idle();
        assertEquals(3, a.viewPager.getCurrentItem());
        assertTrue(a.bottomTabView.tabItemViews.get(3).isSelected());

        // sticky 9 reloads the one game-center tab instead of adding a second
        EventMessage.getInstance().putMessage(9, "{host}/g2?device_code={device_code}");
        EventBus.getDefault().postSticky(EventMessage.getInstance());
        idle();
        assertEquals(Arrays.asList("推荐", "筛选", "游戏中心", "我的"), titles(a));
        // The new template is filled the same way and loaded into the existing tab at index 2.
        assertEquals(host + "/g2?device_code=dev1", a.getGameCenterUrl());
        IndexWebFragment web = (IndexWebFragment) a.fragments.get(2);
        assertEquals(host + "/g2?device_code=dev1", shadowOf(web.getWebView()).getLastLoadedUrl());
        // Code 9 is removed once it has been handled, so posting the same event again would not
        // reload the page.
        assertFalse(EventMessage.getInstance().getMsgList().containsKey(9));
    }

    @Test
    public void stylesGameBoxAndAirNav() {
        // The game_box style gives three tabs with box-specific pages.
        MainActivity box = launch("{\"style\":\"game_box\"}", null).get();
        assertEquals(Arrays.asList("游戏", "影评", "我的"), titles(box));
        assertPages(box, BoxIndexFragment.class, IndexCommentFragment.class, BoxMineFragment.class);

        MainActivity air = launch("{\"style\":\"air_nav\"}", null).get();
        assertEquals(Arrays.asList("首页", "分类", "我的"), titles(air));
        assertEquals(View.VISIBLE, air.bottomAirNav.getVisibility());
        assertEquals(View.GONE, air.bottomTabView.getVisibility());
        // Air-nav child indexes are not page indexes: child 3 opens MineFragment while bottom tab
        // 2 becomes selected.
        assertTrue(air.fragments.get(tapAirNav(air, 3)) instanceof MineFragment);
        assertTrue(air.bottomTabView.tabItemViews.get(2).isSelected());

        // with the game-center page each nav item still opens the page it names
        MainActivity game = launch(null, GAME_CENTER).get();
        assertTrue(game.fragments.get(tapAirNav(game, 3)) instanceof MineFragment);
        assertTrue(game.fragments.get(tapAirNav(game, 2)) instanceof IndexWebFragment);
    }

    /** Taps the air nav's item child and answers the page shown. */
    private static int tapAirNav(MainActivity a, int child) {
        a.bottomAirNav.getChildAt(child).performClick();
        idle();
        return a.viewPager.getCurrentItem();
    }

    @Test
    public void stickyRestartDialogAndParseTab() {
        MainActivity a = launch(null, null).get();
        assertEquals(Arrays.asList("推荐", "筛选", "我的"), titles(a));
        // Posting codes 5 and 6 together inserts a parse tab with a NavFragment at index 2,
        // consumes both codes and opens the restart popup.
        EventMessage.getInstance().putMessage(5);
        EventMessage.getInstance().putMessage(6);
        EventBus.getDefault().postSticky(EventMessage.getInstance());
        idle();
        assertEquals(Arrays.asList("推荐", "筛选", "影视解析", "我的"), titles(a));
        assertTrue(a.fragments.get(2) instanceof NavFragment);
        a.bottomTabView.getChildAt(2).performClick();
        idle();
        // The pager adapter's current fragment is the same object as the list entry, not a copy.
        assertSame(a.fragments.get(2), ((MyOpenPagerAdapter) a.viewPager.getAdapter()).getCurrentFragment());
        assertTrue(EventMessage.getInstance().getMsgList().isEmpty());

        assertEquals("资源应用成功，需要重启APP生效！", popupText(R.id.xpopup_content));
        click(R.id.xpopup_confirm);
        // Confirming the restart popup starts HomeSplashActivity with restart set to true.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("restart", false));

        EventMessage.getInstance().putMessage(6);
        EventBus.getDefault().postSticky(EventMessage.getInstance());
        idle();
        // Posting code 6 again leaves four tabs, so the parse tab is never added twice.
        assertEquals(4, titles(a).size());
    }

    @Test
    public void noticeOncePerCodeAndBackOrder() {
        // Notice code 3 with a confirm_url: confirming opens BrowserActivity and stores 3 as the
        // seen notice code.
        String notice = "{\"notice_text\":\"N\",\"notice_code\":3,\"confirm_url\":\"http://127.0.0.1/n\"}";
        MainActivity a = launch(notice, GAME_CENTER).get();
        assertEquals("N", popupText(R.id.xpopup_content));
        click(R.id.xpopup_confirm);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(3, ApiUrls.getNoticeCode());

        int shown = ShadowDialog.getShownDialogs().size();
        // With code 3 already stored, a new launch shows no notice. notice_always then shows it
        // again even though the code is the same.
        MainActivity again = launch(null, null).get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        launch("{\"notice_text\":\"N\",\"notice_code\":3,\"notice_always\":true}", null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // web tab: a locked pager only toasts; unlocked, back asks before finishing
        a.bottomTabView.getChildAt(2).performClick();
        idle();
        // Sets the pager's private isCanScroll flag to false so it behaves as locked.
        ReflectionHelpers.setField(a.viewPager, "isCanScroll", false);
        shown = ShadowDialog.getShownDialogs().size();
        a.onBackPressed();
        assertEquals("触发返回请先右上角解除锁定", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        ReflectionHelpers.setField(a.viewPager, "isCanScroll", true);
        a.onBackPressed();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        click(R.id.main_finish_confirm);
        assertTrue(a.isFinishing());
        // Confirming exit on one activity also finishes the other launched instance.
        assertTrue(again.isFinishing());
    }

    @Test
    public void restartSplashAfterTwentySecondsOnly() throws Exception {
        // Enables the tt splash so that coming back from the background can start the splash.
        ActivityController<MainActivity> c = launch(null,
                "{\"ad_enabled\":true,\"tt_splash\":true,\"platform\":{\"app_key\":\"k\",\"splash_id\":\"s\"}}");
        MainActivity a = c.get();
        long[] awaySeconds = {15, 30, 30};
        // Round by round: 15 s away does not start the splash, 30 s away does, and the third round
        // is blocked by isFullSplashFlag, which is then cleared.
        boolean[] splash = {false, true, false};
        for (int i = 0; i < awaySeconds.length; i++) {
            if (i == 2) a.isFullSplashFlag = true;
            c.pause().stop();
            // Backdates the stored pause time instead of waiting, so resume sees the chosen time
            // away.
            setStatic(AppStateUtils.class, "pauseTime", timeAgo(awaySeconds[i]));
            c.restart().resume();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (splash[i]) {
                assertEquals(HomeSplashActivity.class.getName(), next.getComponent().getClassName());
                // The default passed here is true, so the assertion needs an explicit
                // restart=false extra.
                assertFalse(next.getBooleanExtra("restart", true));
            } else {
                assertNull(next);
            }
        }
        assertFalse(a.isFullSplashFlag);
    }

    /**
     * Returns the current time minus the given seconds as "yyyy-MM-dd HH:mm:ss", so 30 gives the
     * time thirty seconds ago, to whole seconds.
     */
    private static String timeAgo(long seconds) {
        long millis = TimeUtils.toMillis(TimeUtils.getNowTime()) - seconds * 1000;
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }
}
