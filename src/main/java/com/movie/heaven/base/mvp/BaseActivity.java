/*
 * Base class for screens: registers each screen with ActivityManager for its lifetime and runs a
 * fixed set-up order.
 */
package com.movie.heaven.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.been.base.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.manager.ActivityManager;
import butterknife.ButterKnife;

/**
 * Screen base: sets the layout from getLayoutId, binds views, sets the status bar, then runs
 * initView. Screens that answer isRegisteredEventBus with true get the sticky EventMessage.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;

    public abstract int getLayoutId();

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The screen is listed before the layout and initView run, so code in initView, such as
        // RxSchedulers looking up the open screen, already finds it.
        ActivityManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Never unbound: a reply that arrives after the screen is closed still finds its views.
        ButterKnife.bind(this);
        setStatusBar();
        // Views are bound by now, so subclasses may use them in initView.
        initView(savedInstanceState);
        // Registered after initView because EventBus delivers a sticky event during register, and
        // its handler may touch views set up in initView.
        if (isRegisteredEventBus()) EventBus.getDefault().register(this);
    }

    public void setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    public boolean isRegisteredEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage msg) {
    }

    public boolean isSupportSwipeBack() {
        return true;
    }

    public void intent2Activity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        // Guarded by isRegistered because only screens whose isRegisteredEventBus returned true
        // were registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Removed before super.onDestroy, so the screen is no longer listed while its teardown
        // runs.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
