/*
 * Carries the browser options through an Intent or Bundle as a Parcelable: writeToParcel and the
 * Parcel constructor move the six fields in one fixed order, strings as strings and each flag as a
 * single byte. A new field must be added at the same position in both, or every later field is
 * read from the wrong bytes.
 */
package com.movie.heaven.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's own browser options: user agent, which parts of the browser are hidden, and the box
 * game id that makes the browser keep a game socket.
 */
public class MyWebSetting implements Parcelable {
    private String userAgent;
    private boolean hideSnifferBtn;
    private boolean hideTopTitle;
    private boolean hideFloatMenu;
    private boolean hideBottom;
    private String boxGameId;

    /**
     * Constructor for callers that fill the options through setters; all flags start false and
     * both strings null.
     */
    public MyWebSetting() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: userAgent, the four flags, then boxGameId.
     */
    protected MyWebSetting(Parcel in) {
        userAgent = in.readString();
        // A byte is non-zero only when written from true, so this restores each flag.
        hideSnifferBtn = in.readByte() != 0;
        hideTopTitle = in.readByte() != 0;
        hideFloatMenu = in.readByte() != 0;
        hideBottom = in.readByte() != 0;
        boxGameId = in.readString();
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isHideSnifferBtn() {
        return hideSnifferBtn;
    }

    public void setHideSnifferBtn(boolean hideSnifferBtn) {
        this.hideSnifferBtn = hideSnifferBtn;
    }

    public boolean isHideTopTitle() {
        return hideTopTitle;
    }

    public void setHideTopTitle(boolean hideTopTitle) {
        this.hideTopTitle = hideTopTitle;
    }

    public boolean isHideFloatMenu() {
        return hideFloatMenu;
    }

    public void setHideFloatMenu(boolean hideFloatMenu) {
        this.hideFloatMenu = hideFloatMenu;
    }

    public boolean isHideBottom() {
        return hideBottom;
    }

    public String getBoxGameId() {
        return boxGameId;
    }

    public void setBoxGameId(String boxGameId) {
        this.boxGameId = boxGameId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userAgent);
        // Each flag goes as one byte, 1 for true and 0 for false, matching the readByte checks.
        dest.writeByte((byte) (hideSnifferBtn ? 1 : 0));
        dest.writeByte((byte) (hideTopTitle ? 1 : 0));
        dest.writeByte((byte) (hideFloatMenu ? 1 : 0));
        dest.writeByte((byte) (hideBottom ? 1 : 0));
        dest.writeString(boxGameId);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the object from a parcel;
     * newArray lets the framework size arrays of it.
     */
    public static final Creator<MyWebSetting> CREATOR = new Creator<MyWebSetting>() {
        @Override
        public MyWebSetting createFromParcel(Parcel in) {
            return new MyWebSetting(in);
        }

        @Override
        public MyWebSetting[] newArray(int size) {
            return new MyWebSetting[size];
        }
    };
}
