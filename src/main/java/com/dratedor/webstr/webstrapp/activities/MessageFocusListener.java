/*
 * Clears the message field's "Message" hint while the field is focused and restores it on blur.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.View;

class MessageFocusListener implements View.OnFocusChangeListener{
    final SendEmailActivity activity;
    MessageFocusListener(SendEmailActivity activity){
        this.activity=activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.messageInput.setHint("");
        } else {
            activity.messageInput.setHint("Message");
        }
    }
}
