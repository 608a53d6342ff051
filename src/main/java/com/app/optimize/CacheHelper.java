/*
 * Keeps boolean flags in the private SharedPreferences file cache_helper. One shared CacheHelper
 * builds a fresh Storage over that same file on each getStorage call, so a value written through
 * one Storage is read by any other.
 */
package com.app.optimize;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage kept in SharedPreferences, so what is written survives a new instance.
 */
public class CacheHelper {

    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * AppContextProvider.init must have run first; with a null context this call throws
     * NullPointerException.
     */
    public Storage getStorage() {
        return new Storage(AppContextProvider.getContext()
                .getSharedPreferences("cache_helper", Context.MODE_PRIVATE));
    }

    public static class Storage {

        private final SharedPreferences preferences;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void encode(String key, boolean value) {
            putBoolean(key, value);
        }

        public void putBoolean(String key, boolean value) {
            // apply updates memory at once and disk later, so a getBoolean right after already
            // sees the value.
            preferences.edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }
    }
}
