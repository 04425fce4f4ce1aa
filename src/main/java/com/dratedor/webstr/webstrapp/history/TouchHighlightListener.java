/*
 * Tints a transfer row while a finger is pressed on it and removes the tint when the finger lifts
 * or the touch is cancelled.
 */
package com.dratedor.webstr.webstrapp.history;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class TouchHighlightListener implements View.OnTouchListener {
    final TransferViewHolder holder;

    TouchHighlightListener(TransferViewHolder transferViewHolder) {
        holder = transferViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                holder.layout.setBackgroundColor(-591880);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.layout.setBackgroundColor(Color.TRANSPARENT);   // lifted or cancelled: no highlight
                break;
        }
        // Returning false leaves the event unconsumed, so the row's own touch handling still runs.
        return false;
    }
}
