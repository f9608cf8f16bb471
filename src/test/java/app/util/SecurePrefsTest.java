/*
 * Tests SecurePrefs over the encrypted store. It checks defaults when nothing is set, and that
 * values read back from both the singleton and a separately built instance. It checks that the raw
 * preferences file holds no plain values, and that membership comes only from setMember.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {

    private Context context;

    @Before
    public void newProcess() {
        context = RuntimeEnvironment.getApplication();
        // Clearing the static singleton makes getInstance build a new object for each test.
        SecurePrefs.instance = null;
    }

    @Test
    public void unsetValuesReadDefaults() {
        SecurePrefs prefs = SecurePrefs.getInstance(context);
        // An unset life count reads as -5, not 0.
        assertEquals(-5, prefs.getLifeCount());
        assertEquals(1.f, prefs.getPlayerSpeed(), 0f);
        assertEquals(1.f, prefs.getPronunciationSpeed(), 0f);
        assertEquals("", prefs.getToken());
        assertFalse(prefs.isMember());
        // Unset writing progress reads as 0.
        assertEquals(0, prefs.getWritingProcess(2, 5));
    }

    @Test
    public void valuesAreReadBackEncryptedAndAfterReopening() {
        SecurePrefs prefs = SecurePrefs.getInstance(context);
        prefs.setLifeCount(3);
        prefs.setUuid("uuid-1");
        prefs.setPlayerSpeed(1.5f);
        prefs.setPronunciationSpeed(0.75f);
        prefs.setMember(true);
        prefs.setMemberExpiredDate("2027-01-31");
        prefs.setLifeLeftTime("12:30");
        prefs.setLogin(true);
        prefs.setRate(true);
        prefs.setToken("token-xyz");
        prefs.setEmail("a@example.org");
        prefs.setUserId("user-7");
        prefs.setUsername("alice");
        prefs.setAgreePrivacy(true);
        prefs.setDownloadRes(true, 3);
        prefs.setDownloadResWithSuffix(true, 2, "a");
        prefs.setDownloadVideoRes(true, 4);
        prefs.setDownloadVideoCoverRes(true, 5);
        prefs.setDontSpeakTranslate(true);
        prefs.setClickLetterTime(42);
        prefs.setWritingProcess(2, 5, 80);
        prefs.setWritingProcess(1, 12, 30);
        // (1, 12) and (11, 2) would collide as "112" under a key built by plain concatenation, so
        // all three pairs must keep their own values.
        prefs.setWritingProcess(11, 2, 60);
        prefs.setCurrentSku("sku.vip.year");

        // Every value is checked on the singleton and on a newly constructed instance, so values
        // must be held in storage, not only in one object's fields.
        for (SecurePrefs p : new SecurePrefs[]{prefs, new SecurePrefs(context)}) {
            assertEquals(3, p.getLifeCount());
            assertEquals("uuid-1", p.getUuid());
            assertEquals(1.5f, p.getPlayerSpeed(), 0f);
            assertEquals(0.75f, p.getPronunciationSpeed(), 0f);
            assertTrue(p.isMember());
            assertEquals("2027-01-31", p.getMemberExpiredDate());
            assertEquals("12:30", p.getLifeLeftTime());
            assertTrue(p.isLoggedIn());
            assertTrue(p.isRate());
            assertEquals("token-xyz", p.getToken());
            assertEquals("a@example.org", p.getEmail());
            assertEquals("user-7", p.getUserId());
            assertEquals("alice", p.getUsername());
            assertTrue(p.isAgreePrivacy());
            assertTrue(p.isDownloadRes(3));
            // setDownloadRes marks only the given id; id 2 stays false.
            assertFalse(p.isDownloadRes(2));
            assertTrue(p.isDownloadResWithSuffix(2, "a"));
            // An empty suffix finds the flag that setDownloadRes set for id 3, so both share a key
            // when the suffix is empty.
            assertTrue(p.isDownloadResWithSuffix(3, ""));
            assertTrue(p.isDownloadVideoRes(4));
            assertTrue(p.isDownloadVideoCoverRes(5));
            assertTrue(p.isDontSpeakTranslate());
            assertEquals(42, p.getClickLetterTime());
            assertEquals(80, p.getWritingProcess(2, 5));
            assertEquals(30, p.getWritingProcess(1, 12));
            assertEquals(60, p.getWritingProcess(11, 2));
            // The current SKU is read back through the raw key name.
            assertEquals("sku.vip.year", p.getString("KEY_CURRENT_SKU"));
        }

        // Reads the raw values of the "securedStore" file. None may equal a plain value, including
        // "true" and "42", which shows booleans and ints are encrypted too.
        Collection<?> stored = context.getSharedPreferences("securedStore", Context.MODE_PRIVATE).getAll().values();
        for (String plain : new String[]{"uuid-1", "token-xyz", "a@example.org", "alice", "sku.vip.year", "true", "42"}) {
            assertFalse(plain, stored.contains(plain));
        }
    }

    @Test
    public void membershipIsOnlyWhatSetMemberStored() {
        SecurePrefs prefs = SecurePrefs.getInstance(context);
        prefs.setMemberExpiredDate("2099-12-31");
        // A far-future expiry date alone does not make the user a member.
        assertFalse(prefs.isMember());
        prefs.setMember(true);
        prefs.setMember(false);
        // A later false must overwrite the stored true, as seen from a fresh instance.
        assertFalse(new SecurePrefs(context).isMember());
    }
}
