/*
 * Parses a decimal int, giving 0 for null, non-numeric or out-of-range text.
 */
package com.weltania.android.utils;

public class BRUtils {

    public static int fmtInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
