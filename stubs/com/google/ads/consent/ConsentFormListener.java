/*
 * Stand-in for the consent SDK's form listener: the form loaded, the user chose, the form failed.
 */
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus) {
    }

    public void onConsentFormError() {
    }
}
