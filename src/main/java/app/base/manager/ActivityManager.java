/*
 * Tracks the open screens in opening order, newest last. Other code uses it to find the current
 * screen or the newest screen of a class, and to finish them all.
 */
package app.base.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 * 已打开页面的栈，BaseActivity 创建时 addActivity，销毁时 removeActivity
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final LinkedList<Activity> activities = new LinkedList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Removing first means a screen added twice moves to the end instead of being listed
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /**
     * 最近打开的该类页面，没有为 null
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Searches newest first and compares the exact class, so a subclass of cls is not
            // matched.
            if (activities.get(i).getClass() == cls) return activities.get(i);
        }
        return null;
    }

    public Collection<Activity> getActivities() {
        // Returns a copy, so callers may iterate while screens remove themselves, as finishAll
        // does.
        return new ArrayList<>(activities);
    }

    public void finishAll() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
        // Cleared here as well, since finish only schedules destruction and removeActivity runs
        // later.
        activities.clear();
    }
}
