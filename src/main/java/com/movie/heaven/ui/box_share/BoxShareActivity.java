/*
 * Invite screen with two tabs, an invite page and an invite-progress list, plus a back button and
 * three buttons that each fetch a config entry from the server. The two share buttons read
 * "config_share_text", parse its JSON value into BoxShareTextBean, fill the placeholders in the
 * timeline or session URL, title and content templates with app, channel, flavor and user values,
 * and pass the result to ShareUtils. The rule button reads "config_rule_invite" and shows its
 * value in a message dialog. Every request shows a loading dialog first and closes it in both
 * onNext and onError.
 */
package com.movie.heaven.ui.box_share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.adapter.base.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.BoxShareTextBean;
import com.movie.heaven.been.base.BaseConfigBeen;

import app.api.ApiClient;
import app.common.core.net.rx.ObserverCallback;
import app.common.core.user.UserUtils;
import com.movie.heaven.view.dialog.DialogUtils;
import com.prinolix.radar.utils.FlavorUtils;
import app.util.BrowserUtils;
import app.util.DeviceUtils;
import app.util.GsonUtils;
import app.util.LogUtils;
import com.movie.heaven.utils.ShareUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BoxShareActivity extends BaseActivity {

    private static final String TAG = "BoxShareActivity";

    /**
     * Static entry point. It carries no extras, since the screen needs no input.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BoxShareActivity.class));
    }

    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The titles pair with the fragments below by index, so both lists must keep the same
        // order and length.
        String[] mTitles = {"立即邀请", "邀请进度"};

        fragments.add(BoxShareRuleFragment.newInstance());
        fragments.add(BoxShareListFragment.newInstance());

        BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(viewPagerAdapter);
        // With two pages, a limit of 2 keeps both pages alive when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
        // The tab layout builds its tabs from the pager's adapter titles, so the adapter must be
        // set before this call.
        tablayout.setViewPager(viewpager);


        initListener();
    }

    private void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_share;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * ButterKnife sends taps on these four views here. Each network case only subscribes and
     * returns at once; the results arrive later in the callbacks.
     */
    @OnClick({R.id.iv_back, R.id.ll_pyq, R.id.ll_wx, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_pyq:
                DialogUtils.showLoading(this);
                ApiClient.getInstance().getConfigs("config_share_text").subscribe(new ObserverCallback<List<BaseConfigBeen>>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxShareActivity.this, "错误", "请求错误,请重试", "确定");
                    }

                    @Override
                    public void onNext(List<BaseConfigBeen> result) {
                        super.onNext(result);
                        DialogUtils.dismissLoading();
                        // Only entries whose flag matches are used, and each match triggers its
                        // own share. If none matches, the loading dialog is already closed and the
                        // tap ends with nothing shown.
                        for (BaseConfigBeen baseConfigBeen : result) {
                            if (baseConfigBeen.getFlag().equals("config_share_text")) {
                                // In the timeline URL template, String.replace swaps every
                                // occurrence of each {name} placeholder and leaves unknown
                                // placeholders as they are. For example,
                                // "...?c={code}&t={timestamp}" becomes "...?c=<user
                                // code>&t=<seconds>", where the timestamp is the current
                                // milliseconds divided by 1000.
                                BoxShareTextBean textBean = GsonUtils.fromJson(baseConfigBeen.getValue(), BoxShareTextBean.class);

                                // 链接会发给他人，{token} 留空，不带出登录凭证
                                String url = textBean.getTimelineUrl()
                                        .replace("{package}", DeviceUtils.getPackageName(BoxShareActivity.this))
                                        .replace("{channel}", BrowserUtils.getChannel(BoxShareActivity.this))
                                        .replace("{flavor}", FlavorUtils.getFlavorName())
                                        .replace("{code}", UserUtils.getCode())
                                        .replace("{user_id}", UserUtils.getUserId())
                                        .replace("{token}", "")
                                        .replace("{timestamp}", String.valueOf(TimeUtils.currentTimeMillis() / 1000));

                                // Title and content only have {appname} filled in; any other
                                // placeholder in them stays as literal text.
                                String title = textBean.getTimelineTitle().replace("{appname}", DeviceUtils.getAppName(BoxShareActivity.this));
                                String content = textBean.getTimelineContent().replace("{appname}", DeviceUtils.getAppName(BoxShareActivity.this));


                                // 只记录链接模板，不把 token 写进日志
                                LogUtils.debug(TAG, "share pyq：" + textBean.getTimelineUrl());
                                // The resolved title and content are logged as they will be
                                // shared.
                                LogUtils.debug(TAG, "share pyq：" + title);
                                LogUtils.debug(TAG, "share pyq：" + content);
                                // The last argument is true here and false in the session branch;
                                // that flag is the only difference between the two share calls.
                                ShareUtils.share(BoxShareActivity.this, url, title, content, true);
                            }
                        }


                    }
                });
                break;
            case R.id.ll_wx:
                DialogUtils.showLoading(this);
                // Same flow as the timeline branch, but it reads the session URL, title and
                // content fields of the same config entry.
                ApiClient.getInstance().getConfigs("config_share_text").subscribe(new ObserverCallback<List<BaseConfigBeen>>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxShareActivity.this, "错误", "请求错误,请重试", "确定");
                    }

                    @Override
                    public void onNext(List<BaseConfigBeen> result) {
                        super.onNext(result);
                        DialogUtils.dismissLoading();
                        for (BaseConfigBeen baseConfigBeen : result) {
                            if (baseConfigBeen.getFlag().equals("config_share_text")) {
                                // The session URL template gets the same placeholder replacements
                                // as the timeline one, including the time in seconds.
                                BoxShareTextBean textBean = GsonUtils.fromJson(baseConfigBeen.getValue(), BoxShareTextBean.class);


                                // 链接会发给他人，{token} 留空，不带出登录凭证
                                String url = textBean.getSessionUrl()
                                        .replace("{package}", DeviceUtils.getPackageName(BoxShareActivity.this))
                                        .replace("{channel}", BrowserUtils.getChannel(BoxShareActivity.this))
                                        .replace("{flavor}", FlavorUtils.getFlavorName())
                                        .replace("{code}", UserUtils.getCode())
                                        .replace("{user_id}", UserUtils.getUserId())
                                        .replace("{token}", "")
                                        .replace("{timestamp}", String.valueOf(TimeUtils.currentTimeMillis() / 1000));

                                String title = textBean.getSessionTitle().replace("{appname}", DeviceUtils.getAppName(BoxShareActivity.this));
                                String content = textBean.getSessionContent().replace("{appname}", DeviceUtils.getAppName(BoxShareActivity.this));


                                // 只记录链接模板，不把 token 写进日志
                                LogUtils.debug(TAG, "share wx：" + textBean.getSessionUrl());
                                LogUtils.debug(TAG, "share wx：" + title);
                                LogUtils.debug(TAG, "share wx：" + content);
                                // false selects the session target, in contrast with the timeline
                                // branch.
                                ShareUtils.share(BoxShareActivity.this, url, title, content, false);
                            }
                        }


                    }
                });
                break;
            case R.id.tv_rule:
                DialogUtils.showLoading(this);
                // This uses a different config key, and its value is shown as plain dialog text,
                // not parsed as JSON.
                ApiClient.getInstance().getConfigs("config_rule_invite").subscribe(new ObserverCallback<List<BaseConfigBeen>>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismissLoading();
                        DialogUtils.showMessageDialog(BoxShareActivity.this, "错误", "请求错误,请重试", "确定");
                    }

                    @Override
                    public void onNext(List<BaseConfigBeen> result) {
                        super.onNext(result);
                        DialogUtils.dismissLoading();
                        for (BaseConfigBeen baseConfigBeen : result) {
                            // If several entries match, each one opens its own rule dialog.
                            if (baseConfigBeen.getFlag().equals("config_rule_invite")) {
                                DialogUtils.showMessageDialog(BoxShareActivity.this, "规则说明", baseConfigBeen.getValue(), "知道啦");
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void setStatusBar() {
        // The layout is drawn under a transparent status bar with light icons, because
        // fitsSystemWindows(false) adds no top padding.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
    }
}
