/*
 * Checks that UserMsgStore's default singleton stores ints that a new instance from
 * getInstance(true) still reads, so values live in preferences rather than in the object.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMsgStoreTest {

    @Test
    public void countersAreKeptInAppPreferences() {
        UserMsgStore.instance = null;
        UserMsgStore store = UserMsgStore.getDefaultInstance();
        assertEquals(-1, store.getInt("launches", -1));
        store.putInt("launches", 7);
        assertEquals(7, store.getInt("launches", -1));

        UserMsgStore fresh = UserMsgStore.getInstance(true);
        // getInstance(true) builds a new object instead of returning the cached one.
        assertNotSame(store, fresh);
        assertEquals(7, fresh.getInt("launches", -1));
    }
}
