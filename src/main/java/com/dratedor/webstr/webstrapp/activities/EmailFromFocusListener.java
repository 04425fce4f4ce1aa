/*
 * Hides the sender field's "From" hint while the field has focus and shows it again when focus
 * leaves.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.View;

class EmailFromFocusListener implements View.OnFocusChangeListener{
    final SendEmailActivity activity;
    EmailFromFocusListener(SendEmailActivity activity){
        this.activity=activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            activity.senderInput.setHint("");
        }else
        {
           activity.senderInput.setHint("From");
        }
    }
}
