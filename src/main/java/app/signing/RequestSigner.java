/*
 * Turns a parameter map into a two-field request body. The map is signed and the signature is
 * stored in it under sign. The whole map is then serialized to JSON, encoded and encrypted with
 * the caller's key. That key is itself encrypted with an embedded key string.
 */
package app.signing;

import com.alibaba.fastjson.JSON;

import app.util.NameValuePair;

import java.util.ArrayList;
import java.util.TreeMap;

public class RequestSigner {
    /**
     * Changes the caller's map by putting sign into it, replacing any earlier sign value. The
     * signature is computed before that put, so the map passed to RsaSigner.sign lacks the new
     * entry.
     */
    public static ArrayList<NameValuePair> buildSignedParams(TreeMap<String,Object> target,String key) throws Exception{
        //SIGNATURE
        target.put("sign",RsaSigner.sign(target,"MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgGSHaQJKGyzpu4bSYg+6Yun/TIpaHUur4G0GA6XnXQDjbay5T8DtGbIE7grkrJ1G5OAP2zGABGjEw8t1KB9Y6lEFKF3j5h76xtm66cKwDqmD2UMJdfHJ9OKwjTfTwshqwh2SIAkAKuuuHJL6gUEgXAc8CPeoaES4B2zRBnYJxIfxHCnvpKRVgQVHONVlJTzirQKVErSISdt6uqL51t8o0vpN/h9VlhOAIjVJ40ZFO2VrlS/U6ulZBSrgvBTgbZ2MRdQ0cf46z2qn3aQSrXXBi6Emf06W50r3GkOM5U2g8VfLtDhSnHB73eYp2l+aoPzC9EF6NwUZd0FeMpqdueHXTjrTjzHNQI5zd1mjrHkFDNQSV3aQGQ0yCcMt0vQkuuJg7v9iAjkX8U+F1wjqOLDAwwxzsmDAUEC83YohmdxbBGaB3Bec78OaD8byd114szw5o5GYFTpIqgym3GLq2wQXrvLr9Rp4RT/dZ68TMohfNpvAClBrf2rHkI+ljU0k2iWiHVK1r7q9rVYpPESiCyCcVsK2im6DeJOs264pQbO9JJEsesRwfDipEocSLp6DBgVL7badcS23lq1jypLd5denaiawbK+KocdQz6OKz0Ch+2xGGvQu/qXOQEPAR8rKy447itYVK5lJxbRDDBPlCoAxDax/fhkhZCY9jY+FWZGcQBNlz12B5PoJT4lZPc8H21Hb1Zh9eAymyHM/h3IZJlFYyb2T+SyLfAey8fPOCttXCYs5c4Qnmz+9XJZAD49ilEVunFZTa/md94ufbzttFDBn+UPKjPLQudU4klzC6C="));
        //ENCRYPT
        String targetData= PayloadEncryptor.encrypt(PayloadEncoder.encode( JSON.toJSONString(target)), key);
        // The same key that encrypted the payload is encrypted here by RsaEncryptor and sent as
        // the key field.
        String targetKey= RsaEncryptor.encrypt(key,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtpHhwL4W7MqRQDcsdDCQtxKDBUs0dethgSRnPR8zGXjuCgI/fPe++0vH8V61mWV2ALVpy5RDVOxklhvEd15LYVyaZQZeldzhvFK7yIHassvUSd45O0x49J4RtkTf2tQ55kXQP3bSf2KX5Xo/SSQupFnRCuq1hGag/sqlqGIlK0wIDAQAB");

        // The list holds exactly two pairs, key first and then data.
        ArrayList<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new NameValuePair("key", targetKey));
        nvps.add(new NameValuePair("data", targetData));
        return nvps;
    }
}
