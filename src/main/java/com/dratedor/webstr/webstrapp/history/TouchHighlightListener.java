package com.dratedor.webstr.webstrapp.history;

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
            case 0:
                holder.layout.setBackgroundColor(-591880);
                break;
            case 1:
            case 3:
                holder.layout.setBackgroundColor(0);   // lifted or cancelled: no highlight
                break;
        }
        return false;
    }
}
