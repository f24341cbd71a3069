/*
 * Writes error-level log lines whose tag holds the calling class's short name, its line number and
 * its method, found by walking the current thread's stack. Both e overloads unicode-decode the
 * text and pass it to getStackTraceText, which drops empty or blank messages.
 */
package com.prinolix.radar.utils;

import android.text.TextUtils;
import android.util.Log;

import app.util.StringUtils;

public class LogUtil {
    public static void e(String msg) {
        msg = StringUtils.unicodeDecode(msg);
        getStackTraceText(msg);
    }

    /**
     * Log.e所需要调用的方法
     *
     * @param stackTraceText 输入内容
     */
    public static void getStackTraceText(String stackTraceText) {
        if (TextUtils.isEmpty(stackTraceText) || TextUtils.isEmpty(stackTraceText.trim())) {
            return;
        }
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            String className = elements[i].getClassName();
            String methodName = elements[i].getMethodName();
            if (TextUtils.equals(className, LogUtil.class.getName())) {
                // The first LogUtil frame found is getStackTraceText and the next one is e, so two
                // frames on is whoever called e. If getStackTraceText is called directly, the tag
                // names the caller's caller instead.
                i = i + 2;
                className = elements[i].getClassName();
                methodName = elements[i].getMethodName();
                String number = String.valueOf(elements[i].getLineNumber());
                // Keeps only the part after the last dot, so "com.a.Main" becomes "Main".
                if (className.contains(".")) {
                    Log.e(String.format("Vod-Host[%s,%s,%s]", className.substring(className.lastIndexOf(".") + 1), number,  methodName), stackTraceText);
                } else {
                    Log.e(String.format("Vod-Host[%s,%s,%s]", className, number, methodName), stackTraceText);
                }
                return;
            }
        }
    }

    public static void e(String key, String values) {
        values = StringUtils.unicodeDecode(values);
        getStackTraceText(key + "---" + values);
    }
}
