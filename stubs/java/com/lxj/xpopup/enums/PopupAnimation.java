// Stands in for XPopup's popup animation enum (com.lxj.xpopup, not served).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromTop
}
