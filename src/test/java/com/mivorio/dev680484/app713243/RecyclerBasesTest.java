/*
 * Checks DashboardActivity's common setup through Dashboard, a test subclass whose overrides
 * return fixed values, except for layout type, decoration type and action bar hiding, which it
 * reads from static fields. open sets those fields before building the activity, because
 * Robolectric creates it through its no-argument constructor and the overrides are read during
 * setup. The tests cover the layout manager and decoration each type yields, how the dashboard
 * finds its own entry in the class-name list, the banner and the action bar, and the share and
 * home menu items.
 */
package com.mivorio.dev680484.app713243;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class RecyclerBasesTest {
    static int layoutType;
    static int decorationType;
    static boolean hideActionBar;

    public static class Dashboard extends DashboardActivity {
        @Override protected boolean shouldHideActionBar() { return hideActionBar; }
        @Override protected boolean shouldShowAds() { return true; }
        @Override protected int getLayoutType() { return layoutType; }
        @Override protected int getSpanCount() { return 3; }
        @Override protected int getMinColumns() { return 2; }
        @Override protected int getMaxColumns() { return 5; }
        @Override protected int getMinItemWidth() { return 100; }
        @Override protected float getHorizontalSpacing() { return 8; }
        @Override protected float getVerticalSpacing() { return 8; }
        @Override protected boolean isStretchToFill() { return true; }
        @Override protected int getDecorationType() { return decorationType; }
        @Override protected float getDecorationSpacing() { return 4; }
        /**
         * This is the gallery's photo adapter, and layoutTypeChoosesManagerAndDecoration expects
         * it to report 3 items.
         */
        @Override protected RecyclerView.Adapter createAdapter() { return new Gallery217143.PhotoAdapter(this, 100, null); }
        @Override protected boolean hasAdBanner() { return false; }
        /**
         * The second name is this class's own, so the dashboard's lookup finds itself at index 1.
         */
        @Override public String[] getActivityClassNames() { return new String[] {"Gallery217143", "RecyclerBasesTest$Dashboard"}; }
        @Override protected String getScreenName() { return "Dashboard"; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        @Override protected boolean isMenuEnabled() { return false; }
        @Override protected void setMainLayout() { setContentView(R.layout.photo_index_main); }
    }

    private static Dashboard open(int layout, int decoration, boolean hideBar) {
        layoutType = layout;
        decorationType = decoration;
        hideActionBar = hideBar;
        return Robolectric.setupActivity(Dashboard.class);
    }

    @Test
    public void layoutTypeChoosesManagerAndDecoration() {
        // Row n holds the layout manager class and first decoration class expected for layout type
        // n.
        Class<?>[][] expected = {
                {LinearLayoutManager.class, DividerItemDecoration.class},
                {ColumnGridLayoutManager.class, SpacingItemDecoration.class},
                {AdaptiveGridLayoutManager.class, DefaultItemDecoration.class},
        };
        // Decoration type for each layout type. Types 0 and 2 both use 2 yet expect different
        // decoration classes, so the class depends on the layout type as well.
        int[] decorations = {2, 1, 2};
        for (int type = 0; type < 3; type++) {
            RecyclerView recycler = open(type, decorations[type], false).recyclerView;
            assertEquals(expected[type][0], recycler.getLayoutManager().getClass());
            assertEquals(expected[type][1], recycler.getItemDecorationAt(0).getClass());
            assertEquals(3, recycler.getAdapter().getItemCount());
        }
        // A linear layout with decoration type 1 gets no item decoration at all.
        assertEquals(0, open(0, 1, false).recyclerView.getItemDecorationCount());
    }

    @Test
    public void dashboardFindsItsPositionShowsBannerOrHidesActionBar() {
        Dashboard shown = open(0, 0, false);
        // 1 is the position of RecyclerBasesTest$Dashboard in getActivityClassNames.
        assertEquals(1, shown.menuIndex);
        assertTrue(shown.getSupportActionBar().isShowing());
        // The banner is the first child of contentAdLayout, and with shouldShowAds true it must be
        // visible.
        View banner = ((ViewGroup) shown.findViewById(R.id.contentAdLayout)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        Dashboard hidden = open(0, 0, true);
        // When the action bar is hidden, menuIndex stays at -1.
        assertEquals(-1, hidden.menuIndex);
        assertFalse(hidden.getSupportActionBar().isShowing());
    }

    @Test
    public void dashboardSharesTheAppAndLeavesOtherItemsToMenuHandler() {
        Dashboard dashboard = open(0, 0, false);
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent send = TestSupport.chosenIntent(dashboard);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));

        // An item the dashboard does not handle returns false and leaves the activity open, while
        // home is handled by finishing it.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertFalse(dashboard.isFinishing());
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(dashboard.isFinishing());
    }
}
