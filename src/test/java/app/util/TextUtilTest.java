/*
 * Tests TextUtil's text helpers. Phrases are looked up as string resources after normalizing, with
 * a fallback when no resource exists. Punctuation is stripped, and strings are compared with
 * punctuation ignored but case kept.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baas.tbk682.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextUtilTest {

    @Test
    public void getLocalizedStringLooksUpNormalizedName() {
        Context context = RuntimeEnvironment.getApplication();
        // "Vip upgrade!" finds vip_upgrade, so lookup drops the punctuation, puts an underscore
        // for the space and lowercases.
        assertEquals(context.getString(R.string.vip_upgrade), TextUtil.getLocalizedString("Vip upgrade!", context));
        assertEquals(context.getString(R.string.cancel), TextUtil.getLocalizedString("cancel", context));
        // With no such resource the normalized name is returned, with case kept: "Good_morning".
        assertEquals("Good_morning", TextUtil.getLocalizedString("Good morning!", context));
        // null gives the empty string rather than throwing.
        assertEquals("", TextUtil.getLocalizedString(null, context));
    }

    @Test
    public void stripPunctuationKeepsWordsAndUnderscores() {
        // Edge spaces, the comma, parentheses, "?" and the full-width "！" are removed. Letters,
        // digits, the underscore and the inner space stay.
        assertEquals("Hello_world 42", TextUtil.stripPunctuation(" Hello_world, (42)?！ "));
    }

    @Test
    public void equalsIgnoringPunctuationIsCaseSensitive() {
        // Spaces count as ignorable here too, so "Hi, Tom!" matches "HiTom~".
        assertTrue(TextUtil.equalsIgnoringPunctuation("Hi, Tom!", "HiTom~"));
        assertFalse(TextUtil.equalsIgnoringPunctuation("Hi, Tom!", "hi tom"));
    }
}
