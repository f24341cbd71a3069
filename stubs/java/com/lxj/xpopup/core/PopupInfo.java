// Stands in for XPopup's popup options (com.lxj.xpopup, not served).
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    /** null: scale in from the centre */
    public PopupAnimation popupAnimation;
}
