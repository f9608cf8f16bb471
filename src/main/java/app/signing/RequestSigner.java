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
        target.put("sign",RsaSigner.sign(target,"MIICXQIBAAKBgQDmrnquITFb/uRXJv1THMyloW+hNxU9wqRRGH5sbtB+RKmawSdZqIX0Ow+SAFO7lEVF5SMe8NiQuAPZA00iObtqdvM7cudKEsjYpCdFxAHWgEullq6D3B3IG86nvFylrzxXsbRQCvZgQIRTrOFBMYawlvANcyTnSDcT3ph0458SkQIDAQABAoGAcM4B0AULTiFnJ/c5Cdubd6NqIzv8dycnk0CXEg9ehWCuT68EvyNZ3gTDqHHggGoRNgzHD+pW/O3/c6/ZmFMDAi8dSrW+ODO+cOS8VBOC+7vC7yH2ckaS2d+pArPMfnpjHWPVwOFqQU4+E6zs45XHTEVqLz7Kl0BjeopeI5KTrQECQQD+YjASO4WchMeXxnbXWbt8d8U8KFvSfg+L8rxFEg4KHXLpkwFxy+9Rsa3G8oiVZk9kscONDnEd6Wmtet7qqd2tAkEA6CW8HLvCh3eJSmMqkHNTpOBxP8R+NEVbXqE8plTMgK6+Yj3l/m3GPa98RcjCC98uWtW0Spgjg22HkrEX0esc9QJBAJfOdK2Mw9GCE7Jph6ZAMHi46QVbeGCHRjPYKa52ddZneJoXVndYonr4M6JUPloZ8is/Qlm9UpftIVmbx8f2kwkCQQCd2kLOOvHskWCeX03rCTBgFWmMVb0HJ/4YG4UVCOZBvhCg1rwURGqfOTtEbF1eGzT2+QduDYNgc9LS8W5kA/4dAkBqE2JL+x/isC2wpI9KTgSsXQSybe3+isa8ftUTWGUd+pImBXb1iVYv7LOunbKaq7TiCo/gQQsBEFZox+3LbUdS"));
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
