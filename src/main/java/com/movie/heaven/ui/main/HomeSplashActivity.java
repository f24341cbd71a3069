/*
 * invoke is the entry point and also works from a non-activity context. onCreate either finishes
 * at once or fires one config request, and both its success and its failure end in openMain.
 * onDestroy disposes that request.
 */
package com.movie.heaven.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.movie.heaven.been.base.BaseConfigBeen;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.util.ad.AdConfigProvider;
import io.reactivex.disposables.Disposable;

/**
 * The app's splash. A (re)start first takes the app parameters and the ad config from the server,
 * then opens MainActivity as a new task. No splash ad SDK is initialised, so a return from the
 * background goes straight back to where the user was.
 */
public class HomeSplashActivity extends AppCompatActivity {
    /**
     * A launcher intent does not carry this extra, so onCreate reads the default true and runs the
     * full start.
     */
    private static final String EXTRA_RESTART = "restart";
    public static final String APP_PARAMS_FLAG = "app_parame";
    private Disposable request;

    public static void invoke(Context context, boolean restart) {
        Intent intent = new Intent(context, HomeSplashActivity.class);
        intent.putExtra(EXTRA_RESTART, restart);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as an application or host context, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restart is false the splash closes at once, without requesting configs or opening
        // MainActivity.
        if (!getIntent().getBooleanExtra(EXTRA_RESTART, true)) {
            finish();
            return;
        }
        request = ApiClient.getInstance().getConfigs(APP_PARAMS_FLAG, AdConfigProvider.CONFIG_FLAG)
                .subscribe(list -> {
                    // Only the two requested flags are applied and any other flag in the reply is
                    // ignored. A missing flag means its setter is not called.
                    for (BaseConfigBeen config : list) {
                        if (APP_PARAMS_FLAG.equals(config.getFlag())) {
                            ApiUrls.setAppParams(config.getValue());
                        } else if (AdConfigProvider.CONFIG_FLAG.equals(config.getFlag())) {
                            AdConfigProvider.setConfig(config.getValue());
                        }
                    }
                    // Both this success path and the error handler open MainActivity, so a failed
                    // config request never leaves the user on the splash.
                    openMain();
                }, e -> openMain());
    }

    private void openMain() {
        // finish follows so that Back from MainActivity does not return to the splash.
        MainActivity.invoke(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a pending reply from calling openMain after the activity is gone.
        // request is null when onCreate finished early.
        if (request != null) request.dispose();
        super.onDestroy();
    }
}
