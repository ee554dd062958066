package com.mivorio.dev680484.app713243;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

final class TestSupport {
    /**
     * Thumbnails laid out but still waiting for their photo.
     */
    static int pendingThumbnails(RecyclerView recycler) {
        int pending = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() == null) {
                pending++;
            }
        }
        return pending;
    }
}
