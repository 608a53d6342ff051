package com.skin.pfdr;

import android.app.Application;

import com.app.optimize.AppContextProvider;

/**
 * The module's start: hands the application context to AppContextProvider.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
    }
}
