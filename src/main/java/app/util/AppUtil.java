/*
 * Static helpers with no shared state between calls. pickRandomInts and pickRandomIntsExcluding
 * draw distinct random ints by redrawing on conflict. buildNumberGroups feeds each of 15 correct
 * numbers through pickRandomIntsExcluding, and relies on a null result from it to abort the whole
 * build. The dialog methods build an AlertDialog wired to the listener classes in this package.
 * The rest are standalone: a resource-id lookup in a fixed package, a file rename, and a
 * free-space check on external storage.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Environment;
import android.os.StatFs;

import com.baas.tbk682.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so nothing has to be set up before any call.
 */
public class AppUtil {

    /**
     * STATIC METHODS
     */
    public static int[] pickRandomInts(int min, int max, int n) {
        // Draws from min to max - 1, because Math.random() is below 1 and the cast truncates: min
        // 2, max 6 gives 2..5. Returns null when max < min or n > max - min.
        int diff = max - min;
        // n equal to diff is allowed, and the loop must then hit every value of the range: min 0,
        // max 3, n 3 gives some order of 0, 1, 2. A negative n passes this check and throws at the
        // array allocation.
        if (n > diff || max < min) {
            return null;
        }

        int[] result = new int[n];

        // i advances only when a draw is accepted, and conflicting draws are redrawn, so the
        // number of passes is random and grows as n nears diff.
        for (int i = 0; i < result.length; ) {
            int s = (int) (Math.random() * diff) + min;
            boolean noConflict = true;
            // Scans only the accepted prefix result[0..i-1], so n values cost about n²/2 checks,
            // which is small for the n of at most 4 used in this class.
            for (int j = 0; j < i; j++) {
                if (s == result[j]) { // if duplicate:
                    noConflict = false;
                    break;
                }
            }
            if (noConflict) { // record i and add-on:
                result[i] = s;
                i++;
            }
        }

        // Values come back in draw order, not sorted.
        return result;
    }

    public static int getResourceId(String resourceType, String resourceName, Context context) {
        Resources resources = context.getResources();
        // Searches the fixed package "com.baas.tbk682", not the caller's; resourceType is such as
        // "drawable", and 0 means not found.
        return resources.getIdentifier(resourceName, resourceType, "com.baas.tbk682");
    }

    /**
     * File.renameTo signals failure by returning false rather than throwing, so the caller must
     * check the result.
     */
    public static boolean renameFile(String originalFilename, String newFilename) {
        File originalFile = new File(originalFilename);
        File moveToNewFile = new File(newFilename);
        return originalFile.renameTo(moveToNewFile);
    }

