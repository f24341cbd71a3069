/*
 * Supplies the RxJava transformers, applied with compose, that move API calls between threads. The
 * main-thread variant looks up the open screen once, through ActivityManager, and ties the stream
 * to that screen's life.
 */
package app.api.rx;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.base.manager.ActivityManager;

/**
 * Threading of the API calls: the request runs on the IO pool, the reply arrives on the main thread.
 */
public class RxSchedulers {

    /**
     * Request on IO, reply on the main thread, and only while the screen that made the call (the newest
     * open one) lives: once it is destroyed, its reply or error is dropped instead of reaching its views.
     */
    public static <T> ObservableTransformer<T, T> getMainTransformer() {
        return upstream -> {
            // Looked up when the transformer is applied, not per item, so the stream stays tied to
            // the screen that was newest at set-up. When no screen is open this is null, and
            // nothing is cut off.
            Activity screen = openScreen();
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .takeWhile(t -> screen == null || !screen.isDestroyed())
                    .onErrorResumeNext((Throwable e) -> screen != null && screen.isDestroyed() ? Observable.<T>empty() : Observable.<T>error(e));
        };
    }

    /** The newest screen that is not closing (a screen being closed is still listed until destroyed). */
    private static Activity openScreen() {
        Activity screen = null;
        for (Activity activity : ActivityManager.getInstance().getActivities()) {
            // Later entries are newer, so the last one that is not finishing wins. With [Main,
            // Detail] and Detail finishing, Main is returned.
            if (!activity.isFinishing()) screen = activity;
        }
        return screen;
    }

    /** Request and its mapping on IO. */
    public static <T> ObservableTransformer<T, T> getIoTransformer() {
        // The second io() also moves the later operators and the observer onto an IO thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
