/*
 * A centered XPopup dialog that shows an icon, a title, an HTML message and one button. The public
 * constructor only stores the four values, and onCreate later finds the views by id in the layout
 * from getImplLayoutId and fills them. Pressing the button closes the dialog and then calls the
 * optional ClickListener.
 */
package com.movie.heaven.ui.box_dialogs;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;

import app.util.HtmlUtils;

public class BoxExplainDialog extends CenterPopupView {
    /**
     * This is optional; while it is null the button only dismisses the dialog.
     */
    private ClickListener listener;
    @DrawableRes
    private int iconRes;

    private ImageView   imageView;
    private TextView    titleView;
    private TextView    messageView;
    private TextView    buttonView;

    private String      title;
    private String      message;
    private String      buttonText;


    private BoxExplainDialog(@NonNull Context context) {
        super(context);
    }

    public interface ClickListener {
        void onClick();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These ids must exist in dialog_box_error, or findViewById returns null and the setter
        // calls below throw NullPointerException.
        imageView   = findViewById(R.id.iv_img);
        titleView   = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        buttonView  = findViewById(R.id.tv_btn);

        // 图标
        imageView.setImageResource(iconRes);
        // 标题
        titleView.setText(title);
        // 错误原因
        messageView.setText(Html.fromHtml(HtmlUtils.formatHtml(message)));
        // Without LinkMovementMethod, anchors from the HTML message are drawn but do not respond
        // to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // 按钮文字
        buttonView.setText(buttonText);
        // 设置监听器
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback fires after
                // the close has started.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }


    /**
     * The field is read at click time, so this can be called any time before the button is
     * pressed.
     */
    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Views do not exist yet here, so the values are only stored for onCreate to apply.
     */
    public BoxExplainDialog(@NonNull Context context, @DrawableRes int iconRes, String title, String message, String buttonText) {
        super(context);
        this.iconRes      = iconRes;
        this.title        = title;
        this.message      = message;
        this.buttonText   = buttonText;
    }

    @Override
    public int getImplLayoutId() {
        // onCreate looks up its view ids in this layout.
        return R.layout.dialog_box_error;
    }
}
