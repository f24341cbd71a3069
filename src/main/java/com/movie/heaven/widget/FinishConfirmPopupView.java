/*
 * XPopup centre popup that inflates main_popup_finish_confirm and wires its two buttons once
 * XPopup creates the content. The listener is read at click time, so setListener may be called
 * before or after the popup is shown.
 */
package com.movie.heaven.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;

/**
 * Exit confirmation: "退出" dismisses and tells the listener, "取消" only dismisses.
 */
public class FinishConfirmPopupView extends CenterPopupView {
    private IAgreenmetListener listener;

    public FinishConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.main_popup_finish_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The buttons exist only after XPopup inflates the layout, which is why they are bound in
        // onCreate and not in the constructor.
        findViewById(R.id.main_finish_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.main_finish_confirm).setOnClickListener(v -> {
            dismiss();
            // Without a listener, confirm behaves the same as cancel.
            if (listener != null) listener.onClickYes();
        });
    }

    public void setListener(IAgreenmetListener listener) {
        this.listener = listener;
    }

    public interface IAgreenmetListener {
        void onClickYes();
    }
}
