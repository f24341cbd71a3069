/*
 * Each box screen is started the way its own code starts it. The dispatcher records each request
 * body, by path, in sent and answers from replies, falling back to 500; on() fills replies.
 * waitFor pumps the main looper while server threads answer. row, text, started and dialogText
 * read laid-out rows, started intents and the text of every showing dialog. Tab fragments are
 * hosted in a bare AppCompatActivity registered with ActivityManager.
 */
package com.movie.heaven.ui.box_index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.box_dialogs.BoxExplainDialog;
import com.movie.heaven.ui.box_dialogs.BoxQQDialog;
import com.movie.heaven.ui.box_hongbao_list.BoxHongbaoListActivity;
import com.movie.heaven.ui.box_mine.BoxMineFragment;
import com.movie.heaven.ui.box_more_game.BoxMoreGameActivity;
import com.movie.heaven.ui.box_more_game.BoxMoreGameLeftAdapter;
import com.movie.heaven.ui.box_rank_list.BoxRankListActivity;
import com.movie.heaven.ui.box_red_duobao.BoxRedDuoBaoActivity;
import com.movie.heaven.ui.box_share.BoxShareActivity;
import com.movie.heaven.ui.box_sign.BoxDaySignActivity;
import com.movie.heaven.ui.box_smrz.BoxSmrzActivity;
import com.movie.heaven.ui.box_tixian.BoxTixianActivity;
import com.movie.heaven.ui.browser.BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.api.ApiConstants;
import app.base.manager.ActivityManager;
import app.common.core.user.UserUtils;
import app.config.ApiUrls;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The box screens, each started as its code starts it against a local server the API host points at
 * (user u1/tk signed in). Test JSON is written with ' for ".
 */
