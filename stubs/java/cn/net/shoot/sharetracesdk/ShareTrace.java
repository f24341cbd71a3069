// Stand-in for the ShareTrace install-attribution SDK (not served): reads wake-up parameters from the intent's data.
package cn.net.shoot.sharetracesdk;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class ShareTrace {
    public interface WakeUpListener {
        void onWakeUp(Map<String, String> params);
    }

    private ShareTrace() {
    }

    public static boolean getWakeUpTrace(Intent intent, WakeUpListener listener) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.isOpaque()) return false;
        Map<String, String> params = new HashMap<>();
        for (String name : data.getQueryParameterNames()) {
            params.put(name, data.getQueryParameter(name));
        }
        if (listener != null) listener.onWakeUp(params);
        return true;
    }
}
