package app.signing;

import com.alibaba.fastjson.JSON;

import app.util.NameValuePair;

import java.util.ArrayList;
import java.util.TreeMap;

public class RequestSigner {
    /**
     * Adds "sign" to the caller's map before serializing, so the signature travels inside the
     * encrypted data.
     */
    public static ArrayList<NameValuePair> buildSignedParams(TreeMap<String,Object> target,String key) throws Exception{
        //SIGNATURE
        target.put("sign",RsaSigner.sign(target,"YOUR_RSA_PRIVATE_KEY"));
        //ENCRYPT
        String targetData= PayloadEncryptor.encrypt(PayloadEncoder.encode( JSON.toJSONString(target)), key);
        // The same key that encrypts the data is sent RSA-encrypted under "key".
        String targetKey= RsaEncryptor.encrypt(key,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtpHhwL4W7MqRQDcsdDCQtxKDBUs0dethgSRnPR8zGXjuCgI/fPe++0vH8V61mWV2ALVpy5RDVOxklhvEd15LYVyaZQZeldzhvFK7yIHassvUSd45O0x49J4RtkTf2tQ55kXQP3bSf2KX5Xo/SSQupFnRCuq1hGag/sqlqGIlK0wIDAQAB");

        ArrayList<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new NameValuePair("key", targetKey));
        nvps.add(new NameValuePair("data", targetData));
        return nvps;
    }
}
