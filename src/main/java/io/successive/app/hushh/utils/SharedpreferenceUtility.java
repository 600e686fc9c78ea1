package io.successive.app.hushh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session store (the API token). It is a preferences file of its own, apart from the
 * "io.com.app.hushh" file, so logout clears both.
 */
public class SharedpreferenceUtility {

    private static final String PREFS_NAME = "io.com.app.hushh.session";

    private final SharedPreferences preferences;

    private SharedpreferenceUtility(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the application's preferences file, so any Context may be passed.
     */
    public static SharedpreferenceUtility getInstance(Context context) {
        return new SharedpreferenceUtility(context);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value, or "" when nothing is stored. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void clearPrefernce() {
        preferences.edit().clear().apply();
    }
}
