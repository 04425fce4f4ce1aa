/*
 * Downloads an image from the static url in the background and shows it on the UI thread:
 * doInBackground keeps the first ImageView passed in and fetches the bitmap, then onPostExecute
 * sets it on that view, saves it as the application's profile picture and refreshes the drop-down
 * activity's login state. Set url before calling execute.
 */
package com.dratedor.webstr.webstrapp.asyncTasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapLoadTask extends AsyncTask<ImageView, Void, Bitmap> {
    /**
     * Shared by all instances and read only when doInBackground runs.
     */
    public static String url = "";
    ImageView imageView = null;

    /**
     * Yields null when an IOException occurs or the stream cannot be decoded.
     */
    private Bitmap downloadBitmap(final String urlLink) {
        Bitmap bitmap = null;
        try {
            final URL url = new URL(urlLink);
            final URLConnection conn = url.openConnection();
            conn.connect();
            final InputStream is = conn.getInputStream();
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    protected Bitmap loadImage(ImageView... params) {
        imageView = params[0];
        return downloadBitmap(url);
    }

    protected void showBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && imageView != null)
                imageView.setImageBitmap(bitmap);
            // Assigned even when null, so a failed download clears the stored picture.
            GuruTransferApplication.profilePicture = bitmap;
            DropDownListActivity.instance.updateLoginState();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected Bitmap doInBackground(ImageView... params) {
        return loadImage(params);
    }

    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }
}
