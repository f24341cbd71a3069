/*
 * Exercises the app's update check end to end against a MockWebServer that the API host preference
 * points at. One dispatcher routes every request by path: the APK path gets apk, the backup update
 * path gets backup, and anything else gets version. A test therefore picks the server's behaviour
 * by reassigning those fields before it calls checkUpdata. setUp also seeds the app params and
 * registers a MainActivity with ActivityManager; tearDown removes it and clears the XUpdate
 * prompter flag. waitFor pumps the main looper and starts the download service by hand, and
 * shownDialog and assertInstallStarted are built on it.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.movie.heaven.R;
import com.movie.heaven.ui.main.MainActivity;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiConstants;
import app.base.manager.ActivityManager;
import app.config.ApiUrls;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Every request path, in arrival order; the backup test reads the last entry.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Has no default, so each test that triggers a check must assign it first.
     */
    private MockResponse version;
    /**
     * Defaults to 500, so the backup source fails unless a test replaces this reply.
     */
    private MockResponse backup = new MockResponse().setResponseCode(500);
    /**
     * 4096 zero bytes served as the APK. The download test replaces it with a 404 and later
     * restores a fresh copy.
     */
    private MockResponse apk = new MockResponse().setBody(new Buffer().write(new byte[4096]));
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The APK check runs before the backup check. The main version endpoint matches neither
        // and falls through to version.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.contains("app.apk")) return apk;
                return path.contains(ApiConstants.BACKUP_UPDATE_URL) ? backup : version;
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the host is in place before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ApiUrls.KEY_HOST, server.url("/").toString()).commit();
        // The download_url set here is the address the download-failure toast quotes.
        ApiUrls.setAppParams("{\"download_url\":\"http://dl.local/app\"}");
        // FileProvider keeps the paths of the first test's app; each test has new folders
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // get() without create() only constructs the activity; no lifecycle callbacks run.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // Puts the activity into ActivityManager for the length of the test; tearDown removes it.
        ActivityManager.getInstance().addActivity(activity);
    }

    @After
    public void tearDown() throws Exception {
        ActivityManager.getInstance().removeActivity(activity);
        // Resets XUpdate's prompter flag so a dialog left showing by one test does not carry into
        // the next.
        XUpdate.setPrompterShowing(false);
        server.shutdown();
    }

    /**
     * Version reply with the given versionCode, versionName 2.0 and a downloadUrl on this server's
     * /app.apk path. A size of 4 parses to 4 * 1024 = 4096 bytes, which matches the default APK
     * body.
     */
    private MockResponse versionJson(int code) {
        return new MockResponse().setBody("{\"versionCode\":" + code + ",\"versionName\":\"2.0\",\"updateContent\":\"new\","
                + "\"downloadUrl\":\"" + server.url("/app.apk") + "\",\"size\":4}");
    }

    /** Runs the main looper until the condition holds; starts the download service when the app asks for it. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of about 40 ms (20 ms of looper time plus 20 ms of real sleep),
        // roughly 20 s, before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Robolectric only records startService calls, so building and starting
            // FileDownloadService here is what makes a queued download run.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            // idleFor advances the looper clock so delayed posts fire. The real sleep gives the
            // server and download threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private UpdateDialog shownDialog() throws InterruptedException {
        // Waits until the latest dialog is an UpdateDialog, so callers get a dialog that is
        // already visible and can be clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void parserTakesSizeInKilobytes() throws Exception {
        // A size of 3 becomes 3 * 1024 = 3072 bytes.
        assertEquals(3 * 1024L, new UpdateParser().parseJson("{\"versionCode\":2,\"size\":3}").getSize());
    }

    @Test
    public void newerVersionShowsDialogEqualVersionDoesNot() throws Exception {
        version = versionJson(2);
        // First round: versionCode 2 against the installed build must bring up the dialog, whose
        // title carries versionName 2.0.
        activity.checkUpdata();
        UpdateDialog dialog = shownDialog();
        assertEquals("是否升级到2.0版本？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.dismiss();

        List<Integer> codes = new ArrayList<>();
        version = versionJson(1);
        activity.checkUpdata();
        // The listener is attached after checkUpdata but before the looper is pumped. Equal
        // versionCode 1 is reported through it as CHECK_NO_NEW_VERSION.
        XUpdate.get().setOnUpdateFailureListener(error -> codes.add(error.getCode()));
        waitFor(() -> !codes.isEmpty());
        assertEquals(UpdateError.CHECK_NO_NEW_VERSION, (int) codes.get(0));
        // The latest dialog is still the one dismissed above, so this proves no new dialog was
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backupUrlIsReadWhenServerFails() throws Exception {
        // The main endpoint fails with 500 while the backup returns version 2. The dialog still
        // appears, and the last request went to the backup path.
        version = new MockResponse().setResponseCode(500);
        backup = versionJson(2);
        activity.checkUpdata();
        shownDialog();
        assertTrue(paths.get(paths.size() - 1).endsWith(ApiConstants.BACKUP_UPDATE_URL));
    }

    private void assertInstallStarted() throws InterruptedException {
        // The installer is recognised as an ACTION_VIEW intent with the APK MIME type.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadFailureToastsThenCompletedDownloadOpensInstaller() throws Exception {
        // Grants storage write permission before any download starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // First step: both sources return 500. After the two requests, ten short looper passes
        // confirm that a failed check shows no toast.
        version = new MockResponse().setResponseCode(500);
        activity.checkUpdata();
        waitFor(() -> paths.size() == 2);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        version = versionJson(2);
        // Second step: a 404 for the APK makes the download fail after the update click, and the
        // toast quotes download_url from setAppParams.
        apk = new MockResponse().setResponseCode(404);
        activity.checkUpdata();
        shownDialog().findViewById(R.id.btn_update).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("检查更新失败 请访问http://dl.local/app获取APP", ShadowToast.getTextOfLatestToast());

        // Third step: with the APK body restored, the same click ends in the install intent.
        apk = new MockResponse().setBody(new Buffer().write(new byte[4096]));
        activity.checkUpdata();
        shownDialog().findViewById(R.id.btn_update).performClick();
        assertInstallStarted();
    }

    @Test
    public void radarDialogDownloadsAndInstalls() throws Exception {
        // Feeds the other UpdateDialog class an entity parsed from the same version JSON. After
        // the download and install intent, its button text switches to the install label.
        UpdateEntity entity = new UpdateParser().parseJson(versionJson(2).getBody().readUtf8());
        com.prinolix.radar.ui.updata.UpdateDialog dialog = new com.prinolix.radar.ui.updata.UpdateDialog(activity, entity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否升级到2.0版本？", dialog.tvTitle.getText().toString());
        dialog.btnUpdate.performClick();
        assertInstallStarted();
        assertEquals("安装", dialog.btnUpdate.getText().toString());
    }
}
