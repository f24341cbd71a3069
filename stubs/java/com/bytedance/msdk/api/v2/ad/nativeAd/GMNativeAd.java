// Stand-in for the ByteDance GroMore native ad (SDK not served).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAd {
}
