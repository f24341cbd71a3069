/*
 * Robolectric tests that drive BrowserActivity through its launch paths, its list of intercepted
 * video requests, its back-key handling and its game socket service. Each test builds the activity
 * with start(), which runs the whole setup lifecycle, then reads results from the fragment's
 * WebView shadow, the adapter, dialogs, toasts and logs. setUp seeds the values the activity fills
 * into URL placeholders: the api_host preference, the user id and token in the "user" preferences,
 * and the secure ANDROID_ID. It also zeroes ExitState.lastExitPressTime so each test's first back
 * press starts a new double-press check. tearDown clears ShadowLog because the socket test
 * searches logs by tag.
 */
package com.movie.heaven.ui.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.socket.BoxGameWebSocketService;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import shared.app.core.constant.ExitState;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Written with commit() rather than apply() so the values are on disk before the activity
        // reads them during setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_host", "http://127.0.0.1").commit();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_id", "42").putString("token", "tk").commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        ExitState.lastExitPressTime = 0;
    }

    @After
    public void tearDown() {
        ShadowLog.clear();
    }

    /**
     * setup() runs create, start and resume, so the URL is already loaded into the WebView when
     * this returns.
     */
    private ActivityController<BrowserActivity> start(Intent intent) {
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup();
    }

    /**
     * Puts the URL under "web_url" and the MyWebSetting under
     * BrowserActivity.EXTRA_WEB_MY_SETTING; tests pass null when no setting is needed.
     */
    private static Intent extras(String url, MyWebSetting setting) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putParcelable(BrowserActivity.EXTRA_WEB_MY_SETTING, setting);
        return intent.putExtras(bundle);
    }

    /**
     * Starts a fresh activity and returns the last URL its WebView shadow recorded, which is the
     * URL after placeholder filling.
     */
    private String loadedUrl(Intent intent) {
        BrowserActivity a = start(intent).get();
        return shadowOf(a.fragment.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void urlFromEachKindOfStart() {
        // The inner URL is encoded so its own ?, & and braces stay inside the outer url parameter
        // instead of splitting into separate parameters.
        String q = Uri.encode("{host}/g?t={token}&d={device_code}");
        BrowserActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?url=" + q
                + "&userAgent=UA1&isHideTopTitle=true&isHideFloatMenu=true"))).get();
        assertEquals("http://127.0.0.1/g?t=tk&d=dev1", shadowOf(a.fragment.getWebView()).getLastLoadedUrl());
        assertEquals("UA1", a.fragment.getWebView().getSettings().getUserAgentString());
        assertEquals(View.GONE, a.fragment.menuFab.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_top_title).getVisibility());

        // A plain http view intent and an EXTRA_TEXT URL both get an empty token, while the same
        // URL passed as web_url gets "tk", so token filling depends on where the URL came from.
        assertEquals("http://other.org/g?t=", loadedUrl(new Intent(Intent.ACTION_VIEW, Uri.parse("http://other.org/g?t={token}"))));
        // EXTRA_TEXT wins over the web_url value "x" here.
        assertEquals("http://other.org/g?t=", loadedUrl(extras("x", null).putExtra(Intent.EXTRA_TEXT, "http://other.org/g?t={token}")));
        assertEquals("http://other.org/g?t=tk", loadedUrl(extras("http://other.org/g?t={token}", null)));
        ActivityController<BrowserActivity> c = start(extras("http://other.org/a", null));
        // A new intent sent to the running activity loads its URL into the existing WebView.
        c.newIntent(new Intent().putExtra(Intent.EXTRA_TEXT, "http://other.org/b"));
        assertEquals("http://other.org/b", shadowOf(c.get().fragment.getWebView()).getLastLoadedUrl());
        // A stored token of "-1" counts as no token: {token} becomes empty while {host} is still
        // filled.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "-1").commit();
        assertEquals("http://127.0.0.1/g?t=", loadedUrl(extras("{host}/g?t={token}", null)));
    }

    /**
     * A sub-frame GET with a Referer header, which is enough for the WebView client's
     * shouldInterceptRequest to inspect the URL.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.singletonMap("Referer", "p"); }
        };
    }

    @Test
    public void listsSniffedVideosAndClosesOnSecondBack() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses go out in order, so the first probed URL is reported as video/mp4 and the
        // second as text/html.
        server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html"));
        server.start();
        BrowserActivity a = start(extras(server.url("/page").toString(), null)).get();
        WebView web = a.fragment.getWebView();
        assertTrue(a.mAdapter.hasEmptyView());
        // The expected result is two items: the .m3u8 path, listed by its extension, and /play,
        // listed by its probed video/mp4 type. The text/html answer for /next is rejected, and the
        // repeated .m3u8 is not listed a second time.
        for (String path : new String[]{"/v/a.m3u8", "/play", "/app.js", "/next", "/v/a.m3u8"}) {
            shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(server.url(path).toString()));
        }
        // Sniff results reach the adapter through the main looper, so it must be idled before
        // counting items.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.mAdapter.getData().size());
        assertEquals("m3u8", a.mAdapter.getItem(0).getVideoFormat());
        assertEquals(server.url("/play").toString(), a.mAdapter.getItem(1).getVideoUrl());
        assertEquals("mp4", a.mAdapter.getItem(1).getVideoFormat());
        // The first request the server saw is a HEAD, so the content type is checked without
        // downloading a body.
        assertEquals("HEAD", server.takeRequest().getMethod());
        assertEquals("已拦截2个视频", a.fragment.topSniffer.getText().toString());
        server.shutdown();

        // Clicking item 1 marks it clicked and opens a dialog, which is dismissed so the next
        // dialog check sees a new one.
        a.onItemClick(a.mAdapter, null, 1);
        assertTrue(a.mAdapter.getItem(1).isClick());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // After clicking help, right and center in turn, a dialog is showing, the WebView has
        // reloaded once, the list is empty and the sniffer label is back to its default text.
        for (int id : new int[]{R.id.tv_help, R.id.tv_right, R.id.tv_center}) {
            a.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(a.mAdapter.getData().isEmpty());
        assertEquals("拦截页面视频", a.fragment.topSniffer.getText().toString());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows a toast. The second press finishes the
        // activity because it falls within the double-press window that setUp reset.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次关闭此界面", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    /**
     * Creates the real service and registers its binder, so the activity's bindService connects to
     * this instance. The setting's box game id "7" marks the page as a game page.
     */
    private ActivityController<BrowserActivity> startGame() {
        BoxGameWebSocketService service = Robolectric.buildService(BoxGameWebSocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BoxGameWebSocketService.class), service.onBind(null));
        MyWebSetting setting = new MyWebSetting();
        setting.setBoxGameId("7");
        return start(extras("http://127.0.0.1/game", setting));
    }

    @Test
    public void backKeyOrder() {
        ActivityController<BrowserActivity> c = startGame();
        BrowserActivity a = c.get();
        BrowserFragment f = a.fragment;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        Configuration port = new Configuration(land);
        port.orientation = Configuration.ORIENTATION_PORTRAIT;

        c.configurationChange(land);
        assertEquals(View.GONE, f.menuFab.getVisibility());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        c.configurationChange(port);
        assertEquals(View.VISIBLE, f.menuFab.getVisibility());

        f.menuFab.open(false);
        // The menu opens with an animation, so one second of looper time passes before isOpened()
        // reads true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(f.menuFab.isOpened());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(f.menuFab.isOpened());

        f.setFloatMenuVisibility(View.GONE);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.VISIBLE, f.menuFab.getVisibility());

        shadowOf(f.webView).setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(f.webView).getGoBackInvocations());
        // Reset so the later presses do not call goBack again.
        shadowOf(f.webView).setCanGoBack(false);

        f.topSniffer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.rlSnifferLayout.getVisibility());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.GONE, a.rlSnifferLayout.getVisibility());
        // Hiding the sniffer layout also brings back the page's bottom area.
        assertEquals(View.VISIBLE, f.pageBottomArea.getVisibility());

        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gamePageKeepsSocketReporting() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocketServer ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", 9501)) {
            public void onOpen(WebSocket conn, ClientHandshake hs) {
                received.add(hs.getResourceDescriptor());
                conn.send("hello");
            }
            public void onClose(WebSocket conn, int code, String reason, boolean remote) { received.add("closed"); }
            public void onMessage(WebSocket conn, String message) { received.add(message); }
            public void onError(WebSocket conn, Exception ex) { }
            public void onStart() { }
        };
        // Lets the port be bound again if an earlier run left it in a waiting state.
        ws.setReuseAddr(true);
        ws.start();
        try {
            ActivityController<BrowserActivity> c = startGame();
            // Robolectric records the started service but does not run it, so the test passes that
            // intent to onStartCommand itself.
            Intent started = shadowOf(app).getNextStartedService();
            shadowOf(Looper.getMainLooper()).idle();
            c.get().getWebSocketService().onStartCommand(started, 0, 1);
            assertEquals("/?userId=42&token=tk&gameId=7", received.poll(10, TimeUnit.SECONDS));
            // Polls up to 100 times at 100 ms, about ten seconds, idling the looper each time
            // because incoming messages are handled on the main thread.
            for (int i = 0; i < 100 && ShadowLog.getLogsForTag("BoxGameWebSocketService").stream()
                    .noneMatch(l -> l.msg.equals("接收消息内容：hello")); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(ShadowLog.getLogsForTag("BoxGameWebSocketService").stream().anyMatch(l -> l.msg.equals("接收消息内容：hello")));
            String report = "{\"class\":\"Index\",\"action\":\"gameReport\",\"params\":{\"action\":\"gameReport\"}}";
            for (int i = 0; i < 2; i++) {
                // Each ten seconds of looper time should produce exactly one report.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                assertEquals(report, received.poll(10, TimeUnit.SECONDS));
            }
            c.pause().stop().destroy();
            assertEquals("closed", received.poll(10, TimeUnit.SECONDS));
        } finally {
            // Runs in finally so the port is released even when an assertion fails.
            ws.stop(1000);
        }
    }
}
