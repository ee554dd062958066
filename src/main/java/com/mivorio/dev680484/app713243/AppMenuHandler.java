package com.mivorio.dev680484.app713243;

import android.app.Activity;
import android.view.MenuItem;

public final class AppMenuHandler {
    /**
     * Up finishes the activity. Any other item is left to the caller.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The photo position the activity was started with, or -1.
     */
    public static int getPhotoIndex(Activity activity) {
        return activity.getIntent().getIntExtra("index_position", -1);
    }
}
