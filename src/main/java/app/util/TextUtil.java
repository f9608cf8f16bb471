/*
 * Maps display text to a string-resource name and looks it up, and cleans or compares strings by
 * dropping punctuation.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    // Looks up the string resource whose name is derived from the given text; falls back to that name.
    public static String getLocalizedString(String name, Context context) {
            // For example, "Good morning!" becomes "Good_morning" and is looked up lowercased as
            // "good_morning". A name with no underscore keeps its case.
            if( name == null )
                return "";
            try {
                String nameStr = name;
                nameStr = nameStr.replaceAll("\\s", "_");
                name = stripPunctuation(nameStr.trim());

                name = name.replaceAll("__", "_");
                Resources res = context.getResources();
                // An unknown name gives id 0, and getString then throws. The catch below returns
                // the derived name rather than the original input.
                if (name.contains("_")) {
                    if (name.endsWith("_")) {
                        name = name.substring(0, name.length() - 1);
                    }
                    int resId = res.getIdentifier(name.toLowerCase(), "string", context.getPackageName());
                    name = res.getString(resId);
                } else {
                    int resId = res.getIdentifier(name, "string", context.getPackageName());
                    name = res.getString(resId);
                }
            }
            catch (Exception e) {
                Log.e("TabListAdapter", "name=" + name + ",");
                e.printStackTrace();
            }

        return name;
    }

    public static String stripPunctuation(String src) {
        // Covers ASCII and full-width punctuation but not the underscore, which stays as the word
        // separator.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(src);
        return m.replaceAll("").trim();
    }

    public static boolean equalsIgnoringPunctuation(String s, String s2) {
        // Only spaces, dots, commas, exclamation marks and tildes are dropped, and the match is
        // case-sensitive: "Hi, Tom!" equals "HiTom".
        String s3 = s.replace(" ", "").replace(".", "").replace(",", "").replace("!","");
        String s4 = s2.replace(" ", "").replace(".", "").replace(",", "").replace("!","");
        Log.i("compareWithOutSpaceDot ", "s3:" + s3 + ", s4:" + s4);
        s3=s3.replace("~","");
        s4=s4.replace("~","");

        if(s3.equals(s4)){
            return true;
        }
        return false;
    }
}
