/*
 * start is the only way to get an instance. It starts a StandInServer, stores its host under
 * ApiUrls.KEY_HOST in the default shared preferences, and wraps the server so that stop can end
 * it.
 */
package com.movie.heaven;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.config.ApiUrls;
import standin.StandInServer;

/**
 * The start command's backend: the stand-in of stubs/server on a free localhost port, with the
 * app's "api_host" setting pointed at it.
 */
public class StartServer {

    private final StandInServer server;

    private StartServer(StandInServer server) {
        this.server = server;
    }

    public static StartServer start() throws IOException {
        // Port 0 leaves the choice of port to the system.
        StandInServer server = StandInServer.start(0);
        // commit writes synchronously, so the host is in place before the caller launches the
        // first activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiUrls.KEY_HOST, server.getHost()).commit();
        return new StartServer(server);
    }

    public void stop() {
        server.stop();
    }
}
