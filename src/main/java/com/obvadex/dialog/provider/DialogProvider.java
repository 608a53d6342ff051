package com.obvadex.dialog.provider;

import android.app.Activity;

import com.obvadex.ads.AdSdk;

public class DialogProvider {

    /**
     * Asks the ad SDK for a rewarded video for the activity.
     */
    public static void skinOnRequestVideo(Activity activity, int flag, int reward, int rewardId, String from) {
        AdSdk.showRewardVideo(activity, flag, reward, rewardId, from);
    }
}
