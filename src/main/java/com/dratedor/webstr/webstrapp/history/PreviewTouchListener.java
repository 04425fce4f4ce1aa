/*
 * Touch handler shared by a cell's thumbnail and check icon. On an up, hover-exit, hover-move or
 * outside event, it dismisses the adapter's preview dialog if one is showing and clears
 * previewShowing.
 */
package com.dratedor.webstr.webstrapp.history;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the preview when the touch ends
 */
class PreviewTouchListener implements View.OnTouchListener {

    PreviewTouchListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT ||
                motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (adapter.previewShowing) {
                adapter.previewDialog.dismiss();
                adapter.previewShowing = false;
            }
        }

        // Returning false leaves the event unconsumed, so the click and long-click listeners on
        // the same view still fire.
        return false;
    }

    final MediaGridAdapter adapter;
}
