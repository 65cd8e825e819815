/*
 * Handles only Long and String values, though the library also stores other types such as Integer
 * and Boolean.
 */
package com.kingfisher.easy_sharedpreference_library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the easy-shared-preference library (not served by a registry): typed values over
 * the application's default SharedPreferences. A missing Long reads 0, a missing String null.
 */
public class SharedPreferencesManager {
    private static SharedPreferencesManager instance;
    private final SharedPreferences preferences;

    private SharedPreferencesManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context, boolean showLog) {
        instance = new SharedPreferencesManager(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    public static SharedPreferencesManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, Class<T> type) {
        if (type == Long.class) {
            return (T) Long.valueOf(preferences.getLong(key, 0L));
        }
        return (T) preferences.getString(key, null);
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
