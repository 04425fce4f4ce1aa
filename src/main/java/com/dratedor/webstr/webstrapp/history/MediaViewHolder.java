/*
 * Holds the views of one media grid cell and wires its input: a tap on the thumbnail or check icon
 * toggles selection, a long press opens a preview, and a shared touch listener closes it. The
 * sheet field must be set before refreshSelection or loadThumbnail runs, since both read it.
 * Selection state lives in MediaLibrary, and the holder mirrors it through the visibility of the
 * overlay and the check icon.
 */
package com.dratedor.webstr.webstrapp.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.exlibs.FontView;
import com.dratedor.webstr.webstrapp.parcel.MediaSheet;
import com.dratedor.webstr.webstrapp.service.MediaLibrary;

/**
 * Media View Holder
 */
public class MediaViewHolder {

    /**
     * Selection CheckBox [not in use]
     */
    CheckBox selectBox;
    /**
     * Actual {@link MediaSheet}
     */
    MediaSheet sheet;
    /**
     * ImageView Thumbnail
     */
    ImageView thumbnail;
    /**
     * ImageView Overlay
     */
    ImageView overlay;
    /**
     * Camera/Video Play Icon
     */
    FontView playIcon;
    /**
     * Checked Icon
     */
    FontView checkIcon;

    /**
     * View Holder
     *
     * @param adapter {@link MediaGridAdapter}
     * @param view    {@link View}
     */
    public MediaViewHolder(MediaGridAdapter adapter, View view) {
        this.adapter = adapter;
        selectBox = (CheckBox) view.findViewById(R.id.image_selected);
        thumbnail = (ImageView) view.findViewById(R.id.app_image);
        playIcon = (FontView) view.findViewById(R.id.imagePlayIcon);
        checkIcon = (FontView) view.findViewById(R.id.checked);
        overlay = (ImageView) view.findViewById(R.id.overlay);

        thumbnail.setOnClickListener(new ThumbnailClickListener(this, adapter));
        checkIcon.setOnClickListener(new CheckClickListener(this, adapter));

        // One touch listener and one long-click listener serve both views, so pressing the
        // thumbnail or the check icon opens and closes the preview the same way.
        PreviewTouchListener touchListener = new PreviewTouchListener(adapter);
        ThumbnailLongClickListener longClickListener = new ThumbnailLongClickListener(this, adapter);
        thumbnail.setOnTouchListener(touchListener);
        checkIcon.setOnTouchListener(touchListener);

        thumbnail.setOnLongClickListener(longClickListener);
        checkIcon.setOnLongClickListener(longClickListener);
    }

    /**
     * Toggle Selection Status
     */
    final void refreshSelection() {
        // A true result from the toggle shows the overlay and check icon; false hides them and
        // sets the application-wide isSelectionLocked flag.
        if (MediaLibrary.toggleSelection(sheet, sheet.getPath())) {
            overlay.setVisibility(View.VISIBLE);
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            overlay.setVisibility(View.INVISIBLE);
            checkIcon.setVisibility(View.INVISIBLE);
            GuruTransferApplication.isSelectionLocked = true;
        }

        // Goes through the static activity instance, so this must run only while
        // DropDownListActivity has set that instance.
        DropDownListActivity.instance.updateGroups();
    }

    /**
     * Load Current Thumbnail to Media View
     *
     * @param path string
     */
    public void loadThumbnail(String path) {
        // Glide loads the path at 180 by 180 pixels, center-cropped to fill the thumbnail, using
        // the application context rather than the cell's.
        Glide.with(GuruTransferApplication.appContext).load(path).override(180, 180).centerCrop().into(thumbnail);

        // Videos show the play glyph and images hide it with GONE, which also frees its layout
        // space; any other type leaves its visibility unchanged.
        switch (sheet.getType()) {
            case VIDEO:
                playIcon.setVisibility(View.VISIBLE);
                break;
            case IMAGE:
                playIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    final MediaGridAdapter adapter;
}
