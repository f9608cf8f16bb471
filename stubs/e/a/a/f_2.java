/*
 * Stand-in for the store of an obfuscated outside secure-preferences library (e.a.a) that cannot
 * be had. Values are kept encrypted by a_2 in the SharedPreferences file given to a(), under an
 * AES key derived from the password and salt with PBKDF2.
 */
package e.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class f_2 {

    private static f_2 current;

    private final SharedPreferences prefs;
    private final SecretKey key;
    private final e.a.a.a_2 cipher;

    private f_2(SharedPreferences prefs, SecretKey key, e.a.a.a_2 cipher) {
        this.prefs = prefs;
        this.key = key;
        this.cipher = cipher;
    }

    /** Opens the store in the preferences file name; c() returns it from then on. */
    public static void a(Context context, String name, String password, byte[] salt, e.a.a.a_2 cipher)
            throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 1000, 128);
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        current = new f_2(prefs, new SecretKeySpec(keyBytes, "AES"), cipher);
    }

    public static f_2 c() {
        return current;
    }

    private String read(String key) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            return cipher.decrypt(this.key, stored);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot decrypt " + key, e);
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

    public a_2 edit() {
        return new a_2(prefs.edit());
    }

    /** Editor that encrypts each value before it is put. */
    public class a_2 {

        private final SharedPreferences.Editor editor;

        a_2(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        private a_2 put(String name, Object value) {
            try {
                editor.putString(name, value == null ? null : cipher.encrypt(key, String.valueOf(value)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("cannot encrypt " + name, e);
            }
            return this;
        }

        public a_2 putString(String key, String value) {
            return put(key, value);
        }

        public a_2 putBoolean(String key, boolean value) {
            return put(key, value);
        }

        public a_2 putInt(String key, int value) {
            return put(key, value);
        }

        public a_2 putFloat(String key, float value) {
            return put(key, value);
        }

        public void apply() {
            editor.apply();
        }
    }
}
