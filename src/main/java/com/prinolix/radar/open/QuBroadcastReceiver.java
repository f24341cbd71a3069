/*
 * Handles broadcasts that carry an integer "code" extra and a "data" string. Codes 0 and 1 are
 * only logged. Code 17 finishes every activity tracked by ActivityManager and then kills the app's
 * own process. HostSplashActivity registers it for the "<package>.receiver" action.
 */
package com.prinolix.radar.open;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.base.manager.ActivityManager;

import com.prinolix.radar.utils.LogUtil;

import java.util.Collection;

public class QuBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            String action = intent.toString();//获得广播字符串
            // abortBroadcast only has effect on ordered broadcasts; the priority of 100 set at
            // registration decides this receiver's place among others.
            abortBroadcast();// 删除广播，为了不让其他应用拿到
            // A missing code yields -1, which falls through to the empty default branch and does
            // nothing.
            int code = intent.getIntExtra("code", -1);//获得回调参数
            String data = intent.getStringExtra("data");

            LogUtil.e(code + "---" + data + "---" + action);
            switch (code) {
                case 0:
                    LogUtil.e("初始化失败");
                    break;
                case 1:
                    LogUtil.e("初始化成功");

                    break;

                case 17://关闭所有页面并结束进程
                    LogUtil.e("onDestory");
                    Collection<Activity> activities = ActivityManager.getInstance().getActivities();
                    for (Activity activity : activities) {
                        activity.finish();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                default:
            }
        } catch (Exception e) {
            // Any exception thrown while reading extras or finishing activities is printed and
            // swallowed, so a malformed broadcast cannot crash the receiver.
            e.printStackTrace();
        }
    }
}
