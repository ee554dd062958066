/*
 * Read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset name. Both open methods return an asset file descriptor and turn
 * any open failure into FileNotFoundException with a localized message. query answers with one row
 * of display name, optional size, MIME type and data. Inserts, deletes and updates change nothing,
 * and every URI is typed image/jpeg.
 */
package com.mivorio.dev680484.app713243;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Relies on the static resources set in MivorioApplication.onCreate.
     */
    private static String buildErrorMessage(Uri uri) {
        Resources resources = MivorioApplication.getAppResources();

        return resources.getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed for every URI, whatever the asset's real format.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Cached once; every open and query reuses this manager.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Example: a URI path /images/photo.jpg names the asset images/photo.jpg.
        String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // openFd only works for assets stored uncompressed in the package; a compressed asset
            // fails here and surfaces as FileNotFoundException.
            return assetManager.openFd(path);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assetManager.openFd(path);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);

        // Zero stands for an unknown length, including when the asset cannot be opened.
        long assetLen = 0L;

        if (path != null) {
            AssetFileDescriptor assetFd = null;

            try {
                assetFd = assetManager.openFd(path);
                if (assetFd != null) {
                    assetLen = assetFd.getLength();
                }
            } catch (IOException ex) {
            }
            finally {
                // The descriptor is opened only to read the length and is closed in every case.
                if (assetFd != null) {
                    try {
                        assetFd.close();
                    } catch (IOException ignore) { }
                }
            }
        }

        // The size column is only reported when the asset length is known
        String[] cols = (assetLen == 0) ? new String[] {"_display_name", "mime_type", "_data"} :
                new String[] {"_display_name", "_size", "mime_type", "_data"};

        MatrixCursor cursor = new MatrixCursor(cols);

        // Example: path images/photo.jpg of 2048 bytes gives the row photo.jpg, 2048, image/jpeg,
        // photo.jpg; _data repeats the last path segment rather than holding a file path.
        cursor.addRow((assetLen == 0) ? new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} :
                new Object[] {uri.getLastPathSegment(), assetLen, "image/jpeg", uri.getLastPathSegment()});

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
