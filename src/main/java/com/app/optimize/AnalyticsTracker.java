/*
 * No analytics SDK is served, so each event is recorded in the log under this class's name.
 */
package com.app.optimize;

import android.content.Context;
import android.util.Log;

public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, eventId + " " + label);
    }

    public static void trackEvent(Context context, AnalyticsEvent event) {
        onEvent(context, event.name(), event.name());
    }
}
