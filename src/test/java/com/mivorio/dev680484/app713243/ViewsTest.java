/*
 * Tests the app's custom views and helpers, each on a bare Activity. They cover
 * AspectRatioImageView sizing against an ancestor cap, ColumnGridLayoutManager's rule for screen
 * size and AdaptiveGridLayoutManager's column count. They also cover DetachingRecyclerView
 * dropping its adapter, CustomCheckboxPreference's title wrapping and the Glide module declared in
 * the manifest. The helpers install a fresh view tree through setContentView on each call,
 * replacing whatever the previous call set.
 */
package com.mivorio.dev680484.app713243;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private int[] measure(String adjust, String widthRatio, int ancestorId) {
        AspectRatioImageView view = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, adjust)
                .addAttribute(R.attr.ratioParent, "@id/pager")
                .addAttribute(R.attr.widthRatio, widthRatio)
                .build());
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(ancestorId);
        ancestor.addView(view);
        activity.setContentView(ancestor, new ViewGroup.LayoutParams(400, 400));
        int exactly300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(exactly300, exactly300);
        return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void aspectRatioImageViewFollowsDrawableWithinAncestorCap() {
        // With both dimensions adjusted and ratio 1, the width stays at 300 and the height follows
        // the drawable: 300 / 2 = 150.
        assertArrayEquals(new int[] {300, 150}, measure("width|height", "1", R.id.pager));
        // Half of a 400-wide ancestor caps the width at 200.
        assertArrayEquals(new int[] {200, 100}, measure("width|height", "0.5", R.id.pager));
        assertArrayEquals(new int[] {300, 150}, measure("width", "1", R.id.pager));
        // Adjusting height only keeps the height at 300 and widens the view to 300 × 2 = 600,
        // beyond the measure spec.
        assertArrayEquals(new int[] {600, 300}, measure("height", "1", R.id.pager));
        // With no ancestor of that id up to the window's root, nothing is capped.
        assertArrayEquals(new int[] {300, 150}, measure("width|height", "0.5", View.NO_ID));
    }

    private int columnsWhenTwiceScreenWide(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new ColumnGridLayoutManager(activity, 3));
        // The recycler is made twice the screen width so a widened count can be told apart from
        // the base of 3.
        activity.setContentView(recycler, new ViewGroup.LayoutParams(2 * ScreenUtils.getScreenWidth(activity), 100));
        // Idling runs layout, where the manager sets its span count.
        shadowOf(Looper.getMainLooper()).idle();
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    @Test
    public void columnGridWidensItsCountOnLargeScreensOnly() {
        assertEquals(3, columnsWhenTwiceScreenWide("normal"));
        // Twice the screen wide, 6 columns keep the width 3 columns have across the screen.
        assertEquals(6, columnsWhenTwiceScreenWide("large"));
    }

    @Test
    public void adaptiveGridFitsColumnsOfMinimumWidthWithinBounds() {
        // As the asserts show, 2 and 5 bound the column count: 1000 wide gives 4, 100 wide falls
        // to 2 and 5000 wide stops at 5.
        AdaptiveGridLayoutManager grid = new AdaptiveGridLayoutManager(activity, 2, 5, 200, 50, 0, true);
        assertEquals(4, grid.computeColumns(1000));
        assertEquals(2, grid.computeColumns(100));
        assertEquals(5, grid.computeColumns(5000));
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        recycler.setAdapter(new Gallery217143.PhotoAdapter(activity, 100, null));
        activity.setContentView(recycler);
        // Replacing the content detaches the recycler, which must then have cleared its adapter.
        activity.setContentView(new View(activity));
        assertNull(recycler.getAdapter());
    }

    @Test
    public void customCheckboxPreferenceLetsTitleWrap() {
        LinearLayout item = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(android.R.id.title);
        // setSingleLine(true) sets maxLines to 1, and binding must lift that so a long title can
        // wrap.
        title.setSingleLine(true);
        item.addView(title);
        new CustomCheckboxPreference(activity).onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
        assertNotEquals(1, title.getMaxLines());
    }

    @Test
    public void glideFindsConfigurationInManifestAndAsksForArgb8888() {
        // Exactly one Glide module is declared in the manifest's metadata.
        List<GlideModule> modules = new ManifestParser(activity).parse();
        assertEquals(1, modules.size());
        // A one-slot array is used because the anonymous class can capture only effectively final
        // locals. The override records the format and still passes it on to the builder.
        final DecodeFormat[] asked = new DecodeFormat[1];
        modules.get(0).applyOptions(activity, new GlideBuilder(activity) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
                asked[0] = decodeFormat;
                return super.setDecodeFormat(decodeFormat);
            }
        });
        assertEquals(DecodeFormat.PREFER_ARGB_8888, asked[0]);
    }
}
