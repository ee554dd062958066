/*
 * Integer codes that an interstitial helper returns from getState; AdsTest traces when the pending
 * action fires for each code.
 */
package com.mivorio.dev680484.app713243;

/**
 * When an interstitial's pending action runs.
 */
public final class AdConstants {
    public static final int ACTION_BEFORE_SHOW = 0;
    public static final int ACTION_AFTER_SHOW = 1;
    public static final int ACTION_ON_DISMISS = 2;
    public static final int ACTION_ON_DISMISS_OR_FAILURE = 3;
}
