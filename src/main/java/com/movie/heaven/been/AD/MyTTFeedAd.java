/*
 * Wraps one native feed ad object so it can be an entry in a multi-type list, with view type 5.
 */
package com.movie.heaven.been.AD;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyTTFeedAd implements MultiItemEntity {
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
        // Fixed value, distinct from the 6 of MyTTVideoAd, so the two ad wrappers report different
        // view types.
        return 5;
    }
}
