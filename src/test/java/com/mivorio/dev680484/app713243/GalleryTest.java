/*
 * End-to-end Robolectric tests of the index screen Gallery217143. They cover launch wiring and the
 * application statics, and the grid's column count, thumbnails and banner. They also cover opening
 * the viewer at a position, sharing through the asset provider, and the set-as-wallpaper flow.
 * That flow includes the permission request, the rationale dialog, export under fresh file names
 * and the direct fallback when the chooser has no handler.
 */
package com.mivorio.dev680484.app713243;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Launching through the manifest's launcher intent also checks that the index is the launcher
     * activity.
     */
    private Gallery217143 startIndex() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Gallery217143.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Gallery217143.class, launch).setup().get();
    }

    /**
     * Positions resolve only for bound items; the index has three photos, and all of them are laid
     * out.
     */
    private View thumbnail(Gallery217143 activity, int position) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startLoadsApplicationShowsConsentAndOpensIndex() {
        // The application's statics are already set before any activity exists.
        assertSame(app, MivorioApplication.getAppContext());
        assertSame(app.getResources(), MivorioApplication.getAppResources());
        assertNotNull(MivorioApplication.foregroundListener);
        assertTrue(((MivorioApplication) app).consentForm.dialog.isShowing());

        Gallery217143 activity = startIndex();
        assertEquals("Doll Wallpaper", activity.getTitle().toString());
    }

    /**
     * At mdpi one dp is one pixel, so the 1000dp width gives the 1000-pixel width behind the
     * numbers below.
     */
    @Test
    @Config(qualifiers = "w1000dp-h1600dp-mdpi")
    public void indexShowsSquareThumbnailPerPhotoInColumnsFromDisplayAndBanner() {
        Gallery217143 activity = startIndex();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // 1000 wide: a third of the shorter side is 333, which rounds up to 4 columns of 250.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(3, recycler.getChildCount());
        // Thumbnails are decoded on ImageCache's background thread and posted to the main thread,
        // so the test idles until every one has a drawable.
        assertTrue(TestSupport.idleUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) thumbnail(activity, i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        }));
        ImageView thumb = (ImageView) thumbnail(activity, 2).findViewById(R.id.thumbnail);
        // 1000 pixels over 4 columns gives 250-pixel cells, and the height matches the width, so
        // thumbnails are square.
        assertEquals(250, thumb.getLayoutParams().width);
        assertEquals(250, thumb.getLayoutParams().height);
        // A null tag means the loaded photo reached its view and ImageViewCallback cleared the
        // tag.
        assertNull(thumb.getTag());
        assertEquals(160, thumb.getDrawable().getIntrinsicWidth());

        LinearLayout ad = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
        // loadBanner clears the layout first, so exactly one placeholder is present.
        assertEquals(1, ad.getChildCount());
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, ad.getChildAt(0).getVisibility());
    }

    @Test
    public void tappingThumbnailOpensViewerAtThatPhoto() {
        Gallery217143 activity = startIndex();
        thumbnail(activity, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery217143_Content.class.getName(), started.getComponent().getClassName());
        // The position travels as "index_position", which AppMenuHandler.getPhotoIndex reads back
        // with -1 as its default.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperAsksPermissionThenExportsPhotoUnderNewNameToChooser() throws Exception {
        Gallery217143 activity = startIndex();
        ShadowActivity shadow = shadowOf(activity);
        // Context item 0 sets the photo as wallpaper; item 1 shares it.
        assertTrue(TestSupport.pickContextItem(activity, thumbnail(activity, 1), 0));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Code 2 is the value the result callback must carry for the export to continue.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // Granting in the shadow first also makes later permission checks pass, so the second pick
        // below skips the request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent attach = TestSupport.chosenIntent(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("content", attach.getData().getScheme());

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Doll Wallpaper");
        // Position 1 is photo_2.jpg, since positions count from 0 and file names from 1.
        byte[] photo = TestSupport.readAll(app.getAssets().open("Gallery217143/gallery_0/photo_2.jpg"));
        assertArrayEquals(photo, TestSupport.readAll(new FileInputStream(new File(dir, "wallpaper.jpg"))));

        // Granted now, so the next request exports at once, under a new name.
        assertTrue(TestSupport.pickContextItem(activity, thumbnail(activity, 0), 0));
        assertNotNull(TestSupport.chosenIntent(activity));
        // wallpaper.jpg is already taken, so the next export gets the suffix 1.
        assertTrue(new File(dir, "wallpaper1.jpg").exists());
    }

    @Test
    public void afterDenialRationaleAsksOnlyFromPositiveButton() {
        Gallery217143 activity = startIndex();
        // With a rationale due, a dialog comes first and no request is made yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        TestSupport.pickContextItem(activity, thumbnail(activity, 0), 0);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Negative closes the dialog without asking; only positive requests the permission, again
        // with code 2.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserHandlerWallpaperIsSetDirectlyAndItsBroadcastToastsOnce() {
        Gallery217143 activity = startIndex();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting an intent that nothing resolves now fails, so the chooser has no handler and
        // the wallpaper is set directly instead.
        shadowOf(app).checkActivities(true);
        TestSupport.pickContextItem(activity, thumbnail(activity, 2), 0);
        TestSupport.assertWallpaperSetThenToastedOnce();
    }

    @Test
    public void shareFromIndexSendsAssetProviderUri() {
        Gallery217143 activity = startIndex();
        assertTrue(TestSupport.pickContextItem(activity, thumbnail(activity, 2), 1));
        Intent send = TestSupport.chosenIntent(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Position 2 is shared as the provider URI of photo_3.jpg, not as an exported copy.
        assertEquals(Uri.parse("content://com.mivorio.dev680484.app713243.provider.FileAssetProvider/Gallery217143/gallery_0/photo_3.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
