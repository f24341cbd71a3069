/*
 * Inflates its layout into itself, fixes a default message at construction, and lets setMessage
 * switch between that default and a one-off text such as a load failure; the reload button hands
 * the click to the listener, which PageHelper uses to reload the first page.
 */
package com.movie.heaven.base.page.empty;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.movie.heaven.R;

/**
 * Empty view of a list: a message (the given one, or "no data") and a reload button.
 */
public class RecyclerEmptyView extends FrameLayout {
    private final String defaultMessage;
    private final TextView tvMessage;

    public interface OnReloadListener {
        void onReload(View tvReload);
    }

    public RecyclerEmptyView(@NonNull Context context, String message, OnReloadListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_recycler_empty, this, true);
        tvMessage = findViewById(R.id.tv_empty_message);
        // Both a null and an empty message fall back to the coreui_empty string.
        defaultMessage = TextUtils.isEmpty(message) ? context.getString(R.string.coreui_empty) : message;
        tvMessage.setText(defaultMessage);
        findViewById(R.id.tv_empty_reload).setOnClickListener(v -> {
            // A null listener leaves the button clickable but doing nothing.
            if (listener != null) listener.onReload(v);
        });
    }

    /** Shows the given message, or the view's own message for null. */
    public void setMessage(String message) {
        tvMessage.setText(message == null ? defaultMessage : message);
    }
}
