/*
 * Encrypts a short string with an RSA public key that arrives as Base64 of X.509 bytes, and
 * returns Base64 ciphertext. With PKCS#1 v1.5 padding the input may be at most the key size in
 * bytes minus 11, for example 117 bytes for a 1024-bit key, or doFinal throws.
 */
package app.signing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with an X.509 public key given in Base64; the result in Base64.
 */
public class RsaEncryptor {

    public static String encrypt(String data, String publicKey) throws GeneralSecurityException {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
        // The output is always one key-sized block, 128 bytes for a 1024-bit key, whatever the
        // input length.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
