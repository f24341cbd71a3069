package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import com.movie.heaven.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    @Test
    public void hostComesFromSettingWithResourceDefault() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_host), ApiUrls.getHost());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiUrls.KEY_HOST, "http://localhost:1234").commit();
        assertEquals("http://localhost:1234", ApiUrls.getHost());
        assertEquals("http://localhost:1234/", ApiUrls.getBaseUrl());
    }

    @Test
    public void appParamsAndNoticeCodeAreKept() {
        assertNull(ApiUrls.getAppParams().getNotice_text());
        assertEquals(0, ApiUrls.getNoticeCode());
        ApiUrls.setAppParams("{\"notice_text\":\"hi\",\"notice_code\":3}");
        ApiUrls.setNoticeCode(3);
        assertEquals("hi", ApiUrls.getAppParams().getNotice_text());
        assertEquals(3, ApiUrls.getAppParams().getNotice_code());
        assertEquals(3, ApiUrls.getNoticeCode());
    }
}
