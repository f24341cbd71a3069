// Stands in for XPopup's popup base (com.lxj.xpopup, not served): shows the popup in a full-screen dialog over the activity.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private View content;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** Layout of the popup's own content. */
    public abstract int getImplLayoutId();

    /** Builds the view that holds the content; the area around it is the shadow. */
    protected abstract View createContent();

    /** Runs once, after the content layout is inflated. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (isShow()) return this;
        // a closed screen has no window left to show a popup over
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) return this;
        if (content == null) {
            content = createContent();
            content.setClickable(true);
            addView(content);
            setOnClickListener(v -> {
                if (popupInfo.dismissOnTouchOutside) dismiss();
            });
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setOnDismissListener(d -> afterDismiss());
        }
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        setBackgroundColor(popupInfo.hasShadowBg ? Color.argb(128, 0, 0, 0) : Color.TRANSPARENT);
        dialog.show();
        animateIn();
        onShow();
        return this;
    }

    public void dismiss() {
        if (isShow()) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    private void afterDismiss() {
        onDismiss();
        if (popupInfo.isDestroyOnDismiss && dialog != null) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) parent.removeView(this);
            dialog = null;
        }
    }

    private void animateIn() {
        content.setAlpha(0f);
        if (popupInfo.popupAnimation == PopupAnimation.TranslateAlphaFromTop) {
            content.setTranslationY(-getResources().getDisplayMetrics().heightPixels / 3f);
        } else {
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
        }
        // The duration is always 250 ms here, whereas XPopup takes it from its global animation
        // duration, which the app can change.
        content.animate().alpha(1f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(250).start();
    }
}
