package app.api.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threading of the API calls: the request runs on the IO pool, the reply arrives on the main thread.
 */
public class RxSchedulers {

    /** Request on IO, reply on the main thread. */
    public static <T> ObservableTransformer<T, T> getMainTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Request and its mapping on IO. */
    public static <T> ObservableTransformer<T, T> getIoTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
