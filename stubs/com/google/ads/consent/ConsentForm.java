/*
 * Stand-in for the consent SDK's form, which is not served: a plain dialog with two buttons that
 * report a personalized or a non-personalized choice to the form's listener.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConsentForm {
    public enum LoadState {
        LOADED
    }

    public final Context context;
    public final ConsentFormListener listener;
    public final Dialog dialog;
    public LoadState loadState;

    public ConsentForm(Context context, final ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new AlertDialog.Builder(context)
                .setMessage("May ads be personalized?")
                .setPositiveButton("Personalized", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConsentFormClosed(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton("Not personalized", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .create();
    }

    /**
     * The form has nothing to fetch: it is loaded at once, and the listener hears of it.
     */
    public void load() {
        loadState = LoadState.LOADED;
        listener.onConsentFormLoaded();
    }
}
