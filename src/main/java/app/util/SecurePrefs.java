/*
 * Persists settings such as login data, membership, speeds, download flags and progress counters
 * in a SecuredPreferenceStore. The constructor initializes that store with a salt from
 * SecretKeyProvider and puts the store and one editor in static fields. Every getter and put
 * helper uses those fields, so getInstance or the constructor must run before any accessor. Typed
 * getters supply defaults for absent keys, and each put helper applies at once. Several keys are
 * built by appending an index or suffix to a prefix constant.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.signing.SecretKeyProvider;

import devliving.online.securedpreferencestore.DefaultRecoveryHandler;
import devliving.online.securedpreferencestore.SecuredPreferenceStore;

import java.io.UnsupportedEncodingException;

/**
 * Preferences wrapper for sensitive data, kept in a secured store.
 */
public class SecurePrefs {

    public static SecurePrefs instance;
    /**
     * Holds the application context rather than the passed one, so this instance does not keep a
     * short-lived Activity reachable.
     */
    public final Context appContext;
    public static SecuredPreferenceStore secureStore;
    public static SecuredPreferenceStore.Editor storeEditor;

    public SecurePrefs(Context context) {
        appContext = context.getApplicationContext();
        // The salt stays this empty array if provideKey throws UnsupportedEncodingException, and
        // init below is then given that array.
        byte[] saltInByte = new byte[0];
        try {
            saltInByte = SecretKeyProvider.provideKey("esfas09f8as90f8").getBytes();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Any exception here is only printed; the constructor still goes on to
            // getSharedInstance() and edit() below.
            SecuredPreferenceStore.init(context, "securedStore", "vss", saltInByte, new DefaultRecoveryHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These static fields are reassigned on every construction, and afterwards a single editor
        // is reused for all writes.
        secureStore = SecuredPreferenceStore.getSharedInstance();
        storeEditor = secureStore.edit();
    }

    /**
     * Only the first call builds the instance, and later calls ignore their context argument.
     */
    public static SecurePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SecurePrefs(context);
        }
        return instance;
    }

    /**
     * Absent keys read as an empty string, so callers of this getter can't tell an unset key from
     * a stored empty value.
     */
    public final String getString(String key) {
        return secureStore.getString(key, "");
    }

