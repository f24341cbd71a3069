package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.browser.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.manager.ActivityManager;

@RunWith(RobolectricTestRunner.class)
public class BrowserUtilsTest {

    @Test
    public void gameOpensInBrowserFromCurrentScreenWithGameId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.getInstance().addActivity(activity);
        BrowserUtils.openGame("http://127.0.0.1/game/9", "9");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/game/9", intent.getExtras().getString("web_url"));
        MyWebSetting setting = intent.getParcelableExtra(BrowserActivity.EXTRA_WEB_MY_SETTING);
        assertEquals("9", setting.getBoxGameId());
        assertEquals("base", BrowserUtils.getChannel(activity));
    }
}
