/*
 * Eager singleton reached through getInstance; release takes a Context and returns without doing
 * anything.
 */
package shared.module.core;

import android.content.Context;

/**
 * Holds the app's optional modules. None is built into this app, so release has nothing to free.
 */
public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void release(Context context) {
    }
}
