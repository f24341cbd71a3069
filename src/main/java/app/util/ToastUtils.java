/*
 * Shows a short toast from any thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.movie.heaven.app.App;

public class ToastUtils {
    public static void showShort(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread, the call is reposted to the main looper and re-entered there,
            // where the first branch shows the toast.
            new Handler(Looper.getMainLooper()).post(() -> showShort(msg));
        }
    }
}
