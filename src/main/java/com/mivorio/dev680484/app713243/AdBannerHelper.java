/*
 * No ad network is linked into this app: a banner is a plain placeholder view, a solid bar with
 * the word "Ad", standing where the network's banner would be shown.
 */
package com.mivorio.dev680484.app713243;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AdBannerHelper {
    /**
     * Weak, so a placeholder does not keep its destroyed activity alive.
     */
    private static final List<WeakReference<View>> banners = new ArrayList<WeakReference<View>>();

    /**
     * Creates the consent form and loads it. The form shows itself once loaded.
     */
    static void initialize() {
        MivorioApplication application = (MivorioApplication) MivorioApplication.getAppContext();
        application.consentForm = new ConsentForm(application, new ConsentListener(application));
        application.consentForm.load();
    }

    /**
     * Replaces what the layout holds with one placeholder banner. A null layout is ignored.
     */
    static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (layout == null) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        layout.removeAllViews();
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        banners.add(new WeakReference<View>(banner));
        update();
    }

    /**
     * Shows the banners while ads run and hides them while ads are paused.
     */
    static void update() {
        Iterator<WeakReference<View>> it = banners.iterator();
        while (it.hasNext()) {
            View banner = it.next().get();
            if (banner == null) {
                it.remove();
            } else {
                banner.setVisibility(AdStateManager.paused ? View.GONE : View.VISIBLE);
            }
        }
    }

    static void onInterstitialFinished() {
        update();
    }
}
