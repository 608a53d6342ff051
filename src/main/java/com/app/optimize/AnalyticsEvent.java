package com.app.optimize;

/**
 * Events that the skin-exchange dialogs report through AnalyticsTracker.
 */
public enum AnalyticsEvent {
    EXCHANGE_CONFIRM,
    EXCHANGE_FAILURE_CLICK
}
