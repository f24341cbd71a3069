/*
 * Holds one IDPElement as an entry of a multi-type list and reports view type 6; it also extends
 * BaseMultiSort.
 */
package com.movie.heaven.been.AD;

import com.bytedance.sdk.dp.IDPElement;
import com.movie.heaven.been.base.BaseMultiSort;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyTTVideoAd extends BaseMultiSort implements MultiItemEntity {
    private IDPElement idpElement;


    public MyTTVideoAd(IDPElement idpElement) {
        this.idpElement = idpElement;
    }

    public IDPElement getIdpElement() {
        return idpElement;
    }

    public void setIdpElement(IDPElement idpElement) {
        this.idpElement = idpElement;
    }

    @Override
    public int getItemType() {
        // Fixed value, one above the 5 of MyTTFeedAd, so the two ad wrappers stay distinguishable
        // by view type.
        return 6;
    }
}
