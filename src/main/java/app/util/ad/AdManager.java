/*
 * A single entry point for creating the DP SDK's draw and grid widgets, plus a global initSuccess
 * flag.
 */
package app.util.ad;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Entry to the ad and short-video SDK. initSuccess stays false here: the SDK is a stand-in that
 * never initialises, so callers skip the ad and short-video parts.
 */
public class AdManager {
    /**
     * Public and mutable; nothing shown here sets it to true.
     */
    public static boolean initSuccess = false;
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        // Delegates straight to DPSdk.factory(); initSuccess is not checked here.
        return DPSdk.factory().createDraw(params);
    }

    public IDPWidget createGrid(DPWidgetGridParams params) {
        return DPSdk.factory().createGrid(params);
    }
}
