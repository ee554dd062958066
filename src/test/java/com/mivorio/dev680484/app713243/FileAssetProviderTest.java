/*
 * Robolectric tests of the content provider that serves the app's assets under its authority. A
 * query on an existing asset returns one row with name, size, type and data columns, and both open
 * calls return the asset's bytes. A query on a missing asset still returns a row without the size
 * column, and both open calls throw FileNotFoundException naming the URI.
 */
package com.mivorio.dev680484.app713243;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Everything after the authority is used as the path inside the assets.
     */
    private static final String BASE = "content://com.mivorio.dev680484.app713243.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryDescribesAndOpenReadsTheAsset() throws Exception {
        Uri uri = Uri.parse(BASE + "Gallery217143/gallery_0/photo_1.jpg");
        // Reference bytes read straight from the AssetManager, to compare against what the
        // provider returns.
        byte[] asset = TestSupport.readAll(RuntimeEnvironment.getApplication().getAssets().open("Gallery217143/gallery_0/photo_1.jpg"));

        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // Column order is fixed, and the assertions below read the columns by index 0 to 3.
        assertEquals(Arrays.asList("_display_name", "_size", "mime_type", "_data"), Arrays.asList(cursor.getColumnNames()));
        assertEquals("photo_1.jpg", cursor.getString(0));
        assertEquals(asset.length, cursor.getLong(1));
        assertEquals("image/jpeg", cursor.getString(2));
        // _data holds only the file name, the same as _display_name, not the asset path.
        assertEquals("photo_1.jpg", cursor.getString(3));
        assertEquals("image/jpeg", resolver.getType(uri));

        AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r");
        assertArrayEquals(asset, TestSupport.readAll(fd.createInputStream()));
        // A wildcard type request is accepted for a JPEG, and the descriptor reports the full
        // asset length.
        fd = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
        assertEquals(asset.length, fd.getLength());
        fd.close();
    }

    @Test
    public void missingAssetHasNoSizeAndFailsToOpenWithMessage() {
        Uri uri = Uri.parse(BASE + "Gallery217143/gallery_0/missing.jpg");
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // The size column is omitted, not set to null, when the asset is missing; the name still
        // comes from the last path segment.
        assertEquals(Arrays.asList("_display_name", "mime_type", "_data"), Arrays.asList(cursor.getColumnNames()));
        assertTrue(cursor.moveToFirst());
        assertEquals("missing.jpg", cursor.getString(0));
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException expected) {
            // The message carries the full URI, so it is the same for both open calls.
            assertEquals("Unable to open file: " + uri, expected.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail();
        } catch (FileNotFoundException expected) {
            assertEquals("Unable to open file: " + uri, expected.getMessage());
        }
    }
}
