/*
 * Exercises AppUtil's random draws, number grouping, resource lookup, file renaming, free-space
 * check and dialogs under Robolectric. Random results are sorted or checked by property, so
 * assertions hold for any draw. Dialog tests press buttons and inspect which activity, if any, was
 * started.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.baas.tbk682.R;
import com.baas.tbk682.activity.VipMembershipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Test
    public void pickRandomIntsGivesDistinctValuesBelowMax() {
        // Three distinct values from [0, 3) must take every value, so after sorting the result is
        // exactly 0, 1, 2.
        int[] all = AppUtil.pickRandomInts(0, 3, 3);
        Arrays.sort(all);
        assertArrayEquals(new int[]{0, 1, 2}, all);
        // (2, 6, 5) asks for 5 distinct values from the only 4 in [2, 6), and (6, 2, 1) has an
        // empty range; both must give null.
        assertNull(AppUtil.pickRandomInts(2, 6, 5));
        assertNull(AppUtil.pickRandomInts(6, 2, 1));
    }

    @Test
    public void pickRandomIntsExcludingNeverGivesExclude() throws Exception {
        // The loop repeats the draw 20 times because a single random run could pass by chance.
        for (int run = 0; run < 20; run++) {
            // Three values from [0, 4) without 1 leave only {0, 2, 3}, so the sorted result is
            // fixed.
            int[] values = AppUtil.pickRandomIntsExcluding(0, 4, 3, 1);
            Arrays.sort(values);
            assertArrayEquals(new int[]{0, 2, 3}, values);
        }
        assertNull(AppUtil.pickRandomIntsExcluding(0, 4, 5, 9));
        // Only 3 values remain once 1 is excluded, so asking for 4 must return null rather than
        // retry forever. A daemon thread and a 10-second get turn a hang into a TimeoutException
        // instead of a stuck run.
        FutureTask<int[]> allButExclude = new FutureTask<>(() -> AppUtil.pickRandomIntsExcluding(0, 4, 4, 1));
        Thread draw = new Thread(allButExclude);
        draw.setDaemon(true);
        draw.start();
        assertNull(allButExclude.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void buildNumberGroupsPutsCorrectNumberFirst() {
        int[] correct = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        ArrayList<ArrayList<Integer>> groups = AppUtil.buildNumberGroups(0, 10, 20, 30, correct);
        assertEquals(15, groups.size());
        // Expected group sizes by index, a fixed pattern of 4 and 5 that changes whenever
        // AppUtil's grouping layout changes.
        int[] sizes = {4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 4, 4, 5, 4, 5};
        for (int g = 0; g < 15; g++) {
            ArrayList<Integer> group = groups.get(g);
            assertEquals(sizes[g], group.size());
            assertEquals(correct[g], (int) group.get(0));
            for (int i = 1; i < group.size(); i++) {
                assertNotEquals(correct[g], (int) group.get(i));
                assertTrue(group.get(i) >= 0 && group.get(i) < 30);
            }
        }
        ArrayList<Integer> five = groups.get(4);
        // Group index 4 draws its first two extra numbers from below 10 and the last two from 20
        // upward.
        assertTrue(five.get(1) < 10 && five.get(2) < 10 && five.get(3) >= 20 && five.get(4) >= 20);
        for (int i = 1; i < 5; i++) {
            // Group index 9 draws all four extra numbers from below 10.
            assertTrue(groups.get(9).get(i) < 10);
        }
    }

    @Test
    public void getResourceIdFindsAppResources() {
        assertEquals(R.string.cancel, AppUtil.getResourceId("string", "cancel", RuntimeEnvironment.getApplication()));
        // An unknown name gives 0 rather than throwing.
        assertEquals(0, AppUtil.getResourceId("string", "no_such_name", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void renameFileMovesFile() throws Exception {
        File dir = Files.createTempDirectory("rename").toFile();
        File from = new File(dir, "a.txt");
        Files.write(from.toPath(), "data".getBytes());
        File to = new File(dir, "b.txt");
        AppUtil.renameFile(from.getPath(), to.getPath());
        assertFalse(from.exists());
        assertEquals("data", new String(Files.readAllBytes(to.toPath())));
    }

    @Test
    public void freeSpaceComesFromStatFs() {
        File storage = Environment.getExternalStorageDirectory();
        // Robolectric's StatFs reports 4096-byte blocks, so 1000 available blocks give 4,096,000
        // bytes.
        ShadowStatFs.registerStats(storage, 10000, 1000, 1000);
        assertEquals(4096L * 1000, AppUtil.getAvailableStorage());
        // The free-space threshold lies above 4,096,000 bytes and at most 8,192,000, the value
        // after registering 2000 blocks.
        assertFalse(AppUtil.hasEnoughFreeSpace());
        ShadowStatFs.registerStats(storage, 10000, 2000, 2000);
        assertTrue(AppUtil.hasEnoughFreeSpace());
    }

    /**
     * Presses a button on the newest dialog and checks that the dialog was shown before and
     * dismissed after.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // The button's dismiss is posted to the main looper, so it must be idled before isShowing
        // turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void noticeDialogOkDismisses() {
        // setup() drives the activity to resumed so that it can show dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.showNoticeDialog(activity);
        AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.progress_dialog_title), title(dialog));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Shows the dialog twice. Negative must start nothing, and positive must start
     * VipMembershipActivity. getNextStartedActivity consumes the intent it returns, so the first
     * null check also proves nothing was queued before the positive click.
     */
    private static void assertCancelsOrOpensVipScreen(Activity activity, Runnable show) {
        show.run();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        show.run();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(VipMembershipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipDialogCancelsOrOpensVipScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertCancelsOrOpensVipScreen(activity, () -> AppUtil.showVipDialog(activity));
        // The latest dialog here is the second one shown by the helper.
        assertEquals(activity.getString(R.string.vip_dialog_title), title((AlertDialog) ShadowAlertDialog.getLatestDialog()));
    }

    @Test
    public void promptDialogCancelsOrOpensVipScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertCancelsOrOpensVipScreen(activity, () -> AppUtil.showPromptDialog(activity));
        // For the prompt dialog the positive button's text is checked rather than the title.
        assertEquals(activity.getString(R.string.vip_prompt_positive), ((AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
