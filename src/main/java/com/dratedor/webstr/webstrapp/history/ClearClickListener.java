/*
 * Passes the transfer id held by a row's holder to the history activity's delete confirmation when
 * the row's clear icon is tapped.
 */
package com.dratedor.webstr.webstrapp.history;

import android.view.View;

import com.dratedor.webstr.webstrapp.activities.TransferHistoryActivity;

class ClearClickListener implements View.OnClickListener {
    final TransferViewHolder holder;

    ClearClickListener(TransferViewHolder transferViewHolder) {
        holder = transferViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The id is read at tap time, so it matches the holder's latest bind.
        TransferHistoryActivity.instance.confirmDelete(holder.transferId);
    }
}
