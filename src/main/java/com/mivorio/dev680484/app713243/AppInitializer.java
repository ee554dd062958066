/*
 * Sets up app-wide state at startup. It installs a foreground listener that hands each foreground
 * change to MivorioApplication.applyAdState. It also fills the static context, broadcast manager
 * and audio receiver fields that InterstitialHelperBase shares.
 */
package com.mivorio.dev680484.app713243;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

final class AppInitializer {
    /**
     * Runs from MivorioApplication.onCreate, once its context is set.
     */
    static void initialize() {
        // A static field, so each call replaces the listener and only the last one is kept.
        MivorioApplication.foregroundListener = new MivorioApplication.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                MivorioApplication.applyAdState(isForeground);
            }
        };

        Context context = MivorioApplication.getAppContext();
        InterstitialHelperBase.appContext = context;
        // The manager has to be stored first, because the receiver is registered through this same
        // static field on the next lines.
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The same action AudioServiceReceiver tests for.
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
