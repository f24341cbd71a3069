/*
 * Shows a real-name verification screen. invoke starts it from any Context, initView sets the top
 * title, and a shared click handler either closes the screen or opens a message dialog.
 */
package com.movie.heaven.ui.box_smrz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.view.dialog.DialogUtils;

public class BoxSmrzActivity extends BaseActivity {
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;

    /**
     * Starts the activity with no extras; the calling context must be able to start activities.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BoxSmrzActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_smrz;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Runs after the layout from getLayoutId is bound, so tvTopTitle is already set.
        tvTopTitle.setText("实名认证");
    }

    @OnClick({R.id.iv_top_back, R.id.btn})
    public void onViewClicked(View view) {
        // One handler serves both ids listed in @OnClick, and any other id falls through doing
        // nothing.
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn:
                // Arguments are the host activity, title, message and the confirm button label.
                DialogUtils.showMessageDialog(this,"认证失败","请填写完成内容","确认");
                break;
        }
    }
}
