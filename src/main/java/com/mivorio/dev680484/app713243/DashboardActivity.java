/*
 * Abstract base for dashboard screens built on the recycler activity. onCreate either hides the
 * action bar or finds this activity's position in the list from getActivityClassNames. It loads a
 * content banner when the subclass asks for ads, and then updates the banner helper. The options
 * menu adds a share action, and item selection tries share, then AppMenuHandler, then the
 * superclass.
 */
package com.mivorio.dev680484.app713243;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Position of this activity among the names from getActivityClassNames; -1 when not found or
     * not yet resolved, and only looked up while the action bar stays visible.
     */
    int menuIndex = -1;
    private ImageView headerImage;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowAds();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else if (menuIndex == -1) {
            // Entries are compared after prefixing the package name and a dot, so they must be
            // relative to the package.
            String[] menuItems = getActivityClassNames();
            String thisClassName = getClass().getName();
            String prefix = getPackageName() + ".";
            int count = menuItems.length;

            menuIndex = -1; // Not found

            for (int idx = 0; idx < count; idx++) {
                if (thisClassName.equals(prefix + menuItems[idx])) {
                    menuIndex = idx;
                    break;
                }
            }
        }

        if (shouldShowAds()) {
            AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
        }

        // Runs whether or not a banner was loaded here.
        AdBannerHelper.update();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code on top of the inflated items and always shown as an action.
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);

            headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.share) {
            startActivity(ShareIntentFactory.createShareIntent(this));

            return true;
        }

        // Short-circuits: the superclass sees the item only when AppMenuHandler does not handle
        // it.
        return AppMenuHandler.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
