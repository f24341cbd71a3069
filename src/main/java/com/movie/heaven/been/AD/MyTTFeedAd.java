package com.movie.heaven.been.AD;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import g.d.a.c.a.s.b_2;

/**
 * Wraps one GMNativeAd so it can sit in a list as a row of item type 5.
 */
public class MyTTFeedAd implements b_2 {
    private GMNativeAd feedAd;


    public MyTTFeedAd(GMNativeAd feedAd) {
        this.feedAd = feedAd;
    }

    public GMNativeAd getFeedAd() {
        return feedAd;
    }

    public void setFeedAd(GMNativeAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
