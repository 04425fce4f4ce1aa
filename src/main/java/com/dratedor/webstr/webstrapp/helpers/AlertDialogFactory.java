/*
 * Builds an AlertDialog.Builder whose title and body are custom inflated layouts: the title row
 * holds an icon glyph taken from a string resource plus a label, and the body holds a message,
 * with both text views set to the shared app typeface. The builder is returned unshown, so callers
 * add buttons and call show themselves.
 */
package com.dratedor.webstr.webstrapp.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.exlibs.FontView;

/**
 * [WebStr]
 * Alert Dialog Utilities
 */
public class AlertDialogFactory {

    public static AlertDialog.Builder buildTitledAlert(Context context, int iconResource, String labelText, String descriptionText) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout parameters declared on the root of the title layout
        // are not applied.
        View titleLayout = inflater.inflate(R.layout.alert_title, null);
        FontView icon = (FontView) titleLayout.findViewById(R.id.alrtIcon);
        icon.setText(context.getString(iconResource));

        TextView label = (TextView) titleLayout.findViewById(R.id.alrtTtl);
        label.setText(labelText);
        label.setTypeface(AppFonts.typeface);
        alert.setCustomTitle(titleLayout);

        View dialogLayout = inflater.inflate(R.layout.alert_message, null);
        TextView alertMessage = (TextView) dialogLayout.findViewById(R.id.alrtMssg);
        alertMessage.setText(descriptionText);
        alertMessage.setTypeface(AppFonts.typeface);
        alert.setView(dialogLayout);

        return alert;
    }

}
