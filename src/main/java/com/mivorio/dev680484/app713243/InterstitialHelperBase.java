/*
 * Base for interstitial ad helpers. Subclasses load and show the ad and report a state code, and
 * that code decides when the caller's pending action runs: before showing, after showing, on
 * dismissal, or on load failure. runPendingAction clears the action after running it, so each
 * action runs at most once. Each place that runs it also tells AdBannerHelper the interstitial is
 * finished. The static fields hold audio state shared across helpers and updated by
 * AudioServiceReceiver.
 */
package com.mivorio.dev680484.app713243;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    /**
     * Set by showInterstitial. After runPendingAction runs it, it is null, so later triggers run
     * nothing.
     */
    private Runnable pendingAction;
    boolean enabled = true;

    static boolean audioPending = false;
    static AudioItem currentAudioItem = null;

    static Context appContext;

    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract void loadAd();

    protected abstract int getState();

    protected abstract boolean showAd(Activity activity);

    protected abstract boolean isReady();

    protected abstract boolean canLoadFor(Context context);

    protected abstract boolean canShowOn(Activity activity);

    public String getPlacementKey() {
        return "developer_forgot_about_this_one";
    }

    protected void onAdShown(Activity activity) {
    }

    /**
     * Runs the action only for the two dismiss states. The banner helper is told the interstitial
     * finished in every case.
     */
    protected final void onAdDismissed() {
        if (getState() == AdConstants.ACTION_ON_DISMISS || getState() == AdConstants.ACTION_ON_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdBannerHelper.onInterstitialFinished();
    }

    /**
     * Only the dismiss-or-failure state runs the action when loading fails.
     */
    protected final void onAdLoadFailed() {
        if (getState() == AdConstants.ACTION_ON_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdBannerHelper.onInterstitialFinished();
    }

    /**
     * When showAd returns false, the action runs at once whatever the state, so the caller does
     * not wait on an ad that was not shown. With ACTION_BEFORE_SHOW the action has already run and
     * been cleared before showAd, so the later check runs nothing.
     */
    public final boolean showInterstitial(Activity activity,  Runnable pending) {
        boolean show;
        pendingAction = pending;
        if (getState() == AdConstants.ACTION_BEFORE_SHOW) {
            runPendingAction();
            AdBannerHelper.onInterstitialFinished();
        }
        show = showAd(activity);
        if (!show || getState() == AdConstants.ACTION_AFTER_SHOW) {
            runPendingAction();
            AdBannerHelper.onInterstitialFinished();
        }
        return show;
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        /**
         * Acts only on the Paused state, and only while audioPending is set: it stores the
         * intent's audio item in currentAudioItem and clears the flag. Every other state is
         * ignored.
         */
        @Override public void onReceive(Context context, Intent intent) {
            AudioPlayback.PlaybackState playbackState;

            if (intent != null) {
                if ("".equals(intent.getAction())) {
                     playbackState = AudioPlayback.PlaybackState.valueOf(intent.getStringExtra(""));
                    switch (playbackState) {
                        case Paused:
                            if (InterstitialHelperBase.audioPending) {
                                InterstitialHelperBase.currentAudioItem = intent.getParcelableExtra("");
                                InterstitialHelperBase.audioPending = false;
                            }
                            break;
                    }
                }
            }
        }
    }

    
}
