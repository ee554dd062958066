package com.mivorio.dev680484.app713243;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a decoded photo in its view, unless the view was recycled for another path meanwhile.
 */
public final class ImageViewCallback {
    final ImageView imageView;
    private final String path;

    public ImageViewCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    void onImageLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
