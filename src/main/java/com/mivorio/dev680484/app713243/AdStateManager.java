package com.mivorio.dev680484.app713243;

import android.content.Context;

/**
 * Whether ads are paused, as the app leaves and re-enters the foreground.
 */
final class AdStateManager {
    static boolean paused = false;

    static void pause(Context context) {
        paused = true;
        AdBannerHelper.update();
    }

    static void resume() {
        paused = false;
        AdBannerHelper.update();
    }
}
