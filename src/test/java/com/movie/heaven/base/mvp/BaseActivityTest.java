/*
 * Checks BaseActivity's sticky EventBus handling and its ActivityManager bookkeeping with two
 * minimal subclasses. Screen records any EventMessage delivered to onReceiveStickyEvent, and
 * RegisteredScreen also opts into the bus. One sticky message is posted before both screens are
 * set up, so only the registered screen may receive it. Destroying that screen must unregister it
 * and make the plain screen current again. clear empties the sticky events and the shared message
 * store afterwards, because both are process-wide singletons.
 */
package com.movie.heaven.base.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.movie.heaven.R;
import com.movie.heaven.been.base.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.base.manager.ActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        /**
         * Stays null unless the base class delivers a sticky event to this screen.
         */
        EventMessage received;

        @Override
        public int getLayoutId() {
            return R.layout.view_recycler_empty;
        }

        @Override
        public void onReceiveStickyEvent(EventMessage msg) {
            received = msg;
        }
    }

    public static class RegisteredScreen extends Screen {
        @Override
        public boolean isRegisteredEventBus() {
            return true;
        }
    }

    @After
    public void clear() {
        EventBus.getDefault().removeAllStickyEvents();
        EventMessage.getInstance().removeAllMessage();
    }

    @Test
    public void stickyEventMessageReachesOnlyRegisteredScreensWhileTheyLive() {
        // Posted before either screen exists, so only sticky delivery on registration can reach
        // them.
        EventMessage.getInstance().putMessage(5);
        EventBus.getDefault().postSticky(EventMessage.getInstance());

        Screen plain = Robolectric.buildActivity(Screen.class).setup().get();
        // The controller is kept so the screen can be driven through pause, stop and destroy.
        ActivityController<RegisteredScreen> controller = Robolectric.buildActivity(RegisteredScreen.class).setup();
        RegisteredScreen registered = controller.get();

        assertNull(plain.received);
        assertSame(EventMessage.getInstance(), registered.received);
        // The screen set up last is the one ActivityManager reports as current.
        assertSame(registered, ActivityManager.getInstance().currentActivity());

        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(registered));
        assertSame(plain, ActivityManager.getInstance().currentActivity());
    }
}
