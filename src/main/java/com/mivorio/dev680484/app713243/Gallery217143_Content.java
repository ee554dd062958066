/*
 * Shows the bundled asset photos in a swipeable pager, with a caption toggle, sharing and
 * set-as-wallpaper for the current page. PhotoPagerAdapter creates one PhotoViewerFragment per
 * entry of the photo-files array and keeps weak references to them. refreshPhotoFragment and the
 * captions menu item use these references to push the shared captionsVisible flag to live pages.
 * Share and wallpaper requests come from the context menu or the options menu, and each maps the
 * pager's current item to an asset path through getPhotoAssetPath. Setting a wallpaper passes a
 * storage-permission check, copies the asset into public storage, finds or adds its media store
 * entry and offers an ATTACH_DATA chooser, with WallpaperManager used directly when no chooser is
 * used or none can start.
 */
package com.mivorio.dev680484.app713243;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery217143_Content extends MivorioActivity
        implements ViewPager.OnPageChangeListener {
    /**
     * Registered in onCreate and unregistered in onDestroy. It shows a toast only when
     * wallpaperPending marks a set started by this activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager set. It is cleared when that set fails or when the
     * receiver shows its toast, so wallpaper changes made elsewhere show nothing.
     */
    private boolean wallpaperPending = false;
    /**
     * Read once when the activity is constructed. When false, the wallpaper entries are left out
     * of both menus, and applyWallpaper and startSetAsWallpaper do nothing.
     */
    private boolean wallpaperEnabled = !ShareIntentFactory.isWallpaperDisabled();
    /**
     * Gates the share entries in both menus and both share-intent builders.
     */
    private boolean shareEnabled = true;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Caption state for a fresh launch. When false, the captions toggle is also removed from the
     * options menu.
     */
    private boolean captionsEnabledDefault = true;
    /**
     * One caption flag shared by every page. The captions item flips it, it is saved under
     * "CaptionState", and getItem passes it to each new fragment.
     */
    private boolean captionsVisible = captionsEnabledDefault;
    /**
     * Obtained in onCreate and handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;
    /**
     * Static, so all instances of the activity share it. It is only consulted in isMenuEnabled.
     */
    private static MenuHelper menuHelper = new MenuHelper();
    /**
     * Set to 2 before the rationale dialog can use it, so the dialog's request carries the same
     * code that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    int selectedPosition = -1;
    /**
     * When true, onCreate opens on the page given by the "index_position" extra.
     */
    private boolean scrollToIntentIndex = true;

    /**
     * Inner class so it can read and clear the activity's wallpaperPending flag when a
     * WALLPAPER_CHANGED broadcast arrives.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            Gallery217143_Content activity = Gallery217143_Content.this;
            if (activity.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                activity.wallpaperPending = false;
            }
        }

    }

    public final void onPageScrollStateChanged(int state) {
    }

    // Refreshes the captions of the page being scrolled and the one after it.
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // refreshPhotoFragment ignores out-of-range positions, so position + 1 past the last page
        // does nothing.
        refreshPhotoFragment(position, captionsVisible, false);
        refreshPhotoFragment(position + 1, captionsVisible, false);
    }

    public final void onPageSelected(int position) {
        // Clears the pager's active page view before the caption state of that page is reapplied
        // without the zoom flag.
        pager.activePageView = null;
        refreshPhotoFragment(position, captionsVisible, false);
    }

    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected final String getScreenName() {
        return "Photo";
    }

    protected final String getActivityTitle() {
        return getString(R.string.Gallery217143_activity_title);
    }

	protected final boolean hasAdBanner() {
		return true;
	}

    protected final boolean isMenuEnabled() {
        return menuHelper.isEnabled(this, "none");
    }

    protected final void setMainLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each unpinned detail theme for its pinned counterpart, keeping the background-image
     * choice. Any other theme id is returned unchanged.
     */
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeResId;
    }

    /**
     * Adds the content-placement banner after the base class has loaded its ads.
     */
    public final void loadAds() {
        super.loadAds();
        AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group id assigned in onCreateContextMenu: group 1 is wallpaper and group 3
     * is share. Group 2 gets no item there but is still consumed. A handled group returns true
     * even when its flag is off or no chooser could be built; any other group goes to the
     * superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        Intent chooser;
        int currentItem = pager.getCurrentItem();
         if (currentItem != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        setWallpaperWithPermission();
                        break;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled && (chooser = createShareChooser(currentItem)) != null) {
                        startActivity(chooser);
                        break;
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The layout is set up before the pager is looked up. captionsVisible is restored before the
     * adapter exists, so the first fragments built by getItem already get the right caption state.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        if (savedInstanceState != null) {
            // A bundle without the key falls back to showing captions.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabledDefault;
        }
        imageCache = ImageCache.getInstance(this);
        // The receiver stays registered for the activity's whole life, paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // The gap between pages is 16 dp. At density 3.0 that is 48 px; the cast drops any
        // fraction.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // The jump happens only when scrollToIntentIndex is true and the extras hold an
        // index_position other than -1. The false argument skips the scroll animation. For
        // example, index_position 4 opens on the fifth photo.
        if (!(!scrollToIntentIndex || getIntent().getExtras() == null || getIntent().getExtras().getInt("index_position", -1) == -1)) {
            this.pager.setCurrentItem(getIntent().getExtras().getInt("index_position", -1), false);
        }
        AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Group ids 1 and 3 are the values onContextItemSelected switches on. Both items use item id 0
     * and order 0.
     */
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Captions and wallpaper come from the menu resource and are removed when disabled. Share is
     * added in code with id R.id.share, which is the id onOptionsItemSelected matches.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabledDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // Keeps share in the action bar rather than the overflow menu.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // The current page gets the new state with the zoom flag set to true. Every other
                // page still held by the adapter gets it with false.
                captionsVisible = !captionsVisible;
                int currentItem = pager.getCurrentItem();
                refreshPhotoFragment(currentItem, captionsVisible, true);
                int i = 0;
                while (i < this.pagerAdapter.getCount()) {
                    // get returns null for positions that were never instantiated. A cleared
                    // reference returns null as well, and such pages pick up captionsVisible when
                    // getItem builds them again.
                    WeakReference<Fragment> reference = this.pagerAdapter.pageFragments.get(i);
                    PhotoViewerFragment pageFragment = reference != null ? (PhotoViewerFragment) reference.get() : null;
                    if (i != currentItem && pageFragment != null) {
                        pageFragment.setCaptionVisible(captionsVisible, false);
                    }
                    i++;
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            case R.id.share:
                // As in the context menu, nothing is started when the asset copy fails.
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Code 2 matches the request made in setWallpaperWithPermission. On denial nothing
                // happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page that is current when the result arrives, not the page that was
                    // current when the request was made.
                    applyWallpaper(pager.getCurrentItem());
                    break;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Uses the same key and default as onCreate. Restoring here also covers the case where
            // the state is restored after onCreate.
            captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Written under the key that onCreate and onRestoreInstanceState read back.
            bundle.putBoolean("CaptionState", captionsVisible);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    private Uri saveImage(int position, boolean forWallpaper) {
        Uri uri;
        File file;
        String imageAssetPath = getPhotoAssetPath(position);
        if (imageAssetPath != "") {
            uri = Uri.parse(imageAssetPath);
            if (uri != null) {

                String name = uri.getLastPathSegment();
                String extension = name.substring(name.lastIndexOf("."));

                if (forWallpaper) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }
                File imageDir;
                // getExternalStoragePublicDirectory exists from API 8 on. Older versions build the
                // same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    imageDir = new File(Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Doll Wallpaper");
                } else {
                    imageDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator
                            + "Doll Wallpaper");
                }
                // Creates the folder and any missing parent folders on the first save.
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                String savePath = imageDir.getAbsolutePath();
                if (savePath != null) {
                    savePath = uniqueFileUri(savePath, name, extension);
                }
                if (savePath != null) {
                    uri = Uri.parse(savePath);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    } else {
                        file = null;
                    }
                } else {
                    uri = null;
                    file = null;
                }
                if (file != null) {
                    try {
                        copyDescriptorToFile(getResources().getAssets()
                                .openFd(imageAssetPath), file);
                        // Asks the media scanner to index the new file, so the media store and
                        // gallery apps can list it.
                        sendBroadcast(new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                uri));
                    } catch (IOException e) {
                        // A failed copy is deleted and reported. findMediaUri then finds no file
                        // and no chooser starts.
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                uri = null;
            }
            return uri;
        }
        return null;
    }

    // Looks up the media store entry for the file, inserting one if the file exists but is not indexed yet.
    private static Uri findMediaUri(Context context, File file) {
        long id;
        String absolutePath = file.getAbsolutePath();
        // Matches rows whose _data column equals the absolute path. The first match's _id is
        // appended to the images content Uri, so id 57 gives .../images/media/57.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (!file.exists()) {
            return null;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    // Appends an increasing number to the name until no file with that name exists in the directory.
    private static String uniqueFileUri(String directory, String name,
                                        String extension) {
        String fileName = name;
        int appendIndex = 0;
        // The first check uses the bare name, so a free name gets no number. For example, with
        // image.jpg and image1.jpg present, name "image" and ".jpg" gives image2.jpg.
        File file = new File(directory, fileName + extension);
        while (file.exists()) {
            appendIndex++;
            fileName = name + appendIndex;
            file = new File(directory, fileName + extension);
        }
        return "file://" + directory + File.separator + fileName + extension;
    }

    /**
     * Out-of-range positions are ignored. instantiateItem returns the existing fragment for
     * that position, or creates one and records it in pageFragments.
     */
    private void refreshPhotoFragment(int position, boolean showCaption, boolean photoZoomed) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(pager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(showCaption, photoZoomed);
            }
        }
    }

    /**
     * Streams the asset through an 8 KB buffer into file, replacing any earlier contents. Read and
     * close errors are printed and rethrown, so saveImage's catch deletes the partial file and
     * shows the failure toast.
     */
    private static void copyDescriptorToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor
                    .createInputStream());
            bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(file));
            // read returns -1 at the end of the stream. Only the bytes read in each pass are
            // written, so a short last chunk leaves no old buffer bytes in the file.
            for (int read = inputStream.read(buffer); read != -1; read = inputStream
                    .read(buffer)) {
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    /**
     * OK and Cancel share one listener, so the listener must check which button was pressed, as
     * setWallpaperWithPermission's listener does.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Copies the asset into app-private files under the current time in milliseconds plus the
     * asset's extension; for example, time 1234 and a .jpg asset give 1234.jpg. The copy is shared
     * through the FileProvider Uri for authority package name + ".provider". Returns null when
     * sharing is off, the position has no asset, or anything throws during the copy or the Uri
     * lookup.
     */
    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String photoAssetPath = getPhotoAssetPath(index);
            if (photoAssetPath != "") {
                // The extension keeps its dot, for example ".jpg", because substring starts at the
                // last dot.
                String extension = photoAssetPath.substring(photoAssetPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + extension;
                File localFile = new File(getFilesDir(), fileName);
                try {
                    int size = 1024;
                    byte[] buffer = new byte[size];
                    // Both streams are closed also when the copy throws.
                    try (InputStream is = getAssets().open(photoAssetPath);
                         FileOutputStream fos = new FileOutputStream(localFile)) {
                        int read;
                        // The loop ends when read returns 0 or -1, and only the bytes read are
                        // written.
                        while ((read = is.read(buffer, 0, size)) > 0) {
                            fos.write(buffer, 0, read);
                        }
                    }
                    Uri localUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider",
                            localFile);
                    // Lets the receiving app open the provider Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, localUri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using. A null intent gives a null
     * chooser, and both callers then start nothing.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }
    /**
     * @param index position of the photo in the gallery
     */
    private String getPhotoAssetPath(int index) {
        // Positions outside the array leave the result empty, and callers skip their work when the
        // path is empty. For example, index 2 with a third entry c.jpg gives
        // Gallery217143/gallery_0/c.jpg.
        String photoFile = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery217143_photo_files);
        if (index >= 0 && index < photoFiles.length) {
            String fileName = photoFiles[index];
            if (fileName != "") {
                photoFile = "Gallery217143/gallery_0/" + fileName;
            }
        }
        return photoFile;
    }

    /**
     * Reached from setWallpaperWithPermission when permission is already held, or from
     * onRequestPermissionsResult after it is granted.
     */
    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            // From API 9 on, or when WallpaperFallback can show, the user picks a handler from a
            // chooser. Otherwise the asset stream is set as the wallpaper directly.
            if (Build.VERSION.SDK_INT >= 9 || WallpaperFallback.canShow()) {
                startSetAsWallpaper(position);
                return;
            }
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                try {
                    // Set before setStream, so the WALLPAPER_CHANGED broadcast caused by this set
                    // finds the flag and shows the success toast.
                    this.wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(photoAssetPath);
                    WallpaperManager.getInstance(this).setStream(stream);
                    stream.close();
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Saves the asset to public storage with saveImage, resolves its media store Uri and offers an
     * ATTACH_DATA chooser that grants read and write access to that Uri. Nothing happens when
     * findMediaUri returns null. If no activity can start the chooser, WallpaperFallback is shown
     * when it can be.
     */
    private void startSetAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                // wallpaperEnabled is true inside this branch, so the copy is saved under the
                // "wallpaper" base name.
                Uri savedUri = saveImage(position, wallpaperEnabled);
                Uri mediaUri = findMediaUri(this, new File(savedUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.canShow()) {
                            WallpaperFallback.show(this);
                            return;
                        }
                        // No activity can handle the chooser, so set the wallpaper directly.
                        try {
                            if (photoAssetPath != "") {
                                this.wallpaperPending = true;
                                InputStream stream = getResources().getAssets().open(photoAssetPath);
                                WallpaperManager.getInstance(this).setStream(stream);
                                stream.close();
                            }
                        } catch (IOException ioException) {
                            this.wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        } catch (NullPointerException nullPointerException) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Write access to external storage is checked first because saveImage writes to the public
     * Pictures directory. When the system says a rationale should be shown, a dialog explains the
     * request first and only OK sends it. Otherwise the request is sent at once with code 2, and
     * the result arrives in onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        this.permissionRequestCode = 2;
        // When it is already granted, the wallpaper is applied at once.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery217143_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                        }
                    }
                });
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return;
            }
        }
        applyWallpaper(pager.getCurrentItem());
    }

    /**
     * Builds one fragment per photo-files entry. FragmentStatePagerAdapter may destroy off-screen
     * fragments, so pageFragments tracks which page fragments are still live for caption updates.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. destroyItem clears entries instead of removing them, so a key
         * can hold a reference whose get returns null.
         */
        Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference makes the captions loop skip this page until instantiateItem
            // records a new fragment for it.
            WeakReference<Fragment> wr = pageFragments.get(position);
            if (wr != null) {
                wr.clear();
            }
        }

        public final int getCount() {
            // The array is read on every call, and the page count equals its length.
            return getResources().getStringArray(R.array.Gallery217143_photo_files).length;
        }

        /**
         * Builds a fragment from the same index of three parallel arrays: files, titles and
         * captions. Positions go up to getCount, so titles and captions need at least as many
         * entries as files. The current captionsVisible is passed, so a page built later shows the
         * current caption state.
         */
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery217143_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery217143_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery217143_photo_captions);
                if (!(files == null || titles == null || captions == null)) {
                    return PhotoViewerFragment.newInstance("Gallery217143/gallery_0/" + files[position], titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }

        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // The superclass returns the fragment already held for this position or calls getItem
            // for a new one. The old reference is cleared and replaced, so the map holds the
            // latest fragment for each position.
            Object item = super.instantiateItem(viewGroup, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> wr = this.pageFragments.get(position);
                if (wr != null) {
                    wr.clear();
                }
                this.pageFragments.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }
    }
}
