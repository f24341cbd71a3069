/*
 * Base RxJava observer for API replies, meant to be subclassed by screens; only onError does work,
 * and all it does is log the failure.
 */
package app.common.core.net.rx;

import io.reactivex.observers.DisposableObserver;

import app.util.LogUtils;
import retrofit2.HttpException;

/**
 * Base observer of the API calls. Subclasses handle the reply in onNext/onError and call super
 * first; the base logs a failed request (with its HTTP code) and nothing else, so each screen shows
 * its own result.
 */
public class ObserverCallback<T> extends DisposableObserver<T> {

    private static final String TAG = "ObserverCallback";

    /**
     * @param view the screen that made the call, or null
     */
    public ObserverCallback(Object view) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            // HttpException means the server answered with a non-2xx status, so its code is
            // logged. Other errors, such as network or parse failures, are logged as the
            // throwable.
            LogUtils.debug(TAG, "HTTP " + ((HttpException) e).code() + ": " + e.getMessage());
        } else {
            LogUtils.debug(TAG, "request failed: " + e);
        }
    }

    @Override
    public void onComplete() {
    }
}