@RunWith(RobolectricTestRunner.class)
public class BoxScreensTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Path to reply JSON. It is concurrent because the dispatcher reads it on server threads while
     * the test thread writes.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Last body per path; each request to a path overwrites the one before.
     */
    private final Map<String, String> sent = new ConcurrentHashMap<>();
    /** When set, replies wait for it. */
    private volatile CountDownLatch held;

    @Before
    public void startServer() throws Exception {
        // a click debounce left pending by an earlier test's looper would swallow this test's first click
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // A static field, so it is set with a null target; true lets the next click through.
        debounce.set(null, true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // substring(1) drops the leading slash, so keys match paths such as box/get_index.
                String path = request.getPath().substring(1);
                // The body is stored before any wait, so sent shows a request has arrived even
                // while its reply is held.
                sent.put(path, request.getBody().readUtf8().replace('"', '\''));
                // Waits up to 10 s for the latch, letting a test release the reply only after the
                // screen is gone.
                if (held != null) held.await(10, TimeUnit.SECONDS);
                String reply = replies.get(path);
                // Looked up per request, so a test can swap a reply mid-test and the next request
                // sees it.
                return reply == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(reply);
            }
        });
        server.start();
        // Saved before any screen starts, which is why request bodies carry 'token':'tk'.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("user_id", "u1").putString("token", "tk").commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiUrls.KEY_HOST, server.url("/").toString()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private BoxScreensTest on(String path, String json) {
        // Returns this so several replies can be chained.
        replies.put(path, json.replace('\'', '"'));
        return this;
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Shows the tab fragment in a screen of its own, as the main screen's pager does. */
    private static <F extends Fragment> F show(F fragment) {
        // setup() takes the host through create, start and resume before the fragment is added.
        AppCompatActivity host = start(AppCompatActivity.class);
        ActivityManager.getInstance().addActivity(host);
        // commitNow adds the fragment synchronously into the content frame, so its views exist on
        // return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of about 10 ms, around 15 s. The condition is checked right after each
        // looper pass, so a condition already met returns without sleeping.
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static View row(RecyclerView list, int position) {
        // Laying out at 1080 by 2000 creates view holders. A position that does not fit has no
        // holder, so only rows near the top can be read.
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started() {
        // getNextStartedActivity consumes the intent it returns, so repeated calls walk through
        // the started screens and give null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so text from dismissed dialogs cannot satisfy a
            // later check.
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Each text is followed by '|'. That lets checks such as '0.5元|n|' require two adjacent
        // views in order.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    @Test
    public void homeShowsTotalDigitsRowsButtonsAndOpensGames() throws Exception {
        String games = ",'gameLists':[{'title':'g','url':'http://g/1','game_id':'7'}]}";
        // Three rows: a banner from nav, then one row per data entry, direction 0 and direction 1,
        // each with the same single game.
        on("box/get_index", "{'nav':{'totalMoney':'1234.5'},'data':[{'direction':0" + games + ",{'direction':1" + games + "]}");
        BoxIndexFragment fragment = show(new BoxIndexFragment());
        waitFor(() -> fragment.adapter.getData().size() == 3);
        assertTrue(sent.get("box/get_index").contains("'token':'tk'"));

        View banner = row(fragment.mRecycler, 0);
        RecyclerView digits = banner.findViewById(R.id.recycler_count);
        // totalMoney 1234.5 is split one character per cell, dot included: 1, 2, 3, 4, ., 5.
        assertEquals(Arrays.asList("1", "2", "3", "4", ".", "5"), ((BoxIndexCountAdapter) digits.getAdapter()).getData());
        View horizontal = row(fragment.mRecycler, 1);
        RecyclerView games1 = horizontal.findViewById(R.id.recycler);
        // Direction 0 gives a horizontal list with the icon shown; direction 1 gives a two-column
        // grid with the icon gone.
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) games1.getLayoutManager()).getOrientation());
        assertEquals(View.VISIBLE, horizontal.findViewById(R.id.iv_ico).getVisibility());
        View grid = row(fragment.mRecycler, 2);
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) grid.findViewById(R.id.recycler)).getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, grid.findViewById(R.id.iv_ico).getVisibility());

        int[] buttons = {R.id.btn_fuli, R.id.btn_qiandao, R.id.btn_more, R.id.btn_paihang, R.id.rl_goto_play};
        Class<?>[] screens = {BoxRedDuoBaoActivity.class, BoxDaySignActivity.class, BoxShareActivity.class,
                BoxRankListActivity.class, BoxMoreGameActivity.class};
        // Each banner button must start its matching screen. started() consumes one intent per
        // click, so a wrong or extra start shows up at once.
        for (int i = 0; i < buttons.length; i++) {
            banner.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }

        // Tapping a game opens the browser with the game's url, and its game_id is carried inside
        // MyWebSetting.
        row(games1, 0).performClick();
        Intent browser = started();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://g/1", browser.getStringExtra("web_url"));
        assertEquals("7", ((MyWebSetting) browser.getParcelableExtra(BrowserActivity.EXTRA_WEB_MY_SETTING)).getBoxGameId());
    }

    @Test
    public void mineShowsUserAndRecentGamesAndOpensThem() throws Exception {
        // Two rows: the user header and a row holding the recent games list.
        on("box/get_mine_top_user", "{'id':'9','nickname':'nick','moneyBalance':'1.30','gameDuration':'300','invitation_code':'AB12','inviteNumber':'4'}")
                .on("box/get_lately_playing", "[{'url':'http://g/1','game_id':'7'},{'url':'http://g/2','game_id':'8'}]");
        BoxMineFragment fragment = show(new BoxMineFragment());
        waitFor(() -> fragment.adapter.getData().size() == 2);
        assertTrue(sent.get("box/get_lately_playing").contains("'token':'tk'"));

        View user = row(fragment.mRecycler, 0);
        // Each header field is shown with its label prefix and, for money and invites, a unit
        // suffix.
        String[] shown = {"nick", "ID：9", "余额：1.30元", "游戏时长：300", "邀请码：AB12", "已邀请：4人"};
        int[] ids = {R.id.tv_nickname, R.id.tv_id, R.id.tv_money, R.id.tv_game_time, R.id.tv_invitation_code, R.id.tv_invite_number};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(user, ids[i]));
        RecyclerView games = row(fragment.mRecycler, 1).findViewById(R.id.recycler);
        assertEquals(2, games.getAdapter().getItemCount());
        row(games, 1).performClick();
        Intent browser = started();
        assertEquals("http://g/2", browser.getStringExtra("web_url"));
        assertEquals("8", ((MyWebSetting) browser.getParcelableExtra(BrowserActivity.EXTRA_WEB_MY_SETTING)).getBoxGameId());

        // An object with code 500 in place of the expected list makes the refresh fail, so the
        // empty view shows the failure message.
        on("box/get_lately_playing", "{'code':500}");
        fragment.refreshData();
        waitFor(() -> "加载失败".equals(text(fragment.adapter.getEmptyLayout(), R.id.tv_empty_message)));
    }

    @Test
    public void replyAfterTheScreenClosedDoesNotCrash() throws Exception {
        // on a device an error that reaches RxJavaPlugins closes the app
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // The latch holds the rank reply. waitFor on sent proves the request is in flight
            // before the screen is destroyed.
            CountDownLatch reply = held = new CountDownLatch(1);
            on("box/get_rank_list", "{'list':[{'rank':1}],'user_top':{'rank':2}}");
            ActivityController<BoxRankListActivity> screen = Robolectric.buildActivity(BoxRankListActivity.class).setup();
            waitFor(() -> sent.containsKey("box/get_rank_list"));
            screen.pause().stop().destroy();
            reply.countDown();
            // Up to 100 looper passes give a late error time to arrive, stopping at the first one.
            for (int i = 0; i < 100 && errors.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Comparing the list's string puts any caught error into the failure message.
            assertEquals("[]", errors.toString());
        } finally {
            // Restores the default handler in finally so later tests are not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void shareFillsUrlTemplateShowsRuleAndClaimsTiers() throws Exception {
        // The share config value is JSON nested as an escaped string inside the outer config JSON;
        // the screen fills its placeholders.
        String text = "{\\'timeline_url\\':\\'http://s/{package}/{channel}/{flavor}/{user_id}/{token}/{timestamp}\\',"
                + "\\'timeline_title\\':\\'{appname}!\\',\\'timeline_content\\':\\'c\\',"
                + "\\'session_url\\':\\'http://s/{user_id}/{token}\\',\\'session_title\\':\\'t\\',\\'session_content\\':\\'c\\'}";
        on(ApiConstants.CONFIG_PATH, "[{'flag':'config_share_text','value':'" + text + "'},{'flag':'config_rule_invite','value':'rule'}]")
                .on("box/get_share_list", "[{'friend_id':'f9','gameDurationLists':[{'data_id':'d1'},{'data_id':'d2'},{'data_id':'d3'}]}]")
                .on("box/get_task_bonus", "{'code':200,'message':'claimed'}");
        BoxShareActivity activity = start(BoxShareActivity.class);

        activity.findViewById(R.id.ll_pyq).performClick();
        Intent[] chooser = {null};
        waitFor(() -> (chooser[0] = started()) != null);
        String shared = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The title {appname}! becomes the app name plus '!', followed by the content and the url
        // on separate lines. In the url, package, channel, flavor and u1 are filled in, the token
        // segment comes out empty, and the timestamp is ten digits.
        assertTrue(shared, shared.matches(activity.getString(R.string.app_name) + "!\nc\nhttp://s/com.movie.heaven/base/ying_hua_03/u1//\\d{10}"));
        activity.findViewById(R.id.ll_wx).performClick();
        waitFor(() -> (chooser[0] = started()) != null);
        // The session share uses the same layout; its url also ends with u1 and an empty token
        // segment.
        assertEquals("t\nc\nhttp://s/u1/", ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.tv_rule).performClick();
        waitFor(() -> dialogText().contains("rule"));

        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first row is a header counting the friends, here one.
        assertEquals("好友列表（1）", text(row(list, 0), R.id.tv_title));
        View friend = row(list, 1);
        // Claiming the second tier sends its data_id d2 together with the friend's friend_id f9,
        // and the reply message is shown in a dialog.
        friend.findViewById(R.id.tv_time_2).performClick();
        waitFor(() -> dialogText().contains("claimed"));
        String claim = sent.get("box/get_task_bonus");
        assertTrue(claim, claim.contains("'data_id':'d2'") && claim.contains("'friend_id':'f9'"));
        // A code 400 reply still has its message shown.
        on("box/get_task_bonus", "{'code':400,'message':'not yet'}");
        friend.findViewById(R.id.iv_ico_3).performClick();
        waitFor(() -> dialogText().contains("not yet"));
    }

    @Test
    public void signShowsFiguresAndSigns() throws Exception {
        on("box/get_sign_activity", "{'max_money':'8.8','user_money':'1.2','double_list':[{'day':7}],'day_list':[{'date':'d','is_sign':true},{}],'task_list':[{}]}")
                .on("box/get_sign_today", "{'code':200,'data':{'sign':false}}").on("box/sign", "{'code':200,'message':'got 0.5'}");
        BoxDaySignActivity activity = start(BoxDaySignActivity.class);
        // max_money and user_money land in their views. The first day, with is_sign true, shows
        // its date plus the signed label.
        waitFor(() -> "8.8".contentEquals(activity.tvMaxMoney.getText()));
        assertEquals("1.2", activity.tvYuanMoney.getText().toString());
        assertEquals("d 已打卡", text(row(activity.recyclerDay, 0), R.id.tv_day));
        // A non-empty task_list makes the task area visible.
        assertEquals(View.VISIBLE, activity.rlTask.getVisibility());
        activity.findViewById(R.id.ll_sign).performClick();
        waitFor(() -> dialogText().contains("got 0.5"));
    }

    @Test
    public void duoBaoReceivesAndContinuesFromItsDialog() throws Exception {
        on("box/get_red_duo_bao", "{'list':[{'title':'<b>1</b>'}]}")
                .on("box/receive_red_duo_bao", "{'code':200,'money':'0.5元','num':'n','current':'1','total':'3'}");
        BoxRedDuoBaoActivity activity = start(BoxRedDuoBaoActivity.class);
        waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.btn).performClick();
        // The dialog shows the money and num, then a continue label with current/total, here 1/3.
        waitFor(() -> dialogText().contains("0.5元|n|") && dialogText().contains("继续领红包 (1/3)"));
        on("box/receive_red_duo_bao", "{'code':200,'money':'0.9元','current':'3','total':'3'}");
        // Continuing from inside the dialog posts the claim again and shows the new money.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_red).performClick();
        waitFor(() -> dialogText().contains("0.9元"));
    }

    @Test
    public void withdrawNeedsSelectionThenSendsChosenMoney() throws Exception {
        on("box/withdraw", "{'userMoney':'9.90','data':[{'money':'1'},{'money':'5'}]}").on("box/get_task_reward", "{'code':200,'message':'paid'}");
        BoxTixianActivity activity = start(BoxTixianActivity.class);
        waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("9.90", activity.tvMoney.getText().toString());
        // Pressing with no amount chosen shows a prompt, and no withdraw request is sent.
        activity.findViewById(R.id.btn).performClick();
        waitFor(() -> dialogText().contains("请先选中提现金额"));
        assertNull(sent.get("box/get_task_reward"));
        // After the second row is selected, its money of 5 goes into the request.
        row(activity.recyclerView, 1).performClick();
        activity.findViewById(R.id.btn).performClick();
        waitFor(() -> dialogText().contains("paid"));
        assertTrue(sent.get("box/get_task_reward").contains("'money':'5'"));
    }

    @Test
    public void recordsShowSignAndRankShowsMedalAndUnranked() throws Exception {
        on("box/get_hongbao", "{'list':[{'type':'1','money':'5'},{'type':'2','money':'1'}]}")
                .on("box/get_rank_list", "{'list':[{'rank':1},{'rank':4}],'user_top':{'rank':0}}");
        BoxHongbaoListActivity records = start(BoxHongbaoListActivity.class);
        waitFor(() -> records.recyclerView.getAdapter().getItemCount() >= 2);
        // Type 1 records show '+' before the money and type 2 records show '-'.
        assertEquals("+5|-1", text(row(records.recyclerView, 0), R.id.tv_money) + "|" + text(row(records.recyclerView, 1), R.id.tv_money));

        BoxRankListActivity rank = start(BoxRankListActivity.class);
        waitFor(() -> rank.recyclerView.getAdapter().getItemCount() >= 2);
        // A user_top rank of 0 shows the unranked label, and the rank-1 row shows the medal icon.
        assertEquals("未上榜", rank.tvRank.getText().toString());
        assertEquals(View.VISIBLE, row(rank.recyclerView, 0).findViewById(R.id.iv_rank).getVisibility());
    }

    @Test
    public void moreGamesLoadsDefaultThenTappedCategory() throws Exception {
        on("box/get_more_game", "{'leftList':[{'id':88,'typeTitle':'推荐'},{'id':2,'typeTitle':'动作'}],'rightList':[{'title':'g'}]}");
        BoxMoreGameActivity activity = start(BoxMoreGameActivity.class);
        // Before any tap, the first leftList id, 88, is sent as cate_id. The right list holds a
        // title row plus the one game.
        waitFor(() -> activity.rightRecy.getAdapter().getItemCount() == 2);
        assertTrue(sent.get("box/get_more_game").contains("'cate_id':'88'"));
        // Tapping the second category sends its id, marks it clicked, and puts its title at the
        // head of the right list.
        row(activity.leftRecy, 1).performClick();
        waitFor(() -> sent.get("box/get_more_game").contains("'cate_id':'2'"));
        assertTrue(((BoxMoreGameLeftAdapter) activity.leftRecy.getAdapter()).getData().get(1).isClick());
        waitFor(() -> "动作".equals(text(row(activity.rightRecy, 0), R.id.tv_title)));
    }

    @Test
    public void popupsAndRealName() throws Exception {
        Activity activity = start(BoxSmrzActivity.class);
        // No reply is registered for this screen, so any request it makes gets a 500 and the
        // failure dialog appears.
        activity.findViewById(R.id.btn).performClick();
        waitFor(() -> dialogText().contains("认证失败"));

        new XPopup.Builder(activity).asCustom(new BoxQQDialog(activity, "12345")).show();
        assertTrue(dialogText().contains("QQ：12345"));
        // With no QQ app installed under Robolectric, the button shows the not-installed toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn).performClick();
        waitFor(() -> "未安装QQ应用".equals(ShadowToast.getTextOfLatestToast()));

        boolean[] ran = {false};
        // The HTML message is rendered with its anchor turned into a URLSpan carrying the link.
        BoxExplainDialog explain = new BoxExplainDialog(activity, R.mipmap.box_ic_rank1, "T", "<a href='http://x.cn'>x</a>", "OK");
        explain.setClickListener(() -> ran[0] = true);
        new XPopup.Builder(activity).asCustom(explain).show();
        TextView message = explain.findViewById(R.id.tv_message);
        assertEquals("http://x.cn", ((Spanned) message.getText()).getSpans(0, 99, URLSpan.class)[0].getURL());
        // Tapping the button runs the listener and dismisses the popup.
        explain.findViewById(R.id.tv_btn).performClick();
        assertTrue(ran[0] && !explain.isShow());
    }
}
