package app.signing;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a key from a seed: the hex SHA-256 digest of the seed's UTF-8 bytes, so the same seed
 * always gives the same key.
 */
public class SecretKeyProvider {

    public static String provideKey(String seed) throws UnsupportedEncodingException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
