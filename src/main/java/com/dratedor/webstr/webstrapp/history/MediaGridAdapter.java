package com.dratedor.webstr.webstrapp.history;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.handlers.MediaSheetHandler;
import com.dratedor.webstr.webstrapp.parcel.MediaSheet;
import com.dratedor.webstr.webstrapp.service.MediaLibrary;

import java.io.IOException;
import java.util.List;

/**
 * [WebStr]
 * Media View Grid Adapter
 */
public class MediaGridAdapter extends BaseAdapter {

    /**
     * List of {@link MediaSheet}
     */
    private List sheets;
    /**
     * Layout Inflater
     */
    private LayoutInflater inflater;
    /**
     * Holder
     */
    private MediaViewHolder holder;
    /**
     * Media Sheet Delegator
     */
    MediaSheetHandler thumbnailBinder = null;
    /**
     * {@link PopupWindow}
     */
    PopupWindow popup = null;
    /**
     * Parent Context
     */
    Context context = null;
    /**
     * Preview {@link Dialog}
     */
    Dialog previewDialog = null;
    /**
     * Boolean Preview
     */
    boolean previewShowing = false;

    /**
     * Adapter Constructor
     *
     * @param context   {@link Context}
     * @param sheets    List of MediaSheet
     * @param title     View
     * @param delegator {@link MediaSheetHandler}
     */
    public MediaGridAdapter(Context context, List sheets, TextView title, MediaSheetHandler delegator) {
        thumbnailBinder = delegator;
        inflater = LayoutInflater.from(context);
        this.sheets = sheets;
        popup = new PopupWindow(GuruTransferApplication.appContext);
        this.context = context;
    }

    /**
     * Update SelectionState of media
     *
     * @param holder {@link MediaViewHolder}
     */
    private void updateCheckState(MediaViewHolder holder) {
        String itemPath = holder.sheet.getPath();

        // Selection is matched by path against MediaLibrary.selectedPaths. The overlay and check
        // icon are always shown or hidden together.
        if (MediaLibrary.selectedPaths.indexOf(itemPath) >= 0) {
            this.holder.overlay.setVisibility(View.VISIBLE);
            this.holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            this.holder.overlay.setVisibility(View.INVISIBLE);
            this.holder.checkIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * display Zoom Preview
     *
     * @param sheet    {@link MediaSheet} to load
     * @param location location of current item
     */
    final void showPreview(MediaSheet sheet, int[] location) {
        // A new dialog is built on every call, and previewDialog keeps only the latest. Touching
        // outside it closes it.
        previewDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        previewDialog.setCanceledOnTouchOutside(true);
        previewDialog.setContentView(R.layout.activity_preview);

        // Both views come from activity_preview. Each media type hides the one it does not use.
        ImageView imgPreview = (ImageView) previewDialog.findViewById(R.id.imagePreview);
        VideoView videoPreview = (VideoView) previewDialog.findViewById(R.id.videoPreview);

        switch (sheet.getType()) {
            case VIDEO:
                imgPreview.setVisibility(View.GONE);
                videoPreview.setVisibility(View.VISIBLE);

                MediaController mediaController = new MediaController(previewDialog.getContext());
                videoPreview.setMediaController(mediaController);

                videoPreview.setVideoURI(Uri.parse("file://" + sheet.getPath()));
                // The minimum size copies the file grid's current size. This is 0 if the grid has
                // not been laid out yet.
                videoPreview.setMinimumHeight(DropDownListActivity.fileGrid.getHeight());
                videoPreview.setMinimumWidth(DropDownListActivity.fileGrid.getWidth());
                // Draws the video surface above the dialog window so it is not hidden behind it.
                videoPreview.setZOrderOnTop(true);

                mediaController.setVisibility(View.VISIBLE);
                mediaController.setAnchorView(videoPreview);
                // Further setup is left to VideoPreparedListener once the video is prepared.
                videoPreview.setOnPreparedListener(new VideoPreparedListener(this, videoPreview));
                break;
            case IMAGE:
                // Glide is given the application context, so the load is tied to the application's
                // lifecycle, not to the dialog's.
                Glide.with(GuruTransferApplication.appContext).load(sheet.getPath()).into(imgPreview);
                imgPreview.setVisibility(View.VISIBLE);
                videoPreview.setVisibility(View.GONE);
                break;
            // Other types show the dialog without changing either view's visibility.
            default:
                break;
        }

        previewDialog.show();
    }

    /**
     * Get Count of Filter Items
     *
     * @return Integer Count
     */
    @Override
    public int getCount() {
        return sheets.size();
    }

    /**
     * Adapter Get Item
     *
     * @param position Current Position
     * @return MediaSheet at position
     */
    @Override
    public Object getItem(int position) {
        return sheets.get(position);
    }

    /**
     * Adapter Get Item Id
     *
     * @param position Current Position
     * @return 0
     */
    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    /**
     * Adapter Grid Grid Item View
     *
     * @param position    grid row position
     * @param convertView view id
     * @param parent      ViewGroup
     * @return View row id
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated once and store their holder as the view tag. Recycled rows reuse
        // that holder and only swap the sheet.
        if (convertView == null) {
            // With a null root, the layout's root layout params are not applied.
            convertView = inflater.inflate(R.layout.placeholder_layout, null);
            holder = new MediaViewHolder(this, convertView);
            holder.sheet = (MediaSheet) getItem(position);

            convertView.setTag(holder);    // save for later use
        } else {
            holder = (MediaViewHolder) convertView.getTag();    //restore
            holder.sheet = (MediaSheet) sheets.get(position);
        }

        // Runs on every bind, because a recycled row may still show the previous item's selection
        // state.
        updateCheckState(holder);

        try {
            // Thumbnail binding is delegated. A failure is only printed, so one bad item does not
            // stop the row from being returned.
            thumbnailBinder.deliverSheet((MediaSheet) sheets.get(position), holder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

}
