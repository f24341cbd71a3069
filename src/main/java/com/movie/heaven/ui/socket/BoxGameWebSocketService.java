/*
 * A started service opens the connection from its start intent, and bound callers reach the same
 * instance through LocalBinder to send text or close it. Only one client exists at a time, because
 * each connect first closes the previous one. onDestroy closes whatever connection remains.
 */
package com.movie.heaven.ui.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.movie.heaven.been.BoxGameWebSocketEvent;
import com.movie.heaven.ui.browser.BrowserActivity;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import app.util.LogUtils;

/**
 * Keeps the box game's websocket while a game page is open. The socket URL comes with the start
 * intent; every text message received is posted on EventBus as a BoxGameWebSocketEvent.
 */
public class BoxGameWebSocketService extends Service {
    private static final String TAG = "BoxGameWebSocketService";

    /**
     * Null before the first connection and after closeConnection, and replaced on every start that
     * carries a URL.
     */
    public WebSocketClient client;
    private final IBinder binder = new LocalBinder();

    /**
     * The binder hands back the service object itself, so it serves only clients in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public BoxGameWebSocketService getService() {
            return BoxGameWebSocketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is guarded against. A start without a URL leaves any existing connection
        // as it is.
        String socketUrl = intent == null ? null : intent.getStringExtra(BrowserActivity.EXTRA_SOCKET_URL);
        if (socketUrl != null) connect(socketUrl);
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so the socket stays closed until the next explicit start.
        return START_NOT_STICKY;
    }

    private void connect(String socketUrl) {
        closeConnection();
        // URI.create throws IllegalArgumentException for a malformed URL, and by then the old
        // client has already been closed.
        client = new WebSocketClient(URI.create(socketUrl)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                LogUtils.debug(TAG, "连接成功：" + socketUrl);
            }

            @Override
            public void onMessage(String message) {
                // Java-WebSocket calls these callbacks on its own thread, so EventBus subscribers
                // receive the event on that thread unless their thread mode says otherwise.
                EventBus.getDefault().post(new BoxGameWebSocketEvent(message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtils.debug(TAG, "连接关闭：" + code + " " + reason);
            }

            @Override
            public void onError(Exception ex) {
                LogUtils.debug(TAG, "连接错误：" + ex);
            }
        };
        // connect returns at once and the handshake finishes in the background. Until onOpen,
        // sendMessage discards what it is given.
        client.connect();
    }

    public void sendMessage(String message) {
        if (client != null && client.isOpen()) client.send(message);
    }

    public void closeConnection() {
        if (client != null) {
            client.close();
            // Clearing the field turns repeated calls and later sendMessage calls into no-ops.
            client = null;
        }
    }

    @Override
    public void onDestroy() {
        closeConnection();
        super.onDestroy();
    }
}
