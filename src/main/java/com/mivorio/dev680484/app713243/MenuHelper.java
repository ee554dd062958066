package com.mivorio.dev680484.app713243;

import android.app.Activity;

public class MenuHelper {
    /**
     * The type "none" turns the feature off; any other type leaves it on.
     */
    public boolean isEnabled(Activity activity, String type) {
        return !"none".equals(type);
    }
}
