/*
 * Stores whether the privacy policy has been read as a boolean in the pref_setting_user
 * preferences. Reading it yields false until savePrivacyPolicyRead has been called once.
 */
package com.prinolix.radar.utils;

import com.blankj.utilcode.util.SPUtils;

public class SettingSpHelper {
    public static final String PRE_SETTING_INFO = "pref_setting_user";
    public static final String PRE_PRIVACY_POLICY_READ = "save_initial_readme";

    /**
     * 获取隐私政策是否已阅读 *
     */
    public static boolean getPrivacyPolicyRead() {
        return SPUtils.getInstance(PRE_SETTING_INFO).getBoolean(PRE_PRIVACY_POLICY_READ, false);
    }

    /**
     * 保存隐私政策--已阅读 *
     */
    public static void savePrivacyPolicyRead() {
        SPUtils.getInstance(PRE_SETTING_INFO).put(PRE_PRIVACY_POLICY_READ, true);
    }
}
