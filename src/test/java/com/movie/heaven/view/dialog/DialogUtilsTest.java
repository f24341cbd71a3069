package com.movie.heaven.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.movie.heaven.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilsTest {

    @Test
    public void messageDialogShowsOneButtonThatClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showMessageDialog(activity, "错误", "请求错误,请重试", "确定");
        shadowOf(activity.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请求错误,请重试", ((TextView) dialog.findViewById(R.id.xpopup_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.xpopup_cancel).getVisibility());
        dialog.findViewById(R.id.xpopup_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyTheLatestLoadingStaysAndDismissClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showLoading(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        DialogUtils.showLoading(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        DialogUtils.dismissLoading();
        assertFalse(second.isShowing());
    }
}
