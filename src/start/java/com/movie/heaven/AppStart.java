/*
 * One pass of the app. StartServer starts and points the app's host setting at itself, the loop
 * builds each activity the previous one started (at most six), and the MainActivity branch clicks
 * the remaining tabs. Between steps, settle drains the paused main looper, and show writes a PNG
 * and a text dump. The server is stopped in finally even when a step throws.
 */
package com.movie.heaven;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.widget.BottomTabView;
import com.prinolix.radar.ui.HostSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app from its launcher activity under Robolectric, against the
 * backend stand-in of stubs/server on localhost, follows each screen the start flow opens, then taps
 * each tab of the main screen, writes a screenshot of each into target/ and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StartServer server = StartServer.start();
        try {
            // setup runs create, start and resume, so the splash has already begun its work when
            // the loop starts.
            Activity activity = Robolectric.buildActivity(HostSplashActivity.class).setup().get();
            int screen = 1;
            // screen advances only when another activity follows, because a break skips the
            // increment. For example, if screen 3 starts nothing, the tab shots are named
            // 3-MainActivity-tabN.
            for (; activity != null && screen <= 6; screen++) {
                settle();
                show(activity, screen + "-" + activity.getClass().getSimpleName());
                // Both the application and the current activity are asked for a started intent,
                // and none from either ends the walk.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null && (next = shadowOf(activity).getNextStartedActivity()) == null) {
                    break;
                }
                // The component's class name is loaded so Robolectric builds the same activity
                // type. Passing the intent keeps its extras, such as the restart flag.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            // the main screen's other tabs, each tapped in turn
            if (activity instanceof MainActivity) {
                BottomTabView tabs = ((MainActivity) activity).bottomTabView;
                // Index 0 is skipped because the walk already captured MainActivity as it first
                // appeared.
                for (int tab = 1; tab < tabs.getChildCount(); tab++) {
                    // performClick runs BottomTabView's click listener, the same path as a user
                    // tap.
                    tabs.getChildAt(tab).performClick();
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pager's scroll to the tab
                    settle();
                    show(activity, screen + "-MainActivity-tab" + tab);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void settle() throws InterruptedException {
        // With the main looper paused, posted work runs only when the looper is idled. Thirty
        // rounds of 100 ms (about 3 s) let background threads finish and post back, and the last
        // idle runs whatever arrived during the final sleep.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void show(Activity activity, String screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a window that was never laid out still
        // yields a 1x1 image. At xhdpi (density 2) the 360x720dp screen is 720x1440 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File png = new File("target", "screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + screen + ": " + activity.getClass().getName() + " -> " + png);
        System.out.println("   texts: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or off-screen view is skipped together with all its children, so only visible
        // text is reported.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // The walk is depth-first, so texts appear in view-tree order, and empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
