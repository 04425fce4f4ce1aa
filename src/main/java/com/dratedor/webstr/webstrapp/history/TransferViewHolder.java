/*
 * Holds the views of one transfer history row. bindViews looks the views up once and attaches the
 * clear and touch listeners. bind then fills the views from a Transfer, so bindViews must run
 * first.
 */
package com.dratedor.webstr.webstrapp.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.exlibs.FontView;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;
import com.dratedor.webstr.webstrapp.transfer.Transfer;

class TransferViewHolder {
    TextView dateView;
    TextView filesView;
    FontView upIcon;
    FontView clearIcon;
    RelativeLayout layout;
    String transferId;

    private void applyFont() {
        dateView.setTypeface(AppFonts.typeface);
        filesView.setTypeface(AppFonts.typeface);
    }

    public void bindViews(View view) {
        // Any lookup or cast failure is swallowed, which leaves that field and all later fields
        // null.
        try {
            dateView = (TextView) view.findViewById(R.id.thDate);
            filesView = (TextView) view.findViewById(R.id.thFsc);
            upIcon = (FontView) view.findViewById(R.id.thUp);
            clearIcon = (FontView) view.findViewById(R.id.thClr);
            // Both listeners keep a reference to this holder, not a copy of its values, so they
            // see any later rebinding.
            clearIcon.setOnClickListener(new ClearClickListener(this));
            layout = (RelativeLayout) view.findViewById(R.id.tfLay);
            layout.setOnTouchListener(new TouchHighlightListener(this));
        } catch (Exception e) {
        }

    }


    public void bind(Transfer transfer) {
        // Stored so that ClearClickListener can read it when the clear icon is tapped.
        this.transferId = transfer.transferId;
        dateView.setText(transfer.createdDate);
        upIcon.setTextColor(transfer.themeColor);
        // Produces text such as "<size> - <count> files", with the size string first and the file
        // count second.
        filesView.setText(String.format("%s - %s files", transfer.totalSize, transfer.fileCount));
        applyFont();
    }
}
