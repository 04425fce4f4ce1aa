/*
 * Click handler for a grid cell's check icon that flips the cell's selection through its view
 * holder, the same path a thumbnail click takes.
 */
package com.dratedor.webstr.webstrapp.history;

import android.view.View;

/**
 * Toggles selection when the check icon is clicked
 */
class CheckClickListener implements View.OnClickListener {

    CheckClickListener(MediaViewHolder holder, MediaGridAdapter adapter) {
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
