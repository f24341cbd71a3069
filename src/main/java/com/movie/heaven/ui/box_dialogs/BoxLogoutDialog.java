/*
 * Builds a centered XPopup from dialog_box_logout. onCreate fills the title and message from the
 * constructor and wires the two buttons. The confirm listener is read at click time, so it may be
 * set any time before the tap.
 */
package com.movie.heaven.ui.box_dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;

/**
 * Centered popup asking whether to leave the game: a title, a message, cancel and confirm. Cancel
 * only closes it; confirm hands over to the listener.
 */
public class BoxLogoutDialog extends CenterPopupView {
    /**
     * Optional; while it is null, a confirm tap does nothing at all.
     */
    private IBtnListener listener;
    private final String title;
    private final String message;

    public interface IBtnListener {
        void onConfirm();
    }

    public BoxLogoutDialog(@NonNull Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    public void setiBtnListener(IBtnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not call dismiss itself, so the popup stays open unless the
                // listener closes it.
                if (listener != null) listener.onConfirm();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_box_logout;
    }
}
