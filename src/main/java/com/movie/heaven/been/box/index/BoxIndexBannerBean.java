/*
 * Gson-mapped banner entry with a title, a number and a total money value, all kept as strings,
 * reported as view type 0.
 */
package com.movie.heaven.been.box.index;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BoxIndexBannerBean implements MultiItemEntity {

    @SerializedName("totalMoney")
    private String totalMoney;
    @SerializedName("number")
    private String number;
    @SerializedName("title")
    private String title;

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public int getItemType() {
        // Type 0, one below the 1 of BoxIndexRecyclerBean in the same package.
        return 0;
    }
}
