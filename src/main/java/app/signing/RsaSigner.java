/*
 * Signs a parameter map in two steps. The entries are first joined into one canonical text. That
 * text is then signed with an RSA private key that arrives as Base64 of PKCS#8 bytes, and the
 * signature is returned as unwrapped Base64.
 */
package app.signing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * SHA256withRSA over the parameters in key order, joined as k1=v1&k2=v2.
 */
public class RsaSigner {

    public static String sign(TreeMap<String, Object> params, String privateKey) throws GeneralSecurityException {
        StringBuilder content = new StringBuilder();
        // TreeMap iterates in ascending key order, so userId, page and amount join as
        // amount=9.5&page=2&userId=user-7, the text a verifier must rebuild exactly.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A separator goes before every entry but the first, so an empty map signs the empty
            // string.
            if (content.length() > 0) {
                content.append('&');
            }
            // Values are appended through their string form, so the number 2 becomes "2" and a
            // null value becomes "null".
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
        signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
