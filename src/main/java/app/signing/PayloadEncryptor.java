/*
 * Encrypts a string with AES in ECB mode and returns unwrapped Base64. The key string's UTF-8
 * bytes are used as the AES key unchanged, so the key must encode to 16, 24 or 32 bytes or init
 * throws InvalidKeyException.
 */
package app.signing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes; the result in Base64.
 */
public class PayloadEncryptor {

    public static String encrypt(String data, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // PKCS5 padding rounds up to whole 16-byte blocks, so 10 input bytes give 16 bytes of
        // ciphertext and exactly 16 give 32.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
