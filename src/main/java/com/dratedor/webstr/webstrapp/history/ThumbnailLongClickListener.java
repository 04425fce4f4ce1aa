/*
 * On a long press, marks the preview as showing, reads the thumbnail's on-screen position, and
 * passes that position and the cell's sheet to the adapter's showPreview.
 */
package com.dratedor.webstr.webstrapp.history;

import android.view.View;

/**
 * Shows the preview on long click
 */
class ThumbnailLongClickListener implements View.OnLongClickListener {

    ThumbnailLongClickListener(MediaViewHolder holder, MediaGridAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int[] location = new int[2];

        holder.adapter.previewShowing = true;
        holder.thumbnail.getLocationOnScreen(location);
        holder.adapter.showPreview(holder.sheet, location);

        // Consuming the long press means no click, and so no selection toggle, follows it.
        return true;
    }

    final MediaViewHolder holder;
    final MediaGridAdapter adapter;
}
