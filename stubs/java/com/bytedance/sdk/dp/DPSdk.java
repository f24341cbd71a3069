// Stand-in for the ByteDance content SDK entry point (SDK not served): it is never initialised here.
package com.bytedance.sdk.dp;

public final class DPSdk {
    private DPSdk() {
    }

    public static IDPWidgetFactory factory() {
        throw new IllegalStateException("DPSdk not initialised");
    }
}
