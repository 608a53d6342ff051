package com.obvadex.common.contract;

/**
 * The app config, read from res/raw/app_config.json.
 */
public class AppconfigBean {

    public int lineUpMinNum;
    public int lineUpMaxNum;

    public int getLineUpMinNum() {
        return lineUpMinNum;
    }

    public int getLineUpMaxNum() {
        return lineUpMaxNum;
    }
}
