/*
 * A centered dialog that shows a QQ number and a button to start a chat with it. The constructor
 * keeps the Context and the number. onCreate writes the number into tv_qq and builds an mqqwpa
 * chat URI from it. A button click starts an ACTION_VIEW activity for that URI when package
 * com.tencent.mobileqq is installed, and otherwise shows a short toast.
 */
package com.movie.heaven.ui.box_dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;

import app.util.DeviceUtils;
import app.util.ToastUtils;

public class BoxQQDialog extends CenterPopupView {
    /**
     * Kept so the click handler can check the install and call startActivity.
     */
    private Context         context;

    private TextView        qqView;
    private TextView        buttonView;

    private String          qq;

    private BoxQQDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        qqView      = findViewById(R.id.tv_qq);
        buttonView  = findViewById(R.id.tv_btn);

        // QQ
        qqView.setText("QQ：" + qq);
        // 设置监听器
        final String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking first means the intent is only fired when the target app is present,
                // because startActivity throws ActivityNotFoundException when nothing handles the
                // URI.
                if (DeviceUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    ToastUtils.showShort("未安装QQ应用");
                }
            }
        });
    }

    public BoxQQDialog(@NonNull Context context, String qq) {
        super(context);
        this.context      = context;
        this.qq           = qq;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_box_qq;
    }
}
