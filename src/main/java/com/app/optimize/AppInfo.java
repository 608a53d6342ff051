/*
 * Reads the package name from the context that AppContextProvider holds, so
 * AppContextProvider.init must run first.
 */
package com.app.optimize;

public class AppInfo {

    public static String getPackageName() {
        return AppContextProvider.getContext().getPackageName();
    }
}
