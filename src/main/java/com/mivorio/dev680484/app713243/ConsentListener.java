package com.mivorio.dev680484.app713243;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentFormShowListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Consent form callbacks. They record the resulting ad personalization choice on the application.
 */
final class ConsentListener extends ConsentFormListener {
    final MivorioApplication application;

    ConsentListener(MivorioApplication application) {
        this.application = application;
    }

    @Override
    public void onConsentFormLoaded() {
        // Show the loaded consent form full screen, or report an error if it cannot be shown
        ConsentForm form = application.consentForm;
        // Goes to the listener's error path when the form is not LOADED or the user is tagged as
        // under the age of consent.
        if (form.loadState != ConsentForm.LoadState.LOADED || ConsentInformation.getInstance(form.context).isTaggedForUnderAgeOfConsent()) {
            form.listener.onConsentFormError();
            return;
        }
        // The dialog fills the screen. The transparent background removes the default dialog
        // frame.
        form.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        form.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        form.dialog.setOnShowListener(new ConsentFormShowListener(form));
        form.dialog.show();
        // show() can return without the dialog showing, and that is reported like a load failure.
        if (!form.dialog.isShowing()) {
            form.listener.onConsentFormError();
        }
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus) {
        application.personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
    }

    @Override
    public void onConsentFormError() {
        // Without a consent result, ads stay non-personalized.
        application.personalizedAds = false;
    }
}
