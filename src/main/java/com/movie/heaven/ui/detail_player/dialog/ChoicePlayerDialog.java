/*
 * Shows one video's title, URL and upper-cased format in a centered XPopup. The other-player
 * button builds a view intent typed by the format and offers it through a system chooser.
 * Afterwards the popup closes and the listener, if given, is told, whether or not a player was
 * found.
 */
package com.movie.heaven.ui.detail_player.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;

import app.util.ToastUtils;

/**
 * Centered popup for one video: its title, URL and format, with a choice to play it in another
 * player app. The listener, when given, hears when the video was handed on.
 */
public class ChoicePlayerDialog extends CenterPopupView {
    private final String title;
    private final String url;
    private final String format;
    private final OnChoiceListener listener;

    public interface OnChoiceListener {
        void onChoice();
    }

    public ChoicePlayerDialog(@NonNull Context context, String title, String url, String format, OnChoiceListener listener) {
        super(context);
        this.title = title;
        this.url = url;
        this.format = format;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_url)).setText(url);
        ((TextView) findViewById(R.id.tv_format)).setText(format.toUpperCase());
        findViewById(R.id.tv_other_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "m3u8".equals(format) ? "application/x-mpegURL" : "video/*";
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), type);
                // Any exception from starting the chooser is caught, and a short toast is shown in
                // its place.
                try {
                    getContext().startActivity(Intent.createChooser(intent, title));
                } catch (Exception e) {
                    ToastUtils.showShort("没有可用的播放器");
                }
                dismiss();
                if (listener != null) listener.onChoice();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_choice_player;
    }
}
