/*
 * Handles the buttons of the storage permission dialog shown by Gallery217143: OK requests
 * WRITE_EXTERNAL_STORAGE with the activity's pendingRequestCode, so the result reaches its
 * onRequestPermissionsResult; Cancel does nothing.
 */
package com.mivorio.dev680484.app713243;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Permission rationale listener
 *
 */
final class PermissionRationaleListener implements DialogInterface.OnClickListener
{
    final Gallery217143 activity;

    PermissionRationaleListener(final Gallery217143 hostClass)
    {
        activity = hostClass;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        switch (which)
        {
            case Dialog.BUTTON_POSITIVE:
                // request the permission
                ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, activity.pendingRequestCode);
                break;

            case Dialog.BUTTON_NEGATIVE:
                break;

            default:
                break;
        }
    }
}
