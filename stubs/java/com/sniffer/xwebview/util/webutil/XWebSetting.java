// Stands in for the sniffer library's web settings (com.sniffer.xwebview, not served).
package com.sniffer.xwebview.util.webutil;

import android.os.Parcel;
import android.os.Parcelable;

public class XWebSetting implements Parcelable {
    private boolean filterScheme;

    public XWebSetting() {
    }

    protected XWebSetting(Parcel in) {
        filterScheme = in.readByte() != 0;
    }

    public boolean isFilterScheme() {
        return filterScheme;
    }

    public void setFilterScheme(boolean filterScheme) {
        this.filterScheme = filterScheme;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (filterScheme ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XWebSetting> CREATOR = new Creator<XWebSetting>() {
        @Override
        public XWebSetting createFromParcel(Parcel in) {
            return new XWebSetting(in);
        }

        @Override
        public XWebSetting[] newArray(int size) {
            return new XWebSetting[size];
        }
    };
}
