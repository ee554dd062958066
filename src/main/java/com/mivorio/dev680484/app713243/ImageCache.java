package com.mivorio.dev680484.app713243;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared memory cache of the photos decoded from the assets. A photo not yet cached is decoded
 * in the background and handed to its callback on the main thread.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, Bitmap> bitmaps;
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(int maxBytes) {
        bitmaps = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * The cache takes an eighth of the memory the app may use.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            instance = new ImageCache(am.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached photo at once, or null after starting its decode; the decoded photo then
     * goes to the callback.
     */
    public BitmapDrawable get(final String assetPath, final ImageViewCallback callback) {
        Bitmap bitmap = bitmaps.get(assetPath);
        if (bitmap != null) {
            return new BitmapDrawable(callback.imageView.getResources(), bitmap);
        }
        final AssetManager assets = callback.imageView.getContext().getAssets();
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = decode(assets, assetPath);
                if (decoded == null) {
                    return;
                }
                bitmaps.put(assetPath, decoded);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(new BitmapDrawable(callback.imageView.getResources(), decoded));
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decode(AssetManager assets, String assetPath) {
        try {
            InputStream in = assets.open(assetPath);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
