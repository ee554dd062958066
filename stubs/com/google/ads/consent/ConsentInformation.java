/*
 * Stand-in for the consent SDK's stored consent information. Nothing tags the user as under the
 * age of consent.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    /**
     * Whether the user is tagged as under the age of consent.
     */
    public boolean isTaggedForUnderAgeOfConsent() {
        return false;
    }
}
