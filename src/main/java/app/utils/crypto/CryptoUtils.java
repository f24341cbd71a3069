/*
 * Encrypts request payloads and reads the key, IV and secret name from the settings. Each getter
 * reads the preferences again, so a changed setting applies on its next use.
 */
package app.utils.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.movie.heaven.R;
import com.movie.heaven.app.App;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payload encryption of the server protocol: AES/CBC/PKCS5 over UTF-8 text, sent as Base64.
 * Key, IV and the name the server knows them by are settings (preferences api_secret_name,
 * api_secret_key, api_secret_iv; defaults in string resources).
 */
public class CryptoUtils {

    public static String encrypt(String text, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES needs a key of 16, 24 or 32 bytes and a 16-byte IV, so the UTF-8 bytes of the
            // settings must have those lengths. Otherwise init throws and the error is rethrown
            // below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks inside.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, from a bad key length to a missing algorithm, becomes an unchecked
            // IllegalStateException that keeps the original cause.
            throw new IllegalStateException("payload encryption failed", e);
        }
    }

    public static byte[] getKey() {
        return setting("api_secret_key", R.string.api_secret_key).getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getIv() {
        return setting("api_secret_iv", R.string.api_secret_iv).getBytes(StandardCharsets.UTF_8);
    }

    public static String getSecretName() {
        return setting("api_secret_name", R.string.api_secret_name);
    }

    private static String setting(String name, int defaultRes) {
        Context context = App.getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The string resource is used only when the preference key is absent; a stored empty
        // string is returned as it is.
        return preferences.getString(name, context.getString(defaultRes));
    }
}
