/*
 * Stand-in for the consent SDK's form listener: a() the form loaded, a(status) the user chose,
 * b() the form failed.
 */
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void a() {
    }

    public void a(ConsentStatus consentStatus) {
    }

    public void b() {
    }
}
