/*
 * Writes debug lines to Android's log, under the "polymer_sdk" tag unless a tag is given.
 */
package com.dalsavia.base.communal.utils.various;

import android.util.Log;

public class Logger {
    private static final String TAG = "polymer_sdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
