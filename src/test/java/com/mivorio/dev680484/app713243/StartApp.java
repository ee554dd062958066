/*
 * Launches the app through its launcher intent and waits for the visible thumbnails to load. It
 * then prints the title, the thumbnail count and the banner text, and draws the window into
 * target/screen.png. Native graphics mode makes the drawing produce real pixels. pendingThumbnails
 * counts attached rows whose thumbnail has no drawable yet, and it drives both the wait and the
 * printed count.
 */
package com.mivorio.dev680484.app713243;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would (README: the start command), prints what the screen shows and
 * saves it as target/screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // A consent dialog already exists before this test builds any activity, and it is
        // dismissed so the saved screen shows the app beneath it.
        System.out.println("Consent form shown: " + ShadowDialog.getLatestDialog().isShowing() + " (dismissed to see the screen)");
        ShadowDialog.getLatestDialog().dismiss();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is built from its class name, and the cast fails unless that class
        // is Gallery217143.
        Gallery217143 activity = (Gallery217143) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // Only rows the recycler has attached are counted, so this waits for the visible
        // thumbnails rather than every item. The result is not checked, and the printout shows how
        // many loaded.
        TestSupport.idleUntil(() -> pendingThumbnails(recycler) == 0);
        ViewGroup ad = (ViewGroup) activity.findViewById(R.id.contentAdLayout);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails shown: " + (recycler.getChildCount() - pendingThumbnails(recycler))
                + " of " + recycler.getAdapter().getItemCount());
        System.out.println("Banner: " + (ad.getChildCount() > 0 && ad.getChildAt(0).getVisibility() == View.VISIBLE
                ? ((TextView) ad.getChildAt(0)).getText() : "none"));
        View window = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height give the bitmap's
        // size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved: target/screen.png");
    }

    private static int pendingThumbnails(RecyclerView recycler) {
        int pending = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                pending++;
            }
        }
        return pending;
    }
}
