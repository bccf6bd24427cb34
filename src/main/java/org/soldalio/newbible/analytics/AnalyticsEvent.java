/*
 * Names logged by AnalyticsModule.logEvent, which writes the constant's name().
 */
package org.soldalio.newbible.analytics;

/**
 * Events that the app logs: banner and native ad loads, native ad shows, and an open from the
 * not-used reminder.
 */
public enum AnalyticsEvent {
    AD_DO_LOAD, N_AD_DO_LOAD, N_AD_SHOW, OPEN_NOT_USED_NOTIFICATION
}
