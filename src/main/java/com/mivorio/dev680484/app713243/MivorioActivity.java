package com.mivorio.dev680484.app713243;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * Base of every screen. onCreate applies the theme and lays out the screen once; setup completes,
 * loading the ads of screens that have a banner, when the subclass's onCreate is over.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Activity transitions exist from API 21 on.
     */
    protected final boolean transitionsEnabled = Build.VERSION.SDK_INT >= 21;
    protected boolean setupDone = false;

    protected abstract boolean hasAdBanner();

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean isMenuEnabled();

    protected abstract void setMainLayout();

    public void loadAds() {
    }

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * True while the activity's content view is still empty.
     */
    protected static boolean requiresSetup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content == null || content.getChildCount() == 0;
    }

    /**
     * Sets the layout and title once. Later calls change nothing.
     */
    protected void setupLayout() {
        if (requiresSetup(this)) {
            setMainLayout();
            setTitle(getActivityTitle());
        }
    }

    protected void completeSetup() {
        setupDone = true;
        if (hasAdBanner()) {
            loadAds();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setupLayout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!setupDone) {
            completeSetup();
        }
    }
}
