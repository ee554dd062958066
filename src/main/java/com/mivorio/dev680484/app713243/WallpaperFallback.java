package com.mivorio.dev680484.app713243;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, for devices where nothing takes the "set as" chooser.
 */
public final class WallpaperFallback {
    public static boolean canShow() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
