package app.signing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of a text's UTF-8 bytes.
 */
public class PayloadEncoder {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
