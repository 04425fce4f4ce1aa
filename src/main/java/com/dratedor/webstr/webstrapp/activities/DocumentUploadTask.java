/*
 * Hands a Parcel to DocumentUploadService from a background thread. The constructor builds the
 * service Intent once, with a fixed action string, and doInBackground attaches the parcel as the
 * "parcel" extra before starting the service.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dratedor.webstr.webstrapp.parcel.Parcel;
import com.dratedor.webstr.webstrapp.service.upload.DocumentUploadService;

class DocumentUploadTask extends AsyncTask<Parcel, String, Void> {
    final SendEmailActivity activity;
   private Context context;
    private Intent intent;

   DocumentUploadTask(SendEmailActivity argActivity, Context lcontext){
        activity=argActivity;
        context=lcontext;
        this.intent=new Intent(context,DocumentUploadService.class);
        this.intent.setAction("com.dratedor.webstr.webstrapp.services.action.UPLOAD_DOCUMENT");
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Parcel... params) {
        // A task cancelled before it runs never starts the service. Only params[0] is sent, and
        // calling execute with no arguments would throw ArrayIndexOutOfBoundsException.
        if(!isCancelled()) {
            intent.putExtra("parcel", params[0]);
            context.startService(intent);
        }
        return null;
    }
}
