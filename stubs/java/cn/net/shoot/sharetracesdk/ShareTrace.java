// Stand-in for the ShareTrace install-attribution SDK (not served): with no SDK there is no wake-up trace to hand on.
package cn.net.shoot.sharetracesdk;

import android.content.Intent;

import java.util.Map;

public final class ShareTrace {
    public interface WakeUpListener {
        void onWakeUp(Map<String, String> params);
    }

    private ShareTrace() {
    }

    public static void getWakeUpTrace(Intent intent, WakeUpListener listener) {
    }
}
