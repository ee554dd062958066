/*
 * Reads screen facts from a context's current resources: whether the screen size class is large or
 * bigger, and the display width in pixels.
 */
package com.mivorio.dev680484.app713243;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {
    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits, so extra-large screens also pass the >= test.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
