// Stand-in for XUpdate's PromptEntity: how the update prompt looks and behaves.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
    private int themeColor = -1;
    private int topResId = -1;
    private boolean supportBackgroundUpdate;

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getTopResId() {
        return topResId;
    }

    public void setTopResId(int topResId) {
        this.topResId = topResId;
    }

    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }

    public void setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        this.supportBackgroundUpdate = supportBackgroundUpdate;
    }
}