    /**
     * These typed getters forward straight to the store, which returns the given default when the
     * key is absent.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        return secureStore.getBoolean(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return secureStore.getInt(key, defaultValue);
    }

    public final float getFloat(String key, float defaultValue) {
        return secureStore.getFloat(key, defaultValue);
    }

    //publics

    public void setLifeCount(int lifeCount) {
        Log.i("Life", "setLifeCount: " + lifeCount);
        putInt(KEY_LIFE_COUNT, lifeCount);
    }

    public int getLifeCount() {
        // Returns -5 when no life count has been stored.
        return getInt(KEY_LIFE_COUNT, -5);
    }

    public void setUuid(String uuid) {
        putString(KEY_UUID, uuid);
    }

    public String getUuid() {
        return getString(KEY_UUID);
    }

    public void setPlayerSpeed(float speed) {
        putFloat(KEY_PLAYER_SPEED, speed);
    }

    public float getPlayerSpeed() {
        // Speeds default to 1.0 when unset.
        return getFloat(KEY_PLAYER_SPEED, 1.f);
    }

    public float getPronunciationSpeed() {
        return getFloat(KEY_PRONUNCIATION_SPEED, 1.f);
    }

    public void setPronunciationSpeed(float speed) {
        putFloat(KEY_PRONUNCIATION_SPEED, speed);
    }

    public void setMember(boolean isMember) {
        putBoolean(KEY_MEMBER, isMember);
    }

    public boolean isMember() {
        return getBoolean(KEY_MEMBER, false);
    }

    public void setMemberExpiredDate(String timeStr) {
        putString(KEY_MEMBER_EXPIRED_DATE, timeStr);
    }

    public String getMemberExpiredDate() {
        return getString(KEY_MEMBER_EXPIRED_DATE);
    }

    public void setLifeLeftTime(String timeStr) {
        putString(KEY_LIFE_LEFT_TIME, timeStr);
    }

    public String getLifeLeftTime() {
        return getString(KEY_LIFE_LEFT_TIME);
    }

    public void setLogin(boolean b) {
        putBoolean(KEY_LOGIN, b);
    }

    public boolean isLoggedIn() {
        return getBoolean(KEY_LOGIN, false);
    }

    public void setRate(boolean b) {
        putBoolean(KEY_RATE, b);
    }

    public boolean isRate() {
        return getBoolean(KEY_RATE, false);
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public void setUserId(String userId) {
        putString(KEY_USERID, userId);
    }

    public void setUsername(String username) {
        putString(KEY_USERNAME, username);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public String getEmail() {
        return getString(KEY_EMAIL);
    }

    public String getUserId() {
        return getString(KEY_USERID);
    }

    public String getUsername() {
        return getString(KEY_USERNAME);
    }

    public void setAgreePrivacy(boolean isAgree) {
        putBoolean(KEY_IS_AGREE_PRIVACY, isAgree);
    }

    public boolean isAgreePrivacy() {
        return getBoolean(KEY_IS_AGREE_PRIVACY, false);
    }

    public void setDownloadRes(boolean b, int index) {
        // The key is the prefix plus the index: index 3 gives "KEY_ISDOWNLOAD_RES_3".
        // isDownloadRes reads the same key.
        putBoolean(KEY_ISDOWNLOAD_RES + index, b);
    }

    public void setDontSpeakTranslate(boolean b) {
        putBoolean(KEY_DONOT_SPEAK_TRANSLATE, b);
    }

    public boolean isDontSpeakTranslate() {
        return getBoolean(KEY_DONOT_SPEAK_TRANSLATE, false);
    }

    public void setDownloadVideoRes(boolean b, int index) {
        putBoolean(KEY_ISDOWNLOAD_VIDEO_RES + index, b);
    }

    public boolean isDownloadVideoRes(int index) {
        return getBoolean(KEY_ISDOWNLOAD_VIDEO_RES + index, false);
    }

    public void setDownloadVideoCoverRes(boolean b, int index) {
        putBoolean(KEY_ISDOWNLOAD_VIDEO_COVER_RES + index, b);
    }

    public boolean isDownloadVideoCoverRes(int index) {
        return getBoolean(KEY_ISDOWNLOAD_VIDEO_COVER_RES + index, false);
    }

    public boolean isDownloadRes(int index) {
        return getBoolean(KEY_ISDOWNLOAD_RES + index, false);
    }

    public void setDownloadResWithSuffix(boolean b, int index, String suffix) {
        // The suffix goes between the prefix and the index: suffix "mp3" with index 2 gives
        // "KEY_ISDOWNLOAD_RES_mp32". This shares its key space with setDownloadRes.
        putBoolean(KEY_ISDOWNLOAD_RES + suffix + index, b);
    }

    public boolean isDownloadResWithSuffix(int index, String suffix) {
        return getBoolean(KEY_ISDOWNLOAD_RES + suffix + index, false);
    }

    public int getClickLetterTime() {
        return getInt(KEY_CLICK_LETTER_TIME, 0);
    }

    public void setClickLetterTime(int time) {
        putInt(KEY_CLICK_LETTER_TIME, time);
    }

    // helpers

    public final void putString(String key, String value) {
        // Each put is applied right away, so each setter persists on its own and callers have no
        // separate commit step.
        storeEditor.putString(key, value);
        storeEditor.apply();
    }

    public final void putBoolean(String key, boolean value) {
        storeEditor.putBoolean(key, value);
        storeEditor.apply();
    }

    public final void putInt(String key, int value) {
        storeEditor.putInt(key, value);
        storeEditor.apply();
    }

    public final void putFloat(String key, float value) {
        storeEditor.putFloat(key, value);
        storeEditor.apply();
    }

    public void setWritingProcess(int index, int index2, int process) {
        // The indices are joined by an underscore: 2 and 5 give "KEY_WRITING_PROCESS_2_5".
        putInt(KEY_WRITING_PROCESS + index + "_" + index2, process);
    }

    public int getWritingProcess(int index, int index2) {
        // Returns 0 for index pairs never written.
        return getInt(KEY_WRITING_PROCESS + index + "_" + index2, 0);
    }

    public void setCurrentSku(String sku) {
        putString(KEY_CURRENT_SKU, sku);
    }

    /**
     * Stored values are found by these exact strings, so changing one leaves data saved under the
     * old key unreachable. Prefix keys end in an underscore before the appended index or suffix.
     */
    private static final String KEY_UUID = "KEY_UUID";
    private static final String KEY_LIFE_COUNT = "KEY_LIFE_COUNT";
    private static final String KEY_PLAYER_SPEED = "KEY_PLAYER_SPEED";
    private static final String KEY_PRONUNCIATION_SPEED = "KEY_PRONUNCIATION_SPEED";
    private static final String KEY_MEMBER = "KEY_MEMBER";
    private static final String KEY_MEMBER_EXPIRED_DATE = "KEY_MEMBER_EXPIRED_DATE";
    private static final String KEY_LIFE_LEFT_TIME = "KEY_LIFE_LEFT_TIME";
    private static final String KEY_LOGIN = "KEY_LOGIN";
    private static final String KEY_RATE = "KEY_RATE";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_USERID = "KEY_USERID";
    private static final String KEY_USERNAME = "KEY_USERNAME";
    private static final String KEY_EMAIL = "KEY_EMAIL";
    private static final String KEY_IS_AGREE_PRIVACY = "KEY_IS_AGREE_PRIVACY";
    private static final String KEY_ISDOWNLOAD_RES = "KEY_ISDOWNLOAD_RES_";
    private static final String KEY_ISDOWNLOAD_VIDEO_RES = "KEY_ISDOWNLOAD_VIDEO_RES_";
    private static final String KEY_ISDOWNLOAD_VIDEO_COVER_RES = "KEY_ISDOWNLOAD_VIDEO_COVER_RES_";
    private static final String KEY_DONOT_SPEAK_TRANSLATE = "KEY_DONOT_SPEAK_TRANSLATE";
    private static final String KEY_CLICK_LETTER_TIME = "KEY_CLICK_LETTER_TIME";
    private static final String KEY_WRITING_PROCESS = "KEY_WRITING_PROCESS_";
    private static final String KEY_CURRENT_SKU = "KEY_CURRENT_SKU";

}
