/*
 * Requests runtime permissions one at a time and shows the dialogs that follow a refusal: one
 * offering retry or confirmation, and one pointing to settings. The permission type number only
 * picks which message resource the dialog shows. Each dialog hands all of its buttons to the
 * caller's single listener, so that listener must tell the buttons apart by its which argument.
 */
package com.dratedor.webstr.webstrapp.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dratedor.webstr.webstrapp.R;

/**
 * [WebStr]
 * Permission Dialogs Utilities
 */
public class PermissionDialogs {

    public static void requestPermission(Activity activity, String permissionName , int permissionRequestCode) {
        // Wraps the single permission name in a one-element array; the result comes back in the
        // activity's permission callback tagged with permissionRequestCode.
        android.support.v4.app.ActivityCompat.requestPermissions(activity,
                new String[]{permissionName},
                permissionRequestCode);
    }

    public static void showPermissionDeniedDialog(Context context, int permissionType,
                                                  DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder deniedBuilder = new AlertDialog.Builder(context);

        deniedBuilder.setTitle(context.getString(R.string.permission_denied))
                .setNegativeButton("I'M SURE", clickListener)
                .setPositiveButton("RE-TRY", clickListener);

        // Type 3 picks the storage text, 2 the accounts text and 1 the location text; any other
        // value gives a dialog with a title and buttons but no message.
        switch (permissionType) {
            case 3:
                deniedBuilder.setMessage(context.getString(R.string.permission_description_storage));
                break;
            case 2:
                deniedBuilder.setMessage(context.getString(R.string.permission_description_accounts));
                break;
            case 1:
                deniedBuilder.setMessage(context.getString(R.string.permission_description_location));
                break;
            default:
                break;
        }

        deniedBuilder.create().show();
    }

    public static void showNeverAskAgainDialog(Context context, int permissionType,
                                               DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder neverAskBuilder = new AlertDialog.Builder(context);

        neverAskBuilder.setTitle(context.getString(R.string.permission_denied))
                .setCancelable(true)
                .setPositiveButton("GO TO SETTINGS", clickListener);

        // Unlike the denied dialog there is no location case, so type 1 shows only the title and
        // the settings button here.
        switch (permissionType) {
            case 3:
                neverAskBuilder.setMessage(context.getString(R.string.permission_denied_never_ask_storage));
                break;
            case 2:
                neverAskBuilder.setMessage(context.getString(R.string.permission_denied_never_ask_accounts));
                break;
            default:
                break;
        }

        neverAskBuilder.create().show();
    }

}
