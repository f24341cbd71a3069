package app.common.core.user;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    @Test
    public void tokenIsMinusOneUntilSignedIn() {
        assertEquals("-1", UserUtils.getToken());
        assertEquals("", UserUtils.getUserId());
        RuntimeEnvironment.getApplication().getSharedPreferences(UserUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("user_id", "7").putString("code", "AB12").putString("token", "t0k").commit();
        assertEquals("t0k", UserUtils.getToken());
        assertEquals("7", UserUtils.getUserId());
        assertEquals("AB12", UserUtils.getCode());
    }
}
