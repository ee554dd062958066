/*
 * Shows a grid of photos bundled as assets, and lets the user open one, set it as wallpaper or
 * share it. In onCreate the screen size sets the thumbnail width and column count, and
 * PhotoAdapter fills each cell from an image cache. A tap calls onColorSelected, which opens the
 * content activity for that position. A long press builds a context menu: each item's id holds the
 * position and its group picks the action in onContextItemSelected. Wallpaper first checks the
 * storage write permission, copies the asset into the public pictures folder, resolves a media
 * store URI and offers a "set as" chooser, with WallpaperManager as the fallback; wallpaperPending
 * links a direct set to the toast in WallpaperReceiver.
 */
package com.mivorio.dev680484.app713243;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery217143 extends MivorioActivity implements ColorSelectionListener
{
    /**
     * Static, so it is read once when the class loads; ThumbnailHolder also reads it to decide
     * whether a long press gets a context menu.
     */
    private static boolean wallpaperSupported = !ShareIntentFactory.isWallpaperDisabled();
    private static boolean shareSupported = true;
    private static MenuHelper menuHelper = new MenuHelper();
    /**
     * Filled from AppMenuHandler in onCreate only while it still holds -1.
     */
    int photoIndex = -1;
    PhotoAdapter photoAdapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Set to 2 before the permission request, and PermissionRationaleListener passes it on as the
     * request code, so the result reaches case 2 of onRequestPermissionsResult.
     */
    int pendingRequestCode;
    private int lastPosition = -1;
    /**
     * Set just before a direct WallpaperManager set and cleared if that fails, so the success
     * toast appears only for this screen's own wallpaper change and only once.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int itemWidth = 0;
    private int spanCount = 0;
    /**
     * 1 gives a grid with spacing decoration; 0 or any other value gives a vertical list.
     */
    private int layoutType = 1;
    /**
     * Keeps the position picked from the context menu so the permission callback can set the same
     * photo after access is granted.
     */
    private int selectedPosition;

    /*
     * Export photo from assets folder to memory card.
     */
    private Uri exportPhoto(final int position, final boolean wallpaper)
    {
        String photoPath = getPhotoPath(position);
        if (photoPath == "")
            return null;

        Uri uri = Uri.parse(photoPath);
        if (uri == null)
            return null;

    	String name = uri.getLastPathSegment();
		// The extension keeps its dot, so "rose.png" gives ".png".
		String ext = name.substring(name.lastIndexOf("."));
		String baseName = name;
		if(wallpaper)
		{
			if(name == null || "".equals(name))
			{
				baseName = "wallpaper";
				ext = ".jpg";
			}
			else
			{
				ext = name.substring(name.lastIndexOf("."));
				baseName = "wallpaper";
			}
		}
		else if(name == null || "".equals(name))
		{
			baseName = "image";
			ext = ".jpg";
		}

        File picDir;
        // getExternalStoragePublicDirectory arrived in API 8; older releases build the same
        // Pictures path under the external storage root.
        if(Build.VERSION.SDK_INT >= 8)
            picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Doll Wallpaper");
        else
            picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doll Wallpaper");

        if (!picDir.exists())
        	picDir.mkdirs();

        String path = picDir.getAbsolutePath();
        if (path != null)
        {
        	path = uniqueFilePath(path, baseName, ext);
        }

        File outFile = null;
        if(path != null)
        {
        	uri = Uri.parse(path);
        	if (uri != null)
        	{
        		outFile = new File(uri.getPath());
        	}
        }
        else
        {
            uri = null;
        }

        if (outFile != null)
        {
            try
            {
                AssetManager assets = getResources().getAssets();
                // openFd needs the asset to be stored uncompressed in the package; otherwise it
                // throws, and the catch below runs.
                AssetFileDescriptor afd = assets.openFd(photoPath);
                copyAssetToFile(afd, outFile);
                // The media scanner indexes the new file, so the media store and gallery apps can
                // see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            catch (IOException e)
            {
                // A failed copy is deleted and reported, and the URI is still returned.
                // getMediaUri then finds no file and returns null, so no chooser starts.
                e.printStackTrace();
                outFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        return uri;
    }
    private static Uri getMediaUri(final Context context, final File file)
	{
		// Returns the content URI of the media store row whose DATA column equals this file's
		// absolute path; with no such row it inserts one for a file that exists, and it returns
		// null for a missing file.
		String path = file.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();

		// find and return media URI
		String[] projection = new String[] { MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] { path };
		final Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
		// moveToFirst is false for an empty result, and only the first matching row's id is used.
		if (cursor != null && cursor.moveToFirst())
		{
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
			int id = cursor.getInt(idx);
			cursor.close();
			// A row id of 42 gives EXTERNAL_CONTENT_URI followed by "/42".
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}

		if (cursor != null)
			cursor.close();

		// otherwise, if the file exists, add record and return URI
		if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		else
		{
			return null;
		}
	}

    /*
     * Generate a unique file name for this export
     */
    private static String uniqueFilePath(final String base_dir, final String base_name, final String extension)
    {
    	// Tries base name plus extension, then inserts 1, 2 and so on before the extension; if
    	// wallpaper.jpg and wallpaper1.jpg exist, the result is wallpaper2.jpg.
    	String name = base_name + extension;
        File test = new File(base_dir, name);
        int count = 0;
        while (test.exists())
        {
            count++;
            name = base_name + count + extension;
            test = new File(base_dir, name);
        }

        return "file://" + base_dir + File.separator + name;
    }

    /*
     * Export asset file to external SD or other storage location
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File outFile) throws IOException
    {
        // Streams the asset into outFile in 8 KB chunks, creating or overwriting the file;
        // IOExceptions are logged and rethrown so exportPhoto can delete the partial copy.
        BufferedInputStream bis = null;
        OutputStream os = null;
        byte[] buffer;
        try
        {
            buffer = new byte[8192];
            bis = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outFile));
            int count = 0;
            // read returns -1 at end of stream and may fill only part of the buffer, so only count
            // bytes are written.
            while ((count = bis.read(buffer)) != -1)
            {
                os.write(buffer, 0, count);
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            try
            {
                if (bis != null)
                    bis.close();

                // Closing the buffered output flushes its last bytes to the file, so a failure
                // here is rethrown as well.
                if (os != null)
                    os.close();
            }
            catch (IOException ex)
            {
            	ex.printStackTrace();
            	throw ex;
            }
        }
    }

    private String getPhotoPath(final int index)
    {
		// Maps a grid position to an asset path under Gallery217143/gallery_0/; index must lie
		// inside the array. The adapter draws thumbnails from a different array, so both arrays
		// must list their photos in the same order for a position to match.
		String photoPath = "";

        String[] photoFiles = getResources().getStringArray(R.array.Gallery217143_photo_files);
		if(photoFiles[index] != "")
		{
			photoPath = "Gallery217143/gallery_0/".concat(photoFiles[index]);
		}

		// An empty array entry gives "", which every caller treats as "no photo".
		return photoPath;
    }

    private void setAsWallpaper(final int index)
    {
        if (!wallpaperSupported)
            return;

        // Below API 9, with no fallback UI, the asset stream goes straight to WallpaperManager;
        // every other case goes through the chooser in launchSetAsDialog.
        if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.canShow())
        {
            // set the wallpaper directly from the asset
            final String photoPath = getPhotoPath(index);
            if (photoPath != "")
            {
                try
                {
                    // Set before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that follows
                    // finds it true and shows the success toast.
                    wallpaperPending = true;
                    final InputStream open = getResources().getAssets().open(photoPath);
                    final WallpaperManager wpm = WallpaperManager.getInstance(this);
                    wpm.setStream(open);
                    open.close();
                }
                catch (IOException e)
                {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        else
        {
            launchSetAsDialog(index);
        }
    }

    private void launchSetAsDialog(final int index)
    {
        if (!wallpaperSupported)
            return;

        String photoPath = getPhotoPath(index);
        if (photoPath == "")
            return;

    	Uri uri = null;
    	Intent intent;
    	// wallpaperSupported is true here after the guard above, so the exported copy is named
    	// "wallpaper".
    	uri = exportPhoto(index, wallpaperSupported);
    	File outputFile = new File(uri.getPath());
    	// Swaps the file URI for a media store content URI, which the receiving app can open under
    	// the grant flags added below.
    	uri = getMediaUri(this, outputFile);
    	if(uri == null)
    		return;

    	intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("mimeType", "image/*");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        // The chooser is started with NEW_TASK, so the picked app runs in its own task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            startActivity(chooser);
        }
        catch (ActivityNotFoundException e)
        {
            // When no app handles ACTION_ATTACH_DATA, the fallback UI is shown if it can be;
            // otherwise the asset is set directly, as in setAsWallpaper.
            if (WallpaperFallback.canShow())
            {
                WallpaperFallback.show(this);
            }
            else
            {
                try
                {
                    if (photoPath != "")
                    {
                        try
                        {
                            wallpaperPending = true;
                            final InputStream open = getResources().getAssets().open(photoPath);
                            final WallpaperManager wpm = WallpaperManager.getInstance(this);
                            wpm.setStream(open);
                            open.close();
                        }
                        catch (IOException e1)
                        {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                catch (NullPointerException npe)
                {
                }
            }
        }
    }

	@Override
	protected final boolean hasAdBanner()
	{
		return false;
	}

	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName()
	{
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery217143_activity_title);
	}

	@Override
	protected final boolean isMenuEnabled()
	{
		return menuHelper.isEnabled(this, "none");
	}

	@Override
	protected final void setMainLayout()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void loadAds()
	{
		super.loadAds();
    	// Adds the content-area banner after the base class has loaded its own ads.
    	AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; as an
	 * inner class it reads and clears the activity's wallpaperPending.
	 */
	final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(final Context context, final Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public final void onColorSelected(final int position)
	{
        // start gallery content activity
        try
		{
			// The content activity is looked up by name at run time, and nothing happens if that
			// class is absent. CLEAR_TOP brings back an instance already on the back stack, and
			// the position travels as "index_position".
			Class<?> content = Class.forName("com.mivorio.dev680484.app713243.Gallery217143_Content");
			Intent intent = new Intent(this, content);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		}
		catch (ClassNotFoundException e)
		{
		}

	}

	/**
	 * One cell per entry in the thumbnail array; thumbSize makes every cell the square width
	 * worked out in onCreate.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
    {
	    String[] photoFiles;
        private final LayoutInflater inflater;
        private ColorSelectionListener itemListener;
	    /**
	     * A different array from the one getPhotoPath uses for full images.
	     */
	    int photoArrayId = R.array.Gallery217143_photo_index_files;
	    private int thumbSize = 0;
        private ImageCache imageCache = null;
        Resources resources;

        public PhotoAdapter(final Context context, int itemWidth, ColorSelectionListener listener)
        {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            thumbSize = itemWidth;
            itemListener = listener;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
        {
            final ThumbnailHolder thumb = (ThumbnailHolder)holder;
            if(thumb != null && thumb.thumbnail != null)
            {
            	// The same path serves as the cache key and as the view's tag.
            	String path = "Gallery217143/gallery_0/" + photoFiles[position];
	            final ImageViewCallback callback = new ImageViewCallback(thumb.thumbnail, path);
                // The tag marks which path this view is waiting for; when the cache returns a
                // drawable at once, the image is set and the tag is cleared, and on a miss the tag
                // stays and the callback holds the view and path.
                thumb.thumbnail.setTag(path);
	            final BitmapDrawable drawable = imageCache.get(path, callback);
	            if(drawable != null)
	            {
	            	thumb.thumbnail.setImageDrawable(drawable);
                    thumb.thumbnail.setTag(null);
	            }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbSize, itemListener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private ColorSelectionListener listener;

            public ThumbnailHolder(final View itemView, int itemWidth, final ColorSelectionListener listener)
            {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions exists.
                if(wallpaperSupported || shareSupported)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null)
                {
                    // Gives the thumbnail an itemWidth by itemWidth square; LinearLayout params
                    // assume its parent in index_grid_entry is a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    thumbnail.setLayoutParams(layoutParams);
                }

            }

            @Override
            public final void onClick(final View view)
            {
                if(listener != null)
                {
                    // getAdapterPosition can be NO_POSITION (-1) while the item is pending layout
                    // or removed, and it is passed on unchanged.
                    int pos = getAdapterPosition();
                    listener.onColorSelected(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes each menu item's id; group 1 means wallpaper and group 3
                // means share, and onContextItemSelected switches on the group.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported)
                {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if(shareSupported)
                {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
        return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
        // The item id is the adapter position stored in onCreateContextMenu; -1 is handed to the
        // superclass.
        int position = item.getItemId();
        if(position == -1)
            return super.onContextItemSelected(item);

        switch (item.getGroupId())
        {
            case 1: // Set as wallpaper
                if (wallpaperSupported)
                {
                    // The code 2 matches the case handled in onRequestPermissionsResult.
                    pendingRequestCode = 2;
                    selectedPosition = position;
                    // check for required permission
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        // The rationale dialog's OK button asks for the permission through
                        // PermissionRationaleListener; when no rationale is needed, the request
                        // goes out at once.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            String message = getString(R.string.file_save_permission_request);
                            PermissionRationaleListener listener = new PermissionRationaleListener(this);
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        }
                        else
                        {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
                    else
                    {
                        setAsWallpaper(selectedPosition);
                    }
                }
                break;

            case 2: // not used
                break;

            case 3: // share
            	if(shareSupported)
            	{
	            	Intent shareIntent;
	            	if(shareSupported)
	            	{
                        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        // The type is always image/jpeg, whatever the asset's extension.
                        shareIntent.setType("image/jpeg");

                        String photoPath = getPhotoPath(position);
                        if(photoPath != "")
                        {
                            // use file asset provider for sharing
                            String contentUri = "content://com.mivorio.dev680484.app713243.provider.FileAssetProvider/";
                            // Gives the provider authority followed by "Gallery217143/gallery_0/"
                            // and the file name, so the receiving app reads the asset through that
                            // provider.
                            contentUri = contentUri.concat(photoPath);

                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(contentUri));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
	            		}
                        else
                        {
                            shareIntent = null;
                        }
	            	}
	            	else
	            	{
	            		shareIntent = null;
	            	}

	            	if(shareIntent != null)
	            	{
	                    startActivity(shareIntent);
	                }
            	}
            	break;

            default:
                return super.onContextItemSelected(item);

        }

        // Returning true marks the menu item as handled.
        return true;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before the layout is built and paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, filter);

        if (photoIndex == -1)
        {
            photoIndex = AppMenuHandler.getPhotoIndex(this);
        }

        setupLayout();
        recyclerView = findViewById(R.id.recycler);
        if(recyclerView != null)
        {
            WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // On a 1920x1080 landscape screen: min(640, 360) = 360, so spanCount = 1920/360 = 5.
            // Since 5 < 5.33 it rises to 6, and itemWidth becomes 1920/6 = 320. At 1080x1920: 360,
            // 3 columns, width 360.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;
            if(spanCount < (double)display.getWidth() / itemWidth)
            {
                spanCount++;
            }
            itemWidth = display.getWidth() / spanCount;

            // Tells RecyclerView that adapter changes do not alter its own size, which saves
            // layout passes.
            recyclerView.setHasFixedSize(true);

            switch (layoutType)
            {
                case 0: // list
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1: // grid
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            photoAdapter = new PhotoAdapter(this, itemWidth, this);
            if(layoutType == 1)
            {
                // The spacing decoration is added only for the grid.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }
		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                	setAsWallpaper(selectedPosition);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    @Override
	public void onDestroy()
	{
		super.onDestroy();
		// Without this the receiver registered in onCreate would leak with the activity.
		unregisterReceiver(wallpaperReceiver);
	}

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

}
