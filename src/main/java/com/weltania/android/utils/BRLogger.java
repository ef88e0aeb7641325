/*
 * Formats with String.format and logs at debug level under the tag WeltaNia.
 */
package com.weltania.android.utils;

import android.util.Log;

public class BRLogger {

    public static void d(String format, Object... args) {
        Log.d("WeltaNia", String.format(format, args));
    }
}
