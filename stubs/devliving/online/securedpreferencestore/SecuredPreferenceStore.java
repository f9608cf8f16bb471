/*
 * Stand-in for the store of the outside secure-preferences library
 * devliving.online.securedpreferencestore, which cannot be had. Values are kept in the
 * SharedPreferences file given to init(), AES/CBC/PKCS5Padding-encrypted with a random IV put
 * before the ciphertext, all in Base64, under a key derived from the key prefix and seed with
 * PBKDF2.
 */
package devliving.online.securedpreferencestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecuredPreferenceStore {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static SecuredPreferenceStore sharedInstance;

    private final SharedPreferences prefs;
    private final SecretKey key;

    private SecuredPreferenceStore(SharedPreferences prefs, SecretKey key) {
        this.prefs = prefs;
        this.key = key;
    }

    /** Opens the store in the preferences file storeName; getSharedInstance() returns it from then on. */
    public static void init(Context context, String storeName, String keyPrefix, byte[] seedKey,
                            DefaultRecoveryHandler recoveryHandler) throws GeneralSecurityException {
        // In this stub the AES key is derived from keyPrefix and seedKey on every init, so the
        // same arguments always reopen the same data, and recoveryHandler is ignored. The library
        // instead generates keys and keeps them in the Android Keystore, and uses the handler when
        // they cannot be recovered.
        PBEKeySpec spec = new PBEKeySpec(keyPrefix.toCharArray(), seedKey, 1000, 128);
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        SharedPreferences prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        sharedInstance = new SecuredPreferenceStore(prefs, new SecretKeySpec(keyBytes, "AES"));
    }

    public static SecuredPreferenceStore getSharedInstance() {
        return sharedInstance;
    }

    private String encrypt(String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private String decrypt(String encrypted) throws GeneralSecurityException {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private String read(String name) {
        String stored = prefs.getString(name, null);
        if (stored == null) {
            return null;
        }
        try {
            return decrypt(stored);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot decrypt " + name, e);
        }
    }

    public String getString(String key, String defValue) {
        String value = read(key);
        return value == null ? defValue : value;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = read(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int defValue) {
        String value = read(key);
        return value == null ? defValue : Integer.parseInt(value);
    }

    public float getFloat(String key, float defValue) {
        String value = read(key);
        return value == null ? defValue : Float.parseFloat(value);
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }

    /** Editor that encrypts each value before it is put. */
    public class Editor {

        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        private Editor put(String name, Object value) {
            try {
                editor.putString(name, value == null ? null : encrypt(String.valueOf(value)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("cannot encrypt " + name, e);
            }
            return this;
        }

        public Editor putString(String key, String value) {
            return put(key, value);
        }

        public Editor putBoolean(String key, boolean value) {
            return put(key, value);
        }

        public Editor putInt(String key, int value) {
            return put(key, value);
        }

        public Editor putFloat(String key, float value) {
            return put(key, value);
        }

        public void apply() {
            editor.apply();
        }
    }
}
