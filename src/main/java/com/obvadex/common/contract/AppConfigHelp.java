/*
 * Parses res/raw/app_config into an AppconfigBean with Gson on the first getAppconfigBean call.
 * The single shared instance keeps that bean and returns it on every later call.
 */
package com.obvadex.common.contract;

import com.app.optimize.AppContextProvider;
import com.google.gson.Gson;
import com.skin.pfdr.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app config shipped in res/raw once, on the first call.
 */
public class AppConfigHelp {

    private static final AppConfigHelp INSTANCE = new AppConfigHelp();

    private AppconfigBean appconfigBean;

    public static AppConfigHelp getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two threads making the first call read the file only once.
     */
    public synchronized AppconfigBean getAppconfigBean() {
        if (appconfigBean == null) {
            try (Reader reader = new InputStreamReader(AppContextProvider.getContext().getResources()
                    .openRawResource(R.raw.app_config), StandardCharsets.UTF_8)) {
                appconfigBean = new Gson().fromJson(reader, AppconfigBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return appconfigBean;
    }
}
