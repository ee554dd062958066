package com.mivorio.dev680484.app713243;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Test
    public void startOpensPhotoIndexAndShowsConsentForm() {
        MivorioApplication app = (MivorioApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MivorioApplication.getAppContext());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        Gallery217143 activity = Robolectric.setupActivity(Gallery217143.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
        LinearLayout ad = activity.findViewById(R.id.contentAdLayout);
        assertEquals(1, ad.getChildCount());
        assertEquals("Doll Wallpaper", activity.getTitle().toString());
    }
}
