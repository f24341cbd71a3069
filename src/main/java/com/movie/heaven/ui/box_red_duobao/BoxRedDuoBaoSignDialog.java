/*
 * Center popup that shows an amount, a count and a current/total progress, and closes when its
 * button layout is tapped. The constructor only stores the four strings. onCreate runs after the
 * layout from getImplLayoutId is inflated; it finds the views, starts a bobbing animation on the
 * tip layout and picks the button label. When current equals total, the tip is hidden and a tap
 * only dismisses. Otherwise a tap dismisses and then calls the listener set through
 * setOnSignClickListener, if there is one.
 */
package com.movie.heaven.ui.box_red_duobao;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;

public class BoxRedDuoBaoSignDialog extends CenterPopupView {

    private OnSignClickListener listener;

    private String money, num;
    private String current, total;

    public BoxRedDuoBaoSignDialog(@NonNull Context context, String money, String num, String current, String total) {
        super(context);
        this.money = money;
        this.num = num;
        this.current = current;
        this.total = total;
    }

    private TextView tvMoney;
    private TextView tvNum;
    private TextView tvRedNum;
    private View tipVideoLayout;
    private View videoRedLayout;

    @Override
    public void onCreate() {
        super.onCreate();

        tvMoney = findViewById(R.id.tv_money);
        tvNum = findViewById(R.id.tv_num);
        tvRedNum = findViewById(R.id.tv_red_num);
        tipVideoLayout = findViewById(R.id.ll_tip_video);
        videoRedLayout = findViewById(R.id.ll_video_red);

        // The arguments are absolute pixel offsets. The tip moves from 16 px below its place up to
        // rest over 600 ms, and REVERSE with INFINITE makes it go back down and repeat forever.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 16f, 0f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        tipVideoLayout.setAnimation(animation);
        animation.start();


        tvMoney.setText(money);
        tvNum.setText(num);
        // This compares strings, not numbers, so "3" and "03" count as different. The caller must
        // format current and total the same way for the finished state to be detected.
        if (current.equals(total)) {
            tipVideoLayout.setVisibility(View.INVISIBLE);
            tvRedNum.setText("      确定      ");
        } else {
            tvRedNum.setText("继续领红包 (" + current + "/" + total + ")");
        }


        videoRedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current.equals(total)) {
                    dismiss();// 完成
                } else {
                    // The popup is told to close before the listener runs, so whatever the
                    // listener starts happens after the dismissal has begun.
                    dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            }
        });
    }

    public void setOnSignClickListener(OnSignClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fires only for taps made while current differs from total.
     */
    public interface OnSignClickListener {
        void onClick();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_box_red_duo_bao_sign;
    }
}
