/*
 * Tests buildSignedParams by undoing its layers. The "key" value must decode to one RSA block. The
 * "data" value is taken back through Base64, AES with the caller's key, and Base64 again to the
 * JSON of the parameters. The JSON's sign field must then verify with the fixed public key over
 * the sorted k=v text.
 */
package app.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import app.util.NameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    /** Public half of the app's signing key (README). */
    private static final String SIGNING_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDmrnquITFb/uRXJv1THMyloW+hNxU9wqRRGH5sbtB+RKmawSdZqIX0Ow+SAFO7lEVF5SMe8NiQuAPZA00iObtqdvM7cudKEsjYpCdFxAHWgEullq6D3B3IG86nvFylrzxXsbRQCvZgQIRTrOFBMYawlvANcyTnSDcT3ph0458SkQIDAQAB";

    private static TreeMap<String, Object> params() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("userId", "user-7");
        params.put("page", 2);
        params.put("amount", 9.5);
        return params;
    }

    @Test
    public void paramsAreSignedEncryptedAndWrapped() throws Exception {
        TreeMap<String, Object> params = params();
        String key = "0123456789abcdef";
        ArrayList<NameValuePair> pairs = RequestSigner.buildSignedParams(params, key);

        assertEquals("key", pairs.get(0).getName());
        // 128 bytes is the output size of RSA with a 1024-bit key.
        assertEquals(128, Base64.decode(pairs.get(0).getValue(), Base64.NO_WRAP).length);
        assertEquals("data", pairs.get(1).getName());

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encoded = aes.doFinal(Base64.decode(pairs.get(1).getValue(), Base64.NO_WRAP));
        // The AES plaintext is itself Base64 text, so it is decoded a second time to reach the
        // JSON.
        String json = new String(Base64.decode(new String(encoded, StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8);
        // params is serialized after the call, so the match holds only if buildSignedParams put
        // the sign into the caller's own map.
        assertEquals(JSON.toJSONString(params), json);

        TreeMap<String, Object> received = JSON.parseObject(json, TreeMap.class);
        // The sign is removed before verifying because the signed text covers only the three
        // original parameters.
        String sign = (String) received.remove("sign");
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(SIGNING_PUBLIC_KEY, Base64.NO_WRAP))));
        // The text is written by hand in the order the signer uses, ascending by key: amount,
        // page, userId.
        verifier.update("amount=9.5&page=2&userId=user-7".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(sign, Base64.NO_WRAP)));
    }

    @Test
    public void keyOfWrongLengthThrows() {
        // "short" is 5 UTF-8 bytes, which is no valid AES key length.
        assertThrows(InvalidKeyException.class, () -> RequestSigner.buildSignedParams(params(), "short"));
    }
}
