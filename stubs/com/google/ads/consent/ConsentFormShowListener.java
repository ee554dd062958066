/*
 * Stand-in for the consent SDK's listener that runs when a form's dialog shows. The stand-in form
 * has nothing to do at that point.
 */
package com.google.ads.consent;

import android.content.DialogInterface;

public class ConsentFormShowListener implements DialogInterface.OnShowListener {
    final ConsentForm form;

    public ConsentFormShowListener(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
