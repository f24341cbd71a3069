// Stand-in for the ByteDance content SDK's grid-video widget parameters (SDK not served).
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }
}
