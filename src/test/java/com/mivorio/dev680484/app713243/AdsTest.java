/*
 * Robolectric tests of the ad code. They check that banners follow the app's foreground state
 * across two screens and that the consent buttons set personalizedAds. They also check when a
 * pending interstitial action runs for each AdConstants code and that every interstitial end
 * refreshes the banners. A last test covers how the audio receiver treats the Paused state. The
 * tests change shared statics directly, such as AdStateManager.paused and InterstitialHelperBase's
 * fields.
 */
package com.mivorio.dev680484.app713243;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final MivorioApplication app = (MivorioApplication) RuntimeEnvironment.getApplication();

    /**
     * loadBanner empties the layout before adding its placeholder, so child 0 is always that
     * screen's banner.
     */
    private static View banner(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildAt(0);
    }

    @Test
    public void leavingForegroundHidesBannersAndReturningShowsThem() {
        ActivityController<Gallery217143> index = Robolectric.buildActivity(Gallery217143.class).setup();
        View banner = banner(index.get());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Switching screens keeps the app in the foreground.
        ActivityController<Gallery217143_Content> viewer = Robolectric.buildActivity(Gallery217143_Content.class).setup();
        // The index stops while the viewer is still started, so its banner is not hidden.
        index.pause().stop();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner(viewer.get()).getVisibility());

        // With no screen started the app leaves the foreground. Both banners, held in
        // AdBannerHelper's shared list, turn GONE together, including the one on the already
        // stopped index.
        viewer.pause().stop();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, banner(viewer.get()).getVisibility());

        // update walks every live banner, so resuming the viewer also restores the index's banner.
        viewer.restart().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /**
     * The button listener's work is posted, so the main looper is idled before the caller asserts.
     */
    private static void click(ConsentForm form, int button) {
        ((AlertDialog) form.dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentChoiceSetsPersonalizedAdsAndUnloadedFormLeavesThemOff() {
        // The form loaded at application start has already shown itself.
        assertTrue(app.consentForm.dialog.isShowing());
        click(app.consentForm, DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.personalizedAds);

        // A fresh form and listener; load shows the dialog again so the negative button can be
        // pressed.
        app.consentForm = new ConsentForm(app, new ConsentListener(app));
        app.consentForm.load();
        click(app.consentForm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(app.personalizedAds);

        // Calling the listener directly skips load, so the dialog never shows and personalizedAds
        // drops from true to false.
        app.personalizedAds = true;
        ConsentListener listener = new ConsentListener(app);
        app.consentForm = new ConsentForm(app, listener);
        listener.onConsentFormLoaded();
        assertFalse(app.consentForm.dialog.isShowing());
        assertFalse(app.personalizedAds);
    }

    /**
     * Test double for an interstitial. It records "show" and "action" in the order they happen.
     * state selects the AdConstants code, and shows is the result returned by showAd.
     */
    static final class Interstitial extends InterstitialHelperBase {
        final List<String> events = new ArrayList<String>();
        final int state;
        final boolean shows;

        Interstitial(int state, boolean shows) {
            this.state = state;
            this.shows = shows;
        }

        Runnable action() {
            return new Runnable() {
                @Override
                public void run() {
                    events.add("action");
                }
            };
        }

        /**
         * Always ready and always allowed, so showInterstitial goes straight on to showAd.
         */
        @Override protected void loadAd() { }
        @Override protected int getState() { return state; }
        @Override protected boolean showAd(Activity activity) { events.add("show"); return shows; }
        @Override protected boolean isReady() { return true; }
        @Override protected boolean canLoadFor(Context context) { return true; }
        @Override protected boolean canShowOn(Activity activity) { return true; }
    }

    /**
     * Shows the ad with a null activity, which canShowOn ignores. It then optionally reports a
     * load failure and dismisses twice, to prove the action runs at most once.
     */
    private static List<String> run(int state, boolean shows, boolean dismissed, boolean failed) {
        Interstitial ad = new Interstitial(state, shows);
        ad.showInterstitial(null, ad.action());
        if (failed) {
            ad.onAdLoadFailed();
        }
        if (dismissed) {
            ad.onAdDismissed();
            ad.onAdDismissed();
        }
        return ad.events;
    }

    @Test
    public void pendingActionRunsOnceAtTheStateItsHelperNames() {
        // BEFORE_SHOW runs the action first; AFTER_SHOW runs it right after the show.
        assertEquals(List.of("action", "show"), run(AdConstants.ACTION_BEFORE_SHOW, true, true, false));
        assertEquals(List.of("show", "action"), run(AdConstants.ACTION_AFTER_SHOW, true, true, false));
        // ON_DISMISS waits for a dismissal, so a failure alone never runs the action.
        assertEquals(List.of("show"), run(AdConstants.ACTION_ON_DISMISS, true, false, true));
        assertEquals(List.of("show", "action"), run(AdConstants.ACTION_ON_DISMISS, true, true, false));
        assertEquals(List.of("show", "action"), run(AdConstants.ACTION_ON_DISMISS_OR_FAILURE, true, false, true));
        // A failed show plus a failure and two dismissals still yields exactly one action.
        assertEquals(List.of("show", "action"), run(AdConstants.ACTION_ON_DISMISS_OR_FAILURE, false, true, true));
    }

    @Test
    public void everyInterstitialEndUpdatesTheBanners() {
        View banner = banner(Robolectric.buildActivity(Gallery217143.class).setup().get());
        // Set directly, with no call to update, so the banner changes only when the interstitial
        // end refreshes it.
        AdStateManager.paused = true;
        new Interstitial(AdConstants.ACTION_ON_DISMISS, true).onAdDismissed();
        assertEquals(View.GONE, banner.getVisibility());
        AdStateManager.paused = false;
        // A load failure refreshes the banners just as a dismissal does.
        new Interstitial(AdConstants.ACTION_ON_DISMISS, true).onAdLoadFailed();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void audioReceiverRecordsPauseOnlyWhilePendingAndClearsFlag() {
        // Only the object's identity is checked, so an item read from an empty parcel is enough.
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        Intent paused = new Intent("").putExtra("", AudioPlayback.PlaybackState.Paused.name());

        // While no audio is pending, the receiver ignores the broadcast and leaves the item
        // untouched.
        InterstitialHelperBase.currentAudioItem = earlier;
        InterstitialHelperBase.audioPending = false;
        InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(paused);
        assertSame(earlier, InterstitialHelperBase.currentAudioItem);

        // Once audio is pending, the same broadcast clears the flag and replaces the item.
        InterstitialHelperBase.audioPending = true;
        InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.audioPending);
        // The item travels under the same hidden name as the state, so none arrives with it.
        assertNull(InterstitialHelperBase.currentAudioItem);
    }
}
