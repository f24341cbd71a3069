// Stand-in for Umeng analytics (not served): nothing is collected, so there is nothing to flush.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onKillProcess(Context context) {
    }
}