    public static long getAvailableStorage() {
        File externStorageDir = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(externStorageDir.getAbsolutePath());
        // Free bytes are block size times available blocks: 4096-byte blocks with 1,000 free give
        // 4,096,000. Both getters return long, so the product is computed in long.
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    public static boolean hasEnoughFreeSpace() {
        // The threshold is 5 MiB, 5 × 1024 × 1024 = 5,242,880 bytes, and exactly that amount
        // counts as not enough. The int product is widened to long for the comparison.
        return getAvailableStorage() > (5 * 1024 * 1024);
    }

    /**
     * Shows a notice with a single OK button that only dismisses it.
     */
    public static void showNoticeDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.progress_dialog_title))
                .setMessage(context.getString(R.string.doNotClickDownloadBtn))
                .setPositiveButton("OK", new OkClickListener())
                .create();
        // The dialog is shown before its buttons are recolored, because getButton returns the
        // button views only once the dialog has been shown.
        dialog.show();
        final int black = context.getResources().getColor(R.color.font1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(black);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * Offers cancel or upgrade. The upgrade button dismisses the dialog and opens the VIP
     * membership screen through VipMembershipClickListener, which keeps this context to start the
     * activity.
     */
    public static void showVipDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.vip_dialog_title))
                .setMessage(context.getString(R.string.vip_description))
                .setNegativeButton(context.getString(R.string.cancel),
                        new CancelClickListener())
                .setPositiveButton(context.getString(R.string.vip_upgrade),
                        new VipMembershipClickListener(context))

                .create();
        // Uses the same show-then-recolor order as showNoticeDialog.
        dialog.show();
        final int black = context.getResources().getColor(R.color.font1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(black);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    public static int[] pickRandomIntsExcluding(int min, int max, int n, int exclude) {
        // Same draw as pickRandomInts, except exclude is never returned, so the range must hold n
        // values besides it; returns null when it doesn't.
        int diff = max - min;
        // When exclude lies inside [min, max), one fewer value is available. For example, min 0,
        // max 4 and exclude 2 allow n up to 3, while exclude 9 allows 4. This check is what lets
        // the loop below finish.
        if (n > diff - (exclude >= min && exclude < max ? 1 : 0) || max < min) {
            return null;
        }

        int[] result = new int[n];

        for (int i = 0; i < result.length; ) {
            int s = (int) (Math.random() * diff) + min;
            // A draw equal to exclude starts out rejected, and every draw is still checked against
            // earlier ones for duplicates.
            boolean noConflict = s != exclude;
            for (int j = 0; j < i; j++) {
                if (s == result[j]) { // if duplicate:
                    noConflict = false;
                    break;
                }
            }
            if (noConflict) { // record i and add-on:
                result[i] = s;
                i++;
            }
        }

        return result;
    }

    /**
     * Builds 15 groups, one per correctNumbers entry, each holding its correct number at index 0
     * followed by random distractors that never equal it. Groups 5, 7, 9 and 15 take two from
     * x..x1-1 and two from x2..y-1. Group 10 takes four from x..x1-1, groups 6, 8 and 13 take four
     * from x..y-1, and the rest take three. Returns null when correctNumbers has fewer than 15
     * entries or a range can't fill its group.
     */
    public static ArrayList<ArrayList<Integer>> buildNumberGroups(int x, int x1, int x2, int y, int[] correctNumbers) {
        // Groups are appended in order, so index k of the result belongs to correctNumbers[k].
        ArrayList<ArrayList<Integer>> numberGroups = new ArrayList<ArrayList<Integer>>();
        // If a range is too small, pickRandomIntsExcluding returns null and the following .length
        // throws NullPointerException. A short correctNumbers throws
        // ArrayIndexOutOfBoundsException. Both land in the catch below, so groups built before the
        // failure are discarded.
        try {
            /**GROUP 1*/
            ArrayList<Integer> objectsNumberListOne = new ArrayList<Integer>();
            objectsNumberListOne.add(correctNumbers[0]);
            // Distractors come from the whole range x..y-1, so x1 and x2 play no part in this
            // group.
            int paddedArrayOne[] = pickRandomIntsExcluding(x, y, 3, correctNumbers[0]);
            for (int i = 0; i < paddedArrayOne.length; i++) {
                objectsNumberListOne.add(paddedArrayOne[i]);
            }
            numberGroups.add(objectsNumberListOne);

            /**GROUP 2*/
            ArrayList<Integer> objectsNumberListTwo = new ArrayList<Integer>();
            objectsNumberListTwo.add(correctNumbers[1]);
            int paddedArrayTwo[] = pickRandomIntsExcluding(x, y, 3, correctNumbers[1]);
            for (int i = 0; i < paddedArrayTwo.length; i++) {
                objectsNumberListTwo.add(paddedArrayTwo[i]);
            }
            numberGroups.add(objectsNumberListTwo);

            /**GROUP 3*/
            ArrayList<Integer> objectsNumberListThree = new ArrayList<Integer>();
            objectsNumberListThree.add(correctNumbers[2]);
            int paddedArrayThree[] = pickRandomIntsExcluding(x, y, 3, correctNumbers[2]);
            for (int i = 0; i < paddedArrayThree.length; i++) {
                objectsNumberListThree.add(paddedArrayThree[i]);
            }
            numberGroups.add(objectsNumberListThree);

            /**GROUP 4*/
            ArrayList<Integer> objectsNumberListFour = new ArrayList<Integer>();
            objectsNumberListFour.add(correctNumbers[3]);
            int paddedArrayFour[] = pickRandomIntsExcluding(x, y, 3, correctNumbers[3]);
            for (int i = 0; i < paddedArrayFour.length; i++) {
                objectsNumberListFour.add(paddedArrayFour[i]);
            }
            numberGroups.add(objectsNumberListFour);

            /**GROUP 5*/
            ArrayList<Integer> objectsNumberListFive = new ArrayList<Integer>();
            objectsNumberListFive.add(correctNumbers[4]);
            int paddedArrayFiveA[] = pickRandomIntsExcluding(x, x1, 2, correctNumbers[4]);
            // The A and B draws are independent, so their values are distinct from each other only
            // when x..x1-1 and x2..y-1 don't overlap. A's values are listed before B's.
            int paddedArrayFiveB[] = pickRandomIntsExcluding(x2, y, 2, correctNumbers[4]);
            for (int i = 0; i < paddedArrayFiveA.length; i++) {
                objectsNumberListFive.add(paddedArrayFiveA[i]);
            }
            for (int i = 0; i < paddedArrayFiveB.length; i++) {
                objectsNumberListFive.add(paddedArrayFiveB[i]);
            }
            numberGroups.add(objectsNumberListFive);

            /**GROUP 6*/
            ArrayList<Integer> objectsNumberListSix = new ArrayList<Integer>();
            objectsNumberListSix.add(correctNumbers[5]);
            // Four distractors make this group five entries long, one more than groups 1 to 4.
            int paddedArraySix[] = pickRandomIntsExcluding(x, y, 4, correctNumbers[5]);
            for (int i = 0; i < paddedArraySix.length; i++) {
                objectsNumberListSix.add(paddedArraySix[i]);
            }
            numberGroups.add(objectsNumberListSix);

            /**GROUP 7*/
            ArrayList<Integer> objectsNumberListSeven = new ArrayList<Integer>();
            objectsNumberListSeven.add(correctNumbers[6]);
            int paddedArraySevenA[] = pickRandomIntsExcluding(x, x1, 2, correctNumbers[6]);
            int paddedArraySevenB[] = pickRandomIntsExcluding(x2, y, 2, correctNumbers[6]);
            for (int i = 0; i < paddedArraySevenA.length; i++) {
                objectsNumberListSeven.add(paddedArraySevenA[i]);
            }
            for (int i = 0; i < paddedArraySevenB.length; i++) {
                objectsNumberListSeven.add(paddedArraySevenB[i]);
            }
            numberGroups.add(objectsNumberListSeven);

            /**GROUP 8*/
            ArrayList<Integer> objectsNumberListEight = new ArrayList<Integer>();
            objectsNumberListEight.add(correctNumbers[7]);
            int paddedArrayEight[] = pickRandomIntsExcluding(x, y, 4, correctNumbers[7]);
            for (int i = 0; i < paddedArrayEight.length; i++) {
                objectsNumberListEight.add(paddedArrayEight[i]);
            }
            numberGroups.add(objectsNumberListEight);

            /**GROUP 9*/
            ArrayList<Integer> objectsNumberListNine = new ArrayList<Integer>();
            objectsNumberListNine.add(correctNumbers[8]);
            int paddedArrayNineA[] = pickRandomIntsExcluding(x, x1, 2, correctNumbers[8]);
            int paddedArrayNineB[] = pickRandomIntsExcluding(x2, y, 2, correctNumbers[8]);
            for (int i = 0; i < paddedArrayNineA.length; i++) {
                objectsNumberListNine.add(paddedArrayNineA[i]);
            }
            for (int i = 0; i < paddedArrayNineB.length; i++) {
                objectsNumberListNine.add(paddedArrayNineB[i]);
            }
            numberGroups.add(objectsNumberListNine);

            /**GROUP 10*/
            ArrayList<Integer> objectsNumberListTen = new ArrayList<Integer>();
            objectsNumberListTen.add(correctNumbers[9]);
            // Only the lower range x..x1-1 is used, so it must hold four values besides
            // correctNumbers[9].
            int paddedArrayTenA[] = pickRandomIntsExcluding(x, x1, 4, correctNumbers[9]);
            for (int i = 0; i < paddedArrayTenA.length; i++) {
                objectsNumberListTen.add(paddedArrayTenA[i]);
            }
            numberGroups.add(objectsNumberListTen);

            /**GROUP 11*/
            ArrayList<Integer> objectsNumberListEleven = new ArrayList<Integer>();
            objectsNumberListEleven.add(correctNumbers[10]);
            int paddedArrayEleven[] = pickRandomIntsExcluding(x, y, 3, correctNumbers[10]);
            for (int i = 0; i < paddedArrayEleven.length; i++) {
                objectsNumberListEleven.add(paddedArrayEleven[i]);
            }
            numberGroups.add(objectsNumberListEleven);

            /**GROUP 12*/
            ArrayList<Integer> objectsNumberList12 = new ArrayList<Integer>();
            objectsNumberList12.add(correctNumbers[11]);
            int paddedArray12[] = pickRandomIntsExcluding(x, y, 3, correctNumbers[11]);
            for (int i = 0; i < paddedArray12.length; i++) {
                objectsNumberList12.add(paddedArray12[i]);
            }
            numberGroups.add(objectsNumberList12);

            /**GROUP 13*/
            ArrayList<Integer> objectsNumberList13 = new ArrayList<Integer>();
            objectsNumberList13.add(correctNumbers[12]);
            int paddedArray13[] = pickRandomIntsExcluding(x, y, 4, correctNumbers[12]);
            for (int i = 0; i < paddedArray13.length; i++) {
                objectsNumberList13.add(paddedArray13[i]);
            }
            numberGroups.add(objectsNumberList13);

            /**GROUP 14*/
            ArrayList<Integer> objectsNumberList14 = new ArrayList<Integer>();
            objectsNumberList14.add(correctNumbers[13]);
            int paddedArray14[] = pickRandomIntsExcluding(x, y, 3, correctNumbers[13]);
            for (int i = 0; i < paddedArray14.length; i++) {
                objectsNumberList14.add(paddedArray14[i]);
            }
            numberGroups.add(objectsNumberList14);

            /**GROUP 15*/
            ArrayList<Integer> objectsNumberList15 = new ArrayList<Integer>();
            objectsNumberList15.add(correctNumbers[14]);
            int paddedArray15A[] = pickRandomIntsExcluding(x, x1, 2, correctNumbers[14]);
            int paddedArray15B[] = pickRandomIntsExcluding(x2, y, 2, correctNumbers[14]);
            for (int i = 0; i < paddedArray15A.length; i++) {
                objectsNumberList15.add(paddedArray15A[i]);
            }
            for (int i = 0; i < paddedArray15B.length; i++) {
                objectsNumberList15.add(paddedArray15B[i]);
            }
            numberGroups.add(objectsNumberList15);
        } catch (Exception e) {
            // The stack trace is printed and null is returned, so callers must null-check before
            // indexing into the groups.
            e.printStackTrace();
            return null;
        }
        return numberGroups;
    }

    /**
     * Has the same layout and the same two listener classes as showVipDialog, with a different
     * message and positive label.
     */
    public static void showPromptDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.progress_dialog_title))
                .setMessage(context.getString(R.string.vip_prompt_message))
                .setNegativeButton(context.getString(R.string.cancel),
                        new CancelClickListener())
                .setPositiveButton(context.getString(R.string.vip_prompt_positive),
                        new VipMembershipClickListener(context))
                .create();
        dialog.show();
        final int black = context.getResources().getColor(R.color.font1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(black);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

}
