/*
 * Drives the photo viewer activity in Robolectric. viewer builds it on the page named by the
 * index_position extra, page reaches a pager page's view through the adapter's fragment list, and
 * shown reads a title or caption only while it is visible. The tests cover swiping and image
 * loading, the captions toggle across live pages and recreation, and the wallpaper flow through
 * its runtime permission. They also cover the picker fallback, the direct set and sharing a copied
 * photo. Image decoding takes time, so checks on a drawable poll through TestSupport.idleUntil
 * rather than a single idle.
 */
package com.mivorio.dev680484.app713243;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * The Robolectric application, used by each test for intents, permissions, assets and the
     * package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<Gallery217143_Content> viewer(int position) {
        // The starting page travels in the index_position extra, and setup() runs the activity
        // through to resumed, so its pages exist when this returns.
        Intent intent = new Intent(app, Gallery217143_Content.class).putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery217143_Content.class, intent).setup();
    }

    private static View page(Gallery217143_Content activity, int position) {
        // get() is called on the stored entry and getView() on its result, so this throws if no
        // live fragment is held for that position.
        return activity.pagerAdapter.pageFragments.get(position).get().getView();
    }

    private static String shown(View page, int id) {
        TextView text = (TextView) page.findViewById(id);
        // Null stands for hidden, so a test can tell a hidden view from one that shows empty text.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    @Test
    public void viewerOpensAtIntentPhotoWithTitleAndCaptionAndSwipes() {
        Gallery217143_Content activity = viewer(1).get();
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals("Green", shown(page, R.id.photo_title));
        assertEquals("A green placeholder photo", shown(page, R.id.photo_caption));
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The bitmap arrives later, and idleUntil polls for up to 250 rounds of 20 ms, about five
        // seconds, before the width is read.
        assertTrue(TestSupport.idleUntil(() -> photo.getDrawable() != null));
        assertEquals(240, photo.getDrawable().getIntrinsicWidth());

        activity.pager.setCurrentItem(2);
        // The page change posts work to the main looper, so the looper is idled before page 2 is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blue", shown(page(activity, 2), R.id.photo_title));
    }

    @Test
    public void captionsItemHidesAndShowsOnEveryLivePageAndSurvivesRecreation() {
        ActivityController<Gallery217143_Content> controller = viewer(1);
        Gallery217143_Content activity = controller.get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        // Positions 0 to 2 are all checked, not only the current page, so the toggle has to reach
        // every live page.
        for (int position = 0; position < 3; position++) {
            assertNull(shown(page(activity, position), R.id.photo_title));
            assertNull(shown(page(activity, position), R.id.photo_caption));
        }

        // recreate() tears the activity down and builds a new one, and the hidden state must
        // outlive that for the caption to stay hidden.
        activity = controller.recreate().get();
        assertNull(shown(page(activity, 1), R.id.photo_caption));

        // A second click turns captions back on, on the current page and on its neighbours alike.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals("Red", shown(page(activity, 0), R.id.photo_title));
        assertEquals("A green placeholder photo", shown(page(activity, 1), R.id.photo_caption));
    }

    @Test
    public void setAsWallpaperFromOptionsAndLongPressAsksPermissionThenOffersChooser() {
        Gallery217143_Content activity = viewer(2).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // The permission is not granted yet, so the menu item asks for it under request code 2
        // instead of acting.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With a rationale due, the long-press path first shows an explanation dialog, and its
        // positive button (button1) repeats the request under the same code.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        View photo = page(activity, 2).findViewById(R.id.photo);
        assertTrue(TestSupport.pickContextItem(activity, photo, 0));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting the permission alone does not resume the flow, so the result is delivered by
        // hand under code 2.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent attach = null;
        // Every started activity is drained and the last chooser is kept, so the check holds
        // whatever else was started first.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                attach = started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
        }
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
    }

    @Test
    public void withoutChooserHandlerFallbackPickerOpensElseWallpaperIsSetWithOneToast() {
        Gallery217143_Content activity = viewer(0).get();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes Robolectric refuse to start intents that no registered
        // activity resolves, and only the wallpaper picker is registered here.
        shadowOf(app).checkActivities(true);
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo pickerInfo = new ResolveInfo();
        pickerInfo.activityInfo = new ActivityInfo();
        pickerInfo.activityInfo.packageName = "wallpaper.picker";
        pickerInfo.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, pickerInfo);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // With the picker resolvable, the activity opens it instead of setting the wallpaper
        // itself, so no system wallpaper bitmap exists yet.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Once the picker no longer resolves either, the same menu item sets the wallpaper
        // directly.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(picker, "wallpaper.picker");
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        TestSupport.assertWallpaperSetThenToastedOnce();
    }

    @Test
    public void shareCopiesPhotoAndSendsReadableFileProviderUri() throws Exception {
        Gallery217143_Content activity = viewer(1).get();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = TestSupport.chosenIntent(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev680484.app713243.provider", uri.getAuthority());
        // Position 1 shows the asset photo_2.jpg, and the shared URI must serve exactly those
        // bytes.
        assertArrayEquals(TestSupport.readAll(app.getAssets().open("Gallery217143/gallery_0/photo_2.jpg")),
                TestSupport.readAll(app.getContentResolver().openInputStream(uri)));

        // When the copy fails, here because the files folder is a plain file, nothing is started.
        File files = activity.getFilesDir();
        // The copies are removed first because File.delete removes only an empty directory.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        assertTrue(files.delete() && files.createNewFile());
        // The menu item still reports that it was handled, even though the copy fails.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
