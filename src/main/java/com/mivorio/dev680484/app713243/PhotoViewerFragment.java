/*
 * Builds one page of the photo viewer from its arguments Bundle. newInstance stores the path,
 * title, caption and caption choice as arguments and passes the shared cache in a field.
 * onCreateView asks the cache for the photo and shows it at once on a hit. On a miss it leaves the
 * view tagged so that ImageViewCallback can place the decoded photo later. setCaptionVisible
 * writes the choice back into the arguments, so a view created later starts with it.
 */
package com.mivorio.dev680484.app713243;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * A plain field, not an argument, so it is lost when the system recreates the fragment;
     * onCreateView fetches the shared instance again.
     */
    private ImageCache imageCache;
    /**
     * Stays null until onCreateView runs, and setCaptionVisible takes that null to mean there is
     * no view yet.
     */
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionVisible", captionVisible);
        fragment.setArguments(args);
        // ImageCache is not Parcelable, so it cannot go into the Bundle with the other values.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        // A page recreated by the system has lost its cache reference.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }

        ImageView photo = page.findViewById(R.id.photo);
        String path = args.getString("assetPath");
        // The tag names the path this view is waiting for; ImageViewCallback sets the drawable
        // only while the tag still equals that path.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.get(path, new ImageViewCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit no decode is started, so the tag is cleared here just as the callback
            // clears it on a miss.
            photo.setTag(null);
        }
        getActivity().registerForContextMenu(photo);

        titleView = page.findViewById(R.id.photo_title);
        captionView = page.findViewById(R.id.photo_caption);
        titleView.setText(args.getString("title"));
        captionView.setText(args.getString("caption"));
        setCaptionVisible(args.getBoolean("captionVisible"), false);
        return page;
    }

    /**
     * Shows or hides the title and caption. The choice is kept for a page whose view is not yet
     * created.
     */
    public void setCaptionVisible(boolean visible, boolean photoZoomed) {
        // Stored first, so the choice survives even when there are no views yet to update.
        getArguments().putBoolean("captionVisible", visible);
        if (titleView != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            titleView.setVisibility(visibility);
            captionView.setVisibility(visibility);
        }
    }
}
