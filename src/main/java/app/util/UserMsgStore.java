/*
 * Process-wide holder for int values in the "user_msg_set" SharedPreferences file, which is opened
 * lazily through ProjectApplication.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baas.tbk682.util.ProjectApplication;

public class UserMsgStore {

    public static UserMsgStore instance;
    public String prefsName = "UserMsgSetting";
    public SharedPreferences prefs;

    public static UserMsgStore getDefaultInstance() {
       return getInstance(false);
    }

    /**
     * forceNew replaces the shared instance and drops its cached prefs. The class lock keeps two
     * threads from creating separate instances.
     */
    public static UserMsgStore getInstance(boolean forceNew) {
        synchronized (UserMsgStore.class) {
            if (instance == null || forceNew) {
                instance = new UserMsgStore();
            }
            return instance;
        }
    }

    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ProjectApplication.getInstance().getSharedPreferences("user_msg_set", Context.MODE_MULTI_PROCESS);
        }

        return prefs;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = edit();
        editor.putInt(key, value);
        // commit() writes synchronously before returning, unlike apply().
        editor.commit();
    }

    public SharedPreferences.Editor edit() {
        return getPrefs().edit();
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }
}
