package com.app.optimize;

import android.content.Context;

/**
 * Holds the application context that the start hands in.
 */
public class AppContextProvider {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
