/*
 * Click handler for a grid cell's thumbnail that toggles the cell's selection through its view
 * holder, the same path the check-icon click takes.
 */
package com.dratedor.webstr.webstrapp.history;

import android.view.View;

/**
 * Toggles selection when the thumbnail is clicked
 */
class ThumbnailClickListener implements View.OnClickListener {

    ThumbnailClickListener(MediaViewHolder holder, MediaGridAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.refreshSelection();
    }

    final MediaViewHolder holder;

    final MediaGridAdapter adapter;
}
