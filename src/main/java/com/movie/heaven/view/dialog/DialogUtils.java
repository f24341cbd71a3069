/*
 * All state lives in the static loading field. showLoading replaces whatever popup it holds and
 * dismissLoading closes and forgets it, while showMessageDialog builds an independent popup on
 * each call.
 */
package com.movie.heaven.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;

/**
 * The loading popup and the one-button message popup. One loading popup is on screen at a time.
 */
public class DialogUtils {
    private static BasePopupView loading;

    public static void showLoading(Context context) {
        dismissLoading();
        // Touching outside does not close it, so the loading popup stays until dismissLoading
        // runs. isDestroyOnDismiss releases its view on close.
        loading = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(new LoadingPopupView(context))
                .show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Clearing the field makes a second dismissLoading call a no-op.
            loading = null;
        }
    }

    public static void showMessageDialog(Context context, String title, String content, String buttonText) {
        // With null cancel text, no listeners and hide-cancel set to true, the popup shows a
        // single button labelled buttonText, and no code runs when it is tapped.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asConfirm(title, content, null, buttonText, null, null, true)
                .show();
    }

    private static class LoadingPopupView extends CenterPopupView {
        LoadingPopupView(@NonNull Context context) {
            super(context);
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.dialog_loading;
        }
    }
}
