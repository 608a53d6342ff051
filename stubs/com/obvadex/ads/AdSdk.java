/*
 * Stand-in for the ad SDK (not rebuilt): a template ad is a plain grey block with the word 广告,
 * and interstitial and rewarded-video requests are only logged with their values.
 */
package com.obvadex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdSdk {

    private static final String TAG = "AdSdk";

    public static void loadTemplate(ViewGroup container) {
        TextView ad = new TextView(container.getContext());
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setMinHeight(120);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void showInterstitial(Activity activity) {
        Log.i(TAG, "interstitial for " + activity);
    }

    public static void showRewardVideo(Activity activity, int flag, int reward, int rewardId, String from) {
        Log.i(TAG, "reward video flag=" + flag + " reward=" + reward + " rewardId=" + rewardId
                + " from=" + from);
    }
}
