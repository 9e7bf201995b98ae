/*
 * Every getInstance call wraps the same private "duokai" preferences file, so separate instances
 * see one store.
 */
package com.solvevan.duokai;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the app's strings in its SharedPreferences. */
public class SharedPreferencesUtil {

    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences("duokai", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /**
     * A key never written reads as "", the default passed here.
     */
    public String getSP(String key) {
        return sp.getString(key, "");
    }

    public void putSP(String key, String value) {
        // apply updates memory at once and writes to disk later.
        sp.edit().putString(key, value).apply();
    }
}
