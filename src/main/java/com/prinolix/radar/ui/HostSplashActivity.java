/*
 * Splash screen that loads the "index" plugin through PluginLoader and then connects the host to
 * it. On load success or failure alike it calls initPlugin. initPlugin checks that the plugin
 * context exists, registers a QuBroadcastReceiver, hands this activity to the plugin's
 * VodPluginSDK by reflection, fetches the plugin's "index_binder" binder and calls notifyHostReady
 * on it. Tapping the root restarts loading, tapping the title retries only initPlugin, and
 * long-pressing the logo deletes stored plugin files. The receiver belongs to this activity and is
 * unregistered in onDestroy.
 */
package com.prinolix.radar.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import vod.host.aidl.IHostToPlugin;
import app.api.ApiClient;
import app.common.core.net.rx.ObserverCallback;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.GsonUtils;
import app.util.ToastUtils;
import vod.host.app.ui.task.PluginLoader;

import butterknife.BindView;

import com.lib.xgromore.been.AppAdKeyGroMoreConfig;
import com.qihoo360.replugin.RePlugin;
import com.prinolix.radar.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.prinolix.radar.open.QuBroadcastReceiver;
import com.prinolix.radar.utils.LogUtil;
import com.xuexiang.xupdate.widget.NumberProgressBar;

import java.lang.reflect.Method;
import java.util.List;

public class HostSplashActivity extends BaseActivity{
    @BindView(R.id.root)
    public View root;

    @BindView(R.id.npb_progress)
    public NumberProgressBar mNumberProgressBar;
    @BindView(R.id.adView)
    public FrameLayout adView;
    @BindView(R.id.tvVersion)
    public TextView tvVersion;
    @BindView(R.id.ivBigLogo)
    public ImageView ivBigLogo;


    /**
     * Set in initPlugin from the plugin's binder; asInterface returns null for a null binder, and
     * the resulting NullPointerException in bindPluginAidl is caught and printed.
     */
    public IHostToPlugin appHostToPlugin;
    /**
     * Holds at most one registration: initPlugin unregisters any earlier instance before creating
     * a new one, so repeated retries never leave two receivers registered.
     */
    public QuBroadcastReceiver receiver;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @Override
    public int getLayoutId() {
        return R.layout.activity_host_splash;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVersion();
        initListener();
        startInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }



    /**
     * Runs from onCreate and again on every root tap; PluginLoader.init is called each time before
     * load.
     */
    private void startInit() {
        tvTitle.setText("启动中...");
        PluginLoader.init(this);

        PluginLoader.load(new PluginLoader.LoadCallback() {
            @Override
            public void onRunPlugin() {
                LogUtil.e("onRunPlugin");
                tvTitle.setVisibility(View.INVISIBLE);
                mNumberProgressBar.setVisibility(View.INVISIBLE);
                initPlugin();
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("onError：" + msg);
                mNumberProgressBar.setVisibility(View.INVISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("初始化异常：" + msg + "\n请使用数据流量，重启软件");
                // initPlugin still runs after an error; if no "index" context can be fetched it
                // shows its own message and stops there.
                initPlugin();

            }

        });


    }

    /**
     * 获取广告配置
     */
    private void loadAdConfig() {
        // Requests only the "app_ad_key_gro_more" key and parses the JSON value of each matching
        // entry into AppAdKeyGroMoreConfig.
        ApiClient.getInstance().getConfigs(new String[]{"app_ad_key_gro_more"}).subscribe(new ObserverCallback<List<BaseConfigBeen>>(null) {
            @Override
            public void onNext(List<BaseConfigBeen> list) {
                super.onNext(list);
                for (BaseConfigBeen been : list) {
                    if (been.getFlag().equals("app_ad_key_gro_more")) {
                        LogUtil.e("onNext: " + been.getValue());
                        AppAdKeyGroMoreConfig config = GsonUtils.fromJson(been.getValue(), AppAdKeyGroMoreConfig.class);
                        initXGromore(HostSplashActivity.this, config);
                    }
                }
            }
        });
    }

    public void initListener() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInit();
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPlugin();
            }
        });
        ivBigLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Plugin files are deleted under both the app's data directory (the parent of
                // filesDir) and filesDir itself.
                FileUtils.delPlugin(getFilesDir().getParent());
                FileUtils.delPlugin(getFilesDir().getAbsolutePath());
                ToastUtils.showShort("清除缓存成功！");
                return true;
            }
        });
    }

    public void initPlugin() {
        // Without an "index" context nothing else is set up: no receiver, no reflection call and
        // no binder.
        if (RePlugin.fetchContext("index") == null) {
            ToastUtils.showShort("初始化异常：请使用数据流量，重启软件");
            tvTitle.setVisibility(View.VISIBLE);
            return;
        }
        initXGromore(this, null);
//初始化注册广播
        LogUtil.e("开始注册广播");
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new QuBroadcastReceiver();
        IntentFilter filter = new IntentFilter(getPackageName() + ".receiver");
        // Priority only orders delivery of ordered broadcasts, which is what lets
        // QuBroadcastReceiver abort them before lower-priority receivers see them.
        filter.setPriority(100);//设置优先级，数值越大，优先级越高
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; only this app
        // or the system can reach it.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //反射传递context给插件
        try {
            LogUtil.e("反射传递context给插件");
            ClassLoader cl = RePlugin.fetchClassLoader("index");
            // Returning here also skips the binder fetch and notifyHostReady, so the plugin is
            // never told the host is ready.
            if (cl == null) {
                return;
            }

            //初始化
            Class<?> Qu = cl.loadClass("com.prinolix.open.VodPluginSDK");
            Method init = Qu.getDeclaredMethod("initContext", Context.class);
            Method get = Qu.getDeclaredMethod("getInstance");
            // getInstance is static and is invoked with a null target; initContext is then called
            // on the returned instance with this activity.
            Object obj = get.invoke(null);
            init.invoke(obj, this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("反射进行init初始化发送catch：" + e.toString());
        }
        LogUtil.e("开始加载AIDL：fetchBinder");
        IBinder iBinder = RePlugin.fetchBinder("index", "index_binder");
        appHostToPlugin = IHostToPlugin.Stub.asInterface(iBinder);

        bindPluginAidl();
    }


    private void bindPluginAidl() {
        try {
            appHostToPlugin.notifyHostReady();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initXGromore(Context activity, AppAdKeyGroMoreConfig config) {

    }

    /**
     * 设置版本信息
     */
    private void showVersion() {
        // For version name 1.2, version code 5 and plugin code 7, the label reads "v1.2_5_7".
        tvVersion.setText("v" + DeviceUtils.getVersionName(this) + "_" + DeviceUtils.getVersionCode(this) + "_" + DeviceUtils.getVersionPluginCode(this));
    }

}
