// Stands in for XPopup's size helper (com.lxj.xpopup, not served).
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    /** Width of the app's window area in pixels. */
    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
